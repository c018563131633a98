/*
 * List callback for the holiday notification pin count. A changed choice updates the label, hands
 * "pinHolidayNotifyNum" and the index to PayResultActivity.a.V, and posts a NotifEvent.
 */
package app.holiday.listener;

import android.view.View;

import cn.valnetec.days.activity.holiday.SetHolidayActivity;
import cn.valnetec.days.event.NotifEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

public class PinNotifyNumListener implements MaterialDialog.ListCallback {

    public final SetHolidayActivity activity;

    public PinNotifyNumListener(SetHolidayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Re-picking the current pinNotifyNum value changes nothing and posts no event.
        if (which != activity.pinNotifyNum) {
            if (which == 0) {
                activity.tv_pin_notify_num.setText("不显示");
            } else {
                activity.tv_pin_notify_num.setText(which + "条");
                // Only a non-zero count also passes "openNotification" with 1; choosing 0 leaves
                // that key untouched.
                PayResultActivity.a.V("openNotification", 1);
            }
            PayResultActivity.a.V("pinHolidayNotifyNum", which);
            org.greenrobot.eventbus.EventBus.getDefault().post(new NotifEvent());
        }
    }
}
