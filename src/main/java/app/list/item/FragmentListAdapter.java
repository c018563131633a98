/*
 * Pager adapter backed by a plain list of fragments that callers fill directly. Page count and
 * page content come straight from that list, so it must be filled before the pager asks for pages.
 */
package app.list.item;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {
    @Override
    public int getCount() {
        return fragments.size();
    }

    public final List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(FragmentManager fragmentManager) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
        // the resumed state.
        super(fragmentManager, 1);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself, so each position maps to one fixed fragment.
        return fragments.get(position);
    }
}
