/*
 * On confirm, posts a RepeatEvent with the repeat id and interval of each checked entry on the
 * default EventBus, then closes the screen. With no entry checked, nothing is posted and the
 * screen stays open.
 */
package app.day.listener;

import android.view.View;

import cn.valnetec.days.activity.day.RepeatActivity;
import cn.valnetec.days.entity.RepeatEntity;
import cn.valnetec.days.event.RepeatEvent;

public class RepeatConfirmClickListener implements View.OnClickListener {
    public final RepeatActivity activity;

    public RepeatConfirmClickListener(RepeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        for (RepeatEntity entity : activity.entities) {
            if (1 == entity.getIsChecked()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new RepeatEvent(entity.getRepeatId(), entity.getSpaceNum()));
                activity.finish();
            }
        }
    }
}
