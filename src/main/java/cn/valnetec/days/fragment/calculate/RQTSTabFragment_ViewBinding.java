/*
 * Binds views in an RQTSTabFragment layout to the fragment's fields and sends clicks on three of
 * them to the fragment's onClick. The constructor looks up each view by id in source and keeps its
 * own references to the three clickable views. unbind clears the fragment fields and detaches
 * those listeners. A binding can be unbound only once, and a second unbind throws.
 */
package cn.valnetec.days.fragment.calculate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valnetec.days.R;

public class RQTSTabFragment_ViewBinding implements Unbinder {
  public RQTSTabFragment target;

  public View viewLlRqtsFx;

  public View viewBtRqts;

  public View viewRlRqtsTime;

  /**
   * Each findRequired call throws if its id is missing from source, so the layout must contain
   * every listed id. The quoted descriptions appear only in that error message.
   */
  public RQTSTabFragment_ViewBinding(final RQTSTabFragment target, View source) {
    this.target = target;

    target.tv_rqts_time = Utils.findRequiredViewAsType(source, R.id.tv_rqts_time, "field 'tv_rqts_time'", TextView.class);
    target.tv_rqts_fx = Utils.findRequiredViewAsType(source, R.id.tv_rqts_fx, "field 'tv_rqts_fx'", TextView.class);
    target.et_rqts_num = Utils.findRequiredViewAsType(source, R.id.et_rqts_num, "field 'et_rqts_num'", EditText.class);
    target.iv_rqts_fx = Utils.findRequiredViewAsType(source, R.id.iv_rqts_fx, "field 'iv_rqts_fx'", ImageView.class);
    // The view is only looked up (and required to exist); no reference is kept
    LinearLayout llRqtsView1 = Utils.findRequiredViewAsType(source, R.id.ll_rqts_view_1, "field 'll_rqts_view_1'", LinearLayout.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.iv_rqts_time = Utils.findRequiredViewAsType(source, R.id.iv_rqts_time, "field 'iv_rqts_time'", ImageView.class);
    View view;
    // One lookup serves two purposes: the view is stored in the fragment's bt_rqts field and also
    // made clickable. castView checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.bt_rqts, "field 'bt_rqts' and method 'onClick'");
    target.bt_rqts = Utils.castView(view, R.id.bt_rqts, "field 'bt_rqts'", Button.class);
    viewBtRqts = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_rqts_time has no fragment field and only gets a listener, so onClick must tell the views
    // apart by v's id.
    view = Utils.findRequiredView(source, R.id.rl_rqts_time, "method 'onClick'");
    viewRlRqtsTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rqts_fx, "method 'onClick'");
    viewLlRqtsFx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RQTSTabFragment target = this.target;
    // Nulling target first makes a second unbind fail at once instead of writing to fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rqts_time = null;
    target.tv_rqts_fx = null;
    target.et_rqts_num = null;
    target.iv_rqts_fx = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.iv_rqts_time = null;
    target.bt_rqts = null;

    // Listeners are removed before the references are dropped, so these views stop holding
    // listeners that capture the fragment.
    viewBtRqts.setOnClickListener(null);
    viewBtRqts = null;
    viewRlRqtsTime.setOnClickListener(null);
    viewRlRqtsTime = null;
    viewLlRqtsFx.setOnClickListener(null);
    viewLlRqtsFx = null;
  }
}
