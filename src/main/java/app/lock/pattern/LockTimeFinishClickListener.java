/*
 * Posts a LockTimeEvent carrying lockT for each checked entry in timeEntries and finishes the
 * activity. finish is called inside the loop, so several checked entries would each post an event,
 * and with none checked the click does nothing.
 */
package app.lock.pattern;

import android.view.View;

import cn.valnetec.days.activity.set.lock.LockTimeActivity;
import cn.valnetec.days.entity.LockTimeEntity;
import cn.valnetec.days.event.LockTimeEvent;

import org.greenrobot.eventbus.EventBus;

public class LockTimeFinishClickListener implements View.OnClickListener {
    public final LockTimeActivity lockActivity;

    public LockTimeFinishClickListener(LockTimeActivity lockActivity) {
        this.lockActivity = lockActivity;
    }

    @Override
    public void onClick(View view) {
        for (LockTimeEntity lockEntity : lockActivity.timeEntries) {
            if (1 == lockEntity.getIsChecked()) {
                EventBus.getDefault().post(new LockTimeEvent(lockEntity.getLockT()));
                lockActivity.finish();
            }
        }
    }
}
