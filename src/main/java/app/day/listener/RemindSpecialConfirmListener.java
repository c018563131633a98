/*
 * Confirms the special-days choice by posting a RemindSpecialEvent, then closes
 * DaySpecialActivity. buildSelectedDays must run first because it fills selectedDaysText, which
 * the event carries. The event's flag is 0 when sc_no_special is checked and 1 otherwise.
 */
package app.day.listener;

import cn.valnetec.days.activity.day.DaySpecialActivity;
import cn.valnetec.days.event.RemindSpecialEvent;

import com.afollestad.materialdialogs.MaterialDialog;

public class RemindSpecialConfirmListener implements MaterialDialog.SingleButtonCallback{

    public final DaySpecialActivity activity;

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which){
        //获取选中天数
        DaySpecialActivity.buildSelectedDays(activity);
        //发送消息
        org.greenrobot.eventbus.EventBus.getDefault().post(new RemindSpecialEvent(activity.sc_no_special.isChecked() ? 0 : 1,
                activity.selectedDaysText));
        activity.finish();
    }

    public RemindSpecialConfirmListener(DaySpecialActivity activity) {
        this.activity = activity;
    }
}
