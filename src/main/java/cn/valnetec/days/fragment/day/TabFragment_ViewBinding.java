/*
 * Binds TabFragment's refreshLayout and rv_main from its inflated view and nulls them again in
 * unbind. This binding is the unbinder TabFragment keeps and calls in onDestroyView.
 */
package cn.valnetec.days.fragment.day;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnetec.days.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TabFragment_ViewBinding implements Unbinder {
  public TabFragment target;

  public TabFragment_ViewBinding(TabFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv_main'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TabFragment target = this.target;
    // Nulling target first makes a repeated unbind throw instead of silently writing to the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_main = null;
  }
}
