/*
 * Runs third-party and app views directly on a bare Activity, using a plain Application at SDK 35,
 * and reaches into their package-visible fields to check state. layout gives a view exact sizes so
 * cells, rows and dots have positions. touch sends single MotionEvents at pixel coordinates, so a
 * gesture is a series of touch calls computed from the laid-out geometry. Each test builds its own
 * views and records callbacks into local lists. The only state tests share is files under the temp
 * directory.
 */
package cn.valnetec.days.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.patternlockview.PatternLockView;
import com.flask.colorpicker.ColorPickerView;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthView;
import com.warkiz.widget.Builder;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.view.gregorianlunarcalendar.view.GregorianLunarCalendarView;
import cn.valnetec.days.view.gregorianlunarcalendar.view.NoYearGregorianLunarCalendarView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
/**
 * The view stand-ins (stubs/) and the app's own views on screen: the calendar lays out a month, marks a scheme
 * day and reports a tapped day; list adapters bind rows, report child clicks and reorder by drag; the pattern
 * grid reports the dots drawn; the seek bar and colour picker follow a finger; the crop screen writes the
 * cropped file; the date pickers switch between the calendars; the file chooser returns the file tapped.
 */
public class ViewStandInsTest {

    /**
     * Unlike the widget tests' lay, both sides are EXACTLY, so the view gets exactly w by h.
     */
    static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /**
     * Down and event time are the same, and the coordinates are in the view's own frame; the event
     * goes straight to the view, skipping its parents, and is then recycled.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A plain Activity taken to resumed state, used as context and window for the views under
     * test.
     */
    Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void calendar() {
        Activity a = activity();
        CalendarView cv = new CalendarView(a);
        // The month view class is set before the view is attached, so month pages are built as
        // DaysMonthView, as the later assertion confirms.
        cv.mDelegate.monthViewClass = "cn.valnetec.days.view.DaysMonthView";
        final List<com.haibin.calendarview.Calendar> got = new ArrayList<>();
        final List<Boolean> clicks = new ArrayList<>();
        cv.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            public void onCalendarSelect(com.haibin.calendarview.Calendar c, boolean isClick) { got.add(c); clicks.add(isClick); }
        });
        FrameLayout root = new FrameLayout(a);
        a.setContentView(root);
        root.addView(cv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 700));
        // Months here start at 1, so 5 is May; a programmatic scroll is reported with isClick
        // false.
        cv.scrollToCalendar(2024, 5, 20);
        assertEquals("20240520", got.get(got.size() - 1).toString());
        assertFalse(clicks.get(clicks.size() - 1));
        // Layout, idle and layout again: the pager fills its pages in posted work, and the second
        // pass sizes the new pages.
        layout(root, 700, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        layout(root, 700, 1000);
        MonthView mv = null;
        // The pager holds several month pages, so the May 2024 page is looked up by its year and
        // month.
        for (int i = 0; i < cv.mMonthPager.getChildCount(); i++) {
            MonthView m = (MonthView) cv.mMonthPager.getChildAt(i);
            if (m.year == 2024 && m.month == 5) mv = m;
        }
        assertNotNull(mv);
        assertEquals("cn.valnetec.days.view.DaysMonthView", mv.getClass().getName());
        // A month page always has 42 items, six rows of seven, including days of the months around
        // it.
        assertEquals(42, mv.mItems.size());
        assertEquals("20240520", mv.mItems.get(mv.mCurrentItem).toString());
        Map<String, com.haibin.calendarview.Calendar> m = new HashMap<>();
        com.haibin.calendarview.Calendar s = new com.haibin.calendarview.Calendar(); s.year = 2024; s.month = 5; s.day = 8;
        m.put(s.toString(), s);
        // Scheme dates are keyed by a calendar's toString, the same yyyyMMdd form seen above.
        cv.setSchemeDate(m);
        int eight = -1, fifteen = -1;
        for (int i = 0; i < mv.mItems.size(); i++) {
            if (mv.mItems.get(i).month == 5 && mv.mItems.get(i).day == 8) eight = i;
            if (mv.mItems.get(i).month == 5 && mv.mItems.get(i).day == 15) fifteen = i;
        }
        assertTrue(mv.mItems.get(eight).schemed);
        assertEquals("四月", mv.mItems.get(eight).lunar);
        Bitmap bmp = Bitmap.createBitmap(700, 1000, Bitmap.Config.ARGB_8888);
        mv.draw(new Canvas(bmp));
        // Cell centre from the item index: column is index % 7 and row is index / 7, so index 17
        // gives column 3 and row 2, with x at 3.5 item widths.
        float x = (fifteen % 7) * mv.mItemWidth + mv.mItemWidth / 2f, y = (fifteen / 7) * mv.mItemHeight + mv.mItemHeight / 2f;
        touch(mv, MotionEvent.ACTION_DOWN, x, y);
        touch(mv, MotionEvent.ACTION_UP, x, y);
        assertEquals("20240515", got.get(got.size() - 1).toString());
        // A tap on the page is reported with isClick true, unlike the earlier scroll.
        assertTrue(clicks.get(clicks.size() - 1));
        // Changing the week start rebuilds the page's items, so the first item's weekday becomes 1
        // and then back to 0.
        cv.setWeekStarWithMon();
        assertEquals(1, mv.mItems.get(0).week);
        cv.setWeekStarWithSun();
        assertEquals(0, mv.mItems.get(0).week);
        // positionOf maps a year and month to a pager page, and landing on July reports its first
        // day as selected.
        cv.mMonthPager.setCurrentItem(cv.mMonthPager.positionOf(2024, 7), false);
        assertEquals("20240701", got.get(got.size() - 1).toString());
    }

    /**
     * A raw adapter that shows each string in text1 and registers text1 for child clicks.
     */
    static class A extends com.chad.library.adapter.base.BaseQuickAdapter {
        A(List d) { super(android.R.layout.simple_list_item_1, d); }
        public void convert(com.chad.library.adapter.base.BaseViewHolder h, Object item) { h.setText(android.R.id.text1, (String) item); h.addOnClickListener(android.R.id.text1); }
    }

    /**
     * Checks at bind time that mContext is already set, shows each item upper-cased, and registers
     * text1 for child long clicks.
     */
    static class Q extends com.chad.library.adapter.base.BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> {
        Q(List<String> d) { super(android.R.layout.simple_list_item_1, d); }
        public void convert(com.chad.library.adapter.base.BaseViewHolder h, String item) { assertNotNull(mContext); h.setText(android.R.id.text1, item.toUpperCase()); h.addOnLongClickListener(android.R.id.text1); }
    }

    /**
     * A draggable adapter with the plain string binding, used to test reordering.
     */
    static class D extends com.chad.library.adapter.base.BaseItemDraggableAdapter {
        D(List d) { super(android.R.layout.simple_list_item_1, d); }
        public void convert(com.chad.library.adapter.base.BaseViewHolder h, Object item) { h.setText(android.R.id.text1, (String) item); }
    }

    @Test
    public void adapters() {
        Activity a = activity();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        List<String> list = new ArrayList<>(Arrays.asList("one", "two", "three"));
        A ad = new A(list);
        TextView head = new TextView(a); head.setText("HEAD");
        TextView empty = new TextView(a); empty.setText("EMPTY");
        ad.addHeaderView(head);
        ad.setEmptyView(empty);
        final List<Integer> clicked = new ArrayList<>();
        ad.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() { public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) { clicked.add(position); } });
        rv.setAdapter(ad);
        a.setContentView(rv);
        layout(rv, 500, 1000);
        // Four children: the header, whose container is why the text is one level down, plus the
        // three items.
        assertEquals(4, rv.getChildCount());
        assertEquals("HEAD", ((TextView) ((ViewGroup) rv.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("two", ((TextView) rv.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());
        rv.getChildAt(2).findViewById(android.R.id.text1).performClick();
        // The clicked row shows "two" and is reported as position 1, so positions count data
        // items, not the header.
        assertEquals(Arrays.asList(1), clicked);
        list.clear();
        ad.notifyDataSetChanged();
        layout(rv, 500, 1000);
        // With no data only one child remains, the empty view inside its container.
        assertEquals(1, rv.getChildCount());
        assertEquals("EMPTY", ((TextView) ((ViewGroup) rv.getChildAt(0)).getChildAt(0)).getText().toString());

        Q q = new Q(new ArrayList<>(Arrays.asList("x", "y")));
        final List<Integer> longs = new ArrayList<>();
        q.setOnItemChildLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildLongClickListener() { public boolean onItemChildLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) { longs.add(position); return true; } });
        rv.setAdapter(q);
        layout(rv, 500, 1000);
        // Row 1 holds "y", shown upper-cased by Q.
        assertEquals("Y", ((TextView) rv.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        rv.getChildAt(1).findViewById(android.R.id.text1).performLongClick();
        assertEquals(Arrays.asList(1), longs);

        List<String> dl = new ArrayList<>(Arrays.asList("a", "b", "c"));
        D d = new D(dl);
        final List<String> drag = new ArrayList<>();
        d.mOnItemDragListener = new com.chad.library.adapter.base.listener.OnItemDragListener() {
            public void onItemDragStart(RecyclerView.ViewHolder v, int p) { drag.add("start" + p); }
            public void onItemDragMoving(RecyclerView.ViewHolder s, int f, RecyclerView.ViewHolder t, int to) { drag.add("move" + f + to); }
            public void onItemDragEnd(RecyclerView.ViewHolder v, int p) { drag.add("end" + p); }
        };
        rv.setAdapter(d);
        layout(rv, 500, 1000);
        // The callback is driven by hand, with no ItemTouchHelper touches; selecting row 0 for
        // drag fires the start event.
        com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback cb = new com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback(d);
        RecyclerView.ViewHolder v0 = rv.getChildViewHolder(rv.getChildAt(0));
        RecyclerView.ViewHolder v2 = rv.getChildViewHolder(rv.getChildAt(2));
        cb.onSelectedChanged(v0, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG);
        assertTrue(cb.onMove(rv, v0, v2));
        // Moving position 0 to 2 shifts rather than swaps: [a, b, c] becomes [b, c, a]. No end
        // event is expected, since the drag is never released.
        cb.onMoved(rv, v0, 0, v2, 2, 0, 0);
        assertEquals(Arrays.asList("b", "c", "a"), dl);
        assertEquals(Arrays.asList("start0", "move02"), drag);
    }

    @Test
    public void pattern() {
        Activity a = activity();
        PatternLockView p = new PatternLockView(a);
        final List<String> ev = new ArrayList<>();
        p.mPatternListeners.add(new com.andrognito.patternlockview.listener.PatternLockViewListener() {
            public void onStarted() { ev.add("start"); }
            public void onProgress(List<PatternLockView.Dot> pattern) { ev.add("p" + pattern.size()); }
            public void onComplete(List<PatternLockView.Dot> pattern) { StringBuilder sb = new StringBuilder("done"); for (PatternLockView.Dot c : pattern) sb.append(c.getId()); ev.add(sb.toString()); }
            public void onCleared() { ev.add("clear"); }
        });
        FrameLayout root = new FrameLayout(a); a.setContentView(root); root.addView(p);
        // At 900 by 900 the 3 by 3 grid has 300-pixel cells with centres at 150, 450 and 750.
        layout(p, 900, 900);
        // The path crosses dots at (150,150), (450,150), (750,150) and (750,450); ids are row
        // times 3 plus column, giving 0, 1, 2 and 5, hence "done0125".
        touch(p, MotionEvent.ACTION_DOWN, 150, 150);
        touch(p, MotionEvent.ACTION_MOVE, 450, 150);
        touch(p, MotionEvent.ACTION_MOVE, 750, 150);
        touch(p, MotionEvent.ACTION_MOVE, 750, 450);
        touch(p, MotionEvent.ACTION_UP, 750, 450);
        assertEquals("done0125", ev.get(ev.size() - 1));
        p.setViewMode(2);
        p.draw(new Canvas(Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888)));
        // Clearing the pattern fires onCleared, so "clear" is the last event.
        p.clearPattern();
        assertEquals("clear", ev.get(ev.size() - 1));
    }

    @Test
    public void seekBarAndColor() {
        Activity a = activity();
        Builder builder = IndicatorSeekBar.with(a);
        // Builder fields are set directly before the bar is built from them; the range is 0 to 25.
        builder.min = 0; builder.max = 25; builder.showThumbText = true;
        IndicatorSeekBar sb = new IndicatorSeekBar(builder);
        sb.setIndicatorTextFormat("${PROGRESS} %");
        sb.setProgress(5);
        final List<String> ev = new ArrayList<>();
        sb.setOnSeekChangeListener(new OnSeekChangeListener() {
            public void onSeeking(SeekParams p) { ev.add("c" + p.progress); }
            public void onStartTrackingTouch(IndicatorSeekBar s) { ev.add("start"); }
            public void onStopTrackingTouch(IndicatorSeekBar s) { ev.add("stop" + s.getProgress()); }
        });
        FrameLayout root = new FrameLayout(a); a.setContentView(root); root.addView(sb);
        layout(sb, 1000, 200);
        touch(sb, MotionEvent.ACTION_DOWN, 500, 50);
        // Down in the middle, then up near the right end at 988 of 1000, leaves the bar at its
        // maximum of 25.
        touch(sb, MotionEvent.ACTION_UP, 988, 50);
        assertEquals("stop25", ev.get(ev.size() - 1));
        sb.draw(new Canvas(Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888)));
        // The first event recorded is the start of tracking, from the down event.
        assertEquals("start", ev.get(0));

        ColorPickerView cp = new ColorPickerView(a);
        EditText edit = new EditText(a);
        com.flask.colorpicker.slider.LightnessSlider ls = new com.flask.colorpicker.slider.LightnessSlider(a);
        cp.setLightnessSlider(ls);
        cp.setAlphaSlider(null);
        cp.setColorEdit(edit);
        cp.setColor(0xff00ff00, true);
        assertEquals(0xff00ff00, cp.getSelectedColor());
        // The linked edit shows the colour as #AARRGGBB in upper-case hex.
        assertEquals("#FF00FF00", edit.getText().toString());
        // Typing into the edit updates the picker, so the link works both ways.
        edit.setText("#FF0000FF");
        assertEquals(0xff0000ff, cp.getSelectedColor());
        root.addView(cp);
        layout(cp, 600, 600);
        // A touch at the wheel's right edge at mid-height is expected to pick red: red at 0xff and
        // green under 10.
        touch(cp, MotionEvent.ACTION_DOWN, 590, 300);
        touch(cp, MotionEvent.ACTION_UP, 590, 300);
        int red = cp.getSelectedColor(); assertEquals(0xff, (red >> 16) & 0xff); assertTrue(((red >> 8) & 0xff) < 10);
        root.addView(ls);
        layout(ls, 600, 60);
        touch(ls, MotionEvent.ACTION_DOWN, 300, 30);
        touch(ls, MotionEvent.ACTION_UP, 300, 30);
        // After the lightness slider moves, the edit still matches the selected colour in the same
        // %08X form.
        assertEquals(String.format("#%08X", cp.getSelectedColor()), edit.getText().toString());
        cp.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void crop() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "h10crop");
        dir.mkdirs();
        File in = new File(dir, "in.png");
        Bitmap src = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        src.eraseColor(0xff336699);
        try (FileOutputStream o = new FileOutputStream(in)) { src.compress(Bitmap.CompressFormat.PNG, 100, o); }
        File out = new File(dir, "out.png");
        // Deleting any earlier output means the decode below can only read this run's file.
        out.delete();
        Intent i = new Intent();
        i.putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(in));
        i.putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(out));
        // A 9 by 9 ratio asks for a square crop, and the max sizes cap the output at 100 by 100
        // pixels.
        i.putExtra("com.yalantis.ucrop.AspectRatioX", 9f);
        i.putExtra("com.yalantis.ucrop.AspectRatioY", 9f);
        i.putExtra("com.yalantis.ucrop.MaxSizeX", 100);
        i.putExtra("com.yalantis.ucrop.MaxSizeY", 100);
        org.robolectric.android.controller.ActivityController<cn.valnetec.days.activity.day.UCropActivity> ctl = Robolectric.buildActivity(cn.valnetec.days.activity.day.UCropActivity.class, i);
        // The theme is set before setup, so it applies before onCreate builds the AppCompat views.
        ctl.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
        cn.valnetec.days.activity.day.UCropActivity act = ctl.setup().visible().get();
        View decor = act.getWindow().getDecorView();
        // The decor view is laid out so the crop view has a size before the image is rotated,
        // zoomed and cropped.
        layout(decor, 480, 800);
        act.rotate90Listener().onClick(null);
        act.cropImageView.zoomInImage(act.cropImageView.getCurrentScale() * 1.5f);
        act.cropAndSaveImage();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
        Bitmap result = BitmapFactory.decodeFile(out.getPath());
        assertEquals(90f, act.cropImageView.getCurrentAngle(), 0.01f);
        // The 400 by 300 source comes out as a 100 by 100 square because of the ratio and size
        // cap.
        assertEquals(100, result.getWidth());
        assertEquals(100, result.getHeight());
        assertEquals(Uri.fromFile(out), shadowOf(act).getResultIntent().getParcelableExtra("com.yalantis.ucrop.OutputUri"));
    }

    @Test
    public void datePickers() {
        Activity a = activity();
        GregorianLunarCalendarView v = new GregorianLunarCalendarView(a);
        // Months start at 0, so this is 17 September 2024.
        Calendar c = Calendar.getInstance(); c.clear(); c.set(2024, 8, 17);
        v.initCalendar(c, true, false);
        // Switching to the lunar calendar must give year 2024, month 8, day 15 with isN set to 1.
        v.setGregorian(false, false);
        GlcTimeEntity e = v.getGlcTimeData();
        assertEquals(1, e.getIsN()); assertEquals(2024, e.getTimeY()); assertEquals(8, e.getTimeM()); assertEquals(15, e.getTimeD());
        assertEquals(8, v.getCalendarData().child.get(802));
        // Switching back must return 17 September.
        v.setGregorian(true, false);
        e = v.getGlcTimeData();
        assertEquals(9, e.getTimeM()); assertEquals(17, e.getTimeD());
        v.setGregorian(false, false);
        GlcTimeEntity leap = new GlcTimeEntity(); leap.setIsN(1); leap.setTimeY(2023); leap.setTimeM(-2); leap.setTimeD(1);
        // The entity named leap has month -2; the view must keep that month after it is set.
        v.setGlcTime(leap);
        assertEquals(-2, v.getGlcTimeData().getTimeM());
        v.setGregorian(true, false);
        e = v.getGlcTimeData();
        // Converted to the Gregorian calendar, that lunar date is expected to be 22 March 2023.
        assertEquals(2023, e.getTimeY()); assertEquals(3, e.getTimeM()); assertEquals(22, e.getTimeD());
        final List<String> changed = new ArrayList<>();
        v.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            public void onDateChanged(app.calendar.cell.CalendarCell cell) { changed.add(cell.rowIndex + "-" + cell.colIndex + "-" + cell.count); }
        });
        FrameLayout root = new FrameLayout(a); a.setContentView(root); root.addView(v);
        layout(v, 600, 360);
        // Child 2 is the day column; with five rows, one row step is height / 5.
        View day = v.getChildAt(2);
        float row = day.getHeight() / 5f;
        // Tapping one row below the centre moves the day from 22 to 23, and the listener reports
        // "2023-3-23".
        touch(day, MotionEvent.ACTION_DOWN, 100, day.getHeight() / 2f + row);
        touch(day, MotionEvent.ACTION_UP, 100, day.getHeight() / 2f + row);
        assertEquals("2023-3-23", changed.get(changed.size() - 1));
        v.draw(new Canvas(Bitmap.createBitmap(600, 360, Bitmap.Config.ARGB_8888)));

        NoYearGregorianLunarCalendarView n = new NoYearGregorianLunarCalendarView(a);
        GlcTimeEntity f = new GlcTimeEntity(); f.setTimeY(1); f.setTimeM(2); f.setTimeD(29);
        // With no year in play, 29 February is kept as day 29.
        n.setGregorian(f, true, true);
        assertEquals(29, n.getGlcTimeData().getTimeD());
        f.setTimeM(12); f.setTimeD(30); f.setIsN(1);
        // A lunar date with isN 1 on the 30th keeps both isN and day 30.
        n.setGregorian(f, false, true);
        assertEquals(1, n.getGlcTimeData().getIsN());
        assertEquals(30, n.getGlcTimeData().getTimeD());
    }

    @Test
    public void fileChooserAndFlow() throws Exception {
        Activity a = activity();
        File dir = new File(System.getProperty("java.io.tmpdir"), "h10files");
        // The folder holds a subfolder, a .daysbak file and a .txt file; only the .daysbak
        // extension is allowed.
        new File(dir, "sub").mkdirs();
        new File(dir, "a.daysbak").createNewFile();
        new File(dir, "b.txt").createNewFile();
        FileChooserDialog.Builder builder = new FileChooserDialog.Builder(a);
        builder.initialPath = dir.getPath();
        builder.setExtensions(new String[]{".daysbak"});
        final List<String> got = new ArrayList<>();
        FileChooserDialog d = builder.a(new FileChooserDialog.b() {
            public void a(FileChooserDialog dialog, File file) { got.add(file.getName()); }
            public void b(FileChooserDialog dialog) { got.add("dismissed"); }
        });
        // Three entries are expected; entry 2 is the .daysbak file, as the name recorded by the
        // callback shows.
        assertEquals(3, d.listView.getAdapter().getCount());
        d.onEntryClicked(2);
        // Idle lets the dialog's dismissal be reported after the selection, giving the two
        // recorded events in order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a.daysbak", "dismissed"), got);

        OkFlowLayout flow = new OkFlowLayout(a);
        for (int i = 0; i < 5; i++) {
            View child = new View(a);
            flow.addView(child, new ViewGroup.MarginLayoutParams(300, 50));
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // In 1000 pixels of width, three 300-wide children fit per row, so five children make two
        // 50-pixel rows and a height of 100.
        assertEquals(100, flow.getMeasuredHeight());
        flow.layout(0, 0, 1000, 100);
        // Child 3 is the first one that does not fit on the first row, so it starts the second row
        // at top 50 and left 0.
        assertEquals(50, flow.getChildAt(3).getTop());
        assertEquals(0, flow.getChildAt(3).getLeft());
    }
}
