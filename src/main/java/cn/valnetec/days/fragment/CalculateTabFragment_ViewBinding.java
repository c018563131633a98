/*
 * Fills CalculateTabFragment's three bound view fields from the given root view and clears them
 * again on unbind. Each lookup is a required one, so a layout that lacks one of the ids fails at
 * bind time instead of leaving a null field.
 */
package cn.valnetec.days.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class CalculateTabFragment_ViewBinding implements Unbinder {

    public CalculateTabFragment target;

    public CalculateTabFragment_ViewBinding(CalculateTabFragment target, View source) {
        this.target = target;
        target.rl_tabLayout = Utils.findRequiredViewAsType(source, R.id.rl_tabLayout, "field 'rl_tabLayout'", RelativeLayout.class);
        target.tabLayout_calculate = Utils.findRequiredViewAsType(source, R.id.tabLayout_calculate, "field 'tabLayout_calculate'", TabLayout.class);
        target.tab_viewpager_calculate = Utils.findRequiredViewAsType(source, R.id.tab_viewpager_calculate, "field 'tab_viewpager_calculate'", ViewPager.class);
    }

    @Override
    public void unbind() {
        CalculateTabFragment target = this.target;
        // unbind works once per binding: a second call finds target already cleared and throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are cleared, so any later unbind call
        // fails at the check above.
        this.target = null;

        target.rl_tabLayout = null;
        target.tabLayout_calculate = null;
        target.tab_viewpager_calculate = null;
    }
}
