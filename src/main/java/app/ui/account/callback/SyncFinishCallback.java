/*
 * Ends the post-login sync step. onStart shows a blocking progress dialog. onFinish dismisses it,
 * posts a UserStatusEvent on EventBus and restarts the home screen through AppUtil. onSuccess and
 * onFailure add nothing beyond the base class, so the reply's contents do not change what happens
 * next.
 */
package app.ui.account.callback;

import app.keepalive.AppUtil;
import app.reminder.ThemeStyler;
import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.event.UserStatusEvent;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

public class SyncFinishCallback extends ResponseCallback {
    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // This runs after the dismiss, so the dialog is closed before the home screen is
        // restarted.
        EventBus.getDefault().post(new UserStatusEvent());
        AppUtil.restartHome(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
        builder.title("同步中");
        builder.content("请稍等...");
        builder.progress(true, 0);
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        activity.progressDialog = builder.show();
    }

    @Override
    public void onSuccess(Object result) {
        BaseResp resp = (BaseResp) result;
        super.onSuccess(resp);
    }

    public final LoginActivity activity;

    public SyncFinishCallback(LoginActivity activity) {
        super();
        this.activity = activity;
    }
}
