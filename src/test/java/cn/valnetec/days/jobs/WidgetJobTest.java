/*
 * Drives the app's widget providers end to end under Robolectric, with the shadowed
 * AppWidgetManager acting as the launcher. Each test starts the home activity and makes days
 * through the real edit screen. It then creates a widget and runs the configure activity that the
 * provider's XML names. It reads the result from the view that getViewFor returns, which later
 * provider updates reapply to. The static helpers are shared by all tests: makeDay and saveDay
 * fill the edit screen, configure reads the provider XML, row and lay force a layout so list rows
 * exist, idle drains the main looper, and texts gathers the visible text. A click that saves or
 * broadcasts only posts work, so idle must run before its effect is checked.
 */
package cn.valnetec.days.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.activity.set.SetWidgetActivity;
import cn.valnetec.days.activity.set.widget.LifeProgressConfigureActivity;
import cn.valnetec.days.activity.set.widget.SingleDayActivity;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.entity.SimpleTextEntity;
import cn.valnetec.days.widget.calendar.CalendarWidget;
import cn.valnetec.days.widget.daysList.DaysListWidget;
import cn.valnetec.days.widget.daysList.DaysListWidgetConfigureActivity;
import cn.valnetec.days.widget.daysList.MyRemoteViewsService;
import cn.valnetec.days.widget.lifeProgress.LifeProgressWidget;
import cn.valnetec.days.widget.simpleText.SimpleTextWidget;

import app.calendar.widget.CalendarDialog;
import app.data.RemindStore;
import com.alibaba.fastjson.JSON;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParser;

/** The four home-screen widgets, with Robolectric's AppWidgetManager as the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WidgetJobTest.HomeScreen.class, WidgetJobTest.NoWallpaper.class})
public class WidgetJobTest {

    /** Robolectric's widget host, plus the provider-wide update it lacks (the days list widget sends one). */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        /** Widget id to the view whose list data the app said changed (a launcher then reloads that list). */
        final Map<Integer, Integer> dataChanged = new HashMap<>();

        /**
         * Resolves the provider to the ids already created for it and hands them to the id-based
         * overload, so every placed widget of that provider gets the same views.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }

        /**
         * Keeps only the latest view id per widget; a later notification for the same widget
         * overwrites the earlier entry.
         */
        @Implementation
        protected void notifyAppWidgetViewDataChanged(int[] ids, int viewId) {
            // ids are the widget ids passed by the app, so one call can mark several widgets at
            // once.
            for (int id : ids) dataChanged.put(id, viewId);
        }
    }

    /** Robolectric 4.18's own wallpaper shadow names a class SDK 35 lacks; this home screen has no wallpaper. */
    @Implements(WallpaperManager.class)
    public static class NoWallpaper {
        @Implementation
        protected Drawable getDrawable() {
            return null;
        }
    }

    @Test
    public void daysListWidgetListsOpensAndFollowsTheDays() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        HomeActivity home = AppDriver.startHome();
        // The list needs the calendar and storage permissions the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Ten days ahead, so the list row later shows a countdown of 10; the edit at the end
        // renames it and moves it to 3 days ahead.
        makeDay(home, "Trip", 10);
        int id = homeScreen().createWidget(DaysListWidget.class, R.layout.widget_days_list);
        // Configure returns the controller after setup, so the activity is already resumed and its
        // lists are filled.
        DaysListWidgetConfigureActivity conf = (DaysListWidgetConfigureActivity) configure(R.xml.days_list_widget_info, id).get();
        // The first classification is expected to be the catch-all one; tapping its tag selects
        // it, since saving with no tag is refused, as unconfiguredWidgetsAskForTheirSettings
        // shows.
        assertEquals("全部", conf.classifies.get(0).getName());
        row(conf.recyclerView, 0).findViewById(R.id.view_tag).performClick();
        conf.im_edit_save.performClick();
        // The save posts work to the main looper, so the result code and the widget's views are
        // only final after idle.
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(conf).getResultCode());
        // A non-null empty view shows that the provider bound lv_widget_days on the placed widget
        // when configuration finished.
        assertNotNull(((ListView) homeScreen().getViewFor(id).findViewById(R.id.lv_widget_days)).getEmptyView());

        // The home screen fills the list from the widget's RemoteViewsService.
        Intent adapter = new Intent(home, MyRemoteViewsService.class);
        // Robolectric builds and creates the service; the factory must get onCreate before
        // getCount, as a host would call them.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(MyRemoteViewsService.class, adapter)
                .create().get().onGetViewFactory(adapter);
        factory.onCreate();
        // Exactly one row, because only the day made above exists.
        assertEquals(1, factory.getCount());
        // apply inflates the row's RemoteViews under a throwaway FrameLayout so texts can walk
        // real views; text 0 starts with the day's name and text 1 is its countdown.
        List<String> row = texts(factory.getViewAt(0).apply(app, new FrameLayout(app)));
        assertTrue(row.toString(), row.get(0).startsWith("Trip"));
        assertEquals("还有10天", row.get(1));

        // A tap on a row: a widget host (it alone may take list items) shows the factory's rows in the widget's list,
        // which holds the provider's template; the row's click fills the template with the row's fill-in intent.
        RemoteViews rows = new RemoteViews(app.getPackageName(), R.layout.widget_days_list);
        // RemoteCollectionItems put the factory's row straight into the adapter, so no service
        // binding is needed here.
        rows.setRemoteAdapter(R.id.lv_widget_days, new RemoteViews.RemoteCollectionItems.Builder().addItem(0, factory.getViewAt(0)).build());
        View widget = homeScreen().getViewFor(id);
        // Reapplying collection items onto the list only works while the view sits in an
        // AppWidgetHostView, hence this temporary parent.
        AppWidgetHostView host = new AppWidgetHostView(app);
        host.addView(widget);
        rows.reapply(app, widget);
        ListView list = widget.findViewById(R.id.lv_widget_days);
        // The ListView has no children until it is measured and laid out, and getChildAt(0) would
        // otherwise be null.
        lay(list);
        // The row's click merges its fill-in intent with the provider's template, and
        // AppDriver.follow then takes the activity that this started.
        list.getChildAt(0).findViewById(R.id.ll_main_view).performClick();
        host.removeView(widget); // back to Robolectric's unhosted view, which the provider's later updates reapply to
        DayDetailActivity detail = AppDriver.follow(DayDetailActivity.class);
        // The detail screen must show the day that was tapped, not just any day.
        assertEquals("Trip", detail.remindBean.getName());

        // Editing that day tells the home screen the widget's list changed; the reloaded rows show the edit.
        ((HomeScreen) homeScreen()).dataChanged.clear();
        // The map was cleared just before this, so only notifications caused by this edit can
        // satisfy the check below.
        detail.ib_edit.performClick();
        saveDay(AppDriver.follow(DayEditActivity.class), "Exam", 3);
        // The entry for this widget must hold the list view's id, so a launcher would reload
        // exactly that list.
        assertEquals((Integer) R.id.lv_widget_days, ((HomeScreen) homeScreen()).dataChanged.get(id));
        // A launcher calls onDataSetChanged after that notification; the factory reloads, and its
        // one row now has the new name and a count of 3.
        factory.onDataSetChanged();
        row = texts(factory.getViewAt(0).apply(app, new FrameLayout(app)));
        assertTrue(row.toString(), row.get(0).startsWith("Exam"));
        assertEquals("还有3天", row.get(1));
    }

    @Test
    public void simpleTextWidgetShowsThePickedDay() throws Exception {
        HomeActivity home = AppDriver.startHome();
        makeDay(home, "Trip", 10);
        int id = homeScreen().createWidget(SimpleTextWidget.class, R.layout.widget_simple_text);
        // Size options are sent before configuring, so the provider has a size when it first draws
        // this widget.
        placeSized(id);
        Activity change = configure(R.xml.simple_text_widget_info, id).get();
        // The configure screen opens the day picker dialog at once; row 0 is the only day there
        // is.
        MaterialDialog days = (MaterialDialog) ShadowDialog.getLatestDialog();
        row(days.getRecyclerView(), 0).performClick();
        idle();
        // Turning on the border switch is what later gives iv_widget_border a drawable on the
        // widget.
        change.findViewById(R.id.sc_day_text_use_border).performClick();
        change.findViewById(R.id.im_action).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        View widget = homeScreen().getViewFor(id);
        // Text 0 is the first visible non-empty text on the widget; it must start with the name
        // and end with the 10-day countdown.
        assertTrue(texts(widget).toString(), texts(widget).get(0).startsWith("Trip"));
        assertTrue(texts(widget).get(0).endsWith("还有10天"));
        assertNotNull(((ImageView) widget.findViewById(R.id.iv_widget_border)).getDrawable());

        // Settings > widgets > single day lists the config of the widget on the home screen.
        setWidget(home).findViewById(R.id.view_set_day).performClick();
        // Settings, then widgets, then single day lists the saved configs of placed widgets; there
        // must be exactly one, bound to this widget's id.
        SingleDayActivity single = AppDriver.follow(SingleDayActivity.class);
        assertEquals(1, single.boundConfigs.size());
        assertEquals(id, single.boundConfigs.get(0).getWidgetId());
    }

    // Native graphics mode makes bitmaps hold real pixels, so the alpha check at the end reads
    // what was drawn.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void singleDayListDrawsAWebBackgroundWithItsOwnRowsTransparency() throws Exception {
        ServerDriver.start(null);
        // The finally block stops the server even when an assertion fails, so later tests do not
        // find it still running.
        try {
            HomeActivity home = AppDriver.startHome();
            makeDay(home, "Trip", 10);
            makeDay(home, "Exam", 3);
            // Two widgets, each configured with picker row i, so each one binds a different day.
            for (int i = 0; i < 2; i++) {
                int id = homeScreen().createWidget(SimpleTextWidget.class, R.layout.widget_simple_text);
                placeSized(id);
                Activity change = configure(R.xml.simple_text_widget_info, id).get();
                row(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), i).performClick();
                idle();
                change.findViewById(R.id.im_action).performClick();
                idle();
            }
            setWidget(home).findViewById(R.id.view_set_day).performClick();
            SingleDayActivity single = AppDriver.follow(SingleDayActivity.class);
            // the first row's day on a web picture, opaque; the second row's on a colour, fully transparent
            for (int i = 0; i < 2; i++) {
                // Each bound config is JSON holding the day's number; that number finds the stored
                // day whose small background is then set.
                String num = JSON.parseObject(single.boundConfigs.get(i).getWidgetConfig(), SimpleTextEntity.class).getrNum();
                RemindBean day = RemindStore.getInstance().findByNum(num);
                // Row 0 gets a picture from the test server at transparency 0, and row 1 gets the
                // colour red at transparency 100.
                day.setSmallBg(i == 0 ? "picture" : "color");
                day.setSmallBgUrl(i == 0 ? ServerDriver.server.getBaseUrl() + "/files/system/sky.png" : String.valueOf(Color.RED));
                day.setSmallBgTrans(i == 0 ? 0 : 100);
                day.save();
            }
            // Rebinding the rows makes them read the saved backgrounds.
            single.adapter.notifyDataSetChanged();
            ImageView background = row(single.rv_main, 0).findViewById(R.id.iv_widget_bg);
            // The picture loads in the background, so this waits until the ImageView holds a
            // bitmap.
            ServerDriver.await(() -> ((BitmapDrawable) background.getDrawable()).getBitmap() != null);
            Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
            // A centre alpha of 255 shows row 0 used its own transparency of 0 rather than row 1's
            // 100.
            assertEquals(255, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        } finally {
            ServerDriver.stop();
        }
    }

    @Test
    public void lifeProgressWidgetShowsTodaysBars() throws Exception {
        HomeActivity home = AppDriver.startHome();
        SetWidgetActivity set = setWidget(home);
        // The hide-task switch is flipped first, and idle lets its handler finish before the
        // stored value is checked.
        set.findViewById(R.id.view_hide_task).performClick();
        idle();
        assertEquals(1, PayResultActivity.a.P("hideTask", 0));
        set.findViewById(R.id.view_set_life).performClick();
        LifeProgressConfigureActivity life = AppDriver.follow(LifeProgressConfigureActivity.class);
        life.view_set_birth.performClick();
        CalendarDialog picker = (CalendarDialog) ShadowDialog.getLatestDialog();
        // Birth is set to exactly 30 years before today through the dialog, and button_get_data
        // confirms the pick.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        picker.bindTime(date(birth));
        picker.findViewById(R.id.button_get_data).performClick();
        idle();

        // The widget is created only after the birth date is saved, so its configure screen and
        // update use it.
        int id = homeScreen().createWidget(LifeProgressWidget.class, R.layout.widget_life_progress);
        LifeProgressConfigureActivity conf = (LifeProgressConfigureActivity) configure(R.xml.life_progress_widget_info, id).get();
        conf.im_edit_save.performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(conf).getResultCode());
        View widget = homeScreen().getViewFor(id);
        Calendar now = Calendar.getInstance();
        Calendar end = (Calendar) birth.clone();
        // The lifespan is taken as 75 years after birth; the expected bar is computed on that
        // basis.
        end.add(Calendar.YEAR, 75);
        long day = 24L * 3600 * 1000;
        // Per mille of whole days lived over whole days in 75 years, with integer division;
        // roughly 10957 of 27394 days gives 399, shown as 39.9%.
        long lived = ((now.getTimeInMillis() - birth.getTimeInMillis()) / day) * 1000 / ((end.getTimeInMillis() - birth.getTimeInMillis()) / day);
        assertEquals(String.format("%.1f%%", lived / 10f), text(widget, R.id.tv_life_all));
        Calendar jan1 = Calendar.getInstance();
        jan1.set(now.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        // Per mille of the year elapsed since 1 January; at noon on day 183 of a 365-day year,
        // 182.5 of 365 days gives 500, shown as 50.0%.
        long year = (now.getTimeInMillis() - jan1.getTimeInMillis()) * 1000 / (now.getActualMaximum(Calendar.DAY_OF_YEAR) * day);
        assertEquals(String.format("%.1f%%", year / 10f), text(widget, R.id.tv_life_year));
        // The day bar moves with the clock, so only its form is checked: digits, a point, one
        // digit and a percent sign.
        assertTrue(text(widget, R.id.tv_life_day).matches("\\d+\\.\\d%"));
    }

    @Test
    public void calendarWidgetShowsThisMonthAndGoesBack() {
        AppDriver.startHome();
        int id = homeScreen().createWidget(CalendarWidget.class, R.layout.widget_calendar);
        View widget = homeScreen().getViewFor(id);
        // The header shows today's date in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(widget, R.id.id_today_view_a));
        // The grid must have 42 cells, six weeks of seven; each cell's visible texts are counted
        // in pairs, so the count is halved.
        assertEquals(42, texts(widget.findViewById(R.id.id_calendar)).size() / 2);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.id_today_background).getVisibility());

        // The previous-month click goes through a broadcast, so idle lets the provider redraw
        // before the header is read.
        widget.findViewById(R.id.id_month_previous).performClick();
        idle();
        // Calendar.add clamps the day, so on 31 March the expected header is the last day of
        // February.
        Calendar previous = Calendar.getInstance();
        previous.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(previous.getTime()), text(homeScreen().getViewFor(id), R.id.id_today_view_a));
    }

    @Test
    public void calendarWidgetKeepsThisMonthWhenAnotherIsRemoved() {
        Context app = RuntimeEnvironment.getApplication();
        AppDriver.startHome();
        int[] ids = homeScreen().createWidgets(CalendarWidget.class, R.layout.widget_calendar, 2);
        // The delete broadcast names only the first widget and is aimed at the provider class, as
        // the system delivers it.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, CalendarWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[0]));
        idle();
        // The remaining widget must still show today's month and today's highlight after its
        // sibling's state is dropped.
        View widget = homeScreen().getViewFor(ids[1]);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(widget, R.id.id_today_view_a));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.id_today_background).getVisibility());
    }

    @Test
    public void simpleTextWidgetCountsTheDaysSinceAPastDay() throws Exception {
        HomeActivity home = AppDriver.startHome();
        // Five days in the past, so the text becomes a days-since count instead of a countdown.
        makeDay(home, "Exam", -5);
        int id = homeScreen().createWidget(SimpleTextWidget.class, R.layout.widget_simple_text);
        placeSized(id);
        Activity change = configure(R.xml.simple_text_widget_info, id).get();
        MaterialDialog days = (MaterialDialog) ShadowDialog.getLatestDialog();
        View cover = change.findViewById(R.id.sc_day_text_use_cover);
        // Two clicks turn the cover switch on and back off, so its handler runs both ways while
        // its net state is unchanged.
        cover.performClick();
        cover.performClick();
        row(days.getRecyclerView(), 0).performClick();
        idle();
        // The preview is the name, a space, then the days-since count of 5; the widget must show
        // the same text after saving.
        assertEquals("Exam 已经5天", ((TextView) change.findViewById(R.id.tv_preview)).getText().toString());
        change.findViewById(R.id.im_action).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("Exam 已经5天", text(homeScreen().getViewFor(id), R.id.tv_widget_text));
    }

    @Test
    public void unconfiguredWidgetsAskForTheirSettings() throws Exception {
        HomeActivity home = AppDriver.startHome();
        int text = homeScreen().createWidget(SimpleTextWidget.class, R.layout.widget_simple_text);
        placeSized(text);
        // A placed simple-text widget that was never configured shows a fixed error text instead
        // of a day.
        assertEquals("配置丢失,请移除部件后重新添加", text(homeScreen().getViewFor(text), R.id.tv_widget_text));

        int list = homeScreen().createWidget(DaysListWidget.class, R.layout.widget_days_list);
        DaysListWidgetConfigureActivity conf = (DaysListWidgetConfigureActivity) configure(R.xml.days_list_widget_info, list).get();
        // Saving with no tag selected must show the toast, keep the activity open and leave the
        // result as cancelled.
        conf.im_edit_save.performClick();
        idle();
        assertEquals("请选择要显示的标签", ServerDriver.toast());
        assertFalse(conf.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(conf).getResultCode());
    }

    /** Makes a day through the app's add button and edit screen. */
    static void makeDay(HomeActivity home, String name, int daysFromToday) {
        // The add button opens DayEditActivity, which follow picks up before it is filled in.
        home.findViewById(R.id.bt_add_remind).performClick();
        saveDay(AppDriver.follow(DayEditActivity.class), name, daysFromToday);
    }

    /** Names and dates the day on the edit screen and saves it. */
    static void saveDay(DayEditActivity edit, String name, int daysFromToday) {
        // The date is set by calling onDateSelected directly rather than through the picker
        // dialog.
        edit.ed_day.setText(name);
        Calendar c = Calendar.getInstance();
        // A negative count gives a past date, and Calendar rolls across months and years; on 3
        // January, -5 gives 29 December of the year before.
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        edit.onDateSelected(date(c));
        edit.findViewById(R.id.im_save).performClick();
        // Idle lets the save's posted work finish before the caller checks or clicks anything
        // else.
        idle();
    }

    // Calendar months start at 0 and the entity's start at 1, so May, which is 4, is stored as 5.
    static GlcTimeEntity date(Calendar c) {
        GlcTimeEntity date = new GlcTimeEntity();
        date.setTimeY(c.get(Calendar.YEAR));
        date.setTimeM(c.get(Calendar.MONTH) + 1);
        date.setTimeD(c.get(Calendar.DAY_OF_MONTH));
        return date;
    }

    /** Settings tab > widgets. */
    static SetWidgetActivity setWidget(HomeActivity home) {
        // Idle lets the fragment switch complete, so the settings fragment has a view before it is
        // searched.
        home.navigation.setSelectedItemId(R.id.nav_setting);
        idle();
        home.settingFragment.getView().findViewById(R.id.view_set_widget).performClick();
        return AppDriver.follow(SetWidgetActivity.class);
    }

    /** The home screen lays the widget out at 110dp and tells the provider its size. */
    static void placeSized(int id) {
        // Min and max are both 110, so the provider sees the same size whichever bound it reads.
        Bundle size = new Bundle();
        for (String key : new String[] {"appWidgetMinWidth", "appWidgetMinHeight", "appWidgetMaxWidth", "appWidgetMaxHeight"}) {
            size.putInt(key, 110);
        }
        AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()).updateAppWidgetOptions(id, size);
    }

    // Because of the @Config shadows, the shadow returned is the HomeScreen class, which is why
    // tests can cast it to read dataChanged.
    static ShadowAppWidgetManager homeScreen() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    /** Starts the configure activity that the provider's XML names, as the home screen does for a new widget. */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> configure(int providerXml, int widgetId) throws Exception {
        // Skips to the first start tag, the provider root, and reads android:configure; the value
        // must be a full class name, since Class.forName loads it.
        XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(providerXml);
        while (xml.getEventType() != XmlPullParser.START_TAG) {
            xml.next();
        }
        String name = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClassName(RuntimeEnvironment.getApplication(), name)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup();
    }

    // Lays the list out first, because findViewHolderForAdapterPosition only finds bound rows; a
    // position that does not fit in 1920 pixels has no holder.
    static View row(RecyclerView list, int position) {
        lay(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays a list out on a phone-sized screen so that its rows exist. */
    static void lay(View list) {
        // Width is exactly 1080 and height at most 1920, then the view is laid out at that full
        // box.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    // Runs the main looper's tasks that are due now; delayed tasks are left queued.
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Texts come in depth-first order, so index 0 is the first visible non-empty text under the
    // given view.
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    static void collect(View view, List<String> out) {
        // A view that is not visible is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText and Button are TextViews too, so their text is collected; empty texts are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
