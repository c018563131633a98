// Stand-in for the fingerprintidentify library's FingerprintIdentify
// (com.wei.android.lib.fingerprintidentify; served by no registry here), with the members the app
// calls. This machine has no fingerprint sensor: the stand-in reports fingerprint
// identification as not available, so the lock screens keep to the pattern; with no sensor there
// is nothing to start, resume or cancel.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.IdentifyListener;

public class FingerprintIdentify {

    /** The sensor with hardware but no enrolled fingerprint (mSubFingerprint): none on this machine. */
    public BaseFingerprint mSubFingerprint;

    public FingerprintIdentify(Context context) {
    }

    /** init: there is no sensor to set up. */
    public void init() {
    }

    /** isFingerprintEnable: false, no sensor is present. */
    public boolean isFingerprintEnable() {
        return false;
    }

    /** startIdentify: with no sensor nothing starts and the listener is never called. */
    public void startIdentify(int maxAvailableTimes, IdentifyListener listener) {
    }

    /** resumeIdentify: nothing was started. */
    public void resumeIdentify() {
    }

    /** cancelIdentify: nothing was started. */
    public void cancelIdentify() {
    }
}
