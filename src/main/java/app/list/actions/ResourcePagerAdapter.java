/*
 * Pager adapter that serves pages from the activity's tabFragments and tabTitles lists; the page
 * count comes from tabFragments, so tabTitles needs an entry at every index it has.
 */
package app.list.actions;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.valnetec.days.activity.set.database.ResourceActivity;

public class ResourcePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public final ResourceActivity activity;

    public ResourcePagerAdapter(ResourceActivity activity, androidx.fragment.app.FragmentManager fm) {
        // Behavior 0 is FragmentStatePagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT.
        super(fm, 0);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.tabFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return activity.tabFragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
