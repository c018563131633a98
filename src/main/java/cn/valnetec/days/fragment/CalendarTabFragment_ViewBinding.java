/*
 * Assigns calendarView and rv_main on CalendarTabFragment from the inflated root and sets them
 * back to null in unbind. unbind may succeed only once per binding instance.
 */
package cn.valnetec.days.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import com.haibin.calendarview.CalendarView;

import butterknife.internal.Utils;

public class CalendarTabFragment_ViewBinding implements Unbinder {

    public CalendarTabFragment target;

    public CalendarTabFragment_ViewBinding(CalendarTabFragment target, View source) {
        this.target = target;
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        // Because this is a required lookup, ll_calendar_view_1 must exist in the layout for
        // binding to succeed.
        LinearLayout ll_calendar_view_1 = Utils.findRequiredViewAsType(source, R.id.ll_calendar_view_1, "field 'll_calendar_view_1'", LinearLayout.class);
        target.rv_main = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv_main'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CalendarTabFragment target = this.target;
        // A second unbind finds target already cleared and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.calendarView = null;
        target.rv_main = null;
    }
}
