// Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth; the SDK is served by no registry
// here): receives the outcome of a QQ sign-in.
package com.tencent.tauth;

public interface IUiListener {

    /** onComplete: the sign-in answer (a JSONObject with access_token and openid). */
    void onComplete(Object response);

    /** onError. */
    void onError(UiError error);

    void onCancel();
}
