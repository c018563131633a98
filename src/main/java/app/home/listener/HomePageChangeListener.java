/*
 * Keeps the home screen's toolbar and bottom navigation in step with the ViewPager. When a page is
 * selected, its position is matched against the positions of tabs 0 to 4. The matching tab number
 * goes into activity.currentTab, and that tab's title views, icons and add button are shown or
 * hidden. The calendar tab also builds a year-month title. Finally the checked navigation item
 * moves to the index equal to the page position.
 */
package app.home.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.valnetec.days.activity.HomeActivity;

import com.alipay.sdk.app.PayResultActivity;

import java.util.Calendar;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener
{
	public final HomeActivity activity;

	public HomePageChangeListener(HomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// Empty Block
	}

	@Override
	public void onPageScrollStateChanged(int position)
	{
		// Empty Block
	}

	@Override
	public void onPageSelected(int position)
	{
		// Tab 0's position comes from HomeActivity.tabPositionOf and the others from
		// activity.indexOfTab. A position that matches none of the five leaves currentTab and the
		// toolbar unchanged.
		if (HomeActivity.tabPositionOf(activity, 0) == position)
		{
			//提醒
			activity.currentTab = 0;
			activity.ll_title.setVisibility(View.GONE);
			activity.iv_calendar_year.setVisibility(View.GONE);
			activity.tv_title.setText("重要日子");
			activity.ll_title_today.setVisibility(View.VISIBLE);
			activity.im_holiday.setVisibility(View.GONE);
			activity.im_holiday_set.setVisibility(View.GONE);
			activity.im_today.setVisibility(View.GONE);
			//List Grid
			activity.im_list_big_small.setVisibility(View.VISIBLE);
			activity.bt_add_remind.show();

			activity.im_search.setVisibility(View.VISIBLE);
			// im_setting is shown only when PayResultActivity.a.P returns 0 for "showSetting" with
			// 1 as its second argument; any other result hides it.
			if (PayResultActivity.a.P("showSetting", 1) == 0)
			{
				activity.im_setting.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.im_setting.setVisibility(View.GONE);
			}
		}
		else if (activity.indexOfTab(1) == position)
		{
			//节日
			activity.currentTab = 1;
			activity.ll_title.setVisibility(View.VISIBLE);
			activity.iv_calendar_year.setVisibility(View.GONE);
			activity.tv_title.setText("节日");
			activity.ll_title_today.setVisibility(View.GONE);
			activity.im_holiday.setVisibility(View.VISIBLE);
			activity.im_holiday_set.setVisibility(View.VISIBLE);
			activity.im_today.setVisibility(View.GONE);
			activity.im_list_big_small.setVisibility(View.VISIBLE);
			// The add button is hidden on tabs 1, 3 and 4 and shown on tabs 0 and 2.
			activity.bt_add_remind.hide();
			activity.im_search.setVisibility(View.GONE);
			activity.im_setting.setVisibility(View.GONE);
		}
		else if (activity.indexOfTab(2) == position)
		{
			//日历
			activity.currentTab = 2;
			activity.ll_title.setVisibility(View.VISIBLE);
			activity.iv_calendar_year.setVisibility(View.VISIBLE);
			activity.ll_title_today.setVisibility(View.GONE);
			activity.im_holiday.setVisibility(View.GONE);
			activity.im_holiday_set.setVisibility(View.GONE);
			// selectedCalendar is reset to the current moment on every visit to this tab.
			activity.selectedCalendar = Calendar.getInstance();
			int year = activity.selectedCalendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so adding 1 gives the usual month number, e.g. 2
			// becomes 3 for March.
			int month = activity.selectedCalendar.get(Calendar.MONTH) + 1;
			int day = activity.selectedCalendar.get(Calendar.DAY_OF_MONTH);
			StringBuffer sb_month = new StringBuffer();
			// With a calendarEvent, the today icon appears only when the event's date differs from
			// today. The title shows the event's year and month, e.g. month 3 gives "…年3月".
			if (activity.calendarEvent != null)
			{
				if (year == activity.calendarEvent.getYear() && month == activity.calendarEvent.getMonth() && day == activity.calendarEvent.getDay())
				{
					activity.im_today.setVisibility(View.GONE);
				}
				else
				{
					activity.im_today.setVisibility(View.VISIBLE);
				}
				sb_month.append(activity.calendarEvent.getYear());
				sb_month.append("年");
				sb_month.append(activity.calendarEvent.getMonth());
				sb_month.append("月");
			}
			else
			{
				activity.im_today.setVisibility(View.GONE);
				sb_month.append(activity.selectedCalendar.get(Calendar.YEAR));
				sb_month.append("年");
				sb_month.append((activity.selectedCalendar.get(Calendar.MONTH) + 1));
				sb_month.append("月");
			}
			activity.tv_title.setText(sb_month.toString());
			activity.im_list_big_small.setVisibility(View.GONE);
			activity.bt_add_remind.show();
			activity.im_search.setVisibility(View.GONE);
			activity.im_setting.setVisibility(View.GONE);
		}
		else if (activity.indexOfTab(3) == position)
		{
			//计算
			activity.currentTab = 3;
			activity.ll_title.setVisibility(View.VISIBLE);
			activity.iv_calendar_year.setVisibility(View.GONE);
			activity.tv_title.setText("计算");
			activity.ll_title_today.setVisibility(View.GONE);
			activity.im_holiday.setVisibility(View.GONE);
			activity.im_holiday_set.setVisibility(View.GONE);
			activity.im_today.setVisibility(View.GONE);
			//没有分列显示
			activity.im_list_big_small.setVisibility(View.GONE);
			activity.bt_add_remind.hide();
			activity.im_search.setVisibility(View.GONE);
			activity.im_setting.setVisibility(View.GONE);
		}
		else if (activity.indexOfTab(4) == position)
		{
			//设置
			activity.currentTab = 4;
			activity.ll_title.setVisibility(View.VISIBLE);
			activity.iv_calendar_year.setVisibility(View.GONE);
			activity.tv_title.setText("设置");
			activity.ll_title_today.setVisibility(View.GONE);
			activity.im_holiday.setVisibility(View.GONE);
			activity.im_holiday_set.setVisibility(View.GONE);
			activity.im_today.setVisibility(View.GONE);
			//没有分列显示
			activity.im_list_big_small.setVisibility(View.GONE);
			activity.bt_add_remind.hide();
			activity.im_search.setVisibility(View.GONE);
			activity.im_setting.setVisibility(View.GONE);
		}

		// The previously checked item is unchecked first. On the first call calendarMenuItem is
		// null, so item 0 is unchecked instead.
		if (null != activity.calendarMenuItem)
		{
			activity.calendarMenuItem.setChecked(false);
		}
		else
		{
			activity.navigation.getMenu().getItem(0).setChecked(false);
		}
		// The page position is used directly as the menu index, without indexOfTab, and the item
		// is kept for the next change.
		activity.calendarMenuItem = activity.navigation.getMenu().getItem(position);
		activity.calendarMenuItem.setChecked(true);
	}
}
