/*
 * Runs when the user accepts the clear-data offer that AccountLogoutCallback shows after a
 * cancellation, and asks once more before deleting anything. Confirming wipes the reminder,
 * classify, app-config and reminder-time tables, empties the background and download directories,
 * posts a UserStatusEvent and finishes the activity. Cancelling only finishes the activity.
 */
package app.ui.account.callback;

import cn.valnetec.days.activity.user.AccountBindActivity;
import cn.valnetec.days.database.litepal.AppConfigBean;
import cn.valnetec.days.database.litepal.ClassifyBean;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.database.litepal.RemindTimeBean;
import cn.valnetec.days.event.UserStatusEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.reminder.ThemeStyler;

import app.base.StoragePaths;

import org.litepal.LitePal;

public class ClearDataConfirmListener implements MaterialDialog.SingleButtonCallback {
    public final AccountBindActivity activity;

    public ClearDataConfirmListener(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
        builder.title("清空数据");
        builder.content("确定要清空本地数据吗?本地数据一旦清空将无法还原,请确保数据已备份!");
        builder.negativeText("取消");
        builder.positiveText("确认");
        // Cancel and outside-touch are disabled, so only one of the two buttons can close this
        // dialog, and both end with activity.finish().
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                //清空云同步时间
                PayResultActivity.a.W("syncTime", "");
                //清空全部提醒
                LitePal.deleteAll(RemindBean.class);
                //清空提醒分类
                LitePal.deleteAll(ClassifyBean.class);
                // App configuration rows are removed together with the reminder data.
                LitePal.deleteAll(AppConfigBean.class);
                //清空提醒时间
                LitePal.deleteAll(RemindTimeBean.class);
                // Files in the background and download directories are deleted too, so local files
                // on disk are cleared along with the database rows.
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(StoragePaths.getBackgroundDir());
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(StoragePaths.getDownloadDir());
                org.greenrobot.eventbus.EventBus.getDefault().post(new UserStatusEvent());
                activity.finish();
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                activity.finish();
            }
        });
        builder.show();
    }
}
