package cn.valnetec.days.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import com.haibin.calendarview.CalendarView;

import ui.click.ViewFinder;

public class CalendarTabFragment_ViewBinding implements Unbinder {

    public CalendarTabFragment target;

    public CalendarTabFragment_ViewBinding(CalendarTabFragment target, View source) {
        this.target = target;
        target.calendarView = ViewFinder.findViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        LinearLayout ll_calendar_view_1 = ViewFinder.findViewAsType(source, R.id.ll_calendar_view_1, "field 'll_calendar_view_1'", LinearLayout.class);
        // rv_main is bound to the view with id recycler.
        target.rv_main = ViewFinder.findViewAsType(source, R.id.recycler, "field 'rv_main'", RecyclerView.class);
    }

    @Override
    public void a() {
        CalendarTabFragment target = this.target;
        // A second call throws, because target is cleared before the fields are reset.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.calendarView = null;
        target.rv_main = null;
    }
}
