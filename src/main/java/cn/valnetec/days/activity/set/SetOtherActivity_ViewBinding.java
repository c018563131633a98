/*
 * Binds SetOtherActivity's views: it sets im_back and the three rl_set_* rows. Taps on im_back and
 * the three view_set_* ids go through a DebouncedClickListener to the activity's onClick. unbind
 * undoes both, and a second call throws.
 */
package cn.valnetec.days.activity.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class SetOtherActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterwards marks the binding as released.
     */
    public SetOtherActivity target;

    /**
     * The four click-target views are held only so unbind can detach their listeners.
     */
    public View imBackView;
    public View holidayView;
    public View calendarView;
    public View calculateView;

    public SetOtherActivity_ViewBinding(final SetOtherActivity target, View source) {
        this.target = target;

        View view;
        // im_back is both a field and a click target, so one lookup feeds the cast and the
        // listener.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
        target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
        imBackView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType throws if the layout lacks the id or the view is not a
        // RelativeLayout.
        target.rl_set_holiday = Utils.findRequiredViewAsType(source, R.id.rl_set_holiday, "field 'rl_set_holiday'", RelativeLayout.class);
        target.rl_set_calendar = Utils.findRequiredViewAsType(source, R.id.rl_set_calendar, "field 'rl_set_calendar'", RelativeLayout.class);
        target.rl_set_calculate = Utils.findRequiredViewAsType(source, R.id.rl_set_calculate, "field 'rl_set_calculate'", RelativeLayout.class);
        // Each listener forwards the clicked view so onClick can switch on its id.
        holidayView = view = Utils.findRequiredView(source, R.id.view_set_holiday, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        calendarView = view = Utils.findRequiredView(source, R.id.view_set_calendar, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
        calculateView = view = Utils.findRequiredView(source, R.id.view_set_calculate, "method 'onClick'");
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetOtherActivity target = this.target;
        // Setting target to null before clearing makes a repeated unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.im_back = null;
        target.rl_set_holiday = null;
        target.rl_set_calendar = null;
        target.rl_set_calculate = null;

        // Detaching the listeners drops the views' references to listeners that capture target.
        imBackView.setOnClickListener(null);
        imBackView = null;
        holidayView.setOnClickListener(null);
        holidayView = null;
        calendarView.setOnClickListener(null);
        calendarView = null;
        calculateView.setOnClickListener(null);
        calculateView = null;
    }
}
