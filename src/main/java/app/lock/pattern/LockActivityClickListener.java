/*
 * Sends any click on the attached view to AppUtil.restartHome with the lock activity as argument;
 * the activity is not finished here.
 */
package app.lock.pattern;

import android.view.View;

import app.keepalive.AppUtil;

import cn.valnetec.days.activity.set.lock.LockActivity;

public class LockActivityClickListener implements View.OnClickListener {
    public final LockActivity lockActivity;

    public LockActivityClickListener(LockActivity lockActivity) {
        this.lockActivity = lockActivity;
    }

    @Override
    public void onClick(View v) {
        AppUtil.restartHome(lockActivity);
    }
}
