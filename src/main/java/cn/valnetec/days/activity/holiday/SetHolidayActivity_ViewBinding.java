/*
 * Connects SetHolidayActivity to its layout views. When ButterKnife.bind runs, the constructor
 * fills the back button, both count texts and the reminder switch. It attaches click listeners to
 * the back button and to the three rows for home pin, notification pin and reminder; each passes
 * the clicked view to target.onClick, where the view id selects the action. unbind nulls the
 * fields and removes all four listeners.
 */
package cn.valnetec.days.activity.holiday;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valnetec.days.R;

public class SetHolidayActivity_ViewBinding implements Unbinder {

    public SetHolidayActivity target;
    /**
     * These four views are kept here only so that unbind can remove their listeners; the three
     * rows have no field in the activity.
     */
    public View imBackView;//返回按钮
    public View pinHomeView;//首页置顶
    public View pinNotifyView;//通知栏置顶
    public View remindView;//节假日提醒

    public SetHolidayActivity_ViewBinding(SetHolidayActivity target, View source) {
        this.target = target;
        // findRequiredView throws an IllegalStateException that includes this description when the
        // layout has no view with this id.
        View view_im_back = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
        target.im_back = Utils.castView(view_im_back, R.id.im_back, "field 'im_back'", ImageView.class);
        imBackView = view_im_back;
        // DebouncingOnClickListener collapses rapid repeated taps into one onClick call.
        view_im_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                //目标点击事件方法
                target.onClick(clickedView);
            }
        });
        //首页置顶
        target.tv_pin_home_num = Utils.findRequiredViewAsType(source, R.id.tv_pin_home_num, "field 'tv_pin_home_num'", TextView.class);
        //通知栏置顶
        target.tv_pin_notify_num = Utils.findRequiredViewAsType(source, R.id.tv_pin_notify_num, "field 'tv_pin_notify_num'", TextView.class);
        //节假日提醒
        target.sc_holiday_remind = Utils.findRequiredViewAsType(source, R.id.sc_holiday_remind, "field 'sc_holiday_remind'", SwitchCompat.class);
        //首页置顶
        View view_pin_home = Utils.findRequiredView(source, R.id.view_pin_home, "method 'onClick'");
        this.pinHomeView = view_pin_home;
        view_pin_home.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                //目标点击事件方法
                target.onClick(clickedView);
            }
        });
        //通知栏置顶
        View view_pin_notify = Utils.findRequiredView(source, R.id.view_pin_notify, "method 'onClick'");
        this.pinNotifyView = view_pin_notify;
        view_pin_notify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                //目标点击事件方法
                target.onClick(clickedView);
            }
        });
        //节假日提醒控制
        View view_remind_view = Utils.findRequiredView(source, R.id.view_holiday_remind, "method 'onClick'");
        this.remindView = view_remind_view;
        view_remind_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                //目标点击事件方法
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SetHolidayActivity target = this.target;
        // A second call to unbind fails here instead of calling setOnClickListener on views that
        // are already null.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.im_back = null;
        target.tv_pin_home_num = null;
        target.tv_pin_notify_num = null;
        target.sc_holiday_remind = null;
        // Removing the four listeners drops their references to the activity, and each view
        // reference is then cleared.
        imBackView.setOnClickListener(null);
        imBackView = null;
        pinHomeView.setOnClickListener(null);
        pinHomeView = null;
        pinNotifyView.setOnClickListener(null);
        pinNotifyView = null;
        remindView.setOnClickListener(null);
        remindView = null;
    }
}
