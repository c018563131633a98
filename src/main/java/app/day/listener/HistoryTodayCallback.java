/*
 * Drives a network request for the history-today screen. onStart shows a blocking progress dialog
 * kept in activity.dialog. onSuccess turns each JSON object in the response data into a
 * TodayEntity and refreshes the list, and onFinish closes the dialog if it is still showing.
 * Failures are passed to Snippets.reportError after the base handling.
 */
package app.day.listener;

import cn.valnetec.days.activity.day.HistoryTodayActivity;
import cn.valnetec.days.entity.TodayEntity;
import cn.valnetec.days.http.BaseRespCMD;
import cn.valnetec.days.http.ResponseCallback;

import com.afollestad.materialdialogs.MaterialDialog;

import app.reminder.ThemeStyler;
import app.base.Snippets;

public class HistoryTodayCallback extends ResponseCallback {

    public final HistoryTodayActivity activity;

    public HistoryTodayCallback(HistoryTodayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        super.onFailure(e);
        Snippets.reportError(e, e);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

    @Override
    public void onStart() {

        super.onStart();
        // Back press and outside touch can't cancel this dialog, so it stays until onFinish
        // dismisses it.
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
        builder.title("加载中");
        builder.content("请稍等...");
        builder.progress(true, 0);
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        activity.dialog = builder.show();

    }

    @Override
    public void onSuccess(Object obj) {
        // The result is cast to BaseRespCMD, so any other type throws ClassCastException here.
        BaseRespCMD resp = (BaseRespCMD) obj;
        super.onSuccess(resp);
        resp.getData();
        // The list is cleared before the null and size check, so a response without data leaves
        // the entities empty, and the adapter is told either way.
        activity.entities.clear();
        if (resp.getData() != null && resp.getData().size() > 0) {
            for (com.alibaba.fastjson.JSONObject arr : resp.getData()) {
                // Each element is mapped with fastjson's toJavaObject and appended in response
                // order.
                TodayEntity entity = com.alibaba.fastjson.JSON.toJavaObject(arr, TodayEntity.class);
                activity.entities.add(entity);
            }
        }
        //refresh

        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
