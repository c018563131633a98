/*
 * Hosts a tab strip and ViewPager with one TabFragment per classify, led by a synthetic "all"
 * entry, and runs the reminder upkeep driven by TimeTickEvent. loadClassifies fills classifies,
 * then initTabs builds tabFragments from it. The TabPagerAdapter holds those same two collections,
 * so they are refilled in place rather than reassigned. EventBus handlers rebuild the tabs on
 * classify or user-status changes and open the editor for the current tab. On each tick they
 * collect expired fixed reminds, notify due RemindTimeBean rows and regenerate them, while
 * onResume may restart PreloadTask to rebuild calendar entries off the main thread and recolors
 * the tab controls.
 */
package cn.valnetec.days.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.ClassifyActivity;
import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.database.litepal.ClassifyBean;
import cn.valnetec.days.database.litepal.OperateBean;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.database.litepal.RemindTimeBean;
import cn.valnetec.days.event.AddDayClickEvent;
import cn.valnetec.days.event.ClassifyChangeEvent;
import cn.valnetec.days.event.PullFunEvent;
import cn.valnetec.days.event.RemindChangeEvent;
import cn.valnetec.days.event.TimeTickEvent;
import cn.valnetec.days.event.UserStatusEvent;
import cn.valnetec.days.fragment.day.TabFragment;

import com.alipay.sdk.app.PayResultActivity;
import com.google.android.material.tabs.TabLayout;

import app.anim.PageTransformers;
import app.base.BaseFragment;
import app.base.StoragePaths;
import app.calendar.widget.FlakeStarAnimStyle;
import common.util.EmptyChecker;
import app.data.ClassifyStore;
import app.data.OperateStore;
import app.data.RemindStore;
import app.data.SettingsHolder;
import app.holder.SharedInstance;
import app.list.item.TabPagerAdapter;
import app.listener.DaysPageChangeListener;
import app.reminder.CalendarSync;
import app.reminder.DateCalculator;
import app.reminder.ReminderDateCalculator;
import app.reminder.ReminderNotifier;
import app.reminder.SyncRecorder;
import app.reminder.SyncSettings;
import app.reminder.WidgetUpdater;
import lib.ui.res.util.ColorUtils;
import common.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class DaysTabFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.im_all_tab)
    public ImageView im_all_tab;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.tab_viewpager)
    public ViewPager tabViewpager;
    @BindView(R.id.rl_tabLayout)
    public RelativeLayout rl_tabLayout;

    /**
     * Created once by initTabs on its first run; its pages and tabs fields point at tabFragments
     * and classifies, so later changes to those collections reach the pager through
     * notifyDataSetChanged.
     */
    public TabPagerAdapter tabAdapter;
    /**
     * Index i matches pager page i; index 0 holds the "all" entry added first by loadClassifies,
     * which the AddDayClickEvent handler relies on.
     */
    public List<ClassifyBean> classifies = new ArrayList<>();
    /**
     * Keyed by classify num; if two classifies share a num, the later fragment replaces the
     * earlier one here while classifies still holds both entries.
     */
    public HashMap<String, TabFragment> tabFragments = new HashMap<>();

    /**
     * Scratch list for the tick handler: zdsr reminds with isGD 1 for which refreshToday() falls
     * after the computed end day, rebuilt on each day change.
     */
    public List<RemindBean> pendingReminds = new ArrayList<>();
    /**
     * Scratch list of regenerated advance reminders, saved and cleared within the same tick.
     */
    public List<RemindTimeBean> timeReminds = new ArrayList<>();
    /**
     * Snapshot of the active reminds from RemindStore, cleared and reloaded before each use in the
     * tick handler.
     */
    public List<RemindBean> allReminds = new ArrayList<>();
    /**
     * Stateful and shared across reminds: every use calls reset() and then startDateText() before
     * reading startDate, nextDate or repeatCount, so each remind starts from a cleared state.
     */
    public ReminderDateCalculator repeatCalc = new ReminderDateCalculator();
    public DateCalculator dateCalc = new DateCalculator();

    /**
     * Set in onResume and used both for the icon tint and for the tab text colors.
     */
    public int tabTextColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A retained rootView means the view is being recreated: rebind the fields that
        // onDestroyView cleared and detach the view from its old parent, because a View that still
        // has a parent cannot be added to another container.
        if (rootView != null) {
            unbinder = ButterKnife.bind(this, rootView);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // First creation only: the tabs and adapter are built before the page is restored,
            // since setCurrentItem needs pages to exist.
            rootView = inflater.inflate(R.layout.fragment_remind, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            loadClassifies();
            initTabs();
            im_all_tab.setOnClickListener(this);
            tabViewpager.addOnPageChangeListener(new DaysPageChangeListener(this));
            // The page is restored only when it exists: with 3 tabs a lastPage value of 3 fails
            // the size check and the pager stays on page 0.
            int lastPage = PayResultActivity.a.P("lastPage", 0);
            if (null != tabFragments && tabFragments.size() > lastPage) {
                tabViewpager.setCurrentItem(lastPage);
            }
        }
        return rootView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClassifyChangeEvent changeEvent) {
        // Every existing tab page is flagged as not prepared before the map is emptied.
        if (null != tabFragments && tabFragments.size() > 0) {
            for (String num : tabFragments.keySet()) {
                if (null != tabFragments.get(num) && tabFragments.get(num) instanceof TabFragment) {
                    tabFragments.get(num).isPrepared = false;
                }
            }
        }
        // Clearing and notifying first lets the pager drop the old pages; loadClassifies and
        // initTabs then refill the same collections, and initTabs only notifies again because the
        // adapter already exists.
        tabFragments.clear();
        classifies.clear();
        tabAdapter.notifyDataSetChanged();
        loadClassifies();
        initTabs();
        applyFontToViews(rl_tabLayout);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (SyncSettings.getInstance().isLoggedIn()) {
            List<OperateBean> operates = OperateStore.getInstance().getOperates();
            int xc = 0;
            if (null != operates) {
                xc = operates.size();
            }
        }
        // The rebuild runs only when a data path is set and the databaseChanged value is 1; a
        // running PreloadTask is cancelled first so two rebuilds of the calendar entries do not
        // overlap, then V is called with 0 for the same key.
        if (EmptyChecker.isNotEmpty(StoragePaths.dataPath)) {
            if (1 == PayResultActivity.a.P("databaseChanged", 0)) {
                if (null != preloadTask) {
                    preloadTask.cancel(true);
                    preloadTask = null;
                }
                preloadTask = new PreloadTask();
                preloadTask.execute();
                PayResultActivity.a.V("databaseChanged", 0);
            }
        }
        int controlTextColor;
        if (!TextUtils.isEmpty(PayResultActivity.a.Q("mainBg"))) {
            controlTextColor = com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite);
        } else {
            controlTextColor = ColorUtils.getColor(context, R.color.day_content_text);
        }
        tabTextColor = controlTextColor;
        setTintedImage(im_all_tab, R.drawable.ic_widget_black_24dp, tabTextColor);
        // Unselected tabs use the control color at alpha 70 of 255, about 27% opacity, and the
        // selected tab the full color.
        tabLayout.setTabTextColors(com.blankj.utilcode.util.ColorUtils.setAlphaComponent(tabTextColor, 70), tabTextColor);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PullFunEvent funEvent) {
        // Same two calls that initTabs makes before it builds the pages.
        PayResultActivity.a.P("pullLocal", 1);
        PayResultActivity.a.P("pullWeb", 1);
    }

    @Override
    public void onClick(View v) {
        // im_all_tab is the only view this listener is attached to; it opens ClassifyActivity with
        // isManager set.
        if (v.getId() == R.id.im_all_tab) {
            Intent intent = new Intent(context, ClassifyActivity.class);
            intent.putExtra("isManager", true);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rootView is kept after this, so onCreateView rebinds it on the next creation.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeTickEvent tickEvent) {
        if (null != tickEvent) {
            // One Calendar snapshot serves both the day-of-month check and the minute query below,
            // so both use the same instant.
            Calendar calendar = Calendar.getInstance();
            int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Only the day of month is compared: a flashDay value of 14 with a tick on the 15th
            // runs the daily block, and V is then called with 15; when they match, widgets are
            // refreshed with false instead.
            if (nowDay != PayResultActivity.a.P("flashDay", 0)) {
                SyncSettings.getInstance().isLoggedIn();
                PayResultActivity.a.V("flashDay", nowDay);
                WidgetUpdater.getInstance().refreshWidgets(true);
                pendingReminds.clear();
                allReminds.clear();
                allReminds.addAll(RemindStore.getInstance().getActive());
                if (null != allReminds && allReminds.size() > 0) {
                    // Walks from the last index down to 0, so pendingReminds ends up in reverse
                    // store order.
                    int cnt = allReminds.size();
                    // Collect custom reminds whose fixed end date has passed
                    while (cnt > 0) {
                        cnt--;
                        boolean nextRemind = false;
                        RemindBean remindBean = allReminds.get(cnt);
                        // Only zdsr reminds with isGD 1 are examined; nextRemind true leaves the
                        // remind untouched, and it is collected only when refreshToday() is
                        // strictly after the end day computed in its branch.
                        if ("zdsr".equals(remindBean.getrType())) {
                            if (1 == remindBean.getIsGD()) {
                                // repId 0: the end day comes from the start date, and maxY, maxM
                                // and maxD are set from it with the month made 1-based, e.g.
                                // Calendar.MONTH 11 gives maxM 12.
                                if (0 == remindBean.getRepId()) {
                                    repeatCalc.reset();
                                    repeatCalc.startDateText(remindBean);
                                    int restTime = 1;
                                    Calendar startCalendar = repeatCalc.startDate;
                                    CalendarUtils.applyDate(startCalendar, restTime, remindBean, 2, 1, 5);
                                    remindBean.setNowRepN(1);
                                    remindBean.setMaxY(startCalendar.get(Calendar.YEAR));
                                    remindBean.setMaxM(startCalendar.get(Calendar.MONTH) + 1);
                                    remindBean.setMaxD(startCalendar.get(Calendar.DAY_OF_MONTH));
                                    Calendar todayEnd = Calendar.getInstance();
                                    CalendarUtils.setToNow(todayEnd);
                                    todayEnd = dateCalc.resetToStartOfDay(todayEnd);
                                    CalendarUtils.applyMaxDate(remindBean, todayEnd, 1, 1, 2, 5);
                                    if (!repeatCalc.refreshToday().after(todayEnd)) {
                                        nextRemind = true;
                                    }
                                } else if (0 == remindBean.getEndRepId()) {
                                    nextRemind = true;
                                } else if (1 == remindBean.getEndRepId()) {
                                    repeatCalc.reset();
                                    repeatCalc.startDateText(remindBean);
                                    repeatCalc.nextOccurrenceText(remindBean);
                                    Calendar endCalendar = repeatCalc.nextDate;
                                    CalendarUtils.applyDate(endCalendar, 1, remindBean, 2, 1, 5);
                                    remindBean.setNowRepN(repeatCalc.repeatCount + 1);
                                    endCalendar = repeatCalc.resolveEndDate(remindBean);
                                    endCalendar = CalendarUtils.applyDateAndNow(endCalendar, 1, remindBean, 2, 1, 5);
                                    CalendarUtils.setToNow(endCalendar);
                                    endCalendar = dateCalc.resetToStartOfDay(endCalendar);
                                    CalendarUtils.applyMaxDate(remindBean, endCalendar, 1, 1, 2, 5);
                                    if (!repeatCalc.refreshToday().after(endCalendar)) {
                                        nextRemind = true;
                                    }
                                } else if (2 == remindBean.getEndRepId()) {
                                    repeatCalc.reset();
                                    repeatCalc.startDateText(remindBean);
                                    repeatCalc.nextOccurrenceText(remindBean);
                                    Calendar endCalendar = repeatCalc.nextDate;
                                    CalendarUtils.applyDate(endCalendar, 1, remindBean, 2, 1, 5);
                                    remindBean.setNowRepN(repeatCalc.repeatCount + 1);
                                    endCalendar = repeatCalc.lastRepeatDate(remindBean);
                                    endCalendar = CalendarUtils.applyDateAndNow(endCalendar, 1, remindBean, 2, 1, 5);
                                    CalendarUtils.setToNow(endCalendar);
                                    endCalendar = dateCalc.resetToStartOfDay(endCalendar);
                                    CalendarUtils.applyMaxDate(remindBean, endCalendar, 1, 1, 2, 5);
                                    if (!repeatCalc.refreshToday().after(endCalendar)) {
                                        nextRemind = true;
                                    }
                                } else {
                                    nextRemind = true;
                                }
                                if (nextRemind) {
                                    continue;
                                }
                                pendingReminds.add(remindBean);
                            }
                        }
                    }
                }
                // Each collected remind gets rState 1 and isGD 0, which makes the isGD check above
                // skip it on later days; the change is recorded for sync only when sync is
                // enabled, each bean is saved, and one RemindChangeEvent is posted for the whole
                // batch.
                if (null != pendingReminds && pendingReminds.size() > 0) {
                    for (RemindBean remindBean : pendingReminds) {
                        remindBean.setrState(1);
                        remindBean.setIsGD(0);
                        if (SyncSettings.getInstance().isSyncEnabled()) {
                            SyncRecorder.getInstance().recordRemindChange(remindBean);
                        }
                        remindBean.save();
                    }
                    EventBus.getDefault().post(new RemindChangeEvent());
                }
            } else {
                WidgetUpdater.getInstance().refreshWidgets(false);
            }
            // Make sure both singletons exist
            if (SettingsHolder.instance == null) {
                SettingsHolder.instance = new SettingsHolder();
            }
            if (SharedInstance.instance == null) {
                SharedInstance.instance = new SharedInstance();
            }
            // Finds RemindTimeBean rows for the current minute; the month column is matched
            // 1-based, so March is queried as "3".
            List<RemindTimeBean> remindTimeBeanList = LitePal.where("timeY = ? AND timeM = ? AND timeD = ? AND timeH = ? AND timeF = ?",
                    String.valueOf(calendar.get(Calendar.YEAR)),
                    String.valueOf(calendar.get(Calendar.MONTH) + 1),
                    String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),
                    String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)),
                    String.valueOf(calendar.get(Calendar.MINUTE))).find(RemindTimeBean.class);
            if (null != remindTimeBeanList && remindTimeBeanList.size() > 0) {
                for (RemindTimeBean timeBean : remindTimeBeanList) {
                    // Each matched row is resolved to its remind by rNum and passed to notifyDue.
                    ReminderNotifier.getInstance().notifyDue(context, RemindStore.getInstance().findByNum(timeBean.getrNum()));
                }
                // deleteAll removes every RemindTimeBean row, not only the ones that fired; the
                // table is then rebuilt from all active reminds with isRem 1, so the fire times
                // are regenerated whenever any reminder fires.
                LitePal.deleteAll(RemindTimeBean.class);
                timeReminds.clear();
                allReminds.clear();
                allReminds.addAll(RemindStore.getInstance().getActive());
                for (RemindBean remindBean : allReminds) {
                    if (1 == remindBean.getIsRem()) {
                        repeatCalc.reset();
                        repeatCalc.startDateText(remindBean);
                        repeatCalc.nextOccurrenceText(remindBean);
                        List<RemindTimeBean> remindTimeBeans = repeatCalc.buildAdvanceReminders(remindBean);
                        timeReminds.addAll(remindTimeBeans);
                    }
                }
                if (null != timeReminds && timeReminds.size() > 0) {
                    for (RemindTimeBean timeBean : timeReminds) {
                        timeBean.save();
                    }
                    timeReminds.clear();
                }
            }
        }
    }

    /**
     * Must run before initTabs, which builds one page per entry here; it also clears tabFragments
     * so pages are rebuilt in step with this list. The leading "all" entry has position 0 and an
     * empty icon.
     */
    public final void loadClassifies() {
        tabFragments.clear();
        classifies.clear();
        ClassifyBean allBean = new ClassifyBean();
        allBean.setNum("all");
        allBean.setIcon("");
        allBean.setPosition(0);
        allBean.setName("全部");
        classifies.add(allBean);
        classifies.addAll(ClassifyStore.getInstance().getClassifies());
    }

    /**
     * Each TabFragment gets its classify num as the tabNum argument. The adapter, page transformer
     * and TabLayout link are set up once; on later calls the adapter already holds these same
     * collections and only needs notifyDataSetChanged.
     */
    public final void initTabs() {
        PayResultActivity.a.P("pullLocal", 1);
        PayResultActivity.a.P("pullWeb", 1);
        TabFragment fragment;
        Bundle bundle;
        for (int i = 0; i < classifies.size(); i++) {
            fragment = new TabFragment();
            bundle = new Bundle();
            bundle.putString("tabNum", classifies.get(i).getNum());
            fragment.setArguments(bundle);
            tabFragments.put(classifies.get(i).getNum(), fragment);
        }
        if (tabAdapter == null) {
            tabAdapter = new TabPagerAdapter(getChildFragmentManager());
            tabAdapter.pages = tabFragments;
            tabAdapter.tabs = classifies;
            tabViewpager.setPageTransformer(true, PageTransformers.create(FlakeStarAnimStyle.FADEIN));
            tabViewpager.setAdapter(tabAdapter);
            tabLayout.setupWithViewPager(tabViewpager);
        } else {
            tabAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddDayClickEvent addClick) {
        Intent intent = new Intent(context, DayEditActivity.class);
        intent.putExtra("operate", 1);
        // Page 0 is the "all" tab, so classNums stays empty there; on page 2, for example, it
        // becomes classifies.get(2).getNum().
        int currentItem = tabViewpager.getCurrentItem();
        String classNums = "";
        if (currentItem > 0) {
            if (null != classifies && classifies.size() > 0) {
                classNums = classifies.get(currentItem).getNum();
            }
        }
        intent.putExtra("classNums", classNums);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserStatusEvent logEvent) {
        // Any user status change rebuilds the tabs through the ClassifyChangeEvent handler.
        if (null != logEvent) {
            onEvent(new ClassifyChangeEvent());
        }
    }

    /**
     * Held so onResume can cancel a running rebuild before starting a new one.
     */
    public PreloadTask preloadTask;

    /**
     * Rebuilds calendar entries in the background: clears events, deletes calendars, then adds
     * each active remind in turn.
     */
    public class PreloadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (isCancelled()) {
                return;
            }
        }

        /**
         * isCancelled() is checked between every step and before each remind, so cancel(true) from
         * onResume stops the work at the next check; onPreExecute and onPostExecute do nothing
         * beyond that check.
         */
        @Override
        public Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            List<RemindBean> reminds = new ArrayList<>();
            if (isCancelled()) {
                return null;
            }
            CalendarSync.getInstance().clearEvents();
            if (isCancelled()) {
                return null;
            }
            CalendarSync.getInstance().deleteCalendars();
            if (isCancelled()) {
                return null;
            }
            reminds.addAll(RemindStore.getInstance().getActive());
            if (isCancelled()) {
                return null;
            }
            for (RemindBean remindBean : reminds) {
                if (isCancelled()) {
                    return null;
                }
                CalendarSync.getInstance().addReminder(remindBean);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (isCancelled()) {
                return;
            }
        }
    }

}
