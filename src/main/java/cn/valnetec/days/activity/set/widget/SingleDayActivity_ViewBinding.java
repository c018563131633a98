/*
 * Binds SingleDayActivity's views by id when the activity calls ButterKnife.bind, and releases
 * them in unbind. The constructor stores im_back, rv_main and iv_bg into the activity's fields,
 * and routes back-button clicks to the activity's onClick through a DebouncedClickListener. unbind
 * nulls those fields and detaches the listener. It can run only once per binding.
 */
package cn.valnetec.days.activity.set.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import ui.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class SingleDayActivity_ViewBinding implements Unbinder {
  public SingleDayActivity target;

  public View imBackView;

  public SingleDayActivity_ViewBinding(final SingleDayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, so a layout without im_back
    // fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
    target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
    imBackView = view;
    // Clicks pass through DebouncedClickListener before reaching target.onClick.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onViewClicked(View clickedView) {
        target.onClick(clickedView);
      }
    });
    TextView titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SingleDayActivity target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_back = null;
    target.rv_main = null;
    target.iv_bg = null;

    // The listener is removed from the kept view reference, because target.im_back has already
    // been nulled above.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
