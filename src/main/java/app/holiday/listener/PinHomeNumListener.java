/*
 * List callback for the holiday home pin count. A changed choice hands "pinHolidayHomeNum" and the
 * index to PayResultActivity.a.V, posts a RemindChangeEvent and updates the label.
 */
package app.holiday.listener;

import android.view.View;

import cn.valnetec.days.activity.holiday.SetHolidayActivity;
import cn.valnetec.days.event.RemindChangeEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

public class PinHomeNumListener implements MaterialDialog.ListCallback {

    public final SetHolidayActivity activity;

    public PinHomeNumListener(SetHolidayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Picking the count already held in pinHomeNum does nothing.
        if (which != activity.pinHomeNum) {
            PayResultActivity.a.V("pinHolidayHomeNum", which);
            org.greenrobot.eventbus.EventBus.getDefault().post(new RemindChangeEvent());
            // Index 0 shows 不显示, and index n shows n followed by 条; for example, 3 gives 3条.
            activity.tv_pin_home_num.setText(which == 0 ? "不显示" : which + "条");
        }
    }
}
