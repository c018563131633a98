/*
 * Robolectric tests that add, edit, list, show, search and classify days by clicking through the
 * app's own screens, with native graphics so drawn pixels can be checked. Screens are reached by
 * clicking and then taking the activity the app just started with open, which keeps a controller
 * so close can destroy it after it finishes itself. Lists are laid out tall enough to bind every
 * row, and dialogs and date wheels are driven directly. addDays builds four days through the
 * editor; all expected dates and counts are derived from TODAY, so the tests hold on any date.
 */
package cn.valnetec.days.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.day.ClassifyActivity;
import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.activity.day.SearchActivity;
import cn.valnetec.days.fragment.DaysTabFragment;
import cn.valnetec.days.activity.day.DaySpecialActivity;
import cn.valnetec.days.activity.day.EndRepeatActivity;
import cn.valnetec.days.activity.day.RemarkActivity;
import cn.valnetec.days.activity.day.RepeatActivity;
import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.fragment.day.TabFragment;
import cn.valnetec.days.view.gregorianlunarcalendar.view.GregorianLunarCalendarView;
import app.calendar.widget.CalendarDialog;
import app.data.RemindStore;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Days added, edited, listed, shown, searched and classified, from the app's start by its own clicks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DaysJobTest {

    /**
     * Read once when the class loads; every expected date and day count below is computed from it.
     */
    static final LocalDate TODAY = LocalDate.now();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Brings up the activity the app just started, keeping its controller so it can be closed as Android would. */
    static <T extends Activity> ActivityController<T> open(Class<T> expected) {
        // Idling first lets a pending startActivity run; then the intent must name the expected
        // screen, or the message names what was expected.
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** The activity finished itself; Android then destroys it. */
    static void close(ActivityController<?> controller) {
        // The screen must have finished itself; pausing, stopping and destroying then runs its
        // lifecycle as Android would, and idling afterwards lets the screen below handle what
        // follows.
        idle();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        idle();
    }

    static void layout(View view) {
        // The height may grow up to 20000 so a long list measures every row; it is laid out at
        // least 1920 tall, which binds all rows for texts and row.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, Math.max(view.getMeasuredHeight(), 1920));
    }

    /** A tap; the app's click guard lets the next tap through once the main looper has run. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /** A finger drags the view down from its top and lets go. */
    static void pull(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        // Goes down at y 100, moves in 40-pixel steps from 120 to 1100 with event times t + y/4,
        // lifts at t + 300, then gives the refresh three seconds to run and end.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int y = 120; y <= 1100; y += 40) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y / 4, android.view.MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, 500, 1100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    /**
     * One second of looper time for animations and delayed work to finish.
     */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    static void touch(View view, int action, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        // A single event at x 100 with the same down and event time.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, 100, y, 0));
    }

    /** Holds a row's handle and drags the row up, one row at a time, onto the first row. */
    static void dragToTop(RecyclerView list, int position, int handleId) {
        // Lets earlier animations end so the row positions are settled before the drag starts.
        later();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, android.view.MotionEvent.ACTION_DOWN, y);
        // The long press on the handle starts the drag; the move at the same y hands the finger to
        // it.
        row.findViewById(handleId).performLongClick();
        touch(list, android.view.MotionEvent.ACTION_MOVE, y);
        // Each step moves one row height up and lays the list out again so it swaps the row under
        // the finger; position 3 takes three steps and ends on row 0.
        for (int step = 1; step <= position; step++) {
            touch(list, android.view.MotionEvent.ACTION_MOVE, y - step * row.getHeight());
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        touch(list, android.view.MotionEvent.ACTION_UP, y - position * row.getHeight());
        later();
    }

    static View row(RecyclerView list, int position) {
        idle();
        layout(list);
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        // Data positions are offset by the adapter's header rows; a missing holder fails with the
        // row number.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position + adapter.getHeaderLayoutCount());
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static void tapRow(RecyclerView list, int position, int viewId) {
        row(list, position).findViewById(viewId).performClick();
        idle();
    }

    static void longPressRow(RecyclerView list, int position, int viewId) {
        row(list, position).findViewById(viewId).performLongClick();
        idle();
    }

    static MaterialDialog dialog() {
        idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps an entry of the list dialog on screen. */
    static void choose(int position) {
        // The dialog's list may not have been laid out yet, so it is laid out before the holder is
        // looked up.
        RecyclerView list = dialog().getRecyclerView();
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static void choose(String text) {
        MaterialDialog d = dialog();
        // Text not in the dialog gives index -1, so no holder is found and the test fails.
        choose(d.getItems().indexOf(text));
    }

    /** Picks a day in the edit screen's date dialog by turning its wheels; lunar picks the 农历 side first. */
    static void pickDate(DayEditActivity edit, boolean lunar, int year, int month, int day) {
        edit.findViewById(R.id.rl_day_rq).performClick();
        idle();
        CalendarDialog picker = edit.dateDialog;
        if (lunar) {
            // Index 1 of the indicator switches the wheels to the 农历 calendar before any wheel is
            // moved.
            picker.indicatorView.setIndex(1);
        }
        GregorianLunarCalendarView wheels = picker.yearCalendar;
        // The year wheel moves by the difference from the shown year: shown 2025 at index 125 and
        // wanted 2020 gives index 120.
        wheels.yearColumn.moveTo(year - wheels.year() + wheels.yearColumn.getIndex());
        // The month is looked up in the wheel's list of months rather than used as an index.
        wheels.monthColumn.moveTo(wheels.months.indexOf(month));
        // Day wheel indexes start at 0, so day 1 is index 0.
        wheels.dayColumn.moveTo(day - 1);
        picker.getDataButton.performClick();
        idle();
    }

    static List<String> texts(RecyclerView list, int viewId) {
        idle();
        layout(list);
        List<String> out = new ArrayList<>();
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        // Counts the adapter's data only, so header rows are skipped, and reads each row's text
        // view through row.
        for (int i = 0; i < adapter.data.size(); i++) {
            out.add(((TextView) row(list, i).findViewById(viewId)).getText().toString());
        }
        return out;
    }

    /** The text of the last toast (blankj's ToastUtils shows it in a view of its own). */
    static String toast() {
        idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        View view = toast.getView();
        // The toast's view is either the text itself or a layout holding the standard message
        // view.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    /** 农历 2020 正月初一 fell on 25 January 2020. */
    static final LocalDate SPRING_FESTIVAL_2020 = LocalDate.of(2020, 1, 25);

    static String days(LocalDate date) {
        // Positive gaps read "还有n天" and zero or negative ones "已经n天": a date 3 days ahead gives
        // 还有3天, one 10 days back 已经10天, today 已经0天.
        long n = ChronoUnit.DAYS.between(TODAY, date);
        return (n > 0 ? "还有" : "已经") + Math.abs(n) + "天";
    }

    static TabFragment allTab(HomeActivity home) {
        idle();
        return home.daysFragment.tabFragments.get("all");
    }

    static ActivityController<DayEditActivity> newDay(HomeActivity home, int type, String name) {
        home.bt_add_remind.performClick();
        ActivityController<DayEditActivity> editor = open(DayEditActivity.class);
        // The editor's top navigation item sets the type of the new day.
        editor.get().nv_top.setSelectedItemId(type);
        editor.get().ed_day.setText(name);
        return editor;
    }

    /** Shows the count in plain days (the unit dialog's last entry), saves and leaves the editor. */
    static void saveInDays(ActivityController<DayEditActivity> editor) {
        editor.get().findViewById(R.id.rl_day_unit).performClick();
        // Entry 6 of the unit dialog is its last; closing then checks that saving finished the
        // editor.
        choose(6);
        editor.get().im_save.performClick();
        close(editor);
    }

    /**
     * Swim began ten days ago; its weekly repeats make the next one fall 4 days ahead.
     */
    static final LocalDate SWIM = TODAY.minusDays(10);
    /**
     * Thirty years ago plus three days, so the next birthday is 3 days ahead.
     */
    static final LocalDate BIRTH = TODAY.minusYears(30).plusDays(3);
    /**
     * One year ago plus twenty days, so the next anniversary is 20 days ahead.
     */
    static final LocalDate WEDDING = TODAY.minusYears(1).plusDays(20);

    /**
     * Adds the days the tests use: a countdown that began ten days ago and repeats weekly five times (with
     * remark, special day, reminder and a new classify), a countdown on a lunar date, a birthday and an anniversary.
     */
    static HomeActivity addDays() {
        HomeActivity home = AppDriver.startHome();
        ActivityController<DayEditActivity> editor = newDay(home, R.id.nav_zdsr, "");
        DayEditActivity edit = editor.get();
        // Saving with an empty name is refused with a toast and the editor stays open.
        edit.im_save.performClick();
        assertEquals("请输入事件内容", toast());
        edit.ed_day.setText("Swim");
        pickDate(edit, false, SWIM.getYear(), SWIM.getMonthValue(), SWIM.getDayOfMonth());
        edit.findViewById(R.id.rl_day_repeat).performClick();
        ActivityController<RepeatActivity> repeat = open(RepeatActivity.class);
        // Row 2 of the repeat screen with interval 1 gives "每 (1) 周".
        tapRow(repeat.get().rv_main, 2, R.id.view_repeat);
        choose("1");
        repeat.get().im_edit_save.performClick();
        close(repeat);
        edit.findViewById(R.id.rl_day_end_repeat).performClick();
        ActivityController<EndRepeatActivity> end = open(EndRepeatActivity.class);
        // Row 2 of the end repeat screen with count 5 gives "次数 (5次)".
        tapRow(end.get().rv_main, 2, R.id.view_end_repeat);
        choose("5");
        end.get().im_edit_save.performClick();
        close(end);
        edit.findViewById(R.id.rl_day_bz).performClick();
        ActivityController<RemarkActivity> remark = open(RemarkActivity.class);
        remark.get().ed_bz.setText("pool by the sea");
        // "pool by the sea" is 15 characters of the 200 allowed.
        assertEquals("15/200", remark.get().tv_limit.getText().toString());
        remark.get().im_back.performClick();
        close(remark);
        edit.findViewById(R.id.rl_day_special).performClick();
        ActivityController<DaySpecialActivity> special = open(DaySpecialActivity.class);
        tapRow(special.get().rv_main, 1, R.id.view_remind_time);
        special.get().im_edit_save.performClick();
        close(special);
        edit.findViewById(R.id.rl_day_remind_time).performClick();
        ActivityController<SetRingTimeActivity> ring = open(SetRingTimeActivity.class);
        // The reminder is turned off first, then row 1 picked, which the editor shows as
        // 提前1天的08:00.
        ring.get().view_no_remind.performClick();
        tapRow(ring.get().rv_main, 1, R.id.view_remind_time);
        ring.get().im_edit_save.performClick();
        close(ring);
        edit.findViewById(R.id.rl_day_tags).performClick();
        ActivityController<ClassifyActivity> tags = open(ClassifyActivity.class);
        tags.get().bt_add_classify.performClick();
        MaterialDialog input = dialog();
        input.getInputEditText().setText("Sport");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        // The new classify is the last row; tapping it attaches it to the day.
        tapRow(tags.get().rv_main, tags.get().classifies.size() - 1, R.id.view_tag);
        tags.get().im_back.performClick();
        close(tags);
        assertEquals("每 (1) 周|次数 (5次)|pool by the sea|第30天|提前1天的08:00", edit.tv_day_repeat_name.getText() + "|"
                + edit.tv_day_end_repeat_name.getText() + "|" + edit.tv_day_bz_info.getText() + "|"
                + edit.tv_day_special_name.getText() + "|" + edit.tv_day_remind_time_name.getText());
        saveInDays(editor);

        editor = newDay(home, R.id.nav_zdsr, "Festival");
        pickDate(editor.get(), true, 2020, 1, 1);
        // A lunar pick shows the date in Chinese numerals, starting with the year.
        assertTrue(editor.get().tv_day_rq.getText().toString().startsWith("二〇二〇年"));
        saveInDays(editor);
        editor = newDay(home, R.id.nav_sr, "Mei");
        pickDate(editor.get(), false, BIRTH.getYear(), BIRTH.getMonthValue(), BIRTH.getDayOfMonth());
        saveInDays(editor);
        editor = newDay(home, R.id.nav_jnr, "Wedding");
        pickDate(editor.get(), false, WEDDING.getYear(), WEDDING.getMonthValue(), WEDDING.getDayOfMonth());
        saveInDays(editor);
        return home;
    }

    static List<String> titles(HomeActivity home) {
        return texts(allTab(home).rv_main, R.id.tv_title);
    }

    @Test
    public void addsDaysOfEachTypeAndListsThemWithTheirCounts() {
        HomeActivity home = addDays();
        assertEquals(Arrays.asList("Festival", "Mei生日", "Swim", "Wedding纪念日"), titles(home));
        // Festival lies in the past, so 已经; Mei's next birthday is 3 days ahead, Swim's next
        // repeat is SWIM + 2 weeks = TODAY + 4, Wedding's next anniversary 20 days ahead.
        assertEquals(Arrays.asList(days(SPRING_FESTIVAL_2020), days(BIRTH.plusYears(30)), days(SWIM.plusWeeks(2)),
                days(WEDDING.plusYears(1))), texts(allTab(home).rv_main, R.id.tv_xcts));
        // The first day in the store is Swim; its fields hold the repeat, end repeat, special day
        // and reminder picked in addDays.
        RemindBean swim = RemindStore.getInstance().getAll().get(0);
        assertEquals("zdsr|2|1|2|5|30|1|1|pool by the sea", swim.getrType() + "|" + swim.getRepId() + "|" + swim.getSpaN() + "|"
                + swim.getEndRepId() + "|" + swim.getEndRepN() + "|" + swim.getSpecD() + "|" + swim.getIsRem() + "|" + swim.getRemD()
                + "|" + swim.getRemark());
        // the days are stored: a new start lists them again
        assertEquals(Arrays.asList("Festival", "Mei生日", "Swim", "Wedding纪念日"), titles(AppDriver.startHome()));
    }

    @Test
    public void editsADayAndDeletesOneIntoTheRecyclerBin() {
        HomeActivity home = addDays();
        // Row 2 of the all tab is Swim; 修改 opens the editor with its fields filled in.
        longPressRow(allTab(home).rv_main, 2, R.id.ll_main_view);
        choose("修改");
        ActivityController<DayEditActivity> editor = open(DayEditActivity.class);
        assertEquals("编辑日子|Swim|每 (1) 周", editor.get().tv_title.getText() + "|" + editor.get().ed_day.getText() + "|"
                + editor.get().tv_day_repeat_name.getText());
        editor.get().ed_day.setText("Swim club");
        editor.get().im_save.performClick();
        assertEquals("日子修改成功", toast());
        close(editor);
        assertEquals(Arrays.asList("Festival", "Mei生日", "Swim club", "Wedding纪念日"), titles(home));

        // Row 0 is Festival; after the delete it is still stored, second in the store, with state
        // 2.
        longPressRow(allTab(home).rv_main, 0, R.id.ll_main_view);
        choose("删除");
        assertEquals("移入回收站成功", toast());
        assertEquals(Arrays.asList("Mei生日", "Swim club", "Wedding纪念日"), titles(home));
        assertEquals(2, RemindStore.getInstance().getAll().get(1).getrState());
    }

    @Test
    public void daysTabHasClassifyTabsPinsSortsAndFourStyles() {
        HomeActivity home = addDays();
        DaysTabFragment days = home.daysFragment;
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < days.tabLayout.getTabCount(); i++) {
            tabs.add(days.tabLayout.getTabAt(i).getText().toString());
        }
        // The all tab comes first, then the classifies, the Sport one made in addDays last.
        assertEquals(Arrays.asList("全部", "事件", "生日", "生活", "Sport"), tabs);
        days.tabLayout.getTabAt(tabs.indexOf("Sport")).select();
        idle();
        // A classify tab's fragment is keyed by the classify's num.
        TabFragment sport = days.tabFragments.get(days.classifies.get(tabs.indexOf("Sport")).getNum());
        assertEquals(Arrays.asList("Swim"), texts(sport.rv_main, R.id.tv_title));
        days.tabLayout.getTabAt(0).select();

        // Row 3 is Wedding; pinning it puts it first.
        longPressRow(allTab(home).rv_main, 3, R.id.ll_main_view);
        choose("置顶");
        assertEquals(Arrays.asList("Wedding纪念日", "Festival", "Mei生日", "Swim"), titles(home));

        // the settings' sort: by next date, latest first
        home.findViewById(R.id.im_setting).performClick();
        ActivityController<cn.valnetec.days.activity.SetTempletActivity> settings = open(cn.valnetec.days.activity.SetTempletActivity.class);
        settings.get().settingFragment.rootView.findViewById(R.id.view_set_database).performClick();
        ActivityController<cn.valnetec.days.activity.set.SetDatabaseActivity> database = open(cn.valnetec.days.activity.set.SetDatabaseActivity.class);
        database.get().findViewById(R.id.view_set_sort).performClick();
        // Two dialogs in a row: entry 0 of the field and entry 1 of the direction; Wedding (20
        // days), Swim (4), Mei (3), then the past Festival.
        choose(0);
        choose(1);
        assertEquals(Arrays.asList("Wedding纪念日", "Swim", "Mei生日", "Festival"), titles(home));

        int[] styles = {R.id.cv_bjg_view, R.id.cv_grid_view, R.id.cv_normal_view, R.id.cv_small_view};
        // Each click moves to the next style; indices 1, 2, 3, 0 of the array give grid, normal,
        // small, then bjg, and only the first click shows a staggered grid.
        for (int style = 1; style <= 4; style++) {
            home.findViewById(R.id.im_list_change).performClick();
            RecyclerView list = allTab(home).rv_main;
            assertEquals(style % 4 == 1, list.getLayoutManager() instanceof androidx.recyclerview.widget.StaggeredGridLayoutManager);
            assertEquals(View.VISIBLE, row(list, 0).findViewById(styles[style % 4]).getVisibility());
        }

        // pull to refresh: the tab reloads and the refresh ends by itself
        TabFragment all = allTab(home);
        later();
        pull(all.refreshLayout);
        // The refresh stamps its time and the layout returns to the idle state by itself.
        assertTrue(all.lastRefreshTime > 0);
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, all.refreshLayout.getState());
    }

    @Test
    public void detailShowsTheCountLunarDateBackgroundAndRepeatList() {
        HomeActivity home = addDays();
        // Row 0 is Festival, a lunar day in the past.
        tapRow(allTab(home).rv_main, 0, R.id.ll_main_view);
        ActivityController<DayDetailActivity> detail = open(DayDetailActivity.class);
        DayDetailActivity d = detail.get();
        java.time.Period gap = java.time.Period.between(SPRING_FESTIVAL_2020, TODAY);
        assertEquals("Festival|已经|" + ChronoUnit.DAYS.between(SPRING_FESTIVAL_2020, TODAY) + "天", d.tv_title.getText() + "|" + d.tv_sy_yg.getText() + "|" + d.tv_num.getText());
        assertEquals("二〇二〇年一月初一|2020年1月25日|周六|不重复", d.tv_time_next.getText() + "|" + d.tv_time_other_next.getText() + "|"
                + d.tv_week.getText() + "|" + d.tv_repeat.getText());
        d.rl_remind_detail.performClick();
        // Tapping the count switches it to years and months, computed here with Period from the
        // same two dates.
        assertEquals(gap.getYears() + "年" + gap.getMonths() + "个月", d.tv_num.getText().toString());

        // Sharing writes an image first, so external storage is mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        d.ib_share.performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent image = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM));

        // edit from the detail: a coloured detail background, adjusted
        d.ib_edit.performClick();
        ActivityController<DayEditActivity> editor = open(DayEditActivity.class);
        DayEditActivity edit = editor.get();
        click(edit.findViewById(R.id.rl_day_customize));
        click(edit.findViewById(R.id.rl_day_bg_big));
        choose("颜色");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        click(edit.findViewById(R.id.rl_day_text_color));
        // The colour picker sets the count's text colour; the next dialog's positive button
        // confirms it.
        edit.colorPicker.setColor(0xFFFFCC00, true);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        click(edit.findViewById(R.id.rl_day_bg_big));
        choose("调整");
        // Transparency progress 60 is stored as 100 − 60 = 40 and shown as alpha 0.6; cover and
        // blur are stored as set.
        edit.transSeekBar.setProgress(60);
        edit.coverSeekBar.setProgress(50);
        edit.blurSeekBar.setProgress(5);
        // Cancelling the adjust dialog keeps the values set on its bars, as the checks after
        // reopening show.
        edit.bgDialog.cancel();
        idle();
        edit.im_save.performClick();
        close(editor);
        detail.pause().stop().destroy();

        tapRow(allTab(home).rv_main, 0, R.id.ll_main_view);
        d = open(DayDetailActivity.class).get();
        idle();
        assertEquals(0xFFFFCC00, d.tv_num.getCurrentTextColor());
        assertEquals("color|40|50|5", d.remindBean.getBigBg() + "|" + d.remindBean.getBigBgTrans() + "|" + d.remindBean.getBigBgCover() + "|"
                + d.remindBean.getBigBgBlur());
        assertEquals(View.VISIBLE, d.iv_big_bg.getVisibility());
        assertEquals(0.6f, d.iv_big_bg.getAlpha(), 0.001f);

        // Row 2 is Swim: 4 days to its third of five weekly times.
        tapRow(allTab(home).rv_main, 2, R.id.ll_main_view);
        d = open(DayDetailActivity.class).get();
        assertEquals("4天|每1周|3/5次", d.tv_num.getText() + "|" + d.tv_repeat.getText() + "|" + d.tv_end_repeat.getText());
        d.ib_list.performClick();
        ActivityController<cn.valnetec.days.activity.day.RepeatDayListActivity> repeats = open(cn.valnetec.days.activity.day.RepeatDayListActivity.class);
        List<String> dates = new ArrayList<>();
        // Five weekly dates from SWIM, then SWIM + 30 for the special day; the weekday character
        // is picked by DayOfWeek with Monday as 1.
        for (LocalDate day : Arrays.asList(SWIM, SWIM.plusWeeks(1), SWIM.plusWeeks(2), SWIM.plusWeeks(3), SWIM.plusWeeks(4), SWIM.plusDays(30))) {
            dates.add(day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日 " + "周" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1));
        }
        assertEquals(dates, texts(repeats.get().rv_main, R.id.tv_repeat_day_one));
    }

    /** The detail background under the default cover (30) is the picked colour with a 30% black veil over it. */
    @Test
    public void detailColourBackgroundShowsThroughItsCover() {
        HomeActivity home = AppDriver.startHome();
        ActivityController<DayEditActivity> editor = newDay(home, R.id.nav_zdsr, "Swim");
        DayEditActivity edit = editor.get();
        click(edit.findViewById(R.id.rl_day_customize));
        click(edit.findViewById(R.id.rl_day_bg_big));
        choose("颜色");
        edit.colorPicker.setColor(0xFF3366CC, true);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        edit.im_save.performClick();
        close(editor);
        tapRow(allTab(home).rv_main, 0, R.id.ll_main_view);
        DayDetailActivity d = open(DayDetailActivity.class).get();
        idle();
        // The background is laid out and drawn into a full screen bitmap so its middle pixel can
        // be read.
        layout(d.iv_big_bg);
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        d.iv_big_bg.draw(new android.graphics.Canvas(shown));
        android.graphics.Bitmap veiled = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        veiled.eraseColor(0xFF3366CC);
        // The expected pixel is the colour with black at 0.3 alpha drawn over it, matching the
        // default cover of 30.
        new android.graphics.Canvas(veiled).drawColor(app.reminder.AppUtils.getInstance().withAlpha(0.3f, 0xFF000000));
        // Shifts of 0, 8, 16 and 24 compare the four 8-bit channels, each allowed to differ by 1.
        for (int shift = 0; shift < 32; shift += 8) { // alpha, red, green, blue, each within 1
            assertEquals(Integer.toHexString(shown.getPixel(540, 960)), veiled.getPixel(0, 0) >>> shift & 0xFF, shown.getPixel(540, 960) >>> shift & 0xFF, 1);
        }
    }

    @Test
    public void lunarMonthlyRepeatWithACountListsEachLunarMonth() {
        HomeActivity home = AppDriver.startHome();
        ActivityController<DayEditActivity> editor = newDay(home, R.id.nav_zdsr, "Lantern");
        // 农历 2024, month 1, day 15; repeat row 3 with interval 1 and an end after 3 times follow.
        pickDate(editor.get(), true, 2024, 1, 15);
        editor.get().findViewById(R.id.rl_day_repeat).performClick();
        ActivityController<RepeatActivity> repeat = open(RepeatActivity.class);
        tapRow(repeat.get().rv_main, 3, R.id.view_repeat);
        choose("1");
        repeat.get().im_edit_save.performClick();
        close(repeat);
        editor.get().findViewById(R.id.rl_day_end_repeat).performClick();
        ActivityController<EndRepeatActivity> end = open(EndRepeatActivity.class);
        tapRow(end.get().rv_main, 2, R.id.view_end_repeat);
        choose("3");
        end.get().im_edit_save.performClick();
        close(end);
        saveInDays(editor);
        tapRow(allTab(home).rv_main, 0, R.id.ll_main_view);
        open(DayDetailActivity.class).get().ib_list.performClick();
        RecyclerView list = open(cn.valnetec.days.activity.day.RepeatDayListActivity.class).get().rv_main;
        assertEquals(Arrays.asList("2024年2月24日", "2024年3月24日", "2024年4月23日"), texts(list, R.id.tv_repeat_day_two));
        assertEquals(Arrays.asList("二〇二四年一月十五 周六", "二〇二四年二月十五 周日", "二〇二四年三月十五 周二"),
                texts(list, R.id.tv_repeat_day_one));
    }

    @Test
    public void searchFindsDaysByNameOrRemark() {
        HomeActivity home = addDays();
        home.findViewById(R.id.im_search).performClick();
        SearchActivity search = open(SearchActivity.class).get();
        // "sea" matches only Swim's remark, "Wed" only Wedding's name.
        search.et_search_content.setText("sea");
        assertEquals(Arrays.asList("Swim"), texts(search.rv_main, R.id.tv_title));
        search.et_search_content.setText("Wed");
        assertEquals(Arrays.asList("Wedding纪念日"), texts(search.rv_main, R.id.tv_title));
        tapRow(search.rv_main, 0, R.id.ll_main_view);
        assertEquals("Wedding纪念日", open(DayDetailActivity.class).get().tv_title.getText().toString());
        // Clearing the search empties the results and shows the adapter's empty view.
        search.icon_del.performClick();
        assertEquals(0, search.searchResults.size());
        assertTrue(search.searchAdapter.isEmptyShown());
    }

    @Test
    public void classifiesAreAddedRenamedDeletedAndReordered() {
        HomeActivity home = addDays();
        home.daysFragment.im_all_tab.performClick();
        ActivityController<ClassifyActivity> manager = open(ClassifyActivity.class);
        ClassifyActivity tags = manager.get();
        tags.bt_add_classify.performClick();
        dialog().getInputEditText().setText("Home");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("事件", "生日", "生活", "Sport", "Home"), names(tags.classifies));
        // Row 3 is Sport, renamed to Sports; row 0, 事件, is then deleted after a confirm.
        tapRow(tags.rv_main, 3, R.id.im_tag_edit);
        dialog().getInputEditText().setText("Sports");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        tapRow(tags.rv_main, 0, R.id.im_tag_close);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // After the delete Home is row 3; dragging it to the top gives the stored order checked
        // next.
        dragToTop(tags.rv_main, 3, R.id.im_tag_menu);
        assertEquals(Arrays.asList("Home", "生日", "生活", "Sports"), names(app.data.ClassifyStore.getInstance().getClassifies()));
        tags.im_back.performClick();
        close(manager);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < home.daysFragment.tabLayout.getTabCount(); i++) {
            tabs.add(home.daysFragment.tabLayout.getTabAt(i).getText().toString());
        }
        // The days tab rebuilds its tabs from the new classify order once the manager is closed.
        assertEquals(Arrays.asList("全部", "Home", "生日", "生活", "Sports"), tabs);
    }

    /** The device's wallpaper service hands the set bitmap back as the drawable; Robolectric's shadow keeps the bitmap only. */
    @org.robolectric.annotation.Implements(android.app.WallpaperManager.class)
    public static class WallpaperService extends org.robolectric.shadows.ShadowWallpaperManager {
        /**
         * Hands back the bitmap set for the system wallpaper as a BitmapDrawable, so a screen
         * reading the drawable sees what the test set.
         */
        @org.robolectric.annotation.Implementation
        protected android.graphics.drawable.Drawable getDrawable() {
            return new android.graphics.drawable.BitmapDrawable(getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = WallpaperService.class)
    public void daysListShowsTheWallpaperAndGoesBack() throws Exception {
        HomeActivity home = AppDriver.startHome();
        android.graphics.Bitmap wallpaper = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(0xFF3366CC);
        android.app.WallpaperManager.getInstance(home).setBitmap(wallpaper);
        // The widget settings screen from WidgetJobTest opens the days list screen, whose
        // background should be the 4 by 4 wallpaper of one colour.
        WidgetJobTest.setWidget(home).findViewById(R.id.view_set_list).performClick();
        cn.valnetec.days.activity.DaysListActivity list = AppDriver.follow(cn.valnetec.days.activity.DaysListActivity.class);
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) list.iv_bg.getDrawable()).getBitmap();
        assertEquals(0xFF3366CC, shown.getPixel(0, 0));
        list.im_back.performClick();
        idle();
        assertTrue(list.isFinishing());
    }

    @Test
    public void aRemarkStopsAtTwoHundredCharacters() {
        ActivityController<DayEditActivity> editor = newDay(AppDriver.startHome(), R.id.nav_zdsr, "Notes");
        editor.get().findViewById(R.id.rl_day_bz).performClick();
        ActivityController<RemarkActivity> remark = open(RemarkActivity.class);
        android.widget.EditText text = remark.get().ed_bz;
        // A string of 200 'a' characters, built from a zero-filled char array.
        String full = new String(new char[200]).replace('\0', 'a');
        text.setText(full);
        text.setSelection(200);
        // The insert at the end is refused at the limit, so text, cursor and counter stay at 200.
        text.getText().insert(text.getSelectionStart(), "b");
        assertEquals(full, text.getText().toString());
        assertEquals(200, text.getSelectionStart());
        assertEquals("200/200", remark.get().tv_limit.getText().toString());
        remark.get().im_back.performClick();
        close(remark);
        // Going back carries the remark to the editor's remark row.
        assertEquals(full, editor.get().tv_day_bz_info.getText().toString());
    }

    /**
     * Classify names in list order, for comparing orders.
     */
    static List<String> names(List<cn.valnetec.days.database.litepal.ClassifyBean> classifies) {
        List<String> names = new ArrayList<>();
        for (cn.valnetec.days.database.litepal.ClassifyBean c : classifies) {
            names.add(c.getName());
        }
        return names;
    }
}
