// Stand-in for the fingerprintidentify library's BaseFingerprint
// (com.wei.android.lib.fingerprintidentify.base; served by no registry here). Only its two
// state fields and its listener are used by the app.
package com.wei.android.lib.fingerprintidentify.base;

public class BaseFingerprint {

    /** isHardwareEnable, isRegisteredFingerprint */
    public boolean mIsHardwareEnable, mIsRegisteredFingerprint;

    /** IdentifyListener: the outcome of a fingerprint identification. */
    public interface IdentifyListener {

        /** onSucceed */
        void onSucceed();

        /** onFailed(isDeviceLocked) */
        void onFailed(boolean isDeviceLocked);

        /** onStartFailedByDeviceLocked */
        void onStartFailedByDeviceLocked();

        /** onNotMatch(availableTimes) */
        void onNotMatch(int availableTimes);
    }
}
