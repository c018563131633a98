/*
 * Drives the app's settings screens under Robolectric as a user would: taps views, picks dialog
 * items, draws patterns and feeds activity results, then checks the values stored under named
 * keys, the rows saved through LitePal and what the screens show. Each started intent is turned
 * into a live screen by screen(), which also destroys screens that have finished, as Android
 * would. Tests that need an account call member(), which starts one local DaysServer shared by the
 * whole class. Each test begins in a fresh process and moves through the app in the order a person
 * would.
 */
package cn.valnetec.days.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.StoragePaths;
import app.reminder.ThemeManager;
import app.reminder.UserSession;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.LayoutSetActivity;
import cn.valnetec.days.activity.SetTempletActivity;
import cn.valnetec.days.activity.SplashActivity;
import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.activity.day.UCropActivity;
import cn.valnetec.days.activity.set.SetDatabaseActivity;
import cn.valnetec.days.activity.set.SetLockActivity;
import cn.valnetec.days.activity.set.SetOtherActivity;
import cn.valnetec.days.activity.set.SetPuzzleActivity;
import cn.valnetec.days.activity.set.SetRingActivity;
import cn.valnetec.days.activity.set.database.ResourceActivity;
import cn.valnetec.days.activity.set.database.SafeEditActivity;
import cn.valnetec.days.activity.set.database.SafeLockActivity;
import cn.valnetec.days.activity.set.database.SafeboxListActivity;
import cn.valnetec.days.activity.set.lock.LockActivity;
import cn.valnetec.days.activity.set.lock.LockEditActivity;
import cn.valnetec.days.activity.set.lock.LockSafeEditActivity;
import cn.valnetec.days.activity.set.lock.LockTimeActivity;
import cn.valnetec.days.activity.set.puzzle.BaseColorSetActivity;
import cn.valnetec.days.activity.set.puzzle.FontActivity;
import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;
import cn.valnetec.days.activity.set.puzzle.ThemeColorActivity;
import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;
import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.activity.user.VipActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.resp.PageData;
import cn.valnetec.days.fragment.day.TabFragment;
import cn.valnetec.days.fragment.resource.LocalImageTabFragment;
import cn.valnetec.days.fragment.resource.SystemImageTabFragment;
import cn.valnetec.days.fragment.resource.WebImageTabFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;
import com.andrognito.patternlockview.PatternLockView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.DaysServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The settings screens for look, resources, the default reminder, the lock and the safe box. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobTest {

    /**
     * Created lazily by member() and kept for every later test in the class, so accounts made in
     * earlier tests stay on it; stopServer() shuts it down once.
     */
    static DaysServer server;
    static int accounts;
    /**
     * Controllers built by screen() that are still alive; it is cleared before each test so no
     * screen from an earlier test gets destroyed later.
     */
    static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void newProcess() {
        // The list is cleared before the new process starts, so controllers from the last test are
        // dropped and their lifecycles are not driven again.
        screens.clear();
        AppDriver.startProcess();
    }

    @AfterClass
    public static void stopServer() {
        // The server exists only if some test called member(); the property is cleared together
        // with it so the address of a stopped server is not left behind.
        if (server != null) {
            server.stop();
            server = null;
            System.clearProperty("days.server.url");
        }
    }

    static void idle() {
        // Runs every task queued on the paused main looper, including clicks, posted callbacks and
        // fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, about ten seconds plus idle time, and idles
        // on each round so results posted back to the main thread from background work get
        // delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Brings up the next screen the app started; screens that finished are then destroyed, as Android does. */
    static <T extends Activity> ActivityController<T> screen(Class<T> next) {
        // Takes the next intent the app started; a missing intent or one for another class fails
        // here with the expected class name.
        Intent intent = AppDriver.nextStarted();
        assertNotNull("nothing started, expected " + next.getSimpleName(), intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // Built from the app's own intent so its extras reach the new screen; setup() takes it
        // through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(next, intent).setup();
        // The iterator's remove() drops finished screens while looping; the new controller is
        // added only afterwards, so it is never checked in this pass.
        for (Iterator<ActivityController<?>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<?> old = it.next();
            if (old.get().isFinishing()) {
                old.pause().stop().destroy();
                it.remove();
            }
        }
        // Kept in the list so a later screen() call can destroy this one once it finishes.
        screens.add(controller);
        return controller;
    }

    static <T extends Activity> T follow(Class<T> next) {
        return screen(next).get();
    }

    /**
     * The decor view is the root of the whole window, so findViewById on it reaches every view of
     * the screen.
     */
    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps a view; the idle lets ButterKnife's debounce take the next tap. */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns only the activity; screenOf below returns the controller for tests that must drive
     * lifecycle steps themselves.
     */
    static <T extends Activity> T open(View root, int id, Class<T> next) {
        tap(root, id);
        return follow(next);
    }

    static <T extends Activity> ActivityController<T> screenOf(View root, int id, Class<T> next) {
        tap(root, id);
        return screen(next);
    }

    /** The app's start, through the agreement, to the home screen. */
    static HomeActivity home() {
        AppDriver.launch();
        MaterialDialog agreement = AppDriver.agreementDialog();
        // The agreement is answered only when it is shown; otherwise launch goes on to the home
        // screen directly.
        if (agreement != null && agreement.isShowing()) {
            AppDriver.press(agreement, DialogAction.POSITIVE);
        }
        return follow(HomeActivity.class);
    }

    static View settingsTab(HomeActivity home) {
        // Switching the bottom navigation and idling commits the fragment change, so the settings
        // fragment has its view before getView() is called.
        home.navigation.setSelectedItemId(R.id.nav_setting);
        idle();
        return home.settingFragment.getView();
    }

    static View settingsTab() {
        return settingsTab(home());
    }

    /**
     * Signs a new account in by email code from the settings tab; the app restarts, the server makes the account
     * a member and the VIP screen's refresh reads it.
     */
    static HomeActivity member() throws Exception {
        if (server == null) {
            // Port 0 makes the server pick a free port; the app reads the server address from the
            // days.server.url property.
            server = new DaysServer().start(0);
            System.setProperty("days.server.url", server.getBaseUrl());
        }
        String email = "member" + (++accounts) + "@example.com";
        LoginActivity login = open(settingsTab(), R.id.rl_login, LoginActivity.class);
        login.et_email.setText(email);
        tap(root(login), R.id.tv_get_yzm);
        // The code request runs in the background, so the code is read only once the server has
        // recorded it for this address.
        waitFor(() -> server.lastEmailCode(email) != null);
        login.et_yzm.setText(server.lastEmailCode(email));
        tap(root(login), R.id.bt_login);
        waitFor(() -> UserSession.getInstance().isLoggedIn());
        // After the login the app restarts through the splash to a new home screen; the home from
        // before the login is no longer used.
        follow(SplashActivity.class);
        HomeActivity home = follow(HomeActivity.class);
        // The account is made a member on the server only after the login, so the app sees the
        // change only after the VIP screen's refresh.
        assertTrue(server.setVip(email, 2, "2099-12-31"));
        VipActivity vip = open(settingsTab(home), R.id.view_set_vip, VipActivity.class);
        tap(root(vip), R.id.bt_flash);
        waitFor(() -> UserSession.getInstance().isMember());
        tap(root(vip), R.id.im_back);
        return home;
    }

    static MaterialDialog dialog() {
        // Idles first so a dialog posted by the last action is shown; the latest dialog is cast,
        // so a dialog of another kind fails here.
        idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static View row(RecyclerView list, int position) {
        if (list.getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter) {
            // BaseQuickAdapter puts header rows before the data, so the header count is added;
            // with one header, data position 0 is adapter position 1.
            position += ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
        }
        // Scrolling and idling lays the row out; without this, findViewHolderForAdapterPosition
        // returns null for rows off screen and the next call fails.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row of a list (a dialog's or a screen's) at this data position, or its child view. */
    static void tapRow(RecyclerView list, int position, int childId) {
        View row = row(list, position);
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        idle();
    }

    static void longPressRow(RecyclerView list, int position, int childId) {
        // Unlike tapRow, a child id is required here, since the long press goes to the view that
        // handles it.
        row(list, position).findViewById(childId).performLongClick();
        idle();
    }

    static void pick(int item) {
        // Taps an item of the latest dialog's list, with positions counted from the first item.
        tapRow(dialog().getRecyclerView(), item, 0);
    }

    static void pick(String item) {
        // indexOf returns -1 for text not among the items, so the label must match the item text
        // exactly.
        pick(dialog().getItems().indexOf(item));
    }

    static void press(DialogAction which) {
        AppDriver.press(dialog(), which);
    }

    static void typeColour(String hex) {
        ((EditText) dialog().getCustomView().findViewById(R.id.et_color)).setText(hex);
        press(DialogAction.POSITIVE);
    }

    /** Draws a pattern through the given dots (row * 3 + column) with the finger. */
    static void draw(PatternLockView view, int... dots) {
        // The grid is the largest square that fits, split into 3 by 3 cells and centred; in a 300
        // by 360 view, cell is 100, left 0 and top 30, so dot 5 (row 1, column 2) is touched at x
        // 250, y 180.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - cell * 3) / 2, top = (view.getHeight() - cell * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = left + cell * (dots[i] % 3 + 0.5f), y = top + cell * (dots[i] / 3 + 0.5f);
            // Down on the first dot and a move onto each later one, each event one millisecond
            // after the last, then the up ends the gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + dots.length, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** Drags a seek bar's thumb to this fraction of its width and lets go. */
    static void slide(View bar, float fraction) {
        long t = SystemClock.uptimeMillis();
        // The thumb is pressed and released at the same point, half way up the bar; with a 500
        // wide bar and fraction 0.4, x is 200.
        float x = bar.getWidth() * fraction, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static String tip(Activity activity) {
        // Reads the screen's tv_tip text, where the lock screens show their prompts and errors.
        return ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static View withText(View view, String text) {
        // Depth-first search that returns the first view whose text equals the given text, or
        // null; contentEquals also compares styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** What the system reports of the app's process: in front, or behind another app. */
    static void appInFront(boolean front) {
        // A single process entry for the app's package, with importance foreground or cached, is
        // all the shadow ActivityManager will then report.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        info.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    /** The app goes behind another app and is brought back. */
    static void backgroundAndBack(ActivityController<?> screen) {
        // The app is reported as behind before its screen stops and in front again before it
        // restarts, so code run at each of those steps sees the matching state.
        appInFront(false);
        screen.pause().stop();
        appInFront(true);
        screen.restart().resume();
        idle();
    }

    /** A picture made for the test: a small PNG of one colour. */
    static File picture(File dir, String name, int color) throws Exception {
        // Creates the folder if needed; the bitmap is 90 by 160 and filled with one colour, so any
        // pixel read back from it has that colour.
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colour survives the file; the quality argument has no effect
            // for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A font file dropped into the app's font folder. */
    static void fontInFolder(String font, String name) throws Exception {
        File dir = new File(StoragePaths.getFontDir());
        dir.mkdirs();
        // Copies a font from the test resources under fonts/ into the font folder under a new
        // name; Files.copy fails if that name is already there.
        try (InputStream in = SettingsJobTest.class.getClassLoader().getResourceAsStream("fonts/" + font)) {
            Files.copy(in, new File(dir, name).toPath());
        }
    }

    static int fontRow(FontActivity fonts, String file) {
        // Finds the list position of a font by its file name; an unknown name fails with that name
        // as the message.
        for (int i = 0; i < fonts.fontEntities.size(); i++) {
            if (file.equals(fonts.fontEntities.get(i).getFileName())) return i;
        }
        throw new AssertionError(file);
    }

    static RemindBean addDay(HomeActivity home, String name) {
        // The add button is on the reminder tab, so the tab is switched first; the day is looked
        // up by name after saving and is null if nothing was saved.
        home.navigation.setSelectedItemId(R.id.nav_remind);
        tap(root(home), R.id.bt_add_remind);
        DayEditActivity edit = follow(DayEditActivity.class);
        edit.ed_day.setText(name);
        tap(root(edit), R.id.im_save);
        return LitePal.where("name = ?", name).findFirst(RemindBean.class);
    }

    static TabFragment allDays(HomeActivity home) {
        // Switches to the reminder tab and idles so the day fragments exist before the "all" tab
        // is read.
        home.navigation.setSelectedItemId(R.id.nav_remind);
        idle();
        return home.daysFragment.tabFragments.get("all");
    }

    @Test
    public void puzzleSwitchesAndListsAreStoredAndShown() {
        // Toggles two switches and picks from three lists, checks the stored values, then reopens
        // the screen and restarts the app to check what is shown.
        View tab = settingsTab();
        SetPuzzleActivity puzzle = open(tab, R.id.view_set_puzzle, SetPuzzleActivity.class);
        tap(root(puzzle), R.id.view_today_anim);
        tap(root(puzzle), R.id.view_today_news);
        tap(root(puzzle), R.id.view_show_unit);
        // Item 2 of the unit list; the reopened screen must show entry 2 of unit_string_array.
        pick(2);
        tap(root(puzzle), R.id.view_week_start);
        pick(1);
        tap(root(puzzle), R.id.view_home_page);
        pick(4);
        // After one tap each, todayAnim is expected at 1 and todayNews at 0.
        assertEquals(1, PayResultActivity.a.P("todayAnim", 0));
        assertEquals(0, PayResultActivity.a.P("todayNews", 1));
        assertEquals(2, PayResultActivity.a.P("showUnit", 0));
        assertEquals(1, PayResultActivity.a.P("weekStart", 0));
        LayoutSetActivity layouts = open(root(puzzle), R.id.view_set_layout, LayoutSetActivity.class);
        tap(root(layouts), R.id.im_back);
        // The back button must finish the layout screen so the puzzle screen is on top again.
        assertTrue(layouts.isFinishing());
        SetPuzzleActivity again = open(tab, R.id.view_set_puzzle, SetPuzzleActivity.class);
        assertTrue(again.sc_today_anim.isChecked());
        assertFalse(again.sc_today_news.isChecked());
        assertEquals(puzzle.getResources().getStringArray(R.array.unit_string_array)[2], again.tv_show_unit.getText().toString());
        assertEquals(puzzle.getResources().getStringArray(R.array.week_start_array)[1], again.tv_week_start.getText().toString());
        HomeActivity next = home();
        // home() launches again; the pager must open at the index that indexOfTab gives for the
        // home page picked as item 4.
        assertEquals(next.indexOfTab(4), next.viewpager.getCurrentItem());
    }

    @Test
    public void hiddenModulesComeBackThroughSetOther() {
        View tab = settingsTab();
        // The "other" entry is hidden while every module is shown.
        assertEquals(View.GONE, tab.findViewById(R.id.rl_set_other).getVisibility());
        SetPuzzleActivity puzzle = open(tab, R.id.view_set_puzzle, SetPuzzleActivity.class);
        tap(root(puzzle), R.id.view_set_ui_edit);
        // Unchecks the calculator in the module dialog; press always acts on the latest dialog, so
        // the second press answers whichever dialog is then on top.
        tap(dialog().getCustomView(), R.id.view_set_view_calculator);
        press(DialogAction.POSITIVE);
        press(DialogAction.POSITIVE);
        assertEquals(0, PayResultActivity.a.P("showCalculate", 1));
        // Saving the modules restarts the app through the splash, and the new home has no
        // calculator item.
        follow(SplashActivity.class);
        HomeActivity home = follow(HomeActivity.class);
        assertNull(home.navigation.getMenu().findItem(R.id.nav_calculate));
        SetOtherActivity other = open(settingsTab(home), R.id.view_set_other, SetOtherActivity.class);
        assertEquals(View.VISIBLE, other.rl_set_calculate.getVisibility());
        assertEquals(View.GONE, other.rl_set_holiday.getVisibility());
        tap(root(other), R.id.view_set_calculate);
        // The intent is checked without building the screen; it must target SetTempletActivity
        // with the calculator's shortcut extra.
        Intent templet = AppDriver.nextStarted();
        assertEquals(SetTempletActivity.class.getName(), templet.getComponent().getClassName());
        assertEquals("nav_calculate", templet.getStringExtra("shortcut"));
    }

    @Test
    public void nightThemeTurnsTheOpenScreensDark() {
        View tab = settingsTab();
        SetPuzzleActivity puzzle = open(tab, R.id.view_set_puzzle, SetPuzzleActivity.class);
        tap(root(puzzle), R.id.view_theme_mod);
        // The night mode item is picked by its label rather than by position.
        pick("开启");
        assertEquals(1, PayResultActivity.a.P("appTheme", 0));
        idle();
        // the theme event recreates the open screens, which come back in the dark colours
        assertTrue(puzzle.isDestroyed());
        java.util.List<Activity> open = cn.valnetec.days.base.DaysApp.getInstance().activities;
        Activity again = open.get(open.size() - 1);
        assertTrue(again instanceof SetPuzzleActivity);
        View screen = ((android.view.ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the content view must have the dark main background colour.
        assertEquals(again.getColor(R.color.day_main_bg_black), ((android.graphics.drawable.ColorDrawable) screen.getBackground()).getColor());
    }

    @Test
    public void themeColourIsPickedAndTheCustomThemeStaysLockedWithoutVip() {
        View tab = settingsTab();
        SetPuzzleActivity puzzle = open(tab, R.id.view_set_puzzle, SetPuzzleActivity.class);
        ThemeColorActivity theme = open(root(puzzle), R.id.view_set_color, ThemeColorActivity.class);
        // Row 3 is picked; the stored id, the theme colour and the row's isClick flag must all
        // follow it.
        tapRow(theme.rv_main, 3, R.id.rl_theme_color);
        String[] colors = theme.getResources().getStringArray(R.array.theme_colors);
        assertEquals(3, PayResultActivity.a.P("itemColorId", 0));
        assertEquals(Color.parseColor(colors[3]), ThemeManager.getInstance().getThemeColor(theme, R.color.theme_color_primary));
        assertEquals(1, theme.themes.get(3).getIsClick());
        // The last theme is the custom one and is marked as VIP.
        int custom = theme.themes.size() - 1;
        assertEquals(1, theme.themes.get(custom).getIsVip());
        tapRow(theme.rv_main, custom, R.id.rl_theme_color);
        // Without membership, tapping the custom theme opens the login screen and the stored
        // colour id stays at 3.
        follow(LoginActivity.class);
        assertEquals(3, PayResultActivity.a.P("itemColorId", 0));
    }

    @Test
    public void baseColoursAreKeptOnExitOnlyAfterTheConfirmation() throws Exception {
        // Needs membership; the first pass toggles the switch and leaves through the neutral
        // button, which must finish the screen while baseColor stays at 1.
        View tab = settingsTab(member());
        SetPuzzleActivity puzzle = open(tab, R.id.view_set_puzzle, SetPuzzleActivity.class);
        BaseColorSetActivity colors = open(root(puzzle), R.id.view_base_color, BaseColorSetActivity.class);
        tap(root(colors), R.id.view_base_color);
        tap(root(colors), R.id.im_back);
        press(DialogAction.NEUTRAL);
        assertTrue(colors.isFinishing());
        assertEquals(1, PayResultActivity.a.P("baseColor", 1));

        // Second pass: toggles the switch, enters two colours and confirms on exit; the two
        // colours are stored, while todayColor gets the screen's default.
        colors = open(root(puzzle), R.id.view_base_color, BaseColorSetActivity.class);
        tap(root(colors), R.id.view_base_color);
        tap(root(colors), R.id.rl_color_dao);
        typeColour("#FF0000");
        tap(root(colors), R.id.rl_color_zheng);
        typeColour("#00FF00");
        tap(root(colors), R.id.im_back);
        press(DialogAction.POSITIVE);
        assertEquals(0, PayResultActivity.a.P("baseColor", 1));
        assertEquals(Color.RED, PayResultActivity.a.P("daoColor", 0));
        assertEquals(Color.GREEN, PayResultActivity.a.P("zhengColor", 0));
        assertEquals(colors.defaultTodayColor, PayResultActivity.a.P("todayColor", 0));
        // Keeping the colours restarts the app through the splash.
        follow(SplashActivity.class);
    }

    @Test
    public void appFontComesFromTheFontFolderAndADayKeepsItsOwnFont() throws Exception {
        // Two fonts are put in the folder before the app starts; the list then has 3 entries, so
        // one entry beyond the two files.
        fontInFolder("AndroidClock.ttf", "clock.ttf");
        fontInFolder("Arvo-Bold.ttf", "arvo.ttf");
        View tab = settingsTab(member());
        SetPuzzleActivity puzzle = open(tab, R.id.view_set_puzzle, SetPuzzleActivity.class);
        FontActivity fonts = open(root(puzzle), R.id.view_set_font, FontActivity.class);
        assertEquals(3, fonts.fontEntities.size());
        int clock = fontRow(fonts, "clock.ttf");
        tapRow(fonts.rv_main, clock, R.id.view_font);
        assertEquals("clock.ttf", PayResultActivity.a.R("fontFile", "0"));
        // The app font must be the very Typeface object of the chosen row, not an equal copy.
        assertSame(fonts.fontEntities.get(clock).getTypeface(), DaysApp.fontTypeface);
        tap(root(fonts), R.id.im_back);
        // Confirming on exit restarts the app through the splash into a new home screen.
        press(DialogAction.POSITIVE);
        follow(SplashActivity.class);
        HomeActivity home = follow(HomeActivity.class);

        home.navigation.setSelectedItemId(R.id.nav_remind);
        tap(root(home), R.id.bt_add_remind);
        DayEditActivity edit = follow(DayEditActivity.class);
        edit.ed_day.setText("Concert");
        tap(root(edit), R.id.rl_day_font);
        // The picker is built as a controller so the test can destroy it itself; no later screen()
        // call would do it here.
        ActivityController<FontActivity> picker = screen(FontActivity.class);
        tapRow(picker.get().rv_main, fontRow(picker.get(), "arvo.ttf"), R.id.view_font);
        tap(root(picker.get()), R.id.im_back);
        picker.pause().stop().destroy();
        // After the picker is gone, the day screen must hold arvo.ttf and show it with the cached
        // Typeface.
        idle();
        assertEquals("arvo.ttf", edit.fontEvent.getFontFile());
        assertSame(DaysApp.fontCache.get("arvo.ttf"), edit.tv_day_font.getTypeface());
        tap(root(edit), R.id.im_save);
        assertEquals("arvo.ttf", LitePal.where("name = ?", "Concert").findFirst(RemindBean.class).getTextFont());
        // The font of the day is stored on the day alone, while the app font stays clock.ttf.
        assertEquals("clock.ttf", PayResultActivity.a.R("fontFile", "0"));
    }

    @Test
    public void backgroundsComeFromAColourOrACroppedPictureAndTheScreensFollow() throws Exception {
        HomeActivity home = member();
        SetPuzzleActivity puzzle = open(settingsTab(home), R.id.view_set_puzzle, SetPuzzleActivity.class);
        ImageSetActivity images = open(root(puzzle), R.id.view_image_bg, ImageSetActivity.class);
        tap(root(images), R.id.view_theme_image_home);
        // Item 2 leads to the colour dialog; the colour is stored as its int value in decimal
        // text, and the home screen's background view shows.
        pick(2);
        typeColour("#0000FF");
        assertEquals("color", PayResultActivity.a.Q("mainBg"));
        assertEquals(String.valueOf(Color.BLUE), PayResultActivity.a.Q("mainBgUrl"));
        assertEquals(View.VISIBLE, images.iv_main_bg_home.getVisibility());
        assertEquals(View.VISIBLE, home.iv_content_bg.getVisibility());
        tap(root(images), R.id.view_theme_image_home);
        // Item 0 opens the sliders; dismissing that dialog keeps their values.
        pick(0);
        slide(images.gs_scid, 0.4f);
        slide(images.tm_scid, 0.6f);
        slide(images.ex_scid, 0.5f);
        images.mainBgDialog.dismiss();
        idle();
        assertTrue(images.gs_scid.getProgress() > 0);
        assertEquals(images.gs_scid.getProgress(), PayResultActivity.a.P("mainBgBlur", 0));
        // The transparency is stored as 100 minus the slider value and the image alpha is that
        // value over 100; a progress of 60 gives 40 stored and alpha 0.6.
        assertEquals(100 - images.tm_scid.getProgress(), PayResultActivity.a.P("mainBgTrans", 0));
        assertEquals(images.ex_scid.getProgress(), PayResultActivity.a.P("mainBgCover", 30));
        assertEquals(images.tm_scid.getProgress() / 100f, images.iv_main_bg_home.getAlpha(), 0.001f);
        tap(root(images), R.id.view_theme_image_detail);
        pick(2);
        typeColour("#FFFF00");
        assertEquals("color", PayResultActivity.a.Q("detailBg"));
        assertEquals(View.VISIBLE, images.iv_main_bg_detail.getVisibility());

        tap(root(images), R.id.view_theme_image_lock);
        // Item 1 starts an ACTION_PICK for the album; the picked file is fed back as that result
        // with a file Uri.
        pick(1);
        Intent album = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = picture(images.getCacheDir(), "photo.png", Color.MAGENTA);
        shadowOf(images).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ActivityController<UCropActivity> crop = screen(UCropActivity.class);
        // The crop screen is confirmed through its ✓ text view; its result is then fed back to the
        // picture screen by hand.
        withText(root(crop.get()), "✓").performClick();
        idle();
        shadowOf(images).receiveResult(crop.getIntent(), shadowOf(crop.get()).getResultCode(), shadowOf(crop.get()).getResultIntent());
        assertEquals("picture", PayResultActivity.a.Q("lockBg"));
        String lockPicture = PayResultActivity.a.Q("lockBgUrl");
        // The stored lock picture is a file name in the image folder, and that file must exist.
        assertTrue(new File(StoragePaths.getImageDir(), lockPicture).exists());
        assertEquals(View.VISIBLE, images.iv_main_bg_lock.getVisibility());

        LockEditActivity edit = open(root(open(settingsTab(home), R.id.view_set_pass, SetLockActivity.class)),
                R.id.view_set_gesture, LockEditActivity.class);
        assertEquals(View.VISIBLE, edit.iv_content_bg.getVisibility());
        // Sets the lock pattern 0-1-2-5 by drawing it twice, so the next launch goes home and then
        // to the lock screen.
        draw(edit.mPatternLockView, 0, 1, 2, 5);
        draw(edit.mPatternLockView, 0, 1, 2, 5);
        AppDriver.launch();
        follow(HomeActivity.class);
        LockActivity locked = follow(LockActivity.class);
        assertEquals(View.VISIBLE, locked.iv_content_bg.getVisibility());
        // The picture was one colour, so a pixel of the lock screen's bitmap must be magenta.
        assertEquals(Color.MAGENTA, locked.bitmap.getPixel(10, 10));
    }

    /** The signed-in user uploads a picture from another install, through the server's upload host; its address. */
    static String uploadedElsewhere(File picture) throws Exception {
        // Three requests: a token and key for the file name, a multipart post of the file to the
        // server root, and a picture/add call with the key; the image URL from the last reply is
        // returned.
        OkHttpClient http = new OkHttpClient();
        String bearer = "Bearer " + UserSession.getInstance().getAccessToken();
        Request ask = new Request.Builder().url(server.getBaseUrl() + "/upload/token?fileName=" + picture.getName()).header("Authorization", bearer).build();
        JSONObject grant = JSON.parseObject(http.newCall(ask).execute().body().string()).getJSONObject("data");
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", grant.getString("token")).addFormDataPart("key", grant.getString("key"))
                .addFormDataPart("file", picture.getName(), RequestBody.create(MediaType.parse("image/png"), Files.readAllBytes(picture.toPath())))
                .build();
        // Only the upload's reply body is closed here; string() on the other two replies reads and
        // closes them.
        http.newCall(new Request.Builder().url(server.getBaseUrl() + "/").post(form).build()).execute().close();
        RequestBody add = RequestBody.create(MediaType.parse("application/json"), "{\"key\":\"" + grant.getString("key") + "\"}");
        Request save = new Request.Builder().url(server.getBaseUrl() + "/picture/add").header("Authorization", bearer).post(add).build();
        return JSON.parseObject(http.newCall(save).execute().body().string()).getJSONObject("data").getString("imageUrl");
    }

    @Test
    public void resourcesListTheLocalSystemAndUploadedPictures() throws Exception {
        // Two local pictures exist before the app starts; only 101_Bg.png is used as a background
        // later.
        File mine = picture(new File(StoragePaths.getImageDir()), "101_Bg.png", Color.YELLOW);
        picture(new File(StoragePaths.getImageDir()), "102_Bg.png", Color.CYAN);
        HomeActivity home = member();
        addDay(home, "Trip");
        SetPuzzleActivity puzzle = open(settingsTab(home), R.id.view_set_puzzle, SetPuzzleActivity.class);
        ImageSetActivity images = open(root(puzzle), R.id.view_image_bg, ImageSetActivity.class);
        tap(root(images), R.id.view_theme_image_home);
        pick(0);
        ActivityController<ResourceActivity> picker = screen(ResourceActivity.class);
        SystemImageTabFragment system = (SystemImageTabFragment) picker.get().tabFragments.get(0);
        // System pictures load from the server in the background; their URLs must start at the
        // server's address.
        waitFor(() -> !system.pageList.isEmpty());
        assertTrue(system.pageList.get(0).getImageUrl().startsWith(server.getBaseUrl()));
        LocalImageTabFragment local = (LocalImageTabFragment) picker.get().tabFragments.get(1);
        assertEquals(2, local.pageList.size());
        // The local list's order is not fixed, so the row holding 101_Bg.png is looked up.
        int at = local.pageList.get(0).getImageUrl().equals("101_Bg.png") ? 0 : 1;
        tapRow(local.rv_main, at, R.id.cv_grid_view);
        assertTrue(picker.get().isFinishing());
        // Choosing a picture finishes the picker; its result is fed back to the picture screen by
        // hand.
        shadowOf(images).receiveResult(picker.getIntent(), shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        assertEquals("101_Bg.png", PayResultActivity.a.Q("mainBgUrl"));

        SetDatabaseActivity data = open(settingsTab(home), R.id.view_set_database, SetDatabaseActivity.class);
        ResourceActivity manager = open(root(data), R.id.view_set_res, ResourceActivity.class);
        // Opened from the data settings, the same screen has two tabs, local at 0 and uploads at
        // 1.
        assertEquals(2, manager.tabFragments.size());
        local = (LocalImageTabFragment) manager.tabFragments.get(0);
        PageData used = local.pageList.get(at);
        assertEquals("101_Bg.png", used.getImageUrl());
        // The used picture is marked with the key that uses it, mainBg; the other one is marked as
        // unused.
        assertTrue(used.isUsed());
        assertEquals("mainBg", used.getUseNums());
        assertFalse(local.pageList.get(1 - at).isUsed());
        WebImageTabFragment web = (WebImageTabFragment) manager.tabFragments.get(1);
        assertTrue(web.pageList.isEmpty());
        // Before the upload the uploads tab is empty; after it, a reopened screen lists just that
        // one picture.
        String picture = uploadedElsewhere(mine);
        manager = open(root(data), R.id.view_set_res, ResourceActivity.class);
        WebImageTabFragment uploads = (WebImageTabFragment) manager.tabFragments.get(1);
        waitFor(() -> !uploads.pageList.isEmpty());
        assertEquals(picture, uploads.pageList.get(0).getImageUrl());
        assertEquals(1, uploads.pageList.size());
    }

    @Test
    public void patternLockIsSetTwiceAsksAfterTheBackgroundAndIsRemovedWithTheOldPattern() {
        View tab = settingsTab();
        ActivityController<SetLockActivity> lock = screenOf(tab, R.id.view_set_pass, SetLockActivity.class);
        LockEditActivity edit = open(root(lock.get()), R.id.view_set_gesture, LockEditActivity.class);
        // Three dots are too few, four ask for the same pattern again, and a different second
        // pattern is refused with nothing stored.
        draw(edit.mPatternLockView, 0, 1, 2);
        assertEquals(text(R.string.lock_edit_min_four), tip(edit));
        draw(edit.mPatternLockView, 0, 1, 2, 5);
        assertEquals(text(R.string.lock_edit_ensure), tip(edit));
        draw(edit.mPatternLockView, 0, 1, 2, 5, 8);
        assertEquals(text(R.string.lock_edit_not_same), tip(edit));
        assertEquals("", PayResultActivity.a.Q("lockKey"));
        draw(edit.mPatternLockView, 0, 3, 6, 7);
        draw(edit.mPatternLockView, 0, 3, 6, 7);
        // Two matching draws store the dots in order as text, 0-3-6-7 giving "0367", and finish
        // the edit screen.
        assertEquals("0367", PayResultActivity.a.Q("lockKey"));
        assertTrue(edit.isFinishing());
        // Pausing and resuming the lock settings makes them show the switch as on.
        lock.pause().resume();
        assertTrue(lock.get().sc_set_gesture.isChecked());

        // Coming back from behind another app asks for the pattern: a wrong one shows the error
        // and keeps the lock screen, the right one finishes it.
        backgroundAndBack(lock);
        LockActivity locked = follow(LockActivity.class);
        draw(locked.mPatternLockView, 0, 1, 2, 5);
        assertEquals(text(R.string.lock_error), tip(locked));
        assertFalse(locked.isFinishing());
        draw(locked.mPatternLockView, 0, 3, 6, 7);
        assertTrue(locked.isFinishing());

        edit = open(root(lock.get()), R.id.view_set_gesture, LockEditActivity.class);
        // With a pattern set, the editor first asks for the old one; a wrong old pattern keeps the
        // key, the right one clears it to "".
        assertEquals(text(R.string.lock_edit_old), tip(edit));
        draw(edit.mPatternLockView, 0, 1, 2, 5);
        assertEquals("0367", PayResultActivity.a.Q("lockKey"));
        draw(edit.mPatternLockView, 0, 3, 6, 7);
        assertEquals("", PayResultActivity.a.Q("lockKey"));
    }

    @Test
    public void lockTimeIsPickedAndAShortAbsenceDoesNotLock() {
        // With "0367" given for lockKey, the launch is followed by the lock screen, which that
        // pattern opens.
        PayResultActivity.a.W("lockKey", "0367");
        HomeActivity home = home();
        LockActivity locked = follow(LockActivity.class);
        draw(locked.mPatternLockView, 0, 3, 6, 7);
        assertTrue(locked.isFinishing());
        ActivityController<SetLockActivity> lock = screenOf(settingsTab(home), R.id.view_set_pass, SetLockActivity.class);
        LockTimeActivity time = open(root(lock.get()), R.id.view_set_timer, LockTimeActivity.class);
        // Row 1 of the time list is stored as 5 minutes and the lock settings show the matching
        // text.
        tapRow(time.rv_main, 1, R.id.view_lock_time);
        tap(root(time), R.id.im_action);
        assertEquals(5, PayResultActivity.a.P("lockTime", 0));
        lock.pause().resume();
        assertEquals("5分钟后上锁", lock.get().tv_set_timer.getText().toString());

        time = open(root(lock.get()), R.id.view_set_timer, LockTimeActivity.class);
        // A custom value of 10 is picked and kept when leaving through the neutral button.
        tap(root(time), R.id.view_customize);
        pick("10");
        tap(root(time), R.id.im_back);
        press(DialogAction.NEUTRAL);
        assertEquals(10, PayResultActivity.a.P("lockTime", 0));

        backgroundAndBack(lock);
        // Just after setting the time, a trip to the background and back starts no lock screen.
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void defaultReminderIsEditedAndANewDayGetsIt() {
        HomeActivity home = home();
        SetRingActivity ring = open(settingsTab(home), R.id.view_set_clock, SetRingActivity.class);
        SetRingTimeActivity edit = open(root(ring), R.id.view_set_ring, SetRingTimeActivity.class);
        // Rows 0 and 3 are chosen and saved as "0,3"; the summary text joins both with the time
        // from formatTime().
        tapRow(edit.rv_main, 0, R.id.view_remind_time);
        tapRow(edit.rv_main, 3, R.id.view_remind_time);
        tap(root(edit), R.id.im_action);
        assertEquals("0,3", PayResultActivity.a.Q("remindDays"));
        assertEquals("当天,提前3天的" + edit.formatTime(), ring.tv_day_remind_time_name.getText().toString());
        RemindBean day = addDay(home, "Exam");
        // A new day takes the default reminder: on, the same days and the same hour.
        assertEquals(1, day.getIsRem());
        assertEquals("0,3", day.getRemD());
        assertEquals(edit.hourOfDay, day.getRemH());
    }

    @Test
    public void safeBoxPatternIsSetAndRemovedFromTheLockSettings() throws Exception {
        View tab = settingsTab(member());
        SetLockActivity lock = open(tab, R.id.view_set_pass, SetLockActivity.class);
        LockSafeEditActivity edit = open(root(lock), R.id.view_set_safebox_pass, LockSafeEditActivity.class);
        // Two matching draws store "2467" as the safe box pattern, while the app lock key stays
        // "".
        draw(edit.mPatternLockView, 2, 4, 6, 7);
        draw(edit.mPatternLockView, 2, 4, 6, 7);
        assertEquals("2467", PayResultActivity.a.Q("safeLockKey"));
        assertEquals("", PayResultActivity.a.Q("lockKey"));
        edit = open(root(lock), R.id.view_set_safebox_pass, LockSafeEditActivity.class);
        // Reopening asks for the old pattern: a wrong one shows the safe lock error, the right one
        // clears the key.
        draw(edit.mPatternLockView, 0, 1, 2, 5);
        assertEquals(text(R.string.safe_lock_error), tip(edit));
        draw(edit.mPatternLockView, 2, 4, 6, 7);
        assertEquals("", PayResultActivity.a.Q("safeLockKey"));
    }

    @Test
    public void aDayMovedToTheSafeBoxShowsOnlyThereBehindItsPatternUntilTakenOut() throws Exception {
        HomeActivity home = member();
        RemindBean day = addDay(home, "Secret");
        TabFragment all = allDays(home);
        assertEquals(1, all.listAll.size());
        // Long press on the day's row and the hide item take it out of the all list and store
        // state 3 for it.
        longPressRow(all.rv_main, 0, R.id.ll_main_view);
        pick("隐藏");
        assertEquals(0, all.listAll.size());
        assertEquals(3, LitePal.where("name = ?", day.getName()).findFirst(RemindBean.class).getrState());

        SetDatabaseActivity data = open(settingsTab(home), R.id.view_set_database, SetDatabaseActivity.class);
        SafeEditActivity edit = open(root(data), R.id.view_set_safebox, SafeEditActivity.class);
        // With no safe box pattern yet, the pattern is set twice and the safe box list follows,
        // holding the hidden day.
        draw(edit.mPatternLockView, 2, 4, 6, 7);
        draw(edit.mPatternLockView, 2, 4, 6, 7);
        SafeboxListActivity box = follow(SafeboxListActivity.class);
        assertEquals("Secret", box.reminds.get(0).getName());
        tap(root(box), R.id.im_back);

        SafeLockActivity safeLock = open(root(data), R.id.view_set_safebox, SafeLockActivity.class);
        // Now that a pattern exists, the safe lock screen opens; a wrong pattern starts no screen,
        // the right one opens the list.
        draw(safeLock.mPatternLockView, 0, 1, 2, 5);
        assertEquals(text(R.string.safe_lock_error), tip(safeLock));
        assertNull(AppDriver.nextStarted());
        draw(safeLock.mPatternLockView, 2, 4, 6, 7);
        box = follow(SafeboxListActivity.class);
        assertEquals(1, box.reminds.size());
        longPressRow(box.rv_main, 0, R.id.ll_main_view);
        // Taking the day out stores state 0, empties the safe box list and puts the day back in
        // the all list.
        pick("取消隐藏");
        assertEquals(0, box.reminds.size());
        assertEquals(0, LitePal.where("name = ?", day.getName()).findFirst(RemindBean.class).getrState());
        assertEquals("Secret", allDays(home).listAll.get(0).getName());
    }
}
