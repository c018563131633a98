/*
 * Toggles a special-day entry when its view_remind_time child is tapped, then redraws the list. A
 * value of 1 becomes 0, and any other value becomes 1.
 */
package app.day.listener;

import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DaySpecialActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class DaySpecialItemClickListener implements
        BaseQuickAdapter.OnItemChildClickListener {

    public final DaySpecialActivity activity;

    public DaySpecialItemClickListener(DaySpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.view_remind_time) {
            // A null list, or a position past the end of the list, is ignored.
            if (activity.entities != null && activity.entities.size() > position) {
                activity.entities
                        .get(position)
                        .setIsChecked(
                                1 == activity.entities.get(position)
                                        .getIsChecked() ? 0 : 1);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

}
