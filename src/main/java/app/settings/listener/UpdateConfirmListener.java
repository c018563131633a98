/*
 * Confirm callback that, when pressed, calls refresh on the about screen and then
 * SetAboutActivity.downloadApk with the version info given at construction.
 */
package app.settings.listener;

import cn.valnetec.days.activity.set.SetAboutActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.days.main.net.model.VersionInfo;

public class UpdateConfirmListener implements MaterialDialog.SingleButtonCallback {

    public final VersionInfo updateInfo;
    public final SetAboutActivity activity;

    public UpdateConfirmListener(SetAboutActivity activity, VersionInfo updateInfo) {
        this.activity = activity;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        activity.refresh();
        SetAboutActivity.downloadApk(activity, updateInfo);
    }
}
