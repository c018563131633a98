// Stand-in for the QQ open SDK's UiError (com.tencent.tauth), under the shrunk name the app uses
// (g.r.c.d_2; the SDK is served by no registry here).
package g.r.c;

public class d_2 {

    /** errorCode */
    public int a;
    /** errorMessage, shown by the app when not empty */
    public String b;
    /** errorDetail */
    public String c;

    public d_2(int code, String message, String detail) {
        this.a = code;
        this.b = message;
        this.c = detail;
    }
}
