/*
 * Click handler that sends the checked end-repeat option to subscribers as an EndRepeatEvent over
 * the default EventBus, carrying its id, end date and count, then closes EndRepeatActivity.
 */
package app.day.listener;

import android.view.View;

import cn.valnetec.days.activity.day.EndRepeatActivity;
import cn.valnetec.days.entity.EndRepeatEntity;
import cn.valnetec.days.event.EndRepeatEvent;

public class EndRepeatConfirmClickListener implements View.OnClickListener{

    public final EndRepeatActivity activity;

    @Override
    public void onClick(View v){
        for (EndRepeatEntity entity : activity.entities){
            // Entries count as checked only with the value 1; if none is checked, nothing is
            // posted and the screen stays open.
            if (1 == entity.getIsChecked()){
                org.greenrobot.eventbus.EventBus.getDefault().post(new EndRepeatEvent(
                        entity.getEndRepeatId(),
                        entity.geteYear(),
                        entity.geteMonth(),
                        entity.geteDay(),
                        entity.geteNum()
                ));

                activity.finish();
            }
        }
    }

    public EndRepeatConfirmClickListener(EndRepeatActivity activity) {
        this.activity = activity;
    }
}
