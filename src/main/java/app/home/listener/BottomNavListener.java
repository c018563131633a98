/*
 * Bottom navigation listener that turns a selected menu item into a ViewPager page change: each of
 * the five item ids maps to a fixed tab number from 0 to 4, and activity.indexOfTab converts that
 * number to a page position.
 */
package app.home.listener;

import android.view.MenuItem;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * 底部导航栏监听事件
 */
public class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener
{
	public final HomeActivity activity;

	public BottomNavListener(HomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item)
	{
		// Returning true for a known id lets BottomNavigationView show that item as selected.
		switch (item.getItemId())
		{
			case R.id.nav_remind:
				//切换提醒
				activity.viewpager.setCurrentItem(activity.indexOfTab(0));
				return true;
			case R.id.nav_holiday:
				//切换节日
				activity.viewpager.setCurrentItem(activity.indexOfTab(1));
				return true;
			case R.id.nav_calendar:
				//切换日历
				activity.viewpager.setCurrentItem(activity.indexOfTab(2));
				return true;
			case R.id.nav_calculate:
				//切换计算
				activity.viewpager.setCurrentItem(activity.indexOfTab(3));
				return true;
			case R.id.nav_setting:
				//切换设置
				activity.viewpager.setCurrentItem(activity.indexOfTab(4));
				return true;
			// Unknown ids return false, so the item is not marked selected and the page is left as
			// it is.
			default:
				return false;
		}
	}
}
