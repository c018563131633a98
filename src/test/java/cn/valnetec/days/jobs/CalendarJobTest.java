package cn.valnetec.days.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.DeskCalendarActivity;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.activity.set.SetLabActivity;
import cn.valnetec.days.activity.set.SetPuzzleActivity;
import cn.valnetec.days.activity.set.SetWidgetActivity;
import cn.valnetec.days.activity.set.lab.CalendarAccountActivity;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.fragment.CalendarTabFragment;

import app.calendar.widget.CalendarDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.haibin.calendarview.MonthView;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The calendar tab, the system calendar and the desk calendar, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarJobTest {

    /**
     * Runs everything queued on the main looper up to now, including work that the run itself
     * posts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call starts the app anew and taps the navigation item found by its id, so the returned
     * HomeActivity already has that tab showing.
     */
    static HomeActivity tab(int navItem) {
        HomeActivity home = AppDriver.startHome();
        home.navigation.findViewById(navItem).performClick();
        idle();
        return home;
    }

    /** Turns the date dialog's year, month and day columns to a day and takes it. */
    static void pick(CalendarDialog dialog, int year, int month, int day) {
        // The year column counts from 1901 at index 0, and the month and day columns count from
        // zero, so year 2024, month 2, day 10 become indexes 123, 1 and 9.
        dialog.yearCalendar.yearColumn.moveTo(year - 1901);
        dialog.yearCalendar.monthColumn.moveTo(month - 1);
        dialog.yearCalendar.dayColumn.moveTo(day - 1);
        dialog.getDataButton.performClick();
        idle();
    }

    /** Taps one row of a material dialog's list. */
    static void choose(int position) {
        RecyclerView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // The dialog's list has no size until it is measured: exactly 800 px wide and up to 9000
        // px tall, so every row that fits gets a view holder; a row without one would make
        // findViewHolderForAdapterPosition return null and the click throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 9000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static List<String> texts(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so only text a user could see is
        // collected, depth-first and skipping empty texts; the same list is filled and returned.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    static MonthView shownMonth(CalendarTabFragment tab) {
        // The month pager keeps several pages as children; the shown one is the child whose tag
        // equals the current item's index, compared as boxed Integers.
        for (int i = 0; i < tab.calendarView.mMonthPager.getChildCount(); i++) {
            View page = tab.calendarView.mMonthPager.getChildAt(i);
            if (Integer.valueOf(tab.calendarView.mMonthPager.getCurrentItem()).equals(page.getTag())) return (MonthView) page;
        }
        throw new AssertionError("the month is not laid out");
    }

    /** What the month shows under each day number of the month (index 1 = the 1st). */
    static List<String> dayTexts(MonthView month) {
        List<String> texts = new ArrayList<>();
        // The empty first element makes each list index equal to the day of the month; only cells
        // of the current month are added, in grid order, and a cell with schemed set gets a
        // trailing "*".
        texts.add("");
        for (com.haibin.calendarview.Calendar day : month.mItems) if (day.isCurrentMonth) texts.add(day.lunar + (day.schemed ? "*" : ""));
        return texts;
    }

    static void tapDay(MonthView month, int dayOfMonth) {
        // Skips the leading cells of the previous month; a day the month does not have runs the
        // index past the list and throws IndexOutOfBoundsException.
        int index = 0;
        while (!month.mItems.get(index).isCurrentMonth || month.mItems.get(index).day != dayOfMonth) index++;
        // The grid has seven columns, so the index gives the column as index % 7 and the row as
        // index / 7; index 12 taps the centre of column 5, row 1, at 5.5 cell widths and 1.5 cell
        // heights.
        float x = (index % 7) * month.mItemWidth + month.mItemWidth / 2f, y = (index / 7) * month.mItemHeight + month.mItemHeight / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, which the month view handles
        // as selecting that day.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void calendarTabShowsTheMonthAndAddsADayOnThePickedDate() {
        HomeActivity home = tab(R.id.nav_calendar);
        CalendarTabFragment tab = home.calendarFragment;
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1 in the expected title.
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", home.tv_title.getText().toString());
        assertEquals("今天", tab.jljtText.getText().toString());

        // "pick a date" in the title bar
        home.ll_title.performClick();
        idle();
        // The rest of this block checks that the picked day is reflected in the title, the lunar
        // date, the weekday, the stem-branch line, the almanac panel and the texts under the day
        // numbers.
        pick((CalendarDialog) ShadowDialog.getLatestDialog(), 2024, 2, 10);
        assertEquals("2024年2月", home.tv_title.getText().toString());
        assertEquals("二〇二四年一月初一", tab.dayText.getText().toString());
        assertEquals("2024-02-10 周六", tab.weekText.getText().toString());
        assertEquals("甲辰年 丙寅月 甲辰日", tab.ganzhiText.getText().toString());
        assertEquals(View.VISIBLE, tab.jjInfoView.getVisibility());
        assertTrue(tab.yiText.getText().toString(), tab.yiText.getText().toString().contains("祭祀"));
        MonthView month = shownMonth(tab);
        // The class is compared by its name, so the test checks that the app's own month view is
        // in use.
        assertEquals("cn.valnetec.days.view.calendar.CustomMonthView", month.getClass().getName());
        List<String> days = dayTexts(month);
        assertEquals("立春", days.get(4));
        assertEquals("除夕", days.get(9));
        assertEquals("春节", days.get(10));
        assertEquals("初二", days.get(11));
        assertEquals("情人节", days.get(14));
        assertEquals("元宵节", days.get(24));

        // add from the calendar tab: the day editor opens on the selected date
        home.bt_add_remind.performClick();
        // bt_add_remind starts the day editor, and its intentTime carries the date selected in the
        // tab.
        DayEditActivity edit = AppDriver.follow(DayEditActivity.class);
        assertEquals(2024, edit.intentTime.getTimeY());
        assertEquals(2, edit.intentTime.getTimeM());
        assertEquals(10, edit.intentTime.getTimeD());
        edit.ed_day.setText("Lantern");
        edit.im_save.performClick();
        idle();
        // After the save, the tenth's cell is marked with schemed, which dayTexts shows as the
        // trailing "*".
        assertEquals("春节*", dayTexts(shownMonth(tab)).get(10));

        // tapping a date lists that date's days
        tapDay(shownMonth(tab), 14);
        // Tapping a day with nothing saved selects it but lists no days; tapping the tenth lists
        // the one saved there.
        assertEquals("20240214", tab.selectedDate.toString());
        assertEquals(0, tab.repeatDays.size());
        tapDay(shownMonth(tab), 10);
        assertEquals(1, tab.repeatDays.size());
        assertEquals("Lantern", tab.repeatDays.get(0).getrName());
        // The rows must be laid out before texts can read them; 2000 px is the most height they
        // get.
        tab.rv_main.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        tab.rv_main.layout(0, 0, 800, 2000);
        assertTrue(texts(tab.rv_main, new ArrayList<>()).toString().contains("Lantern"));

        // "today" goes back
        home.im_today.performClick();
        idle();
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", home.tv_title.getText().toString());
        assertEquals("今天", tab.jljtText.getText().toString());
    }

    @Test
    public void weeksStartOnTheDayTheSettingsGive() {
        HomeActivity home = tab(R.id.nav_setting);
        // The settings change made in the puzzle screen reaches the calendar fragment that is
        // still held by the HomeActivity behind it.
        home.settingFragment.getView().findViewById(R.id.view_set_puzzle).performClick();
        SetPuzzleActivity puzzle = AppDriver.follow(SetPuzzleActivity.class);
        puzzle.findViewById(R.id.view_week_start).performClick();
        idle();
        // Takes the second row of the week-start list; the assertions then expect the week bar to
        // open with "一" and close with "日", and the month grid's first cell to carry week value 1.
        choose(1);
        CalendarTabFragment tab = home.calendarFragment;
        assertEquals("一", ((TextView) tab.calendarView.mWeekBar.getChildAt(0)).getText().toString());
        assertEquals(1, shownMonth(tab).mItems.get(0).week);
        assertEquals("日", ((TextView) tab.calendarView.mWeekBar.getChildAt(6)).getText().toString());
    }

    /** The text of the latest toast (blankj's ToastUtils shows it in a view of its own). */
    static String latestToast() {
        // Returns null when no toast was shown, otherwise the first visible non-empty text in the
        // toast's view; a toast with no such text makes get(0) throw.
        return ShadowToast.shownToastCount() == 0 ? null : texts(ShadowToast.getLatestToast().getView(), new ArrayList<>()).get(0);
    }

    /** Confirms a lab action and waits for its task's background work and toast. */
    static String confirmAndWait() throws InterruptedException {
        // The toast count is cleared first, so a toast from an earlier step cannot count as this
        // action's result.
        ShadowToast.reset();
        AppDriver.press((MaterialDialog) ShadowDialog.getLatestDialog(), DialogAction.POSITIVE);
        // The task works on another thread, so the loop sleeps in real time and idles between
        // checks to let posted toasts run; it gives up after 200 rounds of 50 ms, about 10 s, and
        // then returns null.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        return latestToast();
    }

    static List<String> rows(String table, String... columns) {
        List<String> rows = new ArrayList<>();
        // Rows come back in _id order, so the joined strings are stable; each row's requested
        // columns are joined by single spaces, and getColumnIndexOrThrow throws on an unknown
        // column.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse("content://com.android.calendar/" + table), null, null, null, "_id")) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (String column : columns) row.append(row.length() > 0 ? " " : "").append(c.getString(c.getColumnIndexOrThrow(column)));
                rows.add(row.toString());
            }
        }
        return rows;
    }

    @Test
    public void systemCalendarIsRebuiltListedAndCleared() throws Exception {
        // The calendar permissions are granted before the app starts, so the lab actions can write
        // to the calendar provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = tab(R.id.nav_setting);
        // The saved day is ten days ahead, with a reminder at 09:30 and a remD value of "0,1", so
        // the rebuild writes one event with two reminders.
        Calendar exam = Calendar.getInstance();
        exam.add(Calendar.DAY_OF_MONTH, 10);
        RemindBean day = new RemindBean();
        day.setNum("exam");
        day.setName("Exam");
        day.setrType("zdsr");
        day.setIsY(1);
        day.setTimeY(exam.get(Calendar.YEAR));
        day.setTimeM(exam.get(Calendar.MONTH) + 1);
        day.setTimeD(exam.get(Calendar.DAY_OF_MONTH));
        day.setIsRem(1);
        day.setRemD("0,1");
        day.setRemH(9);
        day.setRemM(30);
        day.save();

        home.settingFragment.getView().findViewById(R.id.view_set_lab).performClick();
        SetLabActivity lab = AppDriver.follow(SetLabActivity.class);
        lab.findViewById(R.id.view_set_sync).performClick();
        idle();
        assertEquals("日历提醒重建成功", confirmAndWait());
        assertEquals("[重要日子提醒 owner@mail.example LOCAL]", rows("calendars", "calendar_displayName", "account_name", "account_type").toString());
        // %04d%02d%02d pads each part with zeros, so month 3 and day 5 end in "0305", the same
        // form as the event's rdate.
        String date = String.format("%04d%02d%02d", exam.get(Calendar.YEAR), exam.get(Calendar.MONTH) + 1, exam.get(Calendar.DAY_OF_MONTH));
        assertEquals("[Exam " + date + " 1]", rows("events", "title", "rdate", "hasAlarm").toString());
        // reminders at 09:30 on the day and on the day before, in minutes before the event's start
        assertEquals("[-570 1, 870 1]", rows("reminders", "minutes", "method").toString());

        // the accounts screen lists the app's calendar and deletes it with its events
        lab.findViewById(R.id.view_set_system).performClick();
        CalendarAccountActivity accounts = AppDriver.follow(CalendarAccountActivity.class);
        assertEquals(1, accounts.accounts.size());
        assertEquals("重要日子提醒", accounts.accounts.get(0).getDisplayName());
        accounts.rv_main.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        accounts.rv_main.layout(0, 0, 800, 2000);
        // The delete is started from the row at adapter position 1, and pressing the dialog's
        // positive button removes the calendar together with its events and reminders.
        accounts.rv_main.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_main_view).performClick();
        idle();
        AppDriver.press((MaterialDialog) ShadowDialog.getLatestDialog(), DialogAction.POSITIVE);
        assertEquals(0, accounts.accounts.size());
        assertEquals(0, rows("events", "title").size());
        assertEquals(0, rows("reminders", "minutes").size());

        // rebuild again, then clear removes the events and the app's calendar
        lab.findViewById(R.id.view_set_sync).performClick();
        idle();
        confirmAndWait();
        assertEquals(1, rows("events", "title").size());
        lab.findViewById(R.id.view_set_delete).performClick();
        idle();
        assertEquals("清空日历提醒成功", confirmAndWait());
        assertEquals(0, rows("events", "title").size());
        assertEquals(0, rows("calendars", "name").size());
    }

    @Test
    public void deskCalendarOpensFromTheWidgetSettings() {
        HomeActivity home = tab(R.id.nav_setting);
        home.settingFragment.getView().findViewById(R.id.view_set_widget).performClick();
        SetWidgetActivity widgets = AppDriver.follow(SetWidgetActivity.class);
        widgets.findViewById(R.id.view_set_calendar).performClick();
        DeskCalendarActivity desk = AppDriver.follow(DeskCalendarActivity.class);
        desk.im_back.performClick();
        idle();
        // The back button finishes the desk calendar rather than starting another screen.
        assertTrue(desk.isFinishing());
    }
}
