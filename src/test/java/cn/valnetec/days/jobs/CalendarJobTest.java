package cn.valnetec.days.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.fragment.CalendarTabFragment;

import app.calendar.widget.CalendarDialog;

import com.haibin.calendarview.MonthView;
import com.afollestad.materialdialogs.MaterialDialog;

import g.l.a.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarJobTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void dump(View v, String indent) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(indent + v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "") + t + " vis=" + v.getVisibility());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /** Picks a day in the date dialog by turning its year, month and day columns. */
    static void pick(CalendarDialog dialog, int year, int month, int day) {
        dialog.yearCalendar.yearColumn.moveTo(year - 1901);
        dialog.yearCalendar.monthColumn.moveTo(month - 1);
        dialog.yearCalendar.dayColumn.moveTo(day - 1);
        dialog.getDataButton.performClick();
        idle();
    }

    static MonthView shownMonth(CalendarTabFragment tab) {
        int item = tab.calendarView.b.getCurrentItem();
        for (int i = 0; i < tab.calendarView.b.getChildCount(); i++) {
            View page = tab.calendarView.b.getChildAt(i);
            if (Integer.valueOf(item).equals(page.getTag())) return (MonthView) page;
        }
        throw new AssertionError("month page not laid out");
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void explore() {
        try { androidx.work.WorkManager.initialize(org.robolectric.RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build()); } catch (Exception e) { }
        HomeActivity home = AppDriver.startHome();
        home.navigation.findViewById(R.id.nav_calendar).performClick();
        idle();
        CalendarTabFragment tab = home.calendarFragment;
        System.out.println("tab=" + home.currentTab + " title=" + home.tv_title.getText());
        home.ll_title.performClick();
        idle();
        CalendarDialog dialog = (CalendarDialog) ShadowDialog.getLatestDialog();
        pick(dialog, 2024, 2, 10);
        System.out.println("after pick title=" + home.tv_title.getText());
        dump(tab.getView(), "");
        MonthView month = shownMonth(tab);
        System.out.println("month " + month.getClass() + " " + month.year + "-" + month.month + " w=" + month.getWidth() + " q=" + month.q + " p=" + month.p_2);
        StringBuilder sb = new StringBuilder();
        for (b d : month.o) sb.append(d.c).append(':').append(d.f).append(d.schemed ? "*" : "").append(' ');
        System.out.println(sb);
        // add from the calendar tab
        home.bt_add_remind.performClick();
        DayEditActivity edit = AppDriver.follow(DayEditActivity.class);
        GlcTimeEntity t = edit.intentTime;
        System.out.println("edit intent " + t.getTimeY() + "-" + t.getTimeM() + "-" + t.getTimeD());
        edit.ed_day.setText("Lantern");
        edit.im_save.performClick();
        idle();
        System.out.println("edit finishing " + edit.isFinishing());
        // tap the 14th
        int index = -1;
        for (int i = 0; i < month.o.size(); i++) if (month.o.get(i).d && month.o.get(i).c == 14) index = i;
        tap(month, (index % 7) * month.q + month.q / 2f, (index / 7) * month.p_2 + month.p_2 / 2f);
        System.out.println("selected " + tab.selectedDate + " days=" + tab.repeatDays.size() + " rv=" + tab.rv_main.getAdapter().getItemCount());
        dump(tab.getView(), "");
        sb = new StringBuilder();
        for (b d : shownMonth(tab).o) sb.append(d.c).append(':').append(d.f).append(d.schemed ? "*" : "").append(' ');
        System.out.println(sb);
        home.im_today.performClick();
        idle();
        System.out.println("today title=" + home.tv_title.getText() + " sel=" + tab.selectedDate);
    }

    static void listPick(MaterialDialog dialog, int position) {
        androidx.recyclerview.widget.RecyclerView list = dialog.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void exploreRest() {
        try { androidx.work.WorkManager.initialize(org.robolectric.RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build()); } catch (Exception e) { }
        org.robolectric.Robolectric.setupContentProvider(com.android.providers.calendar.CalendarProvider.class, "com.android.calendar");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = AppDriver.startHome();
        // calculator
        home.navigation.findViewById(R.id.nav_calculate).performClick();
        idle();
        cn.valnetec.days.fragment.CalculateTabFragment calc = home.calculateFragment;
        cn.valnetec.days.fragment.calculate.RQTSTabFragment rqts = (cn.valnetec.days.fragment.calculate.RQTSTabFragment) calc.fragments.get(0);
        rqts.getView().findViewById(R.id.rl_rqts_time).performClick();
        idle();
        pick((CalendarDialog) ShadowDialog.getLatestDialog(), 2025, 1, 1);
        System.out.println("rqts time " + rqts.tv_rqts_time.getText());
        rqts.bt_rqts.performClick();
        idle();
        System.out.println("toast empty: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " next=" + shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        rqts.et_rqts_num.setText("100");
        rqts.bt_rqts.performClick();
        cn.valnetec.days.activity.calculate.CalculateResultActivity res = AppDriver.follow(cn.valnetec.days.activity.calculate.CalculateResultActivity.class);
        StringBuilder sb = new StringBuilder(); texts(res.getWindow().getDecorView(), sb); System.out.println("RQTS: " + sb);
        res.finish();
        calc.tab_viewpager_calculate.setCurrentItem(1);
        idle();
        cn.valnetec.days.fragment.calculate.RQJGTabFragment rqjg = (cn.valnetec.days.fragment.calculate.RQJGTabFragment) calc.fragments.get(1);
        rqjg.getView().findViewById(R.id.rl_rqjg_ks).performClick(); idle();
        pick((CalendarDialog) ShadowDialog.getLatestDialog(), 2024, 1, 1);
        rqjg.getView().findViewById(R.id.rl_rqjg_js).performClick(); idle();
        pick((CalendarDialog) ShadowDialog.getLatestDialog(), 2024, 12, 31);
        rqjg.getView().findViewById(R.id.bt_rqjg).performClick();
        res = AppDriver.follow(cn.valnetec.days.activity.calculate.CalculateResultActivity.class);
        sb = new StringBuilder(); texts(res.getWindow().getDecorView(), sb); System.out.println("RQJG: " + sb);
        calc.tab_viewpager_calculate.setCurrentItem(2);
        idle();
        cn.valnetec.days.fragment.calculate.GNLHSTabFragment gn = (cn.valnetec.days.fragment.calculate.GNLHSTabFragment) calc.fragments.get(2);
        gn.getView().findViewById(R.id.rl_gnlhs).performClick(); idle();
        pick((CalendarDialog) ShadowDialog.getLatestDialog(), 2024, 2, 10);
        gn.getView().findViewById(R.id.bt_gnlhs).performClick();
        res = AppDriver.follow(cn.valnetec.days.activity.calculate.CalculateResultActivity.class);
        sb = new StringBuilder(); texts(res.getWindow().getDecorView(), sb); System.out.println("GNLHS: " + sb);
        // lunar -> solar
        gn.getView().findViewById(R.id.rl_gnlhs).performClick(); idle();
        CalendarDialog d = (CalendarDialog) ShadowDialog.getLatestDialog();
        d.indicatorView.setIndex(1); idle();
        System.out.println("lunar dialog text " + d.dateText.getText() + " type=" + d.calendarType);
        d.getDataButton.performClick(); idle();
        gn.getView().findViewById(R.id.bt_gnlhs).performClick();
        res = AppDriver.follow(cn.valnetec.days.activity.calculate.CalculateResultActivity.class);
        sb = new StringBuilder(); texts(res.getWindow().getDecorView(), sb); System.out.println("GNLHS lunar: " + sb);
        // holidays
        home.navigation.findViewById(R.id.nav_holiday).performClick();
        idle();
        cn.valnetec.days.fragment.HolidayTabFragment hol = home.holidayFragment;
        hol.rv_main.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        hol.rv_main.layout(0, 0, 800, 20000);
        System.out.println("holiday count " + hol.remindList.size() + " adapter " + hol.rv_main.getAdapter().getItemCount());
        sb = new StringBuilder(); texts(hol.rv_main, sb); System.out.println("HOL: " + sb);
        home.im_holiday.performClick();
        cn.valnetec.days.activity.holiday.FDHolidayActivity fd = AppDriver.follow(cn.valnetec.days.activity.holiday.FDHolidayActivity.class);
        sb = new StringBuilder(); texts(fd.getWindow().getDecorView(), sb); System.out.println("FD: " + sb.substring(0, Math.min(1500, sb.length())));
        home.im_holiday_set.performClick();
        cn.valnetec.days.activity.holiday.SetHolidayActivity sh = AppDriver.follow(cn.valnetec.days.activity.holiday.SetHolidayActivity.class);
        sh.findViewById(R.id.view_pin_home).performClick(); idle();
        listPick((MaterialDialog) ShadowDialog.getLatestDialog(), 3);
        System.out.println("pin home " + sh.tv_pin_home_num.getText() + " pref=" + com.alipay.sdk.app.PayResultActivity.a.P("pinHolidayHomeNum", 0));
        sh.findViewById(R.id.view_pin_notify).performClick(); idle();
        listPick((MaterialDialog) ShadowDialog.getLatestDialog(), 2);
        System.out.println("pin notify " + sh.tv_pin_notify_num.getText());
        // lab
        home.navigation.findViewById(R.id.nav_setting).performClick();
        idle();
        home.settingFragment.getView().findViewById(R.id.view_set_lab).performClick();
        cn.valnetec.days.activity.set.SetLabActivity lab = AppDriver.follow(cn.valnetec.days.activity.set.SetLabActivity.class);
        lab.findViewById(R.id.view_set_sync).performClick(); idle();
        AppDriver.press((MaterialDialog) ShadowDialog.getLatestDialog(), com.afollestad.materialdialogs.DialogAction.POSITIVE);
        org.robolectric.shadows.ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        org.robolectric.Robolectric.flushBackgroundThreadScheduler();
        idle();
        android.database.Cursor c = lab.getContentResolver().query(android.net.Uri.parse("content://com.android.calendar/events"), null, null, null, null);
        System.out.println("events " + (c == null ? -1 : c.getCount()) + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        if (c != null) { while (c.moveToNext()) System.out.println(" ev " + c.getString(c.getColumnIndex("title")) + " " + c.getString(c.getColumnIndex("rdate"))); c.close(); }
    }
}
