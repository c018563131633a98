/*
 * When an entry's time view is tapped, toggles that advance-day entry's checked state between 1
 * and 0 and then redraws the list.
 */
package app.ui.remind;

import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;

public class RemindItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {

    public final SetRingTimeActivity activity;

    public RemindItemClickListener(SetRingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() != R.id.view_remind_time) {
            return;
        }
        // A null list, or a position past the end of the list, is ignored instead of throwing.
        if (activity.remindTimes != null && activity.remindTimes.size() > position) {
            // Only a value of exactly 1 becomes 0; any other value becomes 1.
            if (1 == activity.remindTimes.get(position).getIsChecked()) {
                activity.remindTimes.get(position).setIsChecked(0);
            } else {
                activity.remindTimes.get(position).setIsChecked(1);
            }
            activity.remindAdapter.notifyDataSetChanged();
        }
    }
}
