/*
 * Wires CalculateResultActivity to its layout for ButterKnife, which looks this class up by name
 * when the activity calls ButterKnife.bind. The constructor finds each bound view by id, casts it
 * into the matching activity field, and routes clicks on im_back and bt_xzrz to target.onClick.
 * unbind later clears those fields and listeners.
 */
package cn.valnetec.days.activity.calculate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valnetec.days.R;

public class CalculateResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public CalculateResultActivity target;

  /**
   * Kept so unbind can detach the click listeners set in the constructor.
   */
  public View imBackView;
  public View btXzrzView;

  public CalculateResultActivity_ViewBinding(final CalculateResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The string names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
    target.tv_top_right = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tv_top_right'", TextView.class);
    target.tv_jg_num = Utils.findRequiredViewAsType(source, R.id.tv_jg_num, "field 'tv_jg_num'", TextView.class);
    target.ll_rqts_gnlzh = Utils.findRequiredViewAsType(source, R.id.ll_rqts_gnlzh, "field 'll_rqts_gnlzh'", LinearLayout.class);
    target.tv_ts_zh_day = Utils.findRequiredViewAsType(source, R.id.tv_ts_zh_day, "field 'tv_ts_zh_day'", TextView.class);
    target.tv_ts_zh_week = Utils.findRequiredViewAsType(source, R.id.tv_ts_zh_week, "field 'tv_ts_zh_week'", TextView.class);
    target.tv_ts_zh_ganzhi = Utils.findRequiredViewAsType(source, R.id.tv_ts_zh_ganzhi, "field 'tv_ts_zh_ganzhi'", TextView.class);
    target.tv_yi_str = Utils.findRequiredViewAsType(source, R.id.tv_yi_str, "field 'tv_yi_str'", TextView.class);
    target.tv_ji_str = Utils.findRequiredViewAsType(source, R.id.tv_ji_str, "field 'tv_ji_str'", TextView.class);
    target.ll_jj_info = Utils.findRequiredViewAsType(source, R.id.ll_jj_info, "field 'll_jj_info'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'im_back' and method 'onClick'");
    target.im_back = Utils.castView(view, R.id.im_back, "field 'im_back'", ImageView.class);
    imBackView = view;
    // DebouncingOnClickListener ignores a further click that arrives before clicks are re-enabled
    // after the last one, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_xzrz, "field 'bt_xzrz' and method 'onClick'");
    target.bt_xzrz = Utils.castView(view, R.id.bt_xzrz, "field 'bt_xzrz'", Button.class);
    btXzrzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * A second call throws IllegalStateException. Nulling the fields lets the views be released even
   * if the activity object lives on.
   */
  @Override public void unbind() {
    CalculateResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_top_left = null;
    target.tv_top_right = null;
    target.tv_jg_num = null;
    target.ll_rqts_gnlzh = null;
    target.tv_ts_zh_day = null;
    target.tv_ts_zh_week = null;
    target.tv_ts_zh_ganzhi = null;
    target.tv_yi_str = null;
    target.tv_ji_str = null;
    target.ll_jj_info = null;
    target.im_back = null;
    target.bt_xzrz = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    btXzrzView.setOnClickListener(null);
    btXzrzView = null;
  }
}
