/*
 * Opens HistoryDetailActivity for a tapped news row in HistoryTodayActivity, passing that row's
 * entry from activity.entities under the extra key todayDetail.
 */
package app.day.listener;

import android.content.Intent;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.HistoryDetailActivity;
import cn.valnetec.days.activity.day.HistoryTodayActivity;

public class HistoryItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {

    public final HistoryTodayActivity activity;

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position){
        // Only the rl_news child reacts; other child clicks are ignored, and position indexes
        // entities directly.
        if (view.getId() == R.id.rl_news){
            Intent intent = new Intent(activity.activity, HistoryDetailActivity.class);
            intent.putExtra("todayDetail", activity.entities.get(position));
            activity.startActivity(intent);
        }
    }

    public HistoryItemClickListener(HistoryTodayActivity activity) {
        this.activity = activity;
    }
}
