/*
 * Drives the email login request's UI. onStart shows a progress dialog and stores it on
 * LoginActivity.progressDialog, and onFinish dismisses it. onSuccess shows the server message as a
 * toast, or a fixed text on success when the message is empty. If the reply carries data, it is
 * converted to LoginData and passed to LoginActivity.handleLoginData. Request failures are sent to
 * Snippets.reportError.
 */
package app.ui.account.callback;

import android.text.TextUtils;

import app.reminder.ThemeStyler;
import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.entity.resp.LoginData;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import app.base.Snippets;

public class EmailLoginCallback extends ResponseCallback {
    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
        Snippets.reportError(exception, exception);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // This guard makes onFinish do nothing when no dialog is stored or the stored one is
        // already hidden.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
        builder.title("邮箱登录中");
        builder.content("请稍等...");
        builder.progress(true, 0);
        // The user cannot close the dialog with back, an outside touch or auto-dismiss, so it
        // stays up until onFinish removes it.
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        activity.progressDialog = builder.show();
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
                    activity.showToast("邮箱登录成功");
                }

                if (resp.getData() != null) {
                    // Conversion and login handling are wrapped so that an exception is reported
                    // instead of thrown out of the callback. The success toast has already
                    // appeared by this point.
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
                // A failed reply shows only a non-empty server message, so an empty message shows
                // nothing.
                if (!TextUtils.isEmpty(resp.getMessage())) {
                    activity.showToast(resp.getMessage());
                }
            }
        }
    }

    public final LoginActivity activity;

    public EmailLoginCallback(LoginActivity activity) {
        super();
        this.activity = activity;
    }
}
