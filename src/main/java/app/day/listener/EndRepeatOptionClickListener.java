/*
 * Decides how EndRepeatActivity closes. If the checked option still matches the saved selectedId
 * and its saved date or count, the screen finishes at once; otherwise showDiscardDialog asks
 * first.
 */
package app.day.listener;

import android.view.View;

import cn.valnetec.days.activity.day.EndRepeatActivity;
import cn.valnetec.days.entity.EndRepeatEntity;

public class EndRepeatOptionClickListener implements View.OnClickListener {

    public final EndRepeatActivity activity;

    @Override
    public void onClick(View v){
        //选项未改变时直接退出
        for (EndRepeatEntity entity : activity.entities){
            //查找被选中的
            if (1 == entity.getIsChecked()){
                // Option 0 has no value, so only the id is compared.
                if (entity.getEndRepeatId() == 0){
                    if (activity.selectedId == 0){
                        activity.finish();
                        continue;
                    }
                } else if (1 == entity.getEndRepeatId()){
                    if (activity.selectedId == 1){
                        // The date option is unchanged only when year, month and day all equal
                        // entry 1's; picking another day shows the dialog.
                        if (activity.year == activity.entities.get(1).geteYear()
                                && activity.month == activity.entities.get(1).geteMonth()
                                && activity.day == activity.entities.get(1).geteDay()){
                            activity.finish();
                            continue;
                        }
                    }
                } else if (2 == entity.getEndRepeatId()){
                    if (activity.selectedId == 2){
                        // Example: selectedId 2 with a saved count of 5, now showing 7, falls
                        // through to the dialog.
                        if (activity.count == activity.entities.get(2).geteNum()){
                            activity.finish();
                            continue;
                        }
                    }
                } else {
                    // Checked entries with other ids neither finish nor show the dialog.
                    continue;
                }
                //判断完成后弹出提示
                EndRepeatActivity.showDiscardDialog(activity);
            }
        }


    }

    public EndRepeatOptionClickListener(EndRepeatActivity activity) {
        this.activity = activity;
    }
}
