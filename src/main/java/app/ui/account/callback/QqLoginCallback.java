/*
 * Handles the QQ login reply on LoginActivity. onSuccess shows the server message as a toast, or a
 * fixed text on a successful reply with an empty message. It then converts any reply data to
 * LoginData and hands it to LoginActivity.handleLoginData. onStart shows no dialog, yet onFinish
 * dismisses any progress dialog the activity holds. Request failures and conversion errors are
 * sent to Snippets.reportError.
 */
package app.ui.account.callback;

import android.text.TextUtils;

import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.entity.resp.LoginData;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;
import app.base.Snippets;

public class QqLoginCallback extends ResponseCallback {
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
                    activity.showToast("QQ登录成功");
                }

                if (resp.getData() != null) {
                    // An exception while converting or handling the login data is reported instead
                    // of propagating. The success toast has already been shown.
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
                if (!TextUtils.isEmpty(resp.getMessage())) {
                    activity.showToast(resp.getMessage());
                }
            }
        }
    }

    public final LoginActivity activity;

    public QqLoginCallback(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * These two overrides set the base class flags: error display is on and notice display is off.
     */
    @Override
    public boolean isShowError() {
        return true;
    }

    @Override
    public boolean isShowNotice() {
        return false;
    }
}
