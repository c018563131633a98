/*
 * Serves a view pager its pages, page count and tab titles directly from the fragments and titles
 * lists of the CalculateTabFragment it is given. The pager shows exactly those lists, in their
 * order.
 */
package app.listener;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.valnetec.days.fragment.CalculateTabFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CalculatePagerAdapter extends FragmentStatePagerAdapter {

    public final CalculateTabFragment fragment;

    public CalculatePagerAdapter(CalculateTabFragment fragment, FragmentManager fm) {
        // Behavior 0 is FragmentStatePagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
        super(fm, 0);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to fragments.size() minus 1, and titles must hold at least as many
        // entries as fragments for getPageTitle to succeed.
        return fragment.fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
