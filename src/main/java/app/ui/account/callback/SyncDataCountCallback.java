/*
 * Fills AccountInfoActivity's data-count labels from a sync-summary reply. On success it converts
 * the body data to SynchData, parses its synchDetails JSON as a BackupEntity, and shows the cloud
 * count from getrSize next to the local reminder count from RemindStore. Any exception along the
 * way, and any request failure, fall back to showing only the local count.
 */
package app.ui.account.callback;

import android.text.TextUtils;

import cn.valnetec.days.activity.user.AccountInfoActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.BackupEntity;
import cn.valnetec.days.entity.resp.SynchData;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import app.data.RemindStore;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SyncDataCountCallback extends ResponseCallback {
    public final AccountInfoActivity activity;

    public SyncDataCountCallback(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        BaseResp body = (BaseResp) t;
        super.onSuccess(body);
        if (body != null) {
            try {
                SynchData synchData = body.getData().toJavaObject(SynchData.class);
                // If SynchData is null, synchDetails is empty, or parsing yields null, the labels
                // are left as they were instead of switching to the local-only view.
                if (synchData != null) {
                    if (!TextUtils.isEmpty(synchData.getSynchDetails())) {
                        BackupEntity entity = com.alibaba.fastjson.JSON.parseObject(synchData.getSynchDetails(), BackupEntity.class);
                        if (entity != null) {
                            List<RemindBean> all = RemindStore.getInstance().getAll();
                            if (all != null) {
                                activity.tv_data_num_title.setText("数据(云端/本地)");
                                // For example, 12 reminders in the cloud backup and 10 stored
                                // locally are shown as "12/10" under the title 数据(云端/本地).
                                activity.tv_data_num.setText(entity.getrSize() + "/" + all.size());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is reported with the application instance before the local-only
                // fallback below is shown.
                MobclickAgent.reportError(DaysApp.getInstance(), e);
                List<RemindBean> all = RemindStore.getInstance().getAll();
                if (all != null) {
                    activity.tv_data_num_title.setText("数据(本地)");
                    activity.tv_data_num.setText(String.valueOf(all.size()));
                }
            }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
        List<RemindBean> all = RemindStore.getInstance().getAll();
        if (all != null) {
            activity.tv_data_num_title.setText("数据(本地)");
            activity.tv_data_num.setText(String.valueOf(all.size()));
        }
    }
}
