/*
 * Handles the cloud-sync reply after a login, with a blocking progress dialog from onStart to
 * onFinish. onSuccess has the shared CloudSyncMerger build a result string from the reply. Any
 * string other than an empty one or "noChanged" is passed, with the account, to
 * LoginActivity.addSyncAfterLogin. Otherwise, and on failure, the callback posts a UserStatusEvent
 * on EventBus and restarts the home screen through AppUtil.
 */
package app.ui.account.callback;

import android.text.TextUtils;

import app.keepalive.AppUtil;
import app.reminder.CloudSyncMerger;
import app.reminder.ThemeStyler;
import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.event.UserStatusEvent;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

public class SyncDataCallback extends ResponseCallback {
    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
        EventBus.getDefault().post(new UserStatusEvent());
        AppUtil.restartHome(activity);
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
        // A null reply skips both the sync step and the restart.
        if (resp != null) {
            // CloudSyncMerger.instance is a shared static that is created here on first use if
            // nothing has set it yet.
            if (CloudSyncMerger.instance == null) {
                CloudSyncMerger.instance = new CloudSyncMerger();
            }

            String syncExtra = CloudSyncMerger.instance.buildSyncResult(resp);
            // There are three outcomes. Empty and "noChanged" both end by refreshing user status
            // and restarting home. Any other string continues via addSyncAfterLogin with the
            // account this callback was built with.
            if (!TextUtils.isEmpty(syncExtra)) {
                if (!"noChanged".equals(syncExtra)) {
                    LoginActivity.addSyncAfterLogin(activity, account, syncExtra);
                } else {
                    EventBus.getDefault().post(new UserStatusEvent());
                    AppUtil.restartHome(activity);
                }
            } else {
                EventBus.getDefault().post(new UserStatusEvent());
                AppUtil.restartHome(activity);
            }
        }
    }

    public final LoginActivity activity;

    public final String account;

    public SyncDataCallback(LoginActivity activity, String account) {
        super();
        this.activity = activity;
        this.account = account;
    }
}
