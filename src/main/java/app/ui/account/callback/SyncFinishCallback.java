package app.ui.account.callback;

import app.reminder.ThemeStyler;
import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.event.UserStatusEvent;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.afollestad.materialdialogs.MaterialDialog;

import n.a.a.c_2;

/**
 * Handles the final sync step. The status event and the home restart live in onFinish, so neither
 * onSuccess nor onFailure repeats them.
 */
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
        // This runs after the dialog is dismissed, whatever the response contained.
        c_2.b().f(new UserStatusEvent());
        activity.restartHome(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
        builder.b_3 = "同步中";
        builder.b("请稍等...");
        builder.n(true, 0);
        builder.Q = false;
        builder.K = false;
        builder.L = false;
        activity.progressDialog = builder.o();
    }

    /**
     * The response content is not inspected; only completion matters here.
     */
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
