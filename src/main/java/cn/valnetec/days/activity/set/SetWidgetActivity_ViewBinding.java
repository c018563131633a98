/*
 * Binding class for SetWidgetActivity. It assigns the three view fields and installs a click
 * listener on each of the seven ids listed in the activity's @OnClick; every listener forwards to
 * target.onClick. Each clicked view is kept in its own field so that unbind can detach its
 * listener and drop the reference.
 */
package cn.valnetec.days.activity.set;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valnetec.days.R;

public class SetWidgetActivity_ViewBinding implements Unbinder {
  public SetWidgetActivity target;

  /**
   * Kept only so unbind can remove the listener. The same pattern holds for the six view fields
   * below.
   */
  public View imBackView;

  public View saveElectricityView;

  public View hideTaskView;

  public View setListView;

  public View setLifeView;

  public View setDayView;

  public View setCalendarView;

  public SetWidgetActivity_ViewBinding(SetWidgetActivity target, View source) {
    this.target = target;

    View view;
    // im_back is both a bound field and a click source, so it is looked up once, cast to ImageView
    // for the field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
    target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
    imBackView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before calling
    // doClick, which passes the clicked view to onClick, so the switch there can dispatch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // im_info (id im_action) and the switch are bound as fields only and get no listener here.
    target.im_info = Utils.findRequiredViewAsType(source, R.id.im_action, "field 'im_info'", ImageView.class);
    target.sc_hide_task = Utils.findRequiredViewAsType(source, R.id.sc_hide_task, "field 'sc_hide_task'", SwitchCompat.class);
    // The description names only the method, since this row has no matching field on the target.
    view = Utils.findRequiredView(source, R.id.view_save_electricity, "method 'onClick'");
    saveElectricityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_hide_task, "method 'onClick'");
    hideTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_set_list, "method 'onClick'");
    setListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_set_life, "method 'onClick'");
    setLifeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_set_day, "method 'onClick'");
    setDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_set_calendar, "method 'onClick'");
    setCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetWidgetActivity target = this.target;
    // Clearing this.target first makes a second unbind throw rather than hit the already-nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.im_info = null;
    target.sc_hide_task = null;

    // Every listener is detached before its reference is dropped, so the views no longer call back
    // into the unbound activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    saveElectricityView.setOnClickListener(null);
    saveElectricityView = null;
    hideTaskView.setOnClickListener(null);
    hideTaskView = null;
    setListView.setOnClickListener(null);
    setListView = null;
    setLifeView.setOnClickListener(null);
    setLifeView = null;
    setDayView.setOnClickListener(null);
    setDayView = null;
    setCalendarView.setOnClickListener(null);
    setCalendarView = null;
  }
}
