/*
 * Handles a logout request for AccountBindActivity, with its behaviour depending on
 * activity.bindingInProgress, which AccountLogoutCallback sets to true. When the flag is false,
 * onStart shows a modal spinner, and onFinish dismisses it and finishes the activity. When the
 * flag is true, both steps are skipped. A successful reply gets no handling beyond the base class,
 * and failures go to Snippets.reportError.
 */
package app.ui.account.callback;

import cn.valnetec.days.activity.user.AccountBindActivity;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.afollestad.materialdialogs.MaterialDialog;

import app.reminder.ThemeStyler;
import app.base.Snippets;

public class LogoutCallback extends ResponseCallback {
    public final AccountBindActivity activity;

    public LogoutCallback(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isShowError() {
        return false;
    }

    @Override
    public boolean isShowNotice() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the flag is true, no spinner is created here, so this callback has no dialog of its
        // own to close later.
        if (!activity.bindingInProgress) {
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
            builder.title("退出中");
            builder.content("请稍等...");
            builder.progress(true, 0);
            builder.autoDismiss(false);
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            activity.progressDialog = builder.show();
        }
    }

    @Override
    public void onSuccess(Object t) {
        BaseResp body = (BaseResp) t;
        super.onSuccess(body);
    }

    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
        Snippets.reportError(exception, exception);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!activity.bindingInProgress) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // The activity is finished here whatever the reply's content was.
            activity.finish();
        }
    }
}
