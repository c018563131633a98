/*
 * Binds only LayoutSetActivity's im_back field, without a click listener; unbind nulls it and
 * throws if called again.
 */
package cn.valnetec.days.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import butterknife.internal.Utils;

public class LayoutSetActivity_ViewBinding implements Unbinder {
  public LayoutSetActivity target;

  public LayoutSetActivity_ViewBinding(LayoutSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if im_back is missing or is not an ImageView.
    target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    LayoutSetActivity target = this.target;
    // Setting target to null before clearing fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
  }
}
