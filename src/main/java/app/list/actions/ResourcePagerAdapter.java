package app.list.actions;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.valnetec.days.activity.set.database.ResourceActivity;

/**
 * Pages and titles come from tabFragments and tabTitles. The count uses tabFragments only, so
 * tabTitles needs at least as many entries.
 */
public class ResourcePagerAdapter extends d.m.a.r {
    public final ResourceActivity activity;

    public ResourcePagerAdapter(ResourceActivity activity, d.m.a.i_2 fm) {
        super(fm, 0);
        this.activity = activity;
    }

    @Override
    public int c() {
        return activity.tabFragments.size();
    }

    @Override
    public CharSequence e(int position) {
        return activity.tabTitles.get(position);
    }

    @Override
    public Fragment m(int position) {
        return activity.tabFragments.get(position);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
    }
}
