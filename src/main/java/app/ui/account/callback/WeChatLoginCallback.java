/*
 * Handles the WeChat login reply on LoginActivity in the same way as the email and QQ callbacks.
 * onSuccess shows the server message as a toast, or a fixed success text. It then converts any
 * reply data to LoginData and passes it to LoginActivity.handleLoginData. onStart shows no dialog,
 * but onFinish still dismisses any progress dialog the activity holds. Request failures and
 * conversion errors are sent to Snippets.reportError.
 */
package app.ui.account.callback;

import android.text.TextUtils;

import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.entity.resp.LoginData;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;
import app.base.Snippets;

public class WeChatLoginCallback extends ResponseCallback {
    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
        Snippets.reportError(exception, exception);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(Object result) {
        BaseResp resp = (BaseResp) result;
        super.onSuccess(resp);
        if (resp != null) {
            if (resp.isSuccess()) {
                if (!TextUtils.isEmpty(resp.getMessage())) {
                    activity.showToast(resp.getMessage());
                } else {
                    activity.showToast("微信登录成功");
                }

                if (resp.getData() != null) {
                    // Errors in the conversion or in handleLoginData are caught and reported, so
                    // the callback returns normally after the toast.
                    try {
                        LoginData loginData = resp.getData().toJavaObject(LoginData.class);
                        if (loginData != null) {
                            LoginActivity.handleLoginData(activity, loginData);
                        }
                    } catch (Exception e) {
                        Snippets.reportError(e, e);
                    }
                }
            } else {
                // On a failed reply only a non-empty server message is shown; otherwise nothing is
                // shown here.
                if (!TextUtils.isEmpty(resp.getMessage())) {
                    activity.showToast(resp.getMessage());
                }
            }
        }
    }

    public final LoginActivity activity;

    public WeChatLoginCallback(LoginActivity activity) {
        super();
        this.activity = activity;
    }
}
