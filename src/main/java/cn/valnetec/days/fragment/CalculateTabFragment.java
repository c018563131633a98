/*
 * Hosts three date-calculation pages (日期推算, 日期间隔, 公农历换算) in a ViewPager with a TabLayout, and
 * recolors the tab text on every resume. onCreateView inflates and binds the layout, reads an
 * optional shortcut argument and sets a Calendar to TickClock.getLastTick(). It then fills the
 * titles and fragments lists in matching order and hands this fragment to CalculatePagerAdapter. A
 * view kept from an earlier onCreateView is rebound and reused without filling the lists again.
 * onDestroyView releases the ButterKnife binding that each onCreateView pass makes.
 */
package cn.valnetec.days.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.fragment.calculate.GNLHSTabFragment;
import cn.valnetec.days.fragment.calculate.RQJGTabFragment;
import cn.valnetec.days.fragment.calculate.RQTSTabFragment;

import com.alipay.sdk.app.PayResultActivity;
import com.google.android.material.tabs.TabLayout;

import app.base.BaseFragment;
import app.listener.CalculatePagerAdapter;
import app.reminder.TickClock;
import app.calendar.widget.FlakeStarAnimStyle;
import com.jolky.magicasakurax.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 计算工具
 */
public class CalculateTabFragment extends BaseFragment {
    @BindView(R.id.tabLayout_calculate)
    public TabLayout tabLayout_calculate;
    @BindView(R.id.tab_viewpager_calculate)
    public ViewPager tab_viewpager_calculate;
    @BindView(R.id.rl_tabLayout)
    public RelativeLayout rl_tabLayout;
    /**
     * Filled in the same order as titles, so index 0 is RQTSTabFragment under 日期推算, 1 is
     * RQJGTabFragment and 2 is GNLHSTabFragment.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public Calendar calendar;
    public int textColor;
    /**
     * 快捷方式
     */
    public String shortcut = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A view can have only one parent, so the cached rootView is detached from its earlier
        // container before it is returned for reuse. The early return also keeps the titles and
        // fragments lists from being filled a second time.
        if (rootView != null) {
            unbinder = ButterKnife.bind(this, rootView);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_calculate, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // A shortcut that is already set wins over the argument, and a missing key yields an empty
        // string.
        if (TextUtils.isEmpty(shortcut) && getArguments() != null) {
            shortcut = getArguments().getString("shortcut", "");
        }
        calendar = Calendar.getInstance();
        calendar.setTime(new Date(TickClock.getLastTick()));
        titles.add("日期推算");
        titles.add("日期间隔");
        titles.add("公农历换算");
        fragments.add(new RQTSTabFragment());
        fragments.add(new RQJGTabFragment());
        fragments.add(new GNLHSTabFragment());
        tab_viewpager_calculate.setAdapter(new CalculatePagerAdapter(this, getFragmentManager()));
        tab_viewpager_calculate.setPageTransformer(true, app.anim.PageTransformers.create(FlakeStarAnimStyle.FADEIN));
        // Runs after setAdapter so that the tabs are built from the adapter's pages.
        tabLayout_calculate.setupWithViewPager(tab_viewpager_calculate);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(PayResultActivity.a.Q("mainBg")) && 1 == PayResultActivity.a.P("showCalculate", 1)) {
            textColor = com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite);
        } else {
            textColor = ThemeUtils.getColorById(context, R.color.day_content_text);
        }
        // Unselected tabs use textColor at alpha 70 of 255 (about 27% opaque), and the selected
        // tab uses it fully opaque.
        tabLayout_calculate.setTabTextColors(com.blankj.utilcode.util.ColorUtils.setAlphaComponent(textColor, 70), textColor);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView pass binds again, so each one is paired with this single unbind.
        unbinder.unbind();
    }
}
