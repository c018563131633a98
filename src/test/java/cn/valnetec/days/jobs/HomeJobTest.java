/*
 * Drives the app under Robolectric through start-up: the first-run agreement dialog and its two
 * links, the lock screen that a stored pattern brings up, the five bottom tabs with their titles,
 * the title-bar buttons on each tab, the launcher shortcut activities, and the theme, colour and
 * font stored before start. AppDriver's launch, follow and nextStarted step from one started
 * intent to the next screen, so a test must follow each intent it expects before asserting on that
 * screen. Stored values are written through PayResultActivity.a before the screen under test is
 * created, because the asserts check what start-up applied.
 */
package cn.valnetec.days.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.SetTempletActivity;
import cn.valnetec.days.activity.SplashActivity;
import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.activity.day.HistoryTodayActivity;
import cn.valnetec.days.activity.day.SearchActivity;
import cn.valnetec.days.activity.holiday.FDHolidayActivity;
import cn.valnetec.days.activity.holiday.SetHolidayActivity;
import cn.valnetec.days.activity.set.AgreementActivity;
import cn.valnetec.days.activity.set.PrivacyActivity;
import cn.valnetec.days.activity.set.TitledPageActivity;
import cn.valnetec.days.activity.set.lock.LockActivity;
import cn.valnetec.days.activity.shortcut.CalculateActivity;
import cn.valnetec.days.activity.shortcut.HolidayActivity;
import cn.valnetec.days.activity.shortcut.SettingActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.fragment.CalculateTabFragment;
import cn.valnetec.days.fragment.HolidayTabFragment;
import cn.valnetec.days.fragment.SettingTabFragment;

import app.base.StoragePaths;
import app.calendar.widget.CalendarDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starting the app, its first run, the home screen's tabs and title bar, the launcher shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @Test
    public void firstRunAgreesThenNextStartGoesStraightIn() {
        // On the first launch the agreement dialog shows. Agreeing must leave "agreement" under
        // checkAgreement, show no toast, finish the splash and open home with a five-item menu and
        // the light status-bar flag set.
        SplashActivity splash = AppDriver.launch();
        MaterialDialog dialog = AppDriver.agreementDialog();
        assertTrue(dialog.isShowing());
        HomeActivity home = AppDriver.agreeAndFollow(dialog);
        assertEquals("agreement", PayResultActivity.a.Q("checkAgreement"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertEquals(5, home.navigation.getMenu().size());
        assertTrue((home.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // The count of shown dialogs is taken before the second launch, so a repeated agreement
        // dialog would change it. With checkAgreement already stored, the splash finishes at once
        // and hands straight over to HomeActivity.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertTrue(AppDriver.launch().isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        AppDriver.follow(HomeActivity.class);
    }

    @Test
    public void disagreeingLeavesAndTheLinksOpenTheirScreens() {
        SplashActivity splash = AppDriver.launch();
        MaterialDialog dialog = AppDriver.agreementDialog();
        // Each link in the dialog's custom view starts its own titled page while the dialog stays
        // up, so both links can be tried before the dialog is answered.
        AppDriver.click(dialog.getCustomView().findViewById(R.id.tv_agreement));
        assertPage("用户协议", AppDriver.follow(AgreementActivity.class));
        AppDriver.click(dialog.getCustomView().findViewById(R.id.tv_privacy));
        assertPage("隐私政策", AppDriver.follow(PrivacyActivity.class));

        // Disagreeing finishes the splash without starting any activity, and no agreement is
        // recorded under checkAgreement.
        AppDriver.press(dialog, DialogAction.NEGATIVE);
        assertTrue(splash.isFinishing());
        assertNull(AppDriver.nextStarted());
        assertEquals("", PayResultActivity.a.Q("checkAgreement"));
    }

    /**
     * A page is checked by its title and by the first child of its content holding more than 100
     * characters. That shows the text was loaded without matching it word for word.
     */
    static void assertPage(String title, TitledPageActivity page) {
        assertEquals(title, page.tv_title.getText().toString());
        assertTrue(((TextView) page.ll_content.getChildAt(0)).getText().length() > 100);
    }

    @Test
    public void storedLockPatternOpensLockOverHome() {
        // The process is started first so that lockKey can be stored before HomeActivity is
        // created. Home then stays open and starts LockActivity on top of itself.
        AppDriver.startProcess();
        PayResultActivity.a.W("lockKey", "0123");
        HomeActivity home = AppDriver.startHome();
        assertFalse(home.isFinishing());
        assertNotNull(AppDriver.follow(LockActivity.class));
    }

    @Test
    public void bottomNavigationSwitchesAmongTheFiveTabs() {
        HomeActivity home = AppDriver.startHome();
        // items[i], tabs[i] and titles[i] belong together: nav_holiday makes tab 1 current with
        // the title 节日, and nav_remind, clicked last, returns to tab 0. The calendar title is
        // built from today, and Calendar.MONTH counts from 0, so a month index of 2 gives 3月.
        int[] items = {R.id.nav_holiday, R.id.nav_calendar, R.id.nav_calculate, R.id.nav_setting, R.id.nav_remind};
        int[] tabs = {1, 2, 3, 4, 0};
        java.util.Calendar today = java.util.Calendar.getInstance();
        String[] titles = {"节日", today.get(java.util.Calendar.YEAR) + "年" + (today.get(java.util.Calendar.MONTH) + 1) + "月", "计算", "设置", "重要日子"};
        for (int i = 0; i < items.length; i++) {
            AppDriver.click(home.navigation.findViewById(items[i]));
            assertEquals(tabs[i], home.currentTab);
            // currentTab holds a tab number, while the pager holds a page position. The two are
            // compared through indexOfTab rather than directly.
            assertEquals(home.indexOfTab(tabs[i]), home.viewpager.getCurrentItem());
            assertTrue(home.navigation.getMenu().findItem(items[i]).isChecked());
            assertEquals(titles[i], home.tv_title.getText().toString());
        }
    }

    @Test
    public void titleBarButtonsDoWhatOnClickSays() {
        HomeActivity home = AppDriver.startHome();
        // days tab: search, add, history of today, the four list styles
        assertEquals(SearchActivity.class.getName(), clickAndNext(home.im_search));
        assertEquals(DayEditActivity.class.getName(), clickAndNext(home.bt_add_remind));
        assertEquals(HistoryTodayActivity.class.getName(), clickAndNext(home.ll_title_today));
        // Each click of im_list_big_small moves showStyle one step: from 0 to 1, 2 and 3, then
        // back to 0. Four clicks therefore end where they began.
        for (int style : new int[] {1, 2, 3, 0}) {
            AppDriver.click(home.im_list_big_small);
            assertEquals(style, PayResultActivity.a.P("showStyle", 0));
        }
        // holiday tab: holidays and holiday settings
        AppDriver.click(home.navigation.findViewById(R.id.nav_holiday));
        assertEquals(FDHolidayActivity.class.getName(), clickAndNext(home.im_holiday));
        assertEquals(SetHolidayActivity.class.getName(), clickAndNext(home.im_holiday_set));
        // calendar tab: pick a date, back to today
        AppDriver.click(home.navigation.findViewById(R.id.nav_calendar));
        // Tapping the calendar title must show a CalendarDialog. The pick itself is made by
        // calling onDateSelected with year 2001, month 2, day 3, which must turn the title into
        // 2001年2月.
        AppDriver.click(home.ll_title);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CalendarDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        cn.valnetec.days.entity.GlcTimeEntity picked = new cn.valnetec.days.entity.GlcTimeEntity();
        picked.setIsY(1);
        picked.setTimeY(2001);
        picked.setTimeM(2);
        picked.setTimeD(3);
        home.onDateSelected(picked); // what the dialog hands back for a picked day
        assertEquals("2001年2月", home.tv_title.getText().toString());
        // With a day away from today shown, im_today returns to today and hides itself.
        AppDriver.click(home.im_today);
        assertEquals(View.GONE, home.im_today.getVisibility());
    }

    /**
     * performClick fires a listener even on a hidden view, so visibility is asserted first.
     * Returns the class name of the activity the click started.
     */
    private static String clickAndNext(View view) {
        assertEquals(View.VISIBLE, view.getVisibility());
        AppDriver.click(view);
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void launcherShortcutsOpenHomeOnTheirTab() {
        AppDriver.startHome();
        // Each shortcut activity finishes at once and opens home on its paired tab: holiday on 1,
        // calculate on 3, setting on 4.
        Class<?>[] shortcuts = {HolidayActivity.class, CalculateActivity.class, SettingActivity.class};
        int[] tabs = {1, 3, 4};
        for (int i = 0; i < shortcuts.length; i++) {
            Activity shortcut = Robolectric.buildActivity((Class<? extends Activity>) shortcuts[i]).setup().get();
            assertTrue(shortcut.isFinishing());
            HomeActivity home = AppDriver.follow(HomeActivity.class);
            assertEquals(tabs[i], home.currentTab);
        }
        // with their tabs hidden each shortcut's page opens alone, and the title bar shows a settings button
        for (String tab : new String[] {"showHoliday", "showCalculate", "showSetting"}) {
            // A value of 0 under showHoliday, showCalculate and showSetting hides those tabs. Each
            // shortcut then passes through home to a SetTempletActivity that holds the matching
            // fragment in fragment_container.
            PayResultActivity.a.V(tab, 0);
        }
        Class<?>[] pages = {HolidayTabFragment.class, CalculateTabFragment.class, SettingTabFragment.class};
        HomeActivity home = null;
        for (int i = 0; i < shortcuts.length; i++) {
            Robolectric.buildActivity((Class<? extends Activity>) shortcuts[i]).setup();
            home = AppDriver.follow(HomeActivity.class);
            SetTempletActivity page = AppDriver.follow(SetTempletActivity.class);
            assertTrue(pages[i].isInstance(page.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        }
        // With three of the five tabs hidden, two menu items remain. Home's im_setting then opens
        // SetTempletActivity with shortcut set to nav_setting.
        assertEquals(2, home.navigation.getMenu().size());
        AppDriver.click(home.im_setting);
        assertEquals("nav_setting", AppDriver.follow(SetTempletActivity.class).shortcut);
    }

    @Test
    public void storedThemeColourAndFontApplyAtStart() throws Exception {
        AppDriver.startProcess();
        // The stored colour index is the last one, colours.length - 1. The add button's tint must
        // equal that array entry run through Color.parseColor.
        String[] colours = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.theme_colors);
        PayResultActivity.a.V("itemColorId", colours.length - 1);
        // An empty file is enough here, because the test only checks that DaysApp.fontTypeface is
        // set and is the same object the title uses.
        File font = new File(StoragePaths.getFontDir(), "hand.ttf");
        font.getParentFile().mkdirs();
        font.createNewFile();
        PayResultActivity.a.W("fontFile", "hand.ttf");
        // appTheme 1 must clear the light status-bar flag and give the content root and today's
        // text their _black colours.
        PayResultActivity.a.V("appTheme", 1);

        HomeActivity home = AppDriver.startHome();
        assertEquals(Color.parseColor(colours[colours.length - 1]), home.bt_add_remind.getBackgroundTintList().getDefaultColor());
        assertNotNull(DaysApp.fontTypeface);
        assertSame(DaysApp.fontTypeface, home.tv_title.getTypeface());
        assertFalse((home.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // the dark theme's colours: the screen's background and its texts
        View screen = ((android.view.ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(home.getColor(R.color.day_main_bg_black), ((android.graphics.drawable.ColorDrawable) screen.getBackground()).getColor());
        assertEquals(home.getColor(R.color.day_content_text_black), home.tv_today_gl.getCurrentTextColor());
    }
}
