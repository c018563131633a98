/*
 * Binds DaysTabFragment's four view fields to views under source by id and clears them again on
 * unbind. findRequiredViewAsType throws when a view is missing or has the wrong type, so the
 * layout must contain all four ids. unbind nulls target first, so a second call throws
 * IllegalStateException.
 */
package cn.valnetec.days.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnetec.days.R;

import com.google.android.material.tabs.TabLayout;

public class DaysTabFragment_ViewBinding implements Unbinder {
  public DaysTabFragment target;

  public DaysTabFragment_ViewBinding(DaysTabFragment target, View source) {
    this.target = target;

    target.rl_tabLayout = Utils.findRequiredViewAsType(source, R.id.rl_tabLayout, "field 'rl_tabLayout'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tabViewpager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'tabViewpager'", ViewPager.class);
    target.im_all_tab = Utils.findRequiredViewAsType(source, R.id.im_all_tab, "field 'im_all_tab'", ImageView.class);
  }

  @Override
  public void unbind() {
    DaysTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_tabLayout = null;
    target.tabLayout = null;
    target.tabViewpager = null;
    target.im_all_tab = null;
  }
}
