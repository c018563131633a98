package lib.fingerprint.identify.core.base.module.callback;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.IdentifyListener;

/**
 * The fingerprint library's identify listener under readable names: success, failure (with
 * whether the device is now locked), start refused because the sensor is locked, and a finger
 * that did not match (with the tries left).
 */
public abstract class FingerprintCallback implements IdentifyListener {

    public abstract void onSucceed();

    public abstract void onFailed(boolean isDeviceLocked);

    public abstract void onLocked();

    public abstract void onNotMatch(int availableTimes);

    @Override
    public void onStartFailedByDeviceLocked() {
        onLocked();
    }
}
