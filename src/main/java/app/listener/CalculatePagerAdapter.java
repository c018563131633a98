package app.listener;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.valnetec.days.fragment.CalculateTabFragment;

import d.m.a.i_2;
import d.m.a.r;

public class CalculatePagerAdapter extends r {

    public final CalculateTabFragment fragment;

    public CalculatePagerAdapter(CalculateTabFragment fragment, i_2 fm) {
        super(fm, 0);
        this.fragment = fragment;
    }

    @Override
    public Fragment m(int position) {
        // fragments and titles are read by the same position, so both lists must keep the same
        // order.
        return fragment.fragments.get(position);
    }

    @Override
    public int c() {
        // The page count comes from fragments alone, so titles must have at least as many entries.
        return fragment.fragments.size();
    }

    @Override
    public CharSequence e(int position) {
        return fragment.titles.get(position);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
    }

}
