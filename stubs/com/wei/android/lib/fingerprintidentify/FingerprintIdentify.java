// Stand-in for the fingerprintidentify library's FingerprintIdentify
// (com.wei.android.lib.fingerprintidentify; served by no registry here), under the shrunk member
// names the app calls. This machine has no fingerprint sensor: the stand-in reports fingerprint
// identification as not available, so the lock screens keep to the pattern; with no sensor there
// is nothing to start, resume or cancel.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import g.v.a.a.a.b.a.e_2;

public class FingerprintIdentify {

    /** The sensor behind the identify calls: none on this machine. */
    public g.v.a.a.a.b.a d;

    public FingerprintIdentify(Context context) {
    }

    /** init: there is no sensor to set up. */
    public void b() {
    }

    /** isFingerprintEnable: false, no sensor is present. */
    public boolean c() {
        return false;
    }

    /** startIdentify: with no sensor nothing starts and the listener is never called. */
    public void e(int maxAvailableTimes, e_2 listener) {
    }

    /** resumeIdentify: nothing was started. */
    public void d() {
    }

    /** cancelIdentify: nothing was started. */
    public void a() {
    }
}
