/*
 * Shows one tab of reminders in a RecyclerView inside a pull-to-refresh layout, and rebuilds the
 * list when something relevant changes. onResume and three EventBus handlers all call refreshData.
 * refreshData compares the current style and sort settings with cached copies and rebuilds only
 * when one differs or isRefresh is set. A rebuild fills the pinned and unpinned lists, drops
 * finished entries, sorts, joins them into listAll and picks a staggered or linear layout manager.
 * The adapter wraps listAll once and is reused, so every later rebuild refills that same list in
 * place.
 */
package cn.valnetec.days.fragment.day;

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
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.HolidayDb;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.event.RankEvent;
import cn.valnetec.days.event.RemindChangeEvent;
import cn.valnetec.days.event.ShowStyleChangeEvent;

import com.alipay.sdk.app.PayResultActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.list.item.RemindCardAdapter;
import app.base.BaseFragment;
import app.base.StoragePaths;
import app.data.RemindStore;
import app.reminder.BackgroundImageHelper;
import app.reminder.ReminderSorter;
import app.ui.day.TabItemChildClickListener;
import app.ui.day.TabItemLongClickListener;
import app.ui.day.TabRefreshListener;
import app.ui.day.TabRefreshRunnable;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    public RecyclerView rv_main;
    public LinearLayoutManager linearLayoutManager;
    public StaggeredGridLayoutManager staggeredLayoutManager;
    public RemindCardAdapter listAdapter;
    public boolean isPrepared = true;
    /**
     * Set in onResume and cleared in onPause. The RankEvent and ShowStyleChangeEvent handlers
     * rebuild only while it is true.
     */
    public boolean isResume = false;
    /**
     * Forces the next refreshData to rebuild even if no setting changed; refreshData clears it
     * when it does.
     */
    public boolean isRefresh = false;
    //tab类型
    public String tabNum = "";
    /**
     * These -1 start values, together with sortType and sortFx, make the first refreshData rebuild
     * unless every value it reads is also -1.
     */
    public int currentStyle = -1;//-1(初始化),1(瀑布流)
    public int sortType = -1;
    public int sortFx = -1;
    public RemindBean selectRemindBean;
    public RemindBean updateRemindBean;
    public List<RemindBean> daysList = new ArrayList<>();
    public List<RemindBean> lastList = new ArrayList<>();
    /**
     * This exact list object backs the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    public List<RemindBean> listAll = new ArrayList<>();//全部数据集合
    public List<String> holidayNums = new ArrayList<>();
    public List<String> jieQiNums = new ArrayList<>();
    public List<RemindBean> holidayList = new ArrayList<>();
    public List<String> listTitle = new ArrayList<>();
    public List<String> listNums = new ArrayList<>();
    public BackgroundImageHelper calculationUtil = new BackgroundImageHelper();
    public long lastRefreshTime = 0;
    /**
     * Completion flags for scheduleReload, which proceeds only when they sum to 3.
     */
    public int firstDone = 0;
    public int secondDone = 0;
    public int thirdDone = 0;

    /**调度一次刷新*/
    public static void scheduleReload(TabFragment fragment) {
        // 三个计数之和为3时才刷新
        if (fragment.firstDone + fragment.secondDone + fragment.thirdDone == 3) {
            // At a sum of exactly 3 all three counters are reset and a TabRefreshRunnable is
            // posted to the main thread with a 2000 ms delay. Any other sum returns without
            // scheduling. Example: 1+1+0 returns; when the third becomes 1 the sum is 3, the
            // counters reset to 0 and one refresh is posted.
            fragment.firstDone = 0;
            fragment.secondDone = 0;
            fragment.thirdDone = 0;
        } else {
            return;
        }

        TabRefreshRunnable refresh = new TabRefreshRunnable(fragment);

        ThreadUtils.getMainHandler().postDelayed(refresh, 2000);
    }


    @Override
    public void onRefreshData() {
        // Only redraws the current listAll and does not reload any data, unlike refreshData.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A rootView kept from an earlier onCreateView is rebound and detached from its old
        // parent, so the container can add it again without the framework rejecting a child that
        // already has a parent.
        if (rootView != null) {
            unbinder = ButterKnife.bind(this, rootView);
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_tab, container, false);
            unbinder = ButterKnife.bind(this, rootView);

        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls refreshLayout and rv_main. refreshData dereferences both, so it must not rebuild
        // until the view is bound again.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;

        // Runs on every resume, but the rebuild inside happens only when a setting changed or
        // isRefresh is set.
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    /*
    刷新数据
     */
    public final void refreshData() {
        if (isPrepared) {
            // tabNum is read from the arguments once and defaults to "all". Only the "all" tab
            // enables refreshing.
            if (TextUtils.isEmpty(tabNum)) {
                if (getArguments() != null) {
                    tabNum = getArguments().getString("tabNum", "all");
                    if ("all".equals(tabNum)) {
                        refreshLayout.setEnableRefresh(true);
                    }
                }
            }
            int showStyle = PayResultActivity.a.P("showStyle", 0);
            int ranking = DaysApp.getInstance().getAppConfig().getSortIndex();
            int sortFx = PayResultActivity.a.P("sortFx", 0);
            // Example: showStyle going from 0 to 1 rebuilds with the staggered grid even though
            // isRefresh is false.
            if (isRefresh || showStyle != currentStyle || ranking != sortType || sortFx != this.sortFx) {
                isRefresh = false;
                this.currentStyle = showStyle;
                this.sortType = ranking;
                this.sortFx = sortFx;
                listAll.clear();
                daysList.clear();
                lastList.clear();
                if ("all".equals(tabNum)) {
                    // In the all tab, pinned reminders go to daysList and active unpinned ones to
                    // lastList.
                    daysList.addAll(RemindStore.getInstance().getPinned());
                    lastList.addAll(RemindStore.getInstance().getUnpinnedActive());
                    //全部中是否显示法定假日
                    int holidayHomeNum = PayResultActivity.a.P("pinHolidayHomeNum", 0);
                    // Holidays are added to the "all" tab only when pinHolidayHomeNum is above 0.
                    // Finished holiday and jieQi entries are removed, the rest sorted, and the first
                    // holidayHomeNum remaining entries are appended to the unpinned list.
                    if (holidayHomeNum > 0) {
                        holidayList.clear();
                        holidayNums.clear();
                        if (StoragePaths.getHolidayNums() != null && StoragePaths.getHolidayNums().size() > 0) {
                            holidayNums.addAll(StoragePaths.getHolidayNums());
                        }
                        jieQiNums.clear();
                        if (StoragePaths.getJieQiNums() != null && StoragePaths.getJieQiNums().size() > 0) {
                            jieQiNums.addAll(StoragePaths.getJieQiNums());
                        }
                        for (String num : holidayNums) {
                            holidayList.add(HolidayDb.getHolidayByNum(num));
                        }
                        for (String num : jieQiNums) {
                            holidayList.add(HolidayDb.getJieQiByNum(num));
                        }
                        ReminderSorter.getInstance().removeFinished(holidayList);
                        ReminderSorter.getInstance().sortReminders(holidayList);

                        // Both bounds apply: with holidayHomeNum 5 and three holidays left, three
                        // are appended. They join lastList before it is filtered and sorted below,
                        // so they end up mixed with the unpinned reminders.
                        for (int i = 0; i < holidayHomeNum && i < holidayList.size(); i++) {
                            lastList.add(holidayList.get(i));
                        }
                    }
                } else {
                    // Other tabs use tabNum as the classify key for both the pinned and unpinned
                    // queries.
                    daysList.addAll(RemindStore.getInstance().getPinnedByClassify(tabNum));
                    lastList.addAll(RemindStore.getInstance().getUnpinnedByClassify(tabNum));
                }
                ReminderSorter.getInstance().removeFinished(daysList);
                ReminderSorter.getInstance().removeFinished(lastList);
                // sortType 3 sorts pinned and unpinned entries together, so pinned ones no longer
                // come first. Any other value sorts each group separately and keeps pinned entries
                // ahead.
                if (3 == sortType) {
                    listAll.addAll(daysList);
                    listAll.addAll(lastList);

                    ReminderSorter.getInstance().sortReminders(listAll);
                } else {

                    ReminderSorter.getInstance().sortReminders(daysList);
                    ReminderSorter.getInstance().sortReminders(lastList);
                    listAll.addAll(daysList);
                    listAll.addAll(lastList);

                }
                //判断展示方式
                if (currentStyle != 0) {
                    if (1 == currentStyle) {
                        if (staggeredLayoutManager == null) {
                            staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                            // GAP_HANDLING_NONE keeps items in their columns instead of moving
                            // them to close gaps.
                            staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                        }
                        rv_main.setLayoutManager(staggeredLayoutManager);
                    } else if (2 == currentStyle || 3 == currentStyle) {
                        ensureLinearLayoutManager();
                        rv_main.setLayoutManager(linearLayoutManager);
                    }
                } else {
                    ensureLinearLayoutManager();
                    rv_main.setLayoutManager(linearLayoutManager);
                }

                // The adapter and its header, footer and empty views are built once. Later
                // rebuilds reuse them because listAll is the same list object.
                if (listAdapter == null) {
                    listAdapter = new RemindCardAdapter(R.layout.item_day_view, listAll);
                    View topView = LayoutInflater.from(context).inflate(R.layout.view_headview, null);
                    View bottomView = LayoutInflater.from(context).inflate(R.layout.view_footview, null);
                    View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_rv_view, null);
                    listAdapter.addHeaderView(topView);
                    listAdapter.addFooterView(bottomView);
                    listAdapter.setEmptyView(emptyView);
                    listAdapter.isFirstOnly(true);
                    listAdapter.closeLoadAnimation();
                }
                // Setting the adapter again makes the RecyclerView lay out the refilled listAll
                // under the possibly new layout manager.
                rv_main.setAdapter(listAdapter);

                // On each rebuild new listeners replace the previous ones; each holds this
                // fragment.
                refreshLayout.setOnRefreshListener(new TabRefreshListener(this));

                listAdapter.setOnItemChildClickListener(new TabItemChildClickListener(this));

                listAdapter.setOnItemChildLongClickListener(new TabItemLongClickListener(this));
                // Ends any pull-to-refresh in progress after 500 ms and marks it successful.
                refreshLayout.finishRefresh(500, true, Boolean.FALSE);
            }
        }
    }

    /**
     * Creates the vertical linear manager only on first use, so later style switches reuse that
     * one instance.
     */
    public final void ensureLinearLayoutManager() {
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
    }

    /**
     * 接收信息
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemindChangeEvent event) {
        // The all tab always rebuilds on a change. Because the checks use contains, a type
        // containing zdsr also contains sr and so flags both the event and birthday tabs.
        if ("all".equals(tabNum)) {
            isRefresh = true;
        }
        if (!TextUtils.isEmpty(event.getrType())) {
            if (event.getrType().contains("zdsr") && "event".equals(tabNum)
                    || event.getrType().contains("sr") && "birthday".equals(tabNum)
                    || event.getrType().contains("jnr") && "life".equals(tabNum)) {
                isRefresh = true;
            }
        }
        // This is a substring match: the tab is flagged when its tabNum appears anywhere in the
        // old classify string, and the same applies to the new classify below.
        if (!TextUtils.isEmpty(event.getOldClassify())) {
            String oldClass = event.getOldClassify();
            if (oldClass.contains(tabNum)) {
                isRefresh = true;
            }
        }
        if (!TextUtils.isEmpty(event.getNewClassify())) {
            String newClass = event.getNewClassify();
            if (newClass.contains(tabNum)) {
                isRefresh = true;
            }
        }
        if (TextUtils.isEmpty(event.getrType())) {
            isRefresh = true;
        }
        // Unlike the other two handlers, this one calls refreshData even while paused.
        refreshData();
    }

    /**
     * 接收信息
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RankEvent event) {
        if (event != null) {
            // A new order (a custom rank keeps the same sort settings) rebuilds the list: now when
            // resumed, otherwise at onResume's refreshData.
            isRefresh = true;
            if (isResume) {
                refreshData();
            }
        }
    }

    /**
     * 接收信息
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowStyleChangeEvent event) {
        // No flag is set here; refreshData's comparison of the stored style decides whether to
        // rebuild. When paused, the rebuild waits for onResume.
        if (event != null) {
            if (isResume) {
                refreshData();
            }
        }
    }


}
