/*
 * Handles taps on the view_lock_time child of a list row: it calls
 * LockTimeActivity.clearCheckedStates, marks the entry at the tapped position as checked and
 * refreshes the adapter.
 */
package app.lock.pattern;

import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.lock.LockTimeActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LockTimeItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final LockTimeActivity lockActivity;

    public LockTimeItemClickListener(LockTimeActivity lockActivity) {
        this.lockActivity = lockActivity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on any other child view are ignored; the position indexes timeEntries directly, so
        // the adapter data must keep the same order as that list.
        if (view.getId() == R.id.view_lock_time) {
            LockTimeActivity.clearCheckedStates(lockActivity);
            lockActivity.timeEntries.get(position).setIsChecked(1);
            lockActivity.adapter.notifyDataSetChanged();
        }
    }
}
