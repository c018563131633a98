// Stand-in for the fingerprintidentify library's BaseFingerprint
// (com.wei.android.lib.fingerprintidentify.base), under the shrunk name the app uses
// (g.v.a.a.a.b.a; served by no registry here). Only its listener is used by the app.
package g.v.a.a.a.b;

public class a {

    /** isHardwareEnable, isRegisteredFingerprint */
    public boolean g, h;

    /** IdentifyListener: the outcome of a fingerprint identification. */
    public interface e_2 {

        /** onSucceed */
        void a();

        /** onFailed(isDeviceLocked) */
        void b(boolean isDeviceLocked);

        /** onStartFailedByDeviceLocked */
        void c();

        /** onNotMatch(availableTimes) */
        void d(int availableTimes);
    }
}
