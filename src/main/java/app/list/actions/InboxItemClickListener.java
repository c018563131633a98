/*
 * Handles taps on a row's main view in the inbox list by opening DayDetailActivity for that
 * reminder with pageMode set to "watch".
 */
package app.list.actions;

import android.content.Intent;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.activity.set.database.InboxListActivity;

public class InboxItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    public final InboxListActivity activity;

    public InboxItemClickListener(InboxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_main_view:
                Intent intent = new Intent(activity.activity, DayDetailActivity.class);
                // The position indexes activity.remindList directly, so that list must match the
                // adapter's rows; only the reminder number goes into the intent.
                intent.putExtra("remindNum", activity.remindList.get(position).getNum());
                intent.putExtra("pageMode", "watch");
                activity.startActivity(intent);
                break;
        }
    }


}
