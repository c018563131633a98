/*
 * Opens an entry from the safebox list: a tap on a row's main view starts DayDetailActivity in
 * watch mode for the entry at that position.
 */
package app.list.actions;

import android.content.Intent;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.activity.set.database.SafeboxListActivity;

public class SafeboxItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {

    public final SafeboxListActivity activity;

    public SafeboxItemClickListener(SafeboxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.ll_main_view) {
            Intent intent = new Intent(activity.activity, DayDetailActivity.class);
            // The entry is looked up by adapter position in activity.reminds, and only its number
            // is sent, under "remindNum".
            intent.putExtra("remindNum", activity.reminds.get(position).getNum());
            intent.putExtra("pageMode", "watch");
            activity.startActivity(intent);
        }
    }
}
