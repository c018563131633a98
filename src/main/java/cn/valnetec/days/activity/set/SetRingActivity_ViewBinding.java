/*
 * Binding class for SetRingActivity. The constructor finds the four views by id in source and
 * assigns them to the target's fields. The required-view lookups throw if an id is absent. unbind
 * nulls the fields, and a second call throws because target is cleared first.
 */
package cn.valnetec.days.activity.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnetec.days.R;

public class SetRingActivity_ViewBinding implements Unbinder {
  public SetRingActivity target;

  public SetRingActivity_ViewBinding(SetRingActivity target, View source) {
    this.target = target;

    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    // The field im_info is filled from the view with id im_action.
    target.im_info = Utils.findRequiredViewAsType(source, R.id.im_action, "field 'im_info'", ImageView.class);
    target.view_set_ring = Utils.findRequiredView(source, R.id.view_set_ring, "field 'view_set_ring'");
    target.tv_day_remind_time_name = Utils.findRequiredViewAsType(source, R.id.tv_day_remind_time_name, "field 'tv_day_remind_time_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SetRingActivity target = this.target;
    // Clearing this.target before the fields makes any repeated unbind fail fast instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.im_info = null;
    target.view_set_ring = null;
    target.tv_day_remind_time_name = null;
  }
}
