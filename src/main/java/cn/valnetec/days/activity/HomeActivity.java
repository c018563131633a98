/*
 * Runs the app's main screen: a bottom navigation bar over a ViewPager of up to five tab
 * fragments, a title area with today's solar date, lunar date and weekday, and a set of day, week,
 * month, year and life progress bars. onCreate runs the start-up steps in a fixed order: close
 * other instances, apply font and bar colours, draw the main background, initAppData, setupTabs,
 * attach listeners, move to a start page or shortcut tab, rebuild reminder rows, check login
 * state, and enqueue a periodic FlashWorker. setupTabs fills tabTypes, which maps pager positions
 * to tab types. currentTab decides which clicks and EventBus events act. Later changes arrive
 * through onResume, which handles a day change and recolouring, and through EventBus subscribers
 * that refresh dates, reminders, widgets, the background and login state.
 */
package cn.valnetec.days.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.HistoryTodayActivity;
import cn.valnetec.days.activity.day.SearchActivity;
import cn.valnetec.days.activity.holiday.FDHolidayActivity;
import cn.valnetec.days.activity.holiday.SetHolidayActivity;
import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.AppConfigBean;
import cn.valnetec.days.database.litepal.ClassifyBean;
import cn.valnetec.days.database.litepal.OperateBean;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.database.litepal.RemindTimeBean;
import cn.valnetec.days.database.litepal.UserInfoBean;
import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.entity.ImageBgEntity;
import cn.valnetec.days.event.AddCalendarClickEvent;
import cn.valnetec.days.event.AddDayClickEvent;
import cn.valnetec.days.event.CalendarEvent;
import cn.valnetec.days.event.MainBgChangeEvent;
import cn.valnetec.days.event.NotifEvent;
import cn.valnetec.days.event.RemindChangeEvent;
import cn.valnetec.days.event.ScreenOffEvent;
import cn.valnetec.days.event.ShowStyleChangeEvent;
import cn.valnetec.days.event.ShowTimeEvent;
import cn.valnetec.days.event.TimeSettedEvent;
import cn.valnetec.days.event.UserStatusEvent;
import cn.valnetec.days.http.event.TokenExpiredEvent;
import cn.valnetec.days.fragment.CalculateTabFragment;
import cn.valnetec.days.fragment.CalendarTabFragment;
import cn.valnetec.days.fragment.DaysTabFragment;
import cn.valnetec.days.fragment.HolidayTabFragment;
import cn.valnetec.days.fragment.SettingTabFragment;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.logic.UserManager;
import cn.valnetec.days.view.TintFloatingActionButton;
import cn.valnetec.days.work.FlashWorker;

import com.alipay.sdk.app.PayResultActivity;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;

import app.list.item.FragmentListAdapter;
import app.base.BaseActivity;
import app.base.StoragePaths;
import app.base.AppState;
import app.calendar.widget.DateSelectListener;
import app.calendar.widget.CalendarDialog;
import app.calendar.widget.FlakeStarAnimStyle;
import app.calendar.cell.LunarDate;
import app.home.listener.LifeProgressLongClickListener;
import app.home.listener.BottomNavListener;
import app.home.listener.HomePageChangeListener;
import app.home.listener.HomeLoginCallback;
import app.home.listener.HomeDefaultCallback;
import app.data.ClassifyStore;
import app.data.RemindStore;
import app.keepalive.AppUtil;
import app.reminder.ReminderNotifier;
import app.reminder.ReminderDateCalculator;
import app.reminder.BackupManager;
import app.reminder.AppUtils;
import app.reminder.DateHelper2;
import app.reminder.BackgroundImageHelper;
import app.reminder.TickClock;
import app.reminder.ThemeManager;
import app.reminder.DateCalculator;
import app.reminder.UserSession;
import app.reminder.WidgetUpdater;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import app.base.Snippets;

/**
 * Implements DateSelectListener so the CalendarDialog built in showDateDialog, which receives this
 * activity, can hand the picked date back through onDateSelected.
 */
public class HomeActivity extends BaseActivity  implements DateSelectListener{

    /**
     * refreshDateDisplay replaces this with a new instance each time it runs. updateProgressBars
     * uses its resetToStartOfDay and getDaysInYear, and refreshDateDisplay stores the day's date
     * and format in its today and dateFormat fields.
     */
    public DateCalculator dateHelper = new DateCalculator();
    /**
     * One calculator is shared by scheduleReminders and rebuildRemindTimes. Both call reset()
     * before handling each reminder, so work on one reminder starts from the same calculator state
     * as the others.
     */
    public ReminderDateCalculator remindCalculator = new ReminderDateCalculator();
    @BindView(R.id.navigation)
    public BottomNavigationViewEx navigation;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.im_list_big_small)
    public ImageView im_list_big_small;
    @BindView(R.id.bt_add_remind)
    public TintFloatingActionButton bt_add_remind;
    @BindView(R.id.ll_title)
    public LinearLayout ll_title;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.im_search)
    public ImageView im_search;
    @BindView(R.id.im_setting)
    public ImageView im_setting;
    @BindView(R.id.im_holiday)
    public ImageView im_holiday;
    @BindView(R.id.im_holiday_set)
    public ImageView im_holiday_set;
    @BindView(R.id.im_today)
    public ImageView im_today;
    @BindView(R.id.iv_calendar_year)
    public ImageView iv_calendar_year;
    @BindView(R.id.ll_nv_bottom)
    public LinearLayout ll_nv_bottom;
    @BindView(R.id.ll_title_today)
    public LinearLayout ll_title_today;
    @BindView(R.id.tv_today_gl)
    public TextView tv_today_gl;
    @BindView(R.id.tv_today_nl)
    public TextView tv_today_nl;
    /**
     * Target view for onMessageEvent(MainBgChangeEvent). That method draws the main background
     * into it, both at start-up and whenever a background change is posted.
     */
    @BindView(R.id.iv_content_bg)
    public ImageView iv_content_bg;
    // progress of day / week / month / year / life
    public LinearLayout contentLayout;
    public ProgressBar dayProgress;
    public TextView dayProgressText;
    public ProgressBar weekProgress;
    public TextView weekProgressText;
    public ProgressBar monthProgress;
    public TextView monthProgressText;
    public ProgressBar yearProgress;
    public TextView yearProgressText;
    public ProgressBar birthProgress;
    public TextView birthProgressText;

    // tab switches: 1 shown, 0 hidden
    public int holidayTabEnabled;
    /**
     * setupTabs sets each of these to the lookup result for its tab. onStart reads all four and
     * hides the whole bottom bar when every one of them is 0.
     */
    public int calendarTabEnabled;
    public int calculateTabEnabled;
    public int settingTabEnabled;

    /**
     * Recomputed as the current time wherever today's year, month and day are needed, so it
     * carries nothing from one call to the next.
     */
    public Calendar selectedCalendar;
    // date picked in the date dialog
    public GlcTimeEntity selectedTime = new GlcTimeEntity();
    /**
     * Created on the first showDateDialog call and reused after that. Its show listener is
     * attached only once, at creation.
     */
    public CalendarDialog dateDialog;

    public HolidayTabFragment holidayFragment;
    public CalendarTabFragment calendarFragment;
    public CalculateTabFragment calculateFragment;
    public SettingTabFragment settingFragment;
    // launcher shortcut that opened this screen
    public String shortcut;
    // back pressed once, waiting for the second press
    public boolean exitPending;
    public DaysTabFragment daysFragment;
    /**
     * Holds the last CalendarEvent received while the calendar tab was current. showDateDialog
     * starts the picker on this event's date, and falls back to today while the field is still
     * null.
     */
    public CalendarEvent calendarEvent;
    // tab type of each pager position
    public List<Integer> tabTypes = new ArrayList<>();
    public boolean initialized = true;
    // type of the selected tab
    public int currentTab = 0;
    public BackgroundImageHelper imageBgLoader = new BackgroundImageHelper();
    public MenuItem calendarMenuItem;
    /**
     * Set in onResume from the background and theme state. onClick reuses it so a list-style icon
     * retinted after a click matches the other title icons.
     */
    public int textColor;
    /**
     * Reloaded from the 'lockKey' lookup on every ScreenOffEvent, so a key removed elsewhere takes
     * effect at the next screen-off.
     */
    public String lockKey;

    public GlcTimeEntity timeEntity = new GlcTimeEntity();
    /**
     * The pattern "#.0" keeps one decimal and prints no leading digit for values under 1; for
     * example 0.5 becomes ".5". Every formatted value passes through fixDotPrefix before it is
     * displayed.
     */
    public DecimalFormat percentFormat = new DecimalFormat("#.0");
    /**
     * Starting point of the life bar in updateProgressBars. The end of the range is this date
     * moved forward by the 'birthAge' value in years.
     */
    public Calendar birthDate = Calendar.getInstance();
    // day of month of the last refresh
    public int lastDay = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding has to happen before anything below touches the @BindView fields; before that
        // call they are all null.
        ButterKnife.bind(this);

        // Finishes every other HomeActivity still held in DaysApp's activity list, so only this
        // newest instance stays open.
        for (Activity activity : DaysApp.getInstance().activities) {
            if(activity != null && activity != this && activity instanceof HomeActivity) {
                activity.finish();
            }
        }

        // The value "0" selects the system default typeface. Any other value is read as a file
        // name under the font directory and is used only if isFontFile accepts the file. If it is
        // rejected, DaysApp.fontTypeface keeps whatever it held before.
        String appFont = PayResultActivity.a.R("fontFile", "0");
        if("0".equals(appFont)){
            DaysApp.fontTypeface = Typeface.DEFAULT;
        }else{
            File fontFile = new File(StoragePaths.getFontDir() + "/" + appFont);
            if(AppUtils.getInstance().isFontFile(fontFile)){
                DaysApp.fontTypeface = Typeface.createFromFile(fontFile);
            }
        }

        // The bottom bar and the system navigation bar share the content background colour at
        // alpha 80 out of 255. onLoadData repeats this set-up, and onStart does it again with a
        // theme-dependent status bar.
        int navColor = com.blankj.utilcode.util.ColorUtils.setAlphaComponent(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_bg), 80);
        ll_nv_bottom.setBackgroundColor(navColor);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2F);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColorInt(navColor);
        immersionBar.init();

        // Builds a MainBgChangeEvent from the stored background values and hands it directly to
        // the subscriber method, so the background is drawn at start-up without a round trip
        // through EventBus. Transparency is stored inverted: a 'mainBgTrans' value of 30 becomes
        // setTrans(70). An empty 'mainBg' value marks the event as having no image background.
        String mainBg = PayResultActivity.a.Q("mainBg");
        MainBgChangeEvent bgChangeEvent = new MainBgChangeEvent();
        if(!TextUtils.isEmpty(mainBg)){
            bgChangeEvent.setIsMainBg(1);
            bgChangeEvent.setType(mainBg);
            bgChangeEvent.setUrl(PayResultActivity.a.Q("mainBgUrl"));
            bgChangeEvent.setTrans(100 - PayResultActivity.a.P("mainBgTrans", 0));
            bgChangeEvent.setCover(PayResultActivity.a.P("mainBgCover", 30));
            bgChangeEvent.setBlur(PayResultActivity.a.P("mainBgBlur", 0));
        }else {
            bgChangeEvent.setIsMainBg(0);
        }
        onMessageEvent(bgChangeEvent);

        // Each start-up step runs in its own try block. A failure is passed to
        // Snippets.reportError, and the steps after it still run, so a broken data step does not
        // stop the tabs or listeners from being set up.
        try {
            initAppData();
        } catch (Exception e) {
            Snippets.reportError(e,e);
        }
        try {
            setupTabs();
        } catch (Exception e) {
            Snippets.reportError(e,e);
        }
        try {
            // Separate listener objects handle a long press on the today block, selection in the
            // bottom bar and page changes. Each is constructed with this activity.
            ll_title_today.setOnLongClickListener(new LifeProgressLongClickListener(this));
            navigation.setOnNavigationItemSelectedListener(new BottomNavListener(this));
            viewpager.addOnPageChangeListener(new HomePageChangeListener(this));
        } catch (Exception e) {
            Snippets.reportError(e,e);
        }

        // start page chosen in the settings
        int homePage = PayResultActivity.a.P("homePage", 0);
        // Start-page values 1 to 4 match the tab types. A page is selected only when its tab is
        // enabled, because indexOfTab returns -1 for a tab that was never added. A value of 0, or
        // any value above 4, leaves the pager at position 0, the days tab.
        if (0 != homePage) {
            if (1 == homePage) {
                if (1 == PayResultActivity.a.P("showHoliday", 1)) {
                    viewpager.setCurrentItem(indexOfTab(1));
                }
            } else if (2 == homePage) {
                if (1 == PayResultActivity.a.P("showCalendar", 1)) {
                    viewpager.setCurrentItem(indexOfTab(2));
                }
            } else if (3 == homePage) {
                if (1 == PayResultActivity.a.P("showCalculate", 1)) {
                    viewpager.setCurrentItem(indexOfTab(3));
                }
            } else if (4 == homePage) {
                if (1 == PayResultActivity.a.P("showSetting", 1)) {
                    viewpager.setCurrentItem(indexOfTab(4));
                }
            }
        }

        // A launcher shortcut extra is applied after the start page, so it takes precedence. If
        // the target tab is enabled, the pager moves to it. If the tab is hidden,
        // SetTempletActivity is opened with the same shortcut value.
        Intent intent = getIntent();
        if(null != intent){
            shortcut = intent.getStringExtra("shortcut");
            if (!TextUtils.isEmpty(shortcut)) {
                if ("nav_holiday".equals(shortcut)) {
                    if (0 != PayResultActivity.a.P("showHoliday", 1)) {
                        viewpager.setCurrentItem(1);
                    } else {
                        Intent it = new Intent(activity, SetTempletActivity.class);
                        it.putExtra("shortcut","nav_holiday");
                        startActivity(it);
                    }
                } else if ("nav_calculate".equals(shortcut)) {
                    if (0 != PayResultActivity.a.P("showCalculate", 1)) {
                        viewpager.setCurrentItem(indexOfTab(3));
                    } else {
                        Intent it = new Intent(activity, SetTempletActivity.class);
                        it.putExtra("shortcut","nav_calculate");
                        startActivity(it);
                    }
                } else if ("nav_setting".equals(shortcut)) {
                    if (0 != PayResultActivity.a.P("showSetting", 1)) {
                        viewpager.setCurrentItem(indexOfTab(4));
                    } else {
                        Intent it = new Intent(activity, SetTempletActivity.class);
                        it.putExtra("shortcut","nav_setting");
                        startActivity(it);
                    }
                }
            }
        }

        try {
            // Reminder rows are rebuilt before the widgets refresh and before scheduleReminders
            // runs. A failure in any of the three skips the others and is reported.
            rebuildRemindTimes();
            WidgetUpdater.getInstance().refreshWidgets(true);
            scheduleReminders();
        } catch (Exception e) {
            Snippets.reportError(e,e);
        }

        // keep-alive hint, shown once
        if (0 == PayResultActivity.a.P("showKeepLive", 0)) {
            AppUtil.init();
            AppUtil.showKeepAliveTip(this, "\u65e5\u5b50\u63d0\u9192\u529f\u80fd");
            // Writing 1 under 'showKeepLive' is what stops AppUtil's keep-alive tip from appearing
            // again on later starts.
            PayResultActivity.a.V("showKeepLive", 1);
        }

        // refresh the user info
        if(UserSession.getInstance().isMember()){
            // The refresh runs only for members and uses the session's access token.
            // HomeLoginCallback receives the result.
            UserManager.getInstance().getUserAllInfo(UserSession.getInstance().getAccessToken(),new HomeLoginCallback(this));
        }
        // login expired: log out and ask for a new login
        if(null != UserSession.getInstance().getUserInfo() && TextUtils.isEmpty(PayResultActivity.a.Q("accessToken"))) {
            // Runs when user info is still held but the 'accessToken' lookup is empty. It logs out
            // on the server with the session's token, then clears the local session, deletes the
            // stored UserInfoBean rows, nulls the cached userInfo, posts UserStatusEvent and opens
            // LoginActivity with a toast. onEvent(TokenExpiredEvent) runs the same sequence.
            final String accessToken = UserSession.getInstance().getAccessToken();
            UserManager.getInstance().loginOut(accessToken,new HomeDefaultCallback(this));
            UserSession.getInstance().logout();
            LitePal.deleteAll(UserInfoBean.class);
            UserSession.getInstance().userInfo = null;
            EventBus.getDefault().post(new UserStatusEvent());
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginActivity.class);
            showToast("\u5f53\u524d\u767b\u5f55\u5df2\u8fc7\u671f,\u8bf7\u91cd\u65b0\u767b\u5f55!");
        }
        // Runs on every start. A NotifEvent triggers the same refreshReminders call later.
        ReminderNotifier.getInstance().refreshReminders(activity);
        // Schedules FlashWorker every 30 minutes, and only while the device is idle.
        // enqueueUniquePeriodicWork with KEEP leaves an already enqueued request of the same name
        // in place, so restarting the activity does not reset its schedule.
        androidx.work.Constraints.Builder constraintsBuilder = new androidx.work.Constraints.Builder();
        constraintsBuilder.setRequiresDeviceIdle(true);
        androidx.work.Constraints constraints = constraintsBuilder.build();
        WorkRequest.Builder workBuilder = new PeriodicWorkRequest.Builder(FlashWorker.class, 30L, TimeUnit.MINUTES);
        workBuilder.setConstraints(constraints);
        PeriodicWorkRequest periodicWork = (PeriodicWorkRequest) workBuilder.build();
        androidx.work.WorkManager.getInstance(getApplicationContext()).enqueueUniquePeriodicWork(FlashWorker.class.getName(), androidx.work.ExistingPeriodicWorkPolicy.KEEP, periodicWork);
    }

    public final int indexOfTab(final int type) {
        // Linear search that returns the pager position of a tab type, or -1 when that tab was not
        // added. Example: with holiday and calendar hidden, tabTypes is [0, 3, 4], so type 3 gives
        // 1 and type 2 gives -1.
        for(int i = 0; i < tabTypes.size(); i++) {
            if(type == tabTypes.get(i)) {
                return i;
            }
        }
        return -1;
    }


    public void setupTabs(){
        // The adapter's fragment list and tabTypes are filled in the same fixed order: days always
        // at position 0, then holiday, calendar, calculate and setting when each is enabled. For a
        // hidden tab, its menu item is removed from the bottom bar, and the items left keep the
        // same relative order as the pages.
        FragmentListAdapter tabAdapter = new FragmentListAdapter(getSupportFragmentManager());
        // Cleared first so that a repeated call does not append a second set of types after the
        // old ones.
        tabTypes.clear();

        //--------Days----------
        daysFragment = new DaysTabFragment();
        // The days tab is always added and has no switch, so position 0 is always type 0.
        tabAdapter.fragments.add(daysFragment);
        tabTypes.add(0);

        //--------Holiday----------
        holidayTabEnabled = PayResultActivity.a.P("showHoliday", 1);
        if (0 == holidayTabEnabled) {
            navigation.getMenu().removeItem(R.id.nav_holiday);
        } else {
            holidayFragment = new HolidayTabFragment();
            tabAdapter.fragments.add(holidayFragment);
            tabTypes.add(1);
        }

        //--------calendar----------
        calendarTabEnabled = PayResultActivity.a.P("showCalendar", 1);
        if (0 == calendarTabEnabled) {
            navigation.getMenu().removeItem(R.id.nav_calendar);
        } else {
            calendarFragment = new CalendarTabFragment();
            tabAdapter.fragments.add(calendarFragment);
            tabTypes.add(2);
        }

        //-------Calculate-----------
        calculateTabEnabled = PayResultActivity.a.P("showCalculate", 1);
        if (0 == calculateTabEnabled) {
            navigation.getMenu().removeItem(R.id.nav_calculate);
        } else {
            calculateFragment = new CalculateTabFragment();
            tabAdapter.fragments.add(calculateFragment);
            tabTypes.add(3);
        }

        //-------Setting-----------
        // without a setting tab the floating setting button is shown
        settingTabEnabled = PayResultActivity.a.P("showSetting", 1);
        if (0 == settingTabEnabled) {
            navigation.getMenu().removeItem(R.id.nav_setting);
            // The title-bar setting button takes the place of the hidden setting tab. Its click
            // opens SetTempletActivity with the 'nav_setting' shortcut instead.
            im_setting.setVisibility(View.VISIBLE);
        } else {
            settingFragment = new SettingTabFragment();
            tabAdapter.fragments.add(settingFragment);
            tabTypes.add(4);
            im_setting.setVisibility(View.GONE);
        }

        viewpager.setAdapter(tabAdapter);
        viewpager.setCurrentItem(0);
        // A limit of 5 covers the largest possible tab count, so the pager keeps every tab's
        // fragment alive instead of recreating it while the user swipes.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setPageTransformer(true, app.anim.PageTransformers.create(FlakeStarAnimStyle.FADEIN));
    }

    public final void refreshDateDisplay() {
        // Called from onResume when the day of month changes and on TimeSettedEvent. It starts
        // each refresh with a new calculator.
        dateHelper = new DateCalculator();

        // lastDay selects one of 31 day-numbered icons for the calendar item. -1, or any value
        // outside 1 to 31, leaves the icon unchanged. When the calendar tab is hidden, findItem
        // returns null and the icon is skipped.
        int day = lastDay;
        if (null != navigation && null != navigation.getMenu()) {
            final MenuItem calendarMenuItem = navigation.getMenu().findItem(R.id.nav_calendar);
            if(null != calendarMenuItem) {
                if (1 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_1);
                } else if (2 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_2);
                } else if (3 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_3);
                } else if (4 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_4);
                } else if (5 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_5);
                } else if (6 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_6);
                } else if (7 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_7);
                } else if (8 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_8);
                } else if (9 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_9);
                } else if (10 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_10);
                } else if (11 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_11);
                } else if (12 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_12);
                } else if (13 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_13);
                } else if (14 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_14);
                } else if (15 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_15);
                } else if (16 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_16);
                } else if (17 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_17);
                } else if (18 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_18);
                } else if (19 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_19);
                } else if (20 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_20);
                } else if (21 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_21);
                } else if (22 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_22);
                } else if (23 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_23);
                } else if (24 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_24);
                } else if (25 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_25);
                } else if (26 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_26);
                } else if (27 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_27);
                } else if (28 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_28);
                } else if (29 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_29);
                } else if (30 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_30);
                } else if (31 == day) {
                    calendarMenuItem.setIcon(R.drawable.calendar_select_31);
                }
            }
        }

        // today's solar date
        dateHelper.today = new Date(TickClock.getLastTick());
        // The solar date comes from TickClock.getLastTick, formatted with spaces around the
        // slashes. The lunar date and weekday below use the current Calendar time instead.
        dateHelper.dateFormat = new SimpleDateFormat("yyyy / MM / dd");
        tv_today_gl.setText(dateHelper.dateFormat.format(dateHelper.today));
        // today's lunar date and weekday
        LunarDate lunarDate = new LunarDate(Calendar.getInstance());
        Calendar weekCalendar = Calendar.getInstance();
        String weekDay;
        // The switch covers Monday to Saturday. The default branch, which includes Sunday, gives
        // the Sunday label; because of the null guard, a missing Calendar also falls to Sunday.
        switch (weekCalendar != null ? weekCalendar.get(Calendar.DAY_OF_WEEK) : Calendar.SUNDAY) {
            case Calendar.MONDAY:
                weekDay = "\u5468\u4e00";
                break;
            case Calendar.TUESDAY:
                weekDay = "\u5468\u4e8c";
                break;
            case Calendar.WEDNESDAY:
                weekDay = "\u5468\u4e09";
                break;
            case Calendar.THURSDAY:
                weekDay = "\u5468\u56db";
                break;
            case Calendar.FRIDAY:
                weekDay = "\u5468\u4e94";
                break;
            case Calendar.SATURDAY:
                weekDay = "\u5468\u516d";
                break;
            default:
                weekDay = "\u5468\u65e5";
                break;
        }
        StringBuilder lunarString = new StringBuilder();
        // The lunar line joins three getChinese parts with fixed suffix characters, then adds the
        // weekday label after a space.
        lunarString.append(lunarDate.getChinese(801)).append(lunarDate.getChinese(808)).append("\u5e74");
        lunarString.append(" ");
        lunarString.append(lunarDate.getChinese(802)).append("\u6708");
        lunarString.append(lunarDate.getChinese(803));
        lunarString.append(" ").append(weekDay);
        tv_today_nl.setText(lunarString.toString());

        // After the texts are set, the widgets are refreshed, the reminder rows are rebuilt for
        // the new day, and BackupManager writes a backup with the 'dailyBackup_' prefix.
        WidgetUpdater.getInstance().refreshWidgets(true);

        rebuildRemindTimes();
        BackupManager.getInstance().backup(activity, "dailyBackup_", null);

    }

    @Override
    public void onThemeChanged() {
        // The theme's primary colour tints the add button and the checked navigation icons.
        // Unchecked icons use the content text colour: the state list pairs -state_checked with
        // the first colour and state_checked with the second.
        bt_add_remind.setBackgroundTintList(ColorStateList.valueOf(ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)));
        final BottomNavigationViewEx bottomNavigationViewEx = navigation;
        final int[][] states = { { -android.R.attr.state_checked }, { android.R.attr.state_checked } };
        final ColorStateList colorStateList = new ColorStateList(states, new int[]{ com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text), ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary) });
        bottomNavigationViewEx.setItemIconTintList(colorStateList);
    }

    @Override
    public void onLoadData() {
        // Reapplies the bar colours from onCreate so they follow the current theme's content
        // background when data is reloaded.
        int navColor = com.blankj.utilcode.util.ColorUtils.setAlphaComponent(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_bg), 80);
        ll_nv_bottom.setBackgroundColor(navColor);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2F);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColorInt(navColor);
        immersionBar.init();
    }

    @OnClick({R.id.im_search, R.id.ll_title, R.id.im_today, R.id.im_setting, R.id.im_list_change, R.id.im_holiday, R.id.im_holiday_set, R.id.bt_add_remind, R.id.ll_title_today})
    public void onClick(View view) {

        // Buttons that only open a screen set clazz, and that screen is started once after the
        // switch. Every other case acts inline and leaves clazz null.
        Class clazz = null;
        switch (view.getId()) {
            case R.id.im_search:
                clazz = SearchActivity.class;
                break;
            case R.id.im_setting:
                Intent it = new Intent(activity, SetTempletActivity.class);
                it.putExtra("shortcut","nav_setting");
                startActivity(it);
                break;
            case R.id.im_holiday:
                clazz = FDHolidayActivity.class;
                break;
            case R.id.im_holiday_set:
                clazz = SetHolidayActivity.class;
                break;
            case R.id.im_list_change: // cycle through the four list styles
                // Cycles the list style with (x + 1) % 4, so 0 goes to 1, 1 to 2, 2 to 3 and 3
                // back to 0. It then sets the matching icon in textColor and posts
                // ShowStyleChangeEvent.
                PayResultActivity.a.V("showStyle", (PayResultActivity.a.P("showStyle", 0) + 1) % 4);

                if (0 == PayResultActivity.a.P("showStyle", 0)) {
                    setTintedImage(im_list_big_small, R.drawable.ic_big_two_white_24dp,textColor);
                } else if (1 == PayResultActivity.a.P("showStyle", 0)) {
                    setTintedImage(im_list_big_small, R.drawable.ic_grid_list_white_24dp,textColor);
                } else if (2 == PayResultActivity.a.P("showStyle", 0)) {
                    setTintedImage(im_list_big_small, R.drawable.ic_normal_white_24dp,textColor);
                } else if (3 == PayResultActivity.a.P("showStyle", 0)) {
                    setTintedImage(im_list_big_small, R.drawable.ic_small_list_white_24dp,textColor);
                }
                EventBus.getDefault().post(new ShowStyleChangeEvent());
                break;
            case R.id.bt_add_remind:
                // On the days tab this posts AddDayClickEvent, and on the calendar tab
                // AddCalendarClickEvent. On the holiday, calculate or setting tabs the button does
                // nothing.
                if(currentTab == 0) {
                    EventBus.getDefault().post(new AddDayClickEvent());
                } else if(2 == currentTab){
                    EventBus.getDefault().post(new AddCalendarClickEvent());
                }
                break;
            case R.id.im_today: // back to today
                if (2 == currentTab) {
                    if(null != calendarFragment) {
                        selectedCalendar = Calendar.getInstance();
                        int year = selectedCalendar.get(Calendar.YEAR);
                        // Calendar months are 0-based, so 1 is added before the date goes to
                        // selectDate, which takes 1-based months.
                        int month = selectedCalendar.get(Calendar.MONTH) + 1;
                        int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
                        calendarFragment.selectDate(year, month, day);
                    }
                }
                break;
            case R.id.ll_title: // pick a date
                // Opens the date picker only when the calendar tab is current and its fragment
                // exists. Other tabs ignore the click on the title.
                if (2 == currentTab) {
                    if(null != calendarFragment) {
                        showDateDialog();
                    }
                }
                break;
            case R.id.ll_title_today:
                if (0 == currentTab) {
                    if(null != daysFragment) {
                        // Opens HistoryTodayActivity only from the days tab, and only when the
                        // 'todayNews' lookup is 1.
                        if (1 == PayResultActivity.a.P("todayNews", 1)) {
                            Intent pp = new Intent(activity, HistoryTodayActivity.class);
                            startActivity(pp);
                        }
                    }
                }
                break;
        }
        if(null != clazz)
            com.blankj.utilcode.util.ActivityUtils.startActivity(clazz);
    }

    public final void showDateDialog() {
        // isN is set to 0 and isY to 1, so formatTimeEntity builds the display text. The starting
        // date is the last calendar event's date or, when there is none, today's date.
        selectedTime.setIsN(0);
        selectedTime.setIsY(1);
        if(null != calendarEvent){
            selectedTime.setTimeY(calendarEvent.getYear());
            selectedTime.setTimeM(calendarEvent.getMonth());
            selectedTime.setTimeD(calendarEvent.getDay());
        }else{
            selectedCalendar = Calendar.getInstance();
            int year = selectedCalendar.get(Calendar.YEAR);
            int month = selectedCalendar.get(Calendar.MONTH) + 1;
            int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            selectedTime.setTimeY(year);
            selectedTime.setTimeM(month);
            selectedTime.setTimeD(day);
        }
        formatTimeEntity(selectedTime);
        // The dialog and its show listener are created once. The listener reads the selectedTime
        // field each time the dialog shows, so a selectedTime replaced by onDateSelected is the
        // one bound on the next showing. The year button and lunar layout are hidden on every
        // showing.
        if(dateDialog == null){
            dateDialog = new CalendarDialog(activity, true, this);
            dateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    dateDialog.bindTime(selectedTime);
                    dateDialog.setYearButtonVisible(false);
                    dateDialog.lunarLayout.setVisibility(View.GONE);

                }
            });
        }
        // Works as a toggle: calling it while the dialog is visible dismisses it instead of
        // showing it again.
        if (dateDialog.isShowing()){
            dateDialog.dismiss();
        }else {
            dateDialog.setCancelable(true);
            dateDialog.setCanceledOnTouchOutside(true);
            dateDialog.show();

        }
    }

    public final void formatTimeEntity(GlcTimeEntity entity) {
        // Only entities with isY equal to 1 get a text; others keep their existing timeStr. The
        // text is year, month and day, each followed by a suffix character, then a space and the
        // weekday name from DateHelper2.
        if (1 == entity.getIsY()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(entity.getTimeY()).append("\u5e74");
            buffer.append(entity.getTimeM()).append("\u6708");
            buffer.append(entity.getTimeD()).append("\u65e5");
            buffer.append(" ");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, entity.getTimeY());
            // Entity months are 1-based and Calendar months are 0-based, so a timeM of 3 sets
            // Calendar.MONTH to 2.
            c.set(Calendar.MONTH, entity.getTimeM() - 1);
            c.set(Calendar.DAY_OF_MONTH, entity.getTimeD());
            buffer.append(DateHelper2.getInstance().getWeekdayName(c));
            entity.setTimeStr(buffer.toString());
        }
    }

    /**
     * Refreshes the progress bars of day, week, month, year and life.
     */
    public final void updateProgressBars() {
        // Every bar is zeroed first. When the life section returns early, the life bar is left
        // showing 0.
        dayProgress.setProgress(0);
        weekProgress.setProgress(0);
        monthProgress.setProgress(0);
        yearProgress.setProgress(0);
        birthProgress.setProgress(0);
        int mProgress;
        int yProgress;
        int weekProgrees = 4;
        Calendar currentCalendar = Calendar.getInstance();
        Calendar todayCalendar = Calendar.getInstance();
        Calendar dCalendar = dateHelper.resetToStartOfDay(todayCalendar);
        // now is the number of milliseconds since the start of today, as given by
        // resetToStartOfDay, and gap is one day in milliseconds. Each bar uses a 0 to 1000 scale,
        // and its text shows progress / 10 with one decimal.
        long now = currentCalendar.getTimeInMillis() - dCalendar.getTimeInMillis();
        long gap = 24 * 60 * 60 * 1000L;
        // --------today--------
        double millis = now;
        // Example: at noon, now is 43,200,000, and 43,200,000 * 1000 / 86,400,000 = 500, which is
        // shown as 50.0%.
        double progrees2 = millis * 1000 / gap;
        mProgress = (int) progrees2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dayProgress.setProgress(mProgress, true);
        } else {
            dayProgress.setProgress(mProgress);
        }
        dayProgressText.setText(AppUtils.getInstance().fixDotPrefix(percentFormat.format(mProgress / 10f) + "%"));
        // --------this week--------
        // days passed since the configured first day of the week
        int ww = PayResultActivity.a.P("weekStart", 0);
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // A 'weekStart' value of 0 counts the week from Sunday, 1 from Monday and 2 from Saturday.
        // weekProgrees is the number of whole days already passed this week; for Wednesday
        // (DAY_OF_WEEK 4) it is 3, 2 or 4 for those three starts. Any other 'weekStart' value
        // gives 0.
        if (0 == ww) {
            if (1 == dayOfWeek) {
                weekProgrees = 0;
            } else if (2 == dayOfWeek) {
                weekProgrees = 1;
            } else if (3 == dayOfWeek) {
                weekProgrees = 2;
            } else if (4 == dayOfWeek) {
                weekProgrees = 3;
            } else if (5 == dayOfWeek) {
                weekProgrees = 4;
            } else if (6 == dayOfWeek) {
                weekProgrees = 5;
            } else if (7 == dayOfWeek) {
                weekProgrees = 6;
            } else {
                weekProgrees = 0;
            }
        } else if (1 == ww) {
            if (1 == dayOfWeek) {
                weekProgrees = 6;
            } else if (2 == dayOfWeek) {
                weekProgrees = 0;
            } else if (3 == dayOfWeek) {
                weekProgrees = 1;
            } else if (4 == dayOfWeek) {
                weekProgrees = 2;
            } else if (5 == dayOfWeek) {
                weekProgrees = 3;
            } else if (6 == dayOfWeek) {
                weekProgrees = 4;
            } else if (7 == dayOfWeek) {
                weekProgrees = 5;
            } else {
                weekProgrees = 0;
            }
        } else if (2 == ww) {
            if (1 == dayOfWeek) {
                weekProgrees = 1;
            } else if (2 == dayOfWeek) {
                weekProgrees = 2;
            } else if (3 == dayOfWeek) {
                weekProgrees = 3;
            } else if (4 == dayOfWeek) {
                weekProgrees = 4;
            } else if (5 == dayOfWeek) {
                weekProgrees = 5;
            } else if (6 == dayOfWeek) {
                weekProgrees = 6;
            } else {
                weekProgrees = 0;
            }
        } else {
            weekProgrees = 0;
        }
        // Adds the whole days already passed to today's elapsed time and divides by seven days.
        // Example: with a Monday start, at noon on Wednesday the elapsed time is 2.5 days, and 2.5
        // / 7 * 1000 gives 357, shown as 35.7%.
        double millis8 = now + gap * weekProgrees;
        double progrees8 = millis8 * 1000 / (gap * 7);
        mProgress = (int) progrees8;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            weekProgress.setProgress(mProgress, true);
        } else {
            weekProgress.setProgress(mProgress);
        }
        weekProgressText.setText(AppUtils.getInstance().fixDotPrefix(percentFormat.format(mProgress / 10f) + "%"));
        // --------this month--------
        Calendar monthStart = Calendar.getInstance();
        // Moving to the 1st of the month before reading getActualMaximum gives the current month's
        // length. Example: 15 whole days into a 31-day month gives 15 * 1000 / 31 = 483, shown as
        // 48.3%.
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        int monthDays = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar mDateCalendar = dateHelper.resetToStartOfDay(monthStart);
        double millis9 = currentCalendar.getTimeInMillis() - mDateCalendar.getTimeInMillis();
        double progrees9 = millis9 * 1000 / (gap * monthDays);
        mProgress = (int) progrees9;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            monthProgress.setProgress(mProgress, true);
        } else {
            monthProgress.setProgress(mProgress);
        }
        monthProgressText.setText(AppUtils.getInstance().fixDotPrefix(percentFormat.format(mProgress / 10f) + "%"));
        // --------this year--------
        Calendar yearStart = Calendar.getInstance();
        // Jumps to January 1st of the current year. getDaysInYear for that year is used as the
        // length, so the denominator follows the calculator's day count for the year.
        yearStart.set(Calendar.MONTH, 0);
        yearStart.set(Calendar.DAY_OF_MONTH, 1);
        int yDays = dateHelper.getDaysInYear(yearStart.get(Calendar.YEAR));
        Calendar yDateCalendar = dateHelper.resetToStartOfDay(yearStart);
        double millis10 = currentCalendar.getTimeInMillis() - yDateCalendar.getTimeInMillis();
        double progrees10 = millis10 * 1000 / (gap * yDays);
        yProgress = (int) progrees10;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            yearProgress.setProgress(yProgress, true);
        } else {
            yearProgress.setProgress(yProgress);
        }
        yearProgressText.setText(AppUtils.getInstance().fixDotPrefix(percentFormat.format(yProgress / 10f) + "%"));
        // --------life--------
        int birthAgePref = PayResultActivity.a.P("birthN", -1);
        int birthExpectedAge = PayResultActivity.a.P("birthAge", 75);
        // A 'birthN' value of -1 skips the life bar entirely, leaving it at the 0 set at the top.
        // A null birthDate does the same.
        if (-1 == birthAgePref) {
            return;
        }
        if (null == birthDate) {
            return;
        }
        Calendar deathDateCalendar = Calendar.getInstance();
        deathDateCalendar.setTime(birthDate.getTime());
        // The end of the range is birthDate moved forward by birthExpectedAge years. A copy is
        // moved, so birthDate itself is left unchanged.
        deathDateCalendar.add(Calendar.YEAR, birthExpectedAge);

        // Clamps the life bar: before birthDate it shows 0.0%, after the end date it shows 100.0%,
        // and only in between is the ratio computed.
        if (currentCalendar.before(birthDate)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                birthProgress.setProgress(0, true);
            } else {
                birthProgress.setProgress(0);
            }
            birthProgressText.setText("0.0%");
        } else if (deathDateCalendar.before(currentCalendar)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                birthProgress.setProgress(1000, true);
            } else {
                birthProgress.setProgress(1000);
            }
            birthProgressText.setText("100.0%");
        } else {
            // Both spans are whole days, because integer division by gap drops the remainder.
            // livedDays is multiplied by 1000 as a long before dividing, which keeps three digits.
            // Example: allDays 20,000 and livedDays 5,000 give 250, shown as 25.0%.
            long allDays = (deathDateCalendar.getTimeInMillis() - birthDate.getTimeInMillis()) / gap;
            long livedDays = (currentCalendar.getTimeInMillis() - birthDate.getTimeInMillis()) / gap;
            yProgress = (int) (livedDays * 1000L / allDays);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                birthProgress.setProgress(yProgress, true);
            } else {
                birthProgress.setProgress(yProgress);
            }
            String t = AppUtils.getInstance().fixDotPrefix(percentFormat.format(yProgress / 10f));
            birthProgressText.setText(t + "%");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // refresh the date texts once the day has changed
        Calendar calendar = Calendar.getInstance();
        // Comparing the day of month makes refreshDateDisplay run on the first resume and after a
        // resume that falls on a different day of the month, instead of on every resume.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (lastDay != day){
            lastDay = day;
            refreshDateDisplay();
        }

        int textColor;
        // With a main background image set, text and icons turn white and the status bar is taken
        // out of light mode. Without one, the status bar follows isLightTheme and text uses the
        // theme's content text colour.
        if (!TextUtils.isEmpty(PayResultActivity.a.Q("mainBg"))) {
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, false);
            textColor = com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite);
        } else {
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
            textColor = com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text);
        }

        // Copied into the field so that later list-style icon changes in onClick use the same
        // colour as the icons tinted here.
        this.textColor = textColor;
        tv_today_gl.setTextColor(textColor);
        tv_today_nl.setTextColor(textColor);
        tv_title.setTextColor(textColor);
        setTintedImage(iv_calendar_year, R.drawable.ic_more_blue_24dp,textColor);
        setTintedImage(im_search, R.drawable.ic_search_24dp,textColor);
        setTintedImage(im_holiday, R.drawable.ic_holiday_24dp,textColor);
        setTintedImage(im_holiday_set, R.drawable.ic_set_holiday_24dp,textColor);
        setTintedImage(im_today, R.drawable.ic_today_24dp,textColor);
        setTintedImage(im_setting, R.drawable.ic_set_full_24dp,textColor);

        // Restores the icon for the current list style. Each style value 0 to 3 has its own icon,
        // matching the cycle in onClick.
        if (0 == PayResultActivity.a.P("showStyle", 0)) {
            setTintedImage(im_list_big_small, R.drawable.ic_big_two_white_24dp, textColor);
        } else if (1 == PayResultActivity.a.P("showStyle", 0)) {
            setTintedImage(im_list_big_small, R.drawable.ic_grid_list_white_24dp, textColor);
        } else if (2 == PayResultActivity.a.P("showStyle", 0)) {
            setTintedImage(im_list_big_small, R.drawable.ic_normal_white_24dp, textColor);
        } else if (3 == PayResultActivity.a.P("showStyle", 0)) {
            setTintedImage(im_list_big_small, R.drawable.ic_small_list_white_24dp, textColor);
        }
    }

    /**
     * Screen turned off: with a lock key set and the lock not active, reset the pause time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScreenOffEvent event) {
        if (event != null) {
            // lockKey is read again on every screen-off event. AppState.pauseTime is reset only
            // when a key is present and AppState.lockActive is false.
            lockKey = PayResultActivity.a.Q("lockKey");
            if(!TextUtils.isEmpty(lockKey)) {
                boolean locked = AppState.lockActive;
                if (!locked) {
                    AppState.pauseTime = 0L;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When all four optional tabs are hidden, only the days page is left, so the bottom bar is
        // hidden and the navigation bar made transparent. Otherwise the bar is shown and the
        // navigation bar gets the translucent content colour. Unlike onCreate, status bar icon
        // darkness here follows isLightTheme.
        if (0 == holidayTabEnabled && 0 == calendarTabEnabled && 0 == calculateTabEnabled && 0 == settingTabEnabled) {
            ll_nv_bottom.setVisibility(View.GONE);
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(ThemeManager.getInstance().isLightTheme(), 0.2F);
            immersionBar.transparentStatusBar();
            immersionBar.navigationBarColor(R.color.transparent);
            immersionBar.init();
        } else {
            ll_nv_bottom.setVisibility(View.VISIBLE);
            int navColor = com.blankj.utilcode.util.ColorUtils.setAlphaComponent(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_bg), 80);
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(ThemeManager.getInstance().isLightTheme(), 0.2F);
            immersionBar.transparentStatusBar();
            immersionBar.navigationBarColorInt(navColor);
            immersionBar.init();
        }
    }

    @Override
    public void onDateSelected(GlcTimeEntity entity) {
        // Keeps the picked entity as selectedTime so the next showing of the dialog binds it. It
        // then builds the entity's text, and moves the calendar fragment to that date when the
        // calendar tab is current.
        selectedTime = entity;
        formatTimeEntity(entity);
        if (2 == currentTab) {
            if(null != calendarFragment) {
                calendarFragment.selectDate(selectedTime.getTimeY(), selectedTime.getTimeM(), selectedTime.getTimeD());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CalendarEvent event) {
        // Ignored unless the calendar tab is current. The title shows the event's year and month
        // with suffix characters, and the event is kept for showDateDialog.
        if (event != null && 2 == currentTab) {
            calendarEvent = event;
            selectedCalendar = Calendar.getInstance();
            int year = selectedCalendar.get(Calendar.YEAR);
            int month = selectedCalendar.get(Calendar.MONTH) + 1;
            int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            StringBuffer buffer = new StringBuffer();
            buffer.append(calendarEvent.getYear()).append("\u5e74");
            buffer.append(calendarEvent.getMonth()).append("\u6708");
            tv_title.setText(buffer.toString());
            // the "today" button is hidden while today is shown
            if (year == calendarEvent.getYear() && month == calendarEvent.getMonth() && day == calendarEvent.getDay()) {
                im_today.setVisibility(View.GONE);
            } else {
                im_today.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainBgChangeEvent event) {
        // Copies the six event fields into an ImageBgEntity, and applyBackground draws it into
        // iv_content_bg. onCreate calls this method directly with an event it builds itself.
        ImageBgEntity bgEntity = new ImageBgEntity();
        bgEntity.setIsImageBg(event.getIsMainBg());
        bgEntity.setType(event.getType());
        bgEntity.setUrl(event.getUrl());
        bgEntity.setBlur(event.getBlur());
        bgEntity.setCover(event.getCover());
        bgEntity.setTrans(event.getTrans());
        imageBgLoader.applyBackground(activity, bgEntity, iv_content_bg);
    }

    /**
     * Time settings changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeSettedEvent event) {
        if (event != null) {
            // Reruns the whole date refresh: icon, texts, widgets, reminder rows and backup.
            refreshDateDisplay();
        }
    }

    /**
     * Request to show the date dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowTimeEvent event) {
        if (event != null) {
            if (2 == currentTab) {
                // Opens the picker only on the calendar tab. showDateDialog toggles, so an event
                // arriving while the dialog is open closes it.
                showDateDialog();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final NotifEvent event) {
        if(event != null) {
            // Rebuilds reminder notifications with the same call that onCreate makes at start-up.
            ReminderNotifier.getInstance().refreshReminders(activity);
        }
    }

    /**
     * Posted by BaseCallback when the server says the access token has expired: a signed-in user
     * is signed out as an expired login is in onCreate and HomeLoginCallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TokenExpiredEvent event) {
        if (null != UserSession.getInstance().getUserInfo()) {
            // Runs only while UserSession still returns user info. It logs out on the server
            // through logoutRemote with the session's token, then clears the local session, the
            // stored rows and the cached userInfo.
            logoutRemote(this, UserSession.getInstance().getAccessToken());
            UserSession.getInstance().logout();
            LitePal.deleteAll(UserInfoBean.class);
            UserSession.getInstance().userInfo = null;
            EventBus.getDefault().post(new UserStatusEvent());
            com.blankj.utilcode.util.ActivityUtils.startActivity(LoginActivity.class);
            showToast("\u5f53\u524d\u767b\u5f55\u5df2\u8fc7\u671f,\u8bf7\u91cd\u65b0\u767b\u5f55!");
        }
    }

    public void scheduleReminders() {
        // Copies the active reminders, then handles each one with isRem equal to 1: reset, start
        // date text and next occurrence. endRepId 1 adds resolveEndDate and 2 adds lastRepeatDate,
        // and either is followed by buildRepeatDays with false. Other non-zero endRepId values
        // skip straight to buildRepeatDays. With endRepId 0, work stops after the next occurrence.
        final ArrayList<RemindBean> local = new ArrayList<>();
        local.clear();
        local.addAll(RemindStore.getInstance().getActive());
        for (RemindBean reminder : local) {
            if (1 == reminder.getIsRem()) {
                remindCalculator.reset();
                remindCalculator.startDateText(reminder);
                remindCalculator.nextOccurrenceText(reminder);
                if (0 != reminder.getEndRepId()) {
                    if (1 == reminder.getEndRepId()) {
                        remindCalculator.resolveEndDate(reminder);
                    } else if (2 == reminder.getEndRepId()) {
                        remindCalculator.lastRepeatDate(reminder);
                    }
                    remindCalculator.buildRepeatDays(reminder, false);

                }
            }
        }
    }

    public void rebuildRemindTimes() {
        ArrayList<RemindBean> local = new ArrayList<>();
        ArrayList<RemindTimeBean> remindTimes = new ArrayList<>();

        // Every RemindTimeBean row is deleted before new ones are built, so the table holds only
        // rows from this pass. If no active reminder has isRem equal to 1, the table is left
        // empty. This runs at start-up, after each day change and on RemindChangeEvent.
        LitePal.deleteAll(RemindTimeBean.class);

        remindTimes.clear();
        local.clear();

        local.addAll(RemindStore.getInstance().getActive());

        for (final RemindBean reminder : local) {
            if (1 == reminder.getIsRem()) {
                remindCalculator.reset();
                remindCalculator.startDateText(reminder);
                remindCalculator.nextOccurrenceText(reminder);
                // buildAdvanceReminders returns the rows for one reminder. The rows are collected
                // across all reminders and saved one at a time after the loop.
                remindTimes.addAll(remindCalculator.buildAdvanceReminders(reminder));
            }
        }
        if (remindTimes.size() > 0) {
            for (final RemindTimeBean remindTime : remindTimes) {
                remindTime.save();
            }
            remindTimes.clear();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // press back twice within two seconds to leave
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The first press shows a toast and sets exitPending. A second press within 2000 ms
            // calls AppUtil.backToDesktop instead of finishing the activity. The delayed runnable
            // clears the flag once 2000 ms have passed. Returning true consumes the key, so the
            // default back handling never runs.
            if (exitPending) {
                AppUtil.backToDesktop(this);
                exitPending = false;
            } else {
                showToast("\u518d\u6309\u4e00\u6b21\u9000\u56de\u684c\u9762");
                exitPending = true;
                final Runnable done = new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                };
                ThreadUtils.getMainHandler().postDelayed(done, 2000L);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final RemindChangeEvent event) {
        if(event != null) {
            // Keeps the reminder rows and the widgets in step with any reminder change.
            rebuildRemindTimes();
            WidgetUpdater.getInstance().refreshWidgets(true);
        }
    }

    public void initAppData() {
        try {
            // Initialization runs before any table is touched below. A failure is reported, and
            // the method goes on anyway.
            LitePal.initialize(DaysApp.getInstance());
        } catch (Exception e) {
            Snippets.reportError(e,e);
        }
        // first start: clear all tables
        int appVersion = PayResultActivity.a.P("appVersion", 0);
        // An 'appVersion' value of 0 means no version code has been stored yet, and all six tables
        // are wiped. The version code is written further down, so the wipe and the default
        // categories happen only on starts before that write has succeeded.
        if (0 == appVersion) {
            LitePal.deleteAll(RemindBean.class);
            LitePal.deleteAll(ClassifyBean.class);
            LitePal.deleteAll(OperateBean.class);
            LitePal.deleteAll(UserInfoBean.class);
            LitePal.deleteAll(AppConfigBean.class);
            LitePal.deleteAll(RemindTimeBean.class);
        }

        // default classifies
        if ((null == ClassifyStore.getInstance().getClassifies() || ClassifyStore.getInstance().getClassifies().size() <= 0) && 0 == appVersion) {
            ArrayList<ClassifyBean> local = new ArrayList<>();

            // Adds three default categories with positions 0, 1 and 2, each taken from
            // local.size() before the add. Each is saved as soon as it is filled in.
            ClassifyBean classifyLocal = new ClassifyBean();
            classifyLocal.setNum("event");
            classifyLocal.setIcon("");
            classifyLocal.setPosition(local.size());
            classifyLocal.setName("\u4e8b\u4ef6");
            local.add(classifyLocal);
            classifyLocal.save();

            classifyLocal = new ClassifyBean();
            classifyLocal.setNum("birthday");
            classifyLocal.setIcon("");
            classifyLocal.setPosition(local.size());
            classifyLocal.setName("\u751f\u65e5");
            local.add(classifyLocal);
            classifyLocal.save();

            classifyLocal = new ClassifyBean();
            classifyLocal.setNum("life");
            classifyLocal.setIcon("");
            classifyLocal.setPosition(local.size());
            classifyLocal.setName("\u751f\u6d3b");
            local.add(classifyLocal);
            classifyLocal.save();

        }

        int versionCode = com.blankj.utilcode.util.AppUtils.getAppVersionCode();
        // Stores the installed version code only when it is higher than the stored one, so a
        // downgrade keeps the higher value.
        if (versionCode > appVersion) {
            PayResultActivity.a.V("appVersion", versionCode);
        }

        // load the font files
        DaysApp.fontCache.clear();
        // The font cache maps "0" to the default typeface, the same key onCreate checks. Each file
        // in the font directory that isFontFile accepts is added under its file name.
        DaysApp.fontCache.put("0", Typeface.DEFAULT);

        String fontDir = StoragePaths.getFontDir();
        ArrayList<File> fontFiles = new ArrayList<>();
        fontFiles.addAll(FileUtils.listFilesInDir(fontDir));
        for (File fontFile : fontFiles) {
            if (AppUtils.getInstance().isFontFile(fontFile)) {
                DaysApp.fontCache.put(fontFile.getName(), Typeface.createFromFile(fontFile));
            }
        }
        // create the app directories
        if(TextUtils.isEmpty(StoragePaths.rootDir)) {
            // StoragePaths.init runs whenever rootDir is still empty, before any path that depends
            // on it is read. The check is repeated before each group of those paths.
            StoragePaths.init();
        }
        String rootDir = StoragePaths.rootDir;
        File rootFile = new File(rootDir);
        // Each app directory is created only when it is missing. mkdirs also creates any missing
        // parent directories.
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        if(TextUtils.isEmpty(StoragePaths.rootDir)) {
            StoragePaths.init();
        }
        String dbDir = StoragePaths.dbDir;
        File dbFile = new File(dbDir);
        if (!dbFile.exists()) {
            dbFile.mkdirs();
        }
        String indexDir = StoragePaths.getIndexDir();
        File indexFile = new File(indexDir);
        if (!indexFile.exists()) {
            indexFile.mkdirs();
        }
        // A .nomedia file in the index directory tells Android's media scanner to skip that
        // directory. A failure to create it is printed and ignored.
        String nomediaDir = StoragePaths.getIndexDir() + "/.nomedia";
        File nomediaFile = new File(nomediaDir);
        if (!nomediaFile.exists()) {
            try {
                nomediaFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String docDir = StoragePaths.getDocDir();
        File docFile = new File(docDir);
        if (!docFile.exists()) {
            docFile.mkdirs();
        }
        if(TextUtils.isEmpty(StoragePaths.rootDir)) {
            StoragePaths.init();
        }
        String cacheDir = StoragePaths.cacheDir;
        File cacheFile = new File(cacheDir);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        String fontsDir = StoragePaths.getFontDir();
        File fontsFile = new File(fontsDir);
        if (!fontsFile.exists()) {
            fontsFile.mkdirs();
        }

        String picturesDir = StoragePaths.getPicturesDir();
        File picturesFile = new File(picturesDir);
        if (!picturesFile.exists()) {
            picturesFile.mkdirs();
        }
        String tempDir = StoragePaths.getTempDir();
        File tempFile = new File(tempDir);
        // The temp directory is deleted and then recreated, so it starts empty on every run of
        // this method.
        FileUtils.delete(StoragePaths.getTempDir());
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }

        StringBuilder builder = new StringBuilder();
        if(TextUtils.isEmpty(StoragePaths.rootDir)) {
            StoragePaths.init();
        }
        // Writes a fixed text file into the root directory on every run, replacing its contents
        // each time.
        FileIOUtils.writeFileFromString(builder.append(StoragePaths.rootDir).append("/").append("\u8bf7\u52ff\u5220\u9664\u6b64\u76ee\u5f55.txt").toString(), "\u91cd\u8981\u65e5\u5b50\u7684\u6570\u636e\u6587\u4ef6\u5939,\u8bf7\u52ff\u5220\u9664\u6b64\u76ee\u5f55,\u4ee5\u514d\u4e22\u5931\u6570\u636e!!!");
    }

    public static int tabPositionOf(final HomeActivity activity, final int type) {
        // Static form of indexOfTab that takes the activity explicitly.
        return activity.indexOfTab(type);
    }

    public static void runProgressUpdate(final HomeActivity activity) {
        // Static form of updateProgressBars that takes the activity explicitly.
        activity.updateProgressBars();
    }

    public static void saveUserInfo(final HomeActivity activity, final BaseResp response) {
        // A null data field does nothing. The data is converted to a UserInfoBean first; only
        // after that succeeds are the old rows deleted and the new one saved, so a failed
        // conversion leaves the stored user info as it was. Afterwards the cached userInfo is
        // nulled and UserStatusEvent is posted.
        if (response.getData() != null) {
            try {
                UserInfoBean entity = (UserInfoBean) response.getData().toJavaObject(UserInfoBean.class);
                if (entity != null) {
                    LitePal.deleteAll(UserInfoBean.class);
                    entity.save();
                    UserSession.getInstance().userInfo = null;
                    EventBus.getDefault().post(new UserStatusEvent());
                }
            } catch (Exception e) {
                Snippets.reportError(e, e);
            }
        }
    }

    public static void logoutRemote(final HomeActivity activity, final String accessToken) {
        // Sends the server logout with the given token. HomeDefaultCallback, built with this
        // activity, receives the reply.
        UserManager.getInstance().loginOut(accessToken,new HomeDefaultCallback(activity));
    }
}
