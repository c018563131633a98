/*
 * Connects DeskCalendarActivity's three ImageView fields to views under a given root. The back
 * icon's taps are routed to the activity's onClick through a DebouncedClickListener. unbind nulls
 * the fields and detaches the listener, and throws if called a second time.
 */
package cn.valnetec.days.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class DeskCalendarActivity_ViewBinding implements Unbinder {
  public DeskCalendarActivity target;

  /**
   * Holds the back view so its listener can be removed after the activity field is cleared.
   */
  public View viewBack;

  public DeskCalendarActivity_ViewBinding(final DeskCalendarActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with a message naming the field, and a view of the wrong type fails the
    // ImageView cast check.
    target.im_back = Utils.castView(view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'"), R.id.im_back, "field 'im_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    // The action icon gets no listener, so the activity never sees its taps.
    target.im_edit_save = Utils.findRequiredViewAsType(source, R.id.im_action, "field 'im_edit_save'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeskCalendarActivity target = this.target;
    // target is cleared first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.im_edit_save = null;
    target.iv_bg = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
