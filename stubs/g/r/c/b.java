// Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth), under the shrunk name the app
// uses (g.r.c.b; the SDK is served by no registry here): receives the outcome of a QQ sign-in.
package g.r.c;

public interface b {

    /** onComplete: the sign-in answer (a JSONObject with access_token and openid). */
    void b(Object response);

    /** onError. */
    void a(d_2 error);

    void onCancel();
}
