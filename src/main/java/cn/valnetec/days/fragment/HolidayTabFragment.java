/*
 * Shows holiday and jieqi entries as remind cards in a RecyclerView whose layout follows the
 * showStyle value. refreshList is the single pipeline: it loads the nums from StoragePaths and
 * resolves each through HolidayDb into remindList. It then removes fixed entries for which
 * refreshToday() falls after their end day, sorts by sortType, picks a layout manager and attaches
 * the adapter, which is built once over the same remindList. It runs on the first onResume and
 * again on every ShowStyleChangeEvent.
 */
package cn.valnetec.days.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.database.HolidayDb;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.event.ShowStyleChangeEvent;

import com.alipay.sdk.app.PayResultActivity;

import app.base.BaseFragment;
import app.base.StoragePaths;
import app.list.item.RemindCardAdapter;
import app.listener.HolidayCreateTimeComparator;
import app.listener.HolidayDateComparator;
import app.listener.HolidayEndDateComparator;
import app.listener.HolidayItemClickListener;
import app.listener.HolidayItemLongClickListener;
import app.listener.HolidayPositionComparator;
import app.reminder.DateCalculator;
import app.reminder.ReminderDateCalculator;
import common.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HolidayTabFragment extends BaseFragment {

    @BindView(R.id.rv_main)
    public RecyclerView rv_main;

    /**
     * Created once in refreshList over remindList itself, so remindList is cleared and refilled in
     * place, never reassigned.
     */
    public RemindCardAdapter adapter;
    public List<RemindBean> remindList = new ArrayList<>();
    /**
     * Makes onResume call refreshList only the first time; later refreshes come from
     * ShowStyleChangeEvent.
     */
    public boolean firstLoad = true;

    /**
     * Both managers are created lazily and reused when showStyle switches back.
     */
    public LinearLayoutManager linearLayoutManager;
    public StaggeredGridLayoutManager staggeredLayoutManager;

    public int showStyle = 0;
    /**
     * Picks the comparator in refreshList: 0 HolidayDateComparator, 1 HolidayEndDateComparator, 2
     * HolidayCreateTimeComparator, 3 HolidayPositionComparator; any other value leaves remindList
     * in load order.
     */
    public int sortType = 0;
    public int sortOrder = 0;
    public RemindBean selectedBean;
    public Date startDate, endDate;
    public Calendar startCalendar, endCalendar;

    public ReminderDateCalculator repeatCalc = new ReminderDateCalculator();
    public DateCalculator dateCalc = new DateCalculator();
    public List<String> holidayNumList = new ArrayList<>();
    public List<String> jieQiNumList = new ArrayList<>();
    public List<String> holidayNums = new ArrayList<>();
    public List<String> jieQiNums = new ArrayList<>();
    /**
     * Read from the arguments only while empty, so the first non-empty value is kept.
     */
    public String shortcut;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A retained rootView is rebound and detached from its old parent, because a View with a
        // parent cannot be added to another container.
        if (rootView != null) {
            unbinder = ButterKnife.bind(this, rootView);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_holiday, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rootView is retained, so the next onCreateView rebinds it.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowStyleChangeEvent styleChange) {
        if (null != styleChange) {
            refreshList();
        }
    }

    public void refreshList() {
        if (TextUtils.isEmpty(shortcut)) {
            if (getArguments() != null) {
                shortcut = getArguments().getString("shortcut", "");
            }
        }
        // Holidays are added before jieqi entries, and that order remains when no sort applies.
        holidayNums.clear();
        if (null != StoragePaths.getHolidayNums() && StoragePaths.getHolidayNums().size() > 0) {
            holidayNums.addAll(StoragePaths.getHolidayNums());
        }
        jieQiNums.clear();
        if (null != StoragePaths.getJieQiNums() && StoragePaths.getJieQiNums().size() > 0) {
            jieQiNums.addAll(StoragePaths.getJieQiNums());
        }
        remindList.clear();
        for (String holidayNum : holidayNums) {
            remindList.add(HolidayDb.getHolidayByNum(holidayNum));
        }
        for (String jieqiNum : jieQiNums) {
            remindList.add(HolidayDb.getJieQiByNum(jieqiNum));
        }
        if (null != remindList && remindList.size() > 0) {
            // Iterates from the end because remindList.remove(count) shifts later elements down;
            // going backwards means every shifted element has already been visited.
            int count = remindList.size();
            // Drop fixed-date entries whose end date has passed
            while (count > 0) {
                count--;
                boolean removed = false;
                RemindBean remindBean = remindList.get(count);
                // Only zdsr, rmjr and 24jq types with isGD 1 are checked; removed true keeps the
                // entry, and it is taken out only when refreshToday() is strictly after the end
                // day.
                if ("zdsr".equals(remindBean.getrType())
                        || "rmjr".equals(remindBean.getrType())
                        || "24jq".equals(remindBean.getrType())) {
                    if (1 == remindBean.getIsGD()) {
                        // repId 0: maxY, maxM and maxD come from the start date with the month
                        // made 1-based, e.g. Calendar.MONTH 0 gives maxM 1.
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
                                removed = true;
                            }
                        } else if (0 == remindBean.getEndRepId()) {
                            removed = true;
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
                                removed = true;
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
                            // The end day is built inline here: set to now, cleared to
                            // 00:00:00.000, then moved to maxY, maxM - 1 and maxD; maxM 3 gives
                            // Calendar.MONTH 2, so the comparison is against midnight of the
                            // stored max day.
                            endCalendar.setTime(new Date());
                            endCalendar.set(Calendar.HOUR_OF_DAY, 0);
                            endCalendar.set(Calendar.MINUTE, 0);
                            endCalendar.set(Calendar.SECOND, 0);
                            endCalendar.set(Calendar.MILLISECOND, 0);
                            endCalendar.set(Calendar.YEAR, remindBean.getMaxY());
                            endCalendar.set(Calendar.MONTH, remindBean.getMaxM() - 1);
                            endCalendar.set(Calendar.DATE, remindBean.getMaxD());
                            if (!repeatCalc.refreshToday().after(endCalendar)) {
                                removed = true;
                            }
                        } else {
                            removed = true;
                        }
                        if (removed) {
                            continue;
                        }
                        remindList.remove(count);
                    }
                }
            }
        }
        if (null != remindList && remindList.size() > 0) {
            if (sortType == 0) {
                Collections.sort(remindList, new HolidayDateComparator(this));
            } else if (1 == sortType) {
                Collections.sort(remindList, new HolidayEndDateComparator(this));
            } else if (2 == sortType) {
                Collections.sort(remindList, new HolidayCreateTimeComparator(this));
            } else if (3 == sortType) {
                Collections.sort(remindList, new HolidayPositionComparator(this));
            }
        }
        // 0, 2 and 3 share the linear manager, and 1 uses a two-column vertical staggered grid;
        // any other value keeps whatever manager rv_main already has.
        showStyle = PayResultActivity.a.P("showStyle", 0);
        if (0 == showStyle) {
            initLinearLayoutManager();
            rv_main.setLayoutManager(linearLayoutManager);
        } else if (1 == showStyle) {
            if (null == staggeredLayoutManager) {
                staggeredLayoutManager = new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL);
                // Gap strategy 0 is GAP_HANDLING_NONE, so the grid does not move items to close
                // gaps.
                staggeredLayoutManager.setGapStrategy(0);
            }
            rv_main.setLayoutManager(staggeredLayoutManager);
        } else if (2 == showStyle || 3 == showStyle) {
            initLinearLayoutManager();
            rv_main.setLayoutManager(linearLayoutManager);
        }
        // Header, empty and footer views are added only at creation, so repeated refreshes do not
        // stack extra views; setAdapter and both listeners are reapplied on every call.
        if (null == adapter) {
            adapter = new RemindCardAdapter(R.layout.item_day_view, remindList);
            View headView = LayoutInflater.from(context).inflate(R.layout.view_headview, null);
            View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_rv_view, null);
            View footView = LayoutInflater.from(context).inflate(R.layout.view_headview, null);
            adapter.addHeaderView(headView);
            adapter.setEmptyView(emptyView);
            adapter.addFooterView(footView);
            adapter.isFirstOnly(true);
            adapter.closeLoadAnimation();
        }
        rv_main.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new HolidayItemClickListener(this));
        adapter.setOnItemChildLongClickListener(new HolidayItemLongClickListener(this));
    }

    /**
     * Lazily creates the single vertical linear manager shared by showStyle 0, 2 and 3.
     */
    public final void initLinearLayoutManager() {
        if (null == linearLayoutManager) {
            linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;
            refreshList();
        }
    }
}
