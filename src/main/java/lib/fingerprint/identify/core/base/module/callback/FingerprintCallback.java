package lib.fingerprint.identify.core.base.module.callback;

import g.v.a.a.a.b.a.e_2;

/**
 * The fingerprint library's identify listener under readable names: success, failure (with
 * whether the device is now locked), start refused because the sensor is locked, and a finger
 * that did not match (with the tries left).
 */
public abstract class FingerprintCallback implements e_2 {

    public abstract void onSucceed();

    public abstract void onFailed(boolean isDeviceLocked);

    public abstract void onLocked();

    public abstract void onNotMatch(int availableTimes);

    @Override
    public void a() {
        onSucceed();
    }

    @Override
    public void b(boolean isDeviceLocked) {
        onFailed(isDeviceLocked);
    }

    @Override
    public void c() {
        onLocked();
    }

    @Override
    public void d(int availableTimes) {
        onNotMatch(availableTimes);
    }
}
