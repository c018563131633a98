/*
 * Finishes the lock activity on any click of the view it is attached to, without checking the
 * pattern.
 */
package app.list.actions;

import android.view.View;

import cn.valnetec.days.activity.set.database.SafeLockActivity;

public class SafeLockCloseListener implements View.OnClickListener {

    public final SafeLockActivity activity;

    public SafeLockCloseListener(SafeLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
