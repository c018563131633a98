package app.list.item;

import androidx.fragment.app.Fragment;

import d.m.a.i_2;
import d.m.a.p;

import java.util.ArrayList;
import java.util.List;

/**
 * The page count always follows the size of the fragments list.
 */
public class FragmentListAdapter extends p {
    @Override
    public int c() {
        return fragments.size();
    }

    /**
     * Callers fill this list; its size is read each time the count is asked for.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(i_2 fragmentManager) {
        super(fragmentManager, 1);
    }
}
