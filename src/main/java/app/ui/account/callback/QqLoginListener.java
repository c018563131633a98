/*
 * Listens for the result of a QQ login started from LoginActivity. A response carrying both
 * access_token and openid is passed to LoginActivity.loginByQq. Errors, cancellation, empty values
 * and parse failures close activity.progressDialog if it is showing, and errors and cancellation
 * also show a toast.
 */
package app.ui.account.callback;

import android.text.TextUtils;

import cn.valnetec.days.activity.user.LoginActivity;

import org.json.JSONObject;
import app.base.Snippets;

public class QqLoginListener implements com.tencent.tauth.IUiListener {
    public final LoginActivity activity;

    public QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.tencent.tauth.UiError error) {
        // Falls back to the generic "错误" when the error or its errorMessage is missing.
        if (error != null) {
            if (!TextUtils.isEmpty(error.errorMessage)) {
                activity.showToast(error.errorMessage);
            } else {
                activity.showToast("错误");
            }
        } else {
            activity.showToast("错误");
        }
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onComplete(Object response) {
        try {
            // getString throws when access_token or openid is absent, which lands in the catch
            // block below, where the error is reported and the spinner is closed.
            if (response != null && response instanceof JSONObject) {
                String token = ((JSONObject) response).getString("access_token");
                String openId = ((JSONObject) response).getString("openid");
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(openId)) {
                    // The spinner is left open on this path while loginByQq carries on with the
                    // token and openid.
                    LoginActivity.loginByQq(activity, token, openId);
                } else if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Snippets.reportError(e, e);
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onCancel() {
        activity.showToast("取消");
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
