/*
 * Assigns RepeatActivity's list, back icon and check icon from the source layout and clears them
 * in unbind. Clicks are wired by the activity itself, not here.
 */
package cn.valnetec.days.activity.day;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import butterknife.internal.Utils;

public class RepeatActivity_ViewBinding implements Unbinder {
  public RepeatActivity target;

  public RepeatActivity_ViewBinding(RepeatActivity target, View source) {
    this.target = target;

    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
    // The im_edit_save field is filled from the view with ID im_action; a missing or mistyped view
    // throws.
    target.im_edit_save = Utils.findRequiredViewAsType(source, R.id.im_action, "field 'im_edit_save'", ImageView.class);
  }

  @Override
  public void unbind() {
    RepeatActivity target = this.target;
    // Only one unbind is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    target.rv_main = null;
    target.im_back = null;
    target.im_edit_save = null;
  }
}
