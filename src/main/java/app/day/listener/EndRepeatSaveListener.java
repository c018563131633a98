/*
 * Dialog callback that saves the choice: each checked end-repeat entry is posted on the default
 * EventBus as an EndRepeatEvent with its id, end year, month, day and count, after which
 * EndRepeatActivity finishes.
 */
package app.day.listener;

import cn.valnetec.days.activity.day.EndRepeatActivity;
import cn.valnetec.days.entity.EndRepeatEntity;
import cn.valnetec.days.event.EndRepeatEvent;

import com.afollestad.materialdialogs.MaterialDialog;

public class EndRepeatSaveListener implements MaterialDialog.SingleButtonCallback{

    public final EndRepeatActivity activity;

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which){
        for (EndRepeatEntity entity : activity.entities){
            //查找被选中的
            if (1 == entity.getIsChecked()){
                //发送消息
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

    public EndRepeatSaveListener(EndRepeatActivity activity) {
        this.activity = activity;
    }
}
