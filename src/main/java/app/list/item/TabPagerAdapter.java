/*
 * Pager adapter that shows one TabFragment per ClassifyBean tab. Each page is looked up in pages
 * by the tab's num, and the page title is the tab's name. tabs and pages must both be set before
 * use and must hold the same number of entries.
 */
package app.list.item;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.valnetec.days.database.litepal.ClassifyBean;
import cn.valnetec.days.fragment.day.TabFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The position order of the pager and the source of the titles.
     */
    public List<ClassifyBean> tabs;
    /**
     * Keyed by ClassifyBean num, and prebuilt by callers.
     */
    public HashMap<String, TabFragment> pages;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm, 1);
    }

    @Override
    public Fragment getItem(int position) {
        String num = tabs.get(position).getNum();
        // A tab whose num has no entry in pages yields null here.
        return pages.get(num);
    }

    @Override
    public int getCount() {
        // The count comes from pages rather than tabs, so a tabs list shorter than pages makes
        // get(position) throw.
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // 返回 POSITION_NONE(-2)，刷新时重建页面
        return -2;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
