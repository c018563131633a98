/*
 * Binds the back icon and the list of a CalendarAccountActivity and routes back-icon clicks to its
 * onClick. The back view is kept in imBackView so unbind can remove the click listener after
 * clearing the fields. A second unbind throws because the target is already gone.
 */
package cn.valnetec.days.activity.set.lab;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class CalendarAccountActivity_ViewBinding implements Unbinder {
  public CalendarAccountActivity target;

  public View imBackView;

  public CalendarAccountActivity_ViewBinding(final CalendarAccountActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, so the error text names both.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
    target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
    imBackView = view;
    // Clicks reach target.onClick through onViewClicked of DebouncedClickListener.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View v) {
        target.onClick(v);
      }
    });
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CalendarAccountActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.im_back = null;
    target.rv_main = null;

    // Removing the listener drops the anonymous class's hold on target, which it captured as a
    // final parameter.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
