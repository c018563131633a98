package app.day.listener;

import cn.valnetec.days.activity.day.EndRepeatActivity;
import cn.valnetec.days.entity.EndRepeatEntity;
import cn.valnetec.days.event.EndRepeatEvent;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog save button. Like the confirm click, it posts one event for each checked entity and
 * finishes.
 */
public class EndRepeatSaveListener implements MaterialDialog.h_2{

    public final EndRepeatActivity activity;

    @Override
    public void a(MaterialDialog dialog, g.a.a.b which){
        for (EndRepeatEntity entity : activity.entities){
            //查找被选中的
            if (1 == entity.getIsChecked()){
                //发送消息
                n.a.a.c_2.b().f(new EndRepeatEvent(
                        entity.getEndRepeatId(),
                        entity.geteYear(),
                        entity.geteMonth(),
                        entity.geteDay(),
                        entity.geteNum()
                ));

                // This sits inside the loop, so it runs once for each checked entity.
                activity.finish();
            }
        }
    }

    public EndRepeatSaveListener(EndRepeatActivity activity) {
        this.activity = activity;
    }
}
