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

/**
 * Second, final confirmation before local data is wiped. The wipe cannot be undone, and either
 * button finishes the activity.
 */
public class ClearDataConfirmListener implements MaterialDialog.h_2 {
    public final AccountBindActivity activity;

    public ClearDataConfirmListener(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(MaterialDialog dialog, g.a.a.b which) {
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
        builder.b_3 = "清空数据";
        builder.b("确定要清空本地数据吗?本地数据一旦清空将无法还原,请确保数据已备份!");
        builder.o = "取消";
        builder.m = "确认";
        builder.K = false;
        builder.L = false;
        builder.z = new MaterialDialog.h_2() {
            @Override
            public void a(MaterialDialog dialog, g.a.a.b which) {
                //清空云同步时间
                PayResultActivity.a.W("syncTime", "");
                //清空全部提醒
                LitePal.deleteAll(RemindBean.class);
                //清空提醒分类
                LitePal.deleteAll(ClassifyBean.class);
                // App config rows are removed together with the reminder data.
                LitePal.deleteAll(AppConfigBean.class);
                //清空提醒时间
                LitePal.deleteAll(RemindTimeBean.class);
                g.f.a.d.f_2.h(StoragePaths.getBackgroundDir());
                g.f.a.d.f_2.h(StoragePaths.getDownloadDir());
                // Posted only after every table is cleared, so subscribers see the emptied data
                // before the activity closes.
                n.a.a.c_2.b().f(new UserStatusEvent());
                activity.finish();
            }
        };
        // Cancelling deletes nothing but still closes the activity.
        builder.A = new MaterialDialog.h_2() {
            @Override
            public void a(MaterialDialog dialog, g.a.a.b which) {
                activity.finish();
            }
        };
        builder.o();
    }
}
