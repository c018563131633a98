/*
 * Handles taps on a row's main view in the recycle list by opening DayDetailActivity for the
 * tapped reminder with pageMode set to "watch".
 */
package app.list.actions;

import android.content.Intent;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.activity.set.database.RecyclerListActivity;

public class RecyclerItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener  {
    public final RecyclerListActivity activity;

    public RecyclerItemClickListener(RecyclerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Child views with other ids are ignored.
        switch (view.getId()) {
            case R.id.ll_main_view:
                Intent intent = new Intent(activity.activity, DayDetailActivity.class);
                // The adapter position indexes recycledReminders directly, so the two must stay in
                // step; only the reminder number goes into the intent.
                intent.putExtra("remindNum", activity.recycledReminders.get(position).getNum());
                intent.putExtra("pageMode", "watch");
                activity.startActivity(intent);
                break;
        }
    }

}
