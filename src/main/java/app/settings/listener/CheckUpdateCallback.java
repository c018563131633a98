/*
 * Response callback for the update check on the about screen. onStart shows a progress dialog kept
 * in activity.updateDialog. onSuccess compares the server's version code with the installed one
 * and opens the update dialog or shows a toast. onFinish closes the progress dialog. The lifecycle
 * overrides call super first.
 */
package app.settings.listener;

import android.text.TextUtils;

import cn.valnetec.days.activity.set.SetAboutActivity;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.afollestad.materialdialogs.MaterialDialog;

import app.days.main.net.model.VersionInfo;
import app.reminder.ThemeStyler;
import app.base.Snippets;

public class CheckUpdateCallback extends ResponseCallback {

    public final SetAboutActivity activity;

    public CheckUpdateCallback(SetAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isShowError() {
        return true;
    }

    @Override
    public boolean isShowNotice() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        //显示提示框
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
        builder.title("检查更新中");
        builder.content("请稍等...");
        builder.progress(true, 0);
        // Buttons, back and outside taps cannot close this dialog, so it stays until onFinish
        // dismisses it.
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        activity.updateDialog = builder.show();
    }

    @Override
    public void onSuccess(Object t) {
        BaseResp data = (BaseResp) t;
        super.onSuccess(data);
        if (data != null) {
            if (data.isSuccess()) {
                if (data.getData() != null) {
                    try {
                        VersionInfo updateInfo = data.getData().toJavaObject(VersionInfo.class);
                        if (updateInfo != null) {
                            String temp = updateInfo.getVersionCode();
                            // An empty code counts as 0. For example, "57" against an installed 56
                            // opens the update dialog, while "56" shows 已经是最新版本.
                            int newVersion = TextUtils.isEmpty(temp) ? 0 : Integer.parseInt(temp);
                            if (newVersion > com.blankj.utilcode.util.AppUtils.getAppVersionCode()) {
                                SetAboutActivity.showUpdateDialog(activity, updateInfo);
                            } else {
                                activity.showToast("已经是最新版本");
                            }
                        }
                    } catch (Exception e) {
                        // A non-numeric version code or a failed conversion ends here and is only
                        // reported, with no toast.
                        Snippets.reportError(e, e);
                    }
                }
            } else {
                // A failed response shows the server message when there is one and otherwise stays
                // silent.
                if (!TextUtils.isEmpty(data.getMessage())) {
                    activity.showToast(data.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        super.onFailure(e);
        Snippets.reportError(e, e);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The null and visibility checks mean dismiss is only called on a dialog that is showing.
        if (activity.updateDialog != null && activity.updateDialog.isShowing()) {
            activity.updateDialog.dismiss();
        }
    }
}
