/*
 * Handles the reply to a verification-code request from LoginActivity. onStart shows a modal
 * spinner in activity.progressDialog, and onFinish dismisses it. On success it passes the key
 * emailTime with the current TickClock.getLastTick() value to PayResultActivity.a.W, sets
 * activity.countdown to 120, and posts message 100 to activity.handler one second later. It then
 * shows the server message, or a default toast when that message is empty.
 */
package app.ui.account.callback;

import android.text.TextUtils;

import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.reminder.ThemeStyler;
import app.reminder.TickClock;
import app.base.Snippets;

public class VerifyCodeCallback extends ResponseCallback {
    public final LoginActivity activity;

    public VerifyCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
        builder.title("验证码发送中");
        builder.content("请稍等...");
        builder.progress(true, 0);
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        activity.progressDialog = builder.show();
    }

    @Override
    public void onSuccess(Object t) {
        BaseResp body = (BaseResp) t;
        super.onSuccess(body);
        if (body != null) {
            if (body.isSuccess()) {
                PayResultActivity.a.W("emailTime", String.valueOf(TickClock.getLastTick()));
                // countdown is set before the delayed message is posted, so it already reads 120
                // when message 100 arrives 1000 ms later.
                activity.countdown = 120;
                activity.handler.sendEmptyMessageDelayed(100, 1000L);
                if (!TextUtils.isEmpty(body.getMessage())) {
                    activity.showToast(body.getMessage());
                } else {
                    activity.showToast("验证码发送成功");
                }
            } else {
                // On a failed reply the stored time and the countdown are left untouched, and the
                // server message is shown only if there is one.
                if (!TextUtils.isEmpty(body.getMessage())) {
                    activity.showToast(body.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
        Snippets.reportError(exception, exception);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The null and isShowing checks keep this from acting on a dialog that was never shown or
        // was already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
