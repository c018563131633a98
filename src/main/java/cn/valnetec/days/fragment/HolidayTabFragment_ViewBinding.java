/*
 * Binds HolidayTabFragment.rv_main by id and clears it on unbind. ll_main_view is also looked up
 * with findRequiredViewAsType, so the layout must contain it although no field keeps it. A second
 * unbind throws IllegalStateException because target is nulled on the first.
 */
package cn.valnetec.days.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnetec.days.R;

public class HolidayTabFragment_ViewBinding implements Unbinder {
  public HolidayTabFragment target;

  public HolidayTabFragment_ViewBinding(HolidayTabFragment target, View source) {
    this.target = target;

    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    LinearLayout llMainView = Utils.findRequiredViewAsType(source, R.id.ll_main_view, "field 'll_main_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HolidayTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_main = null;
  }
}
