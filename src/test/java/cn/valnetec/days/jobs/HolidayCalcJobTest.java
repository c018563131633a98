/*
 * Robolectric tests that drive the app from its home screen through the holiday tab and the date
 * calculator, checking lists, dialogs and result pages. They reuse the helpers statically imported
 * from CalendarJobTest to open a tab, run the main looper, answer pickers and read text.
 * AppDriver.follow supplies each activity that a click launches. The first test removes one year
 * from the HolidayDb instance's holiday-table map and puts it back in a finally block, so code
 * running after it still sees that entry.
 */
package cn.valnetec.days.jobs;

import static cn.valnetec.days.jobs.CalendarJobTest.choose;
import static cn.valnetec.days.jobs.CalendarJobTest.idle;
import static cn.valnetec.days.jobs.CalendarJobTest.latestToast;
import static cn.valnetec.days.jobs.CalendarJobTest.pick;
import static cn.valnetec.days.jobs.CalendarJobTest.tab;
import static cn.valnetec.days.jobs.CalendarJobTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.calculate.CalculateResultActivity;
import cn.valnetec.days.activity.holiday.FDHolidayActivity;
import cn.valnetec.days.activity.holiday.HolidayDetailActivity;
import cn.valnetec.days.activity.holiday.SetHolidayActivity;
import cn.valnetec.days.database.HolidayDb;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.HolidayEntity;
import cn.valnetec.days.fragment.CalculateTabFragment;
import cn.valnetec.days.fragment.HolidayTabFragment;
import cn.valnetec.days.fragment.calculate.GNLHSTabFragment;
import cn.valnetec.days.fragment.calculate.RQJGTabFragment;
import cn.valnetec.days.fragment.calculate.RQTSTabFragment;
import cn.valnetec.days.view.gregorianlunarcalendar.view.GregorianLunarCalendarView;

import app.calendar.widget.CalendarDialog;

import com.alipay.sdk.app.PayResultActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The holidays and the date calculator, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HolidayCalcJobTest {

    /** Lunar new year's days (public calendar facts). */
    static final String[] LUNAR_NEW_YEARS = {"2025-01-29", "2026-02-17", "2027-02-06", "2028-01-26", "2029-02-13", "2030-02-03"};

    /**
     * Measures the list at exactly 1080 pixels wide and at most 20000 tall, then lays it out, so
     * view holders exist for findViewHolderForAdapterPosition. The position is shifted by the
     * adapter's header count: with one header, row 0 is adapter position 1. A row that was not
     * laid out has no holder, and reading itemView then throws.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position + ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount()).itemView;
    }

    /**
     * LocalDate.of throws if the stored next year, month and day do not form a real date.
     */
    static LocalDate next(RemindBean bean) {
        return LocalDate.of(bean.getNextY(), bean.getNextM(), bean.getNextD());
    }

    @Test
    public void holidayTabListsTheNextHolidaysAndPinsThem() {
        HomeActivity home = tab(R.id.nav_holiday);
        HolidayTabFragment holidays = home.holidayFragment;
        LocalDate today = LocalDate.now();
        // The holiday tab must list exactly 51 entries.
        assertEquals(27 + 24, holidays.remindList.size());
        RemindBean springFestival = null;
        // No entry may fall before today, and each entry's date must be on or after the previous
        // one, so the list is sorted by next occurrence.
        for (int i = 0; i < holidays.remindList.size(); i++) {
            RemindBean bean = holidays.remindList.get(i);
            assertFalse(next(bean).isBefore(today));
            if (i > 0) assertFalse(next(bean).isBefore(next(holidays.remindList.get(i - 1))));
            if ("春节".equals(bean.getName())) springFestival = bean;
        }
        String expected = null;
        // Picks the first table date on or after today; for example, on 2026-01-10 the 2025 date
        // is skipped and 2026-02-17 is expected.
        for (String day : LUNAR_NEW_YEARS) if (expected == null && !LocalDate.parse(day).isBefore(today)) expected = day;
        assertEquals(expected, next(springFestival).toString());
        RemindBean first = holidays.remindList.get(0);
        // Days from today to the first entry; the countdown text is checked only for 1 to 30 days,
        // so a card dated today or further out is not checked.
        long left = ChronoUnit.DAYS.between(today, next(first));
        List<String> card = texts(row(holidays.rv_main, 0), new ArrayList<>());
        // The first text collected from the card must be the holiday's name.
        assertEquals(first.getName(), card.get(0));
        if (left > 0 && left <= 30) assertTrue(card.toString(), card.contains("还有" + left + "天"));

        // a card opens the holiday's page
        row(holidays.rv_main, 0).findViewById(R.id.ll_main_view).performClick();
        HolidayDetailActivity detail = AppDriver.follow(HolidayDetailActivity.class);
        assertEquals(first.getName(), detail.tv_title.getText().toString());
        assertEquals(String.valueOf(first.getNextY()), detail.tv_yy.getText().toString());
        // The day is shown zero-padded to two digits, so day 5 must read "05".
        assertEquals(String.format("%02d", first.getNextD()), detail.tv_dd.getText().toString());

        // the settings pin the three nearest to the home list and two to the notification
        home.im_holiday_set.performClick();
        SetHolidayActivity settings = AppDriver.follow(SetHolidayActivity.class);
        // Home pinning starts out off, shown as "不显示".
        assertEquals("不显示", settings.tv_pin_home_num.getText().toString());
        settings.findViewById(R.id.view_pin_home).performClick();
        idle();
        choose(3);
        assertEquals("3条", settings.tv_pin_home_num.getText().toString());
        List<LocalDate> pinned = new ArrayList<>(), nearest = new ArrayList<>();
        // Collects the next dates of "all" entries whose rType is "rmjr" or "24jq". sort(null)
        // uses LocalDate's natural order, so the check does not depend on the order of listAll.
        // Pinning three must add exactly the three nearest holiday-tab dates.
        for (RemindBean bean : home.daysFragment.tabFragments.get("all").listAll) if (bean.getrType().equals("rmjr") || bean.getrType().equals("24jq")) pinned.add(next(bean));
        for (int i = 0; i < 3; i++) nearest.add(next(holidays.remindList.get(i)));
        pinned.sort(null);
        assertEquals(nearest, pinned);
        settings.findViewById(R.id.view_pin_notify).performClick();
        idle();
        choose(2);
        assertEquals("2条", settings.tv_pin_notify_num.getText().toString());
        // Picking two for the notification stores 2 under "pinHolidayNotifyNum" and also sets
        // "openNotification" to 1; both are read with a default of 0.
        assertEquals(2, PayResultActivity.a.P("pinHolidayNotifyNum", 0));
        assertEquals(1, PayResultActivity.a.P("openNotification", 0));

        // the statutory holiday table of a chosen year
        home.im_holiday.performClick();
        FDHolidayActivity table = AppDriver.follow(FDHolidayActivity.class);
        table.findViewById(R.id.ll_title).performClick();
        idle();
        choose(2);
        // The third option of the year picker gives the 2024 table, which must hold 40 days.
        assertEquals("2024年法定节假日", table.tv_title.getText().toString());
        assertEquals(40, table.holidays.size());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<String> springDays = new ArrayList<>();
        // Each spring-festival day becomes "date rest|work wage", where a holiday value of "true"
        // means rest. The expected ten lines are two work days around eight rest days.
        for (HolidayEntity day : table.holidays) if (day.getName().startsWith("春节")) springDays.add(format.format(day.getDate()) + ("true".equals(day.getHoliday()) ? " rest " : " work ") + day.getWage());
        assertEquals("[2024-02-04 work 1, 2024-02-10 rest 3, 2024-02-11 rest 3, 2024-02-12 rest 3, 2024-02-13 rest 2, 2024-02-14 rest 2, "
                + "2024-02-15 rest 2, 2024-02-16 rest 2, 2024-02-17 rest 2, 2024-02-18 work 1]", springDays.toString());

        // a year whose table is not stored shows no rows instead of the last year's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Running the looper for 100 ms lets the rows bind first, so the zero-row check below can
        // only pass if the rows were cleared.
        assertTrue(table.rv_main.getChildCount() > 0);
        // Removing "2022" leaves that year without a stored table. The fifth picker option must
        // land on it, and the finally block restores the saved value even if an assertion fails.
        String stored = HolidayDb.getInstance().faDingValueMap.remove("2022");
        try {
            table.findViewById(R.id.ll_title).performClick();
            idle();
            choose(4);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(0, table.rv_main.getChildCount());
        } finally {
            HolidayDb.getInstance().faDingValueMap.put("2022", stored);
        }
    }

    static CalculateResultActivity result() {
        return AppDriver.follow(CalculateResultActivity.class);
    }

    /**
     * Selects the dialog's second indicator tab, then rolls the wheels by index. The year column
     * moves by its offset from the current year: if it shows 2025 at index 10, asking for 2023
     * moves it to 8. The month is looked up in the wheel's own month list, so values such as -2
     * must appear there, and the day goes to index day - 1.
     */
    static void pickLunar(CalendarDialog dialog, int year, int month, int day) {
        dialog.indicatorView.setIndex(1);
        GregorianLunarCalendarView wheels = dialog.yearCalendar;
        wheels.yearColumn.moveTo(year - wheels.year() + wheels.yearColumn.getIndex());
        wheels.monthColumn.moveTo(wheels.months.indexOf(month));
        wheels.dayColumn.moveTo(day - 1);
        dialog.getDataButton.performClick();
        idle();
    }

    @Test
    public void dateCalculatorShiftsCountsAndConverts() {
        HomeActivity home = tab(R.id.nav_calculate);
        CalculateTabFragment calculator = home.calculateFragment;

        // a date plus a number of days; an empty count is refused
        RQTSTabFragment shift = (RQTSTabFragment) calculator.fragments.get(0);
        shift.getView().findViewById(R.id.rl_rqts_time).performClick();
        idle();
        pick((CalendarDialog) ShadowDialog.getLatestDialog(), 2025, 1, 1);
        // The toast shadow is cleared so latestToast reports only the toast from this click.
        ShadowToast.reset();
        shift.bt_rqts.performClick();
        idle();
        assertEquals("请输入天数", latestToast());
        // An empty count must start no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shift.et_rqts_num.setText("100");
        shift.bt_rqts.performClick();
        CalculateResultActivity result = result();
        assertEquals("往后推100天", result.tv_top_right.getText().toString());
        // 2025-01-01 plus 100 days: day 101 of the year, past January's 31 and February's 28, is
        // April 11.
        assertEquals("2025年4月11日", result.tv_ts_zh_day.getText().toString());
        assertEquals(2025, result.resultTime.getTimeY());
        assertEquals(4, result.resultTime.getTimeM());
        assertEquals(11, result.resultTime.getTimeD());
        // This toggle reverses the direction: 100 days back from 2025-01-01 lands on day 267 of
        // leap year 2024, which is September 23.
        shift.getView().findViewById(R.id.ll_rqts_fx).performClick();
        idle();
        shift.bt_rqts.performClick();
        assertEquals("2024年9月23日", result().tv_ts_zh_day.getText().toString());

        // the days between two dates
        calculator.tab_viewpager_calculate.setCurrentItem(1);
        idle();
        RQJGTabFragment between = (RQJGTabFragment) calculator.fragments.get(1);
        between.getView().findViewById(R.id.rl_rqjg_ks).performClick();
        idle();
        pick((CalendarDialog) ShadowDialog.getLatestDialog(), 2024, 1, 1);
        between.getView().findViewById(R.id.rl_rqjg_js).performClick();
        idle();
        pick((CalendarDialog) ShadowDialog.getLatestDialog(), 2024, 12, 31);
        between.getView().findViewById(R.id.bt_rqjg).performClick();
        // From 2024-01-01 to 2024-12-31 is 365 days, even though the leap year has 366.
        assertEquals("365天后", result().tv_jg_num.getText().toString());

        // solar to lunar and back, a leap month included
        calculator.tab_viewpager_calculate.setCurrentItem(2);
        idle();
        GNLHSTabFragment convert = (GNLHSTabFragment) calculator.fragments.get(2);
        convert.getView().findViewById(R.id.rl_gnlhs).performClick();
        idle();
        pick((CalendarDialog) ShadowDialog.getLatestDialog(), 2024, 2, 10);
        convert.bt_gnlhs.performClick();
        result = result();
        assertEquals("公历转农历", result.tv_top_right.getText().toString());
        // 2024-02-10 must convert to the first day of the first lunar month, together with the
        // cyclical year, month and day names shown.
        assertEquals("二〇二四年一月初一", result.tv_ts_zh_day.getText().toString());
        assertEquals("甲辰年 丙寅月 甲辰日", result.tv_ts_zh_ganzhi.getText().toString());
        convert.getView().findViewById(R.id.rl_gnlhs).performClick();
        idle();
        // Per the section comment, month -2 here selects the leap month, and its first day must
        // convert to 2023-03-22.
        pickLunar((CalendarDialog) ShadowDialog.getLatestDialog(), 2023, -2, 1);
        convert.bt_gnlhs.performClick();
        result = result();
        assertEquals("农历转公历", result.tv_top_right.getText().toString());
        assertEquals("2023年3月22日", result.tv_ts_zh_day.getText().toString());
    }
}
