/*
 * Shows a month calendar with marked reminder dates, a header for the selected day and a list of
 * the reminders that fall on it. The header shows the distance from today, the lunar date, the
 * weekday, the ganzhi and the 宜/忌 almanac. A RemindChangeEvent drives the main path: addRemind
 * expands each active remind into dated entries in repeatDays, and markSchemes marks the month's
 * days and trims the list to the selected day. The list, almanac and header are then refreshed and
 * a CalendarEvent is posted. Settings events re-apply the week start and the 宜/忌 visibility, and
 * onRefreshData writes theme colors into the calendar view's internal fields.
 */
package cn.valnetec.days.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.entity.RepeatDayEntity;
import cn.valnetec.days.entity.YJEntity;
import cn.valnetec.days.event.AddCalendarClickEvent;
import cn.valnetec.days.event.CalendarEvent;
import cn.valnetec.days.event.CalendarSetEvent;
import cn.valnetec.days.event.RemindChangeEvent;

import com.alipay.sdk.app.PayResultActivity;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.CalendarViewDelegate;
import com.haibin.calendarview.MonthViewPager;

import app.base.BaseFragment;
import app.base.StoragePaths;
import app.list.item.RepeatDayItem;
import app.listener.CalendarSelectListener;
import app.listener.ShowTimeClickListener;
import app.data.RemindStore;
import app.reminder.AlmanacProvider;
import app.reminder.AppUtils;
import app.reminder.DateCalculator;
import app.reminder.DateFields;
import app.reminder.DateHelper2;
import app.reminder.DateParts;
import app.reminder.GanzhiCalendar;
import app.reminder.LunarConverter;
import app.reminder.ReminderDateCalculator;
import com.jolky.magicasakurax.utils.ThemeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 日历
 */
public class CalendarTabFragment extends BaseFragment {
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.recycler)
    public RecyclerView rv_main;
    /**
     * 选中日期的日记
     */
    public List<RepeatDayEntity> repeatDays = new ArrayList<>();
    /**
     * 日历上有标注的日期
     */
    public List<Integer> dayNumbers = new ArrayList<>();
    /**
     * Created by the first refreshRepeatList call with repeatDays as its data; later calls only
     * notify it.
     */
    public RepeatDayItem repeatAdapter;
    /**
     * 选择的日期
     */
    public com.haibin.calendarview.Calendar selectedDate;
    /**
     * Rebuilt from selectedDate, or from today when selectedDate is null, by refreshHeader and by
     * the add-click handler.
     */
    public GlcTimeEntity selectedEntity;
    /**
     * 日历提醒
     */
    public List<RemindBean> reminds = new ArrayList<>();
    public DateCalculator lunarHelper = new DateCalculator();
    /**
     * One instance serves every reminder, which is why addRemind resets it before each one.
     */
    public ReminderDateCalculator repeatHelper = new ReminderDateCalculator();
    public View headView;
    public TextView jljtText;
    public LinearLayout timeView;
    public LinearLayout jjInfoView;
    public TextView yiText;
    public TextView jiText;
    public TextView dayText;
    public TextView weekText;
    public TextView ganzhiText;
    public LinearLayout yiJiLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            // Reuses the view inflated earlier: it is rebound, detached from its old parent and
            // returned without repeating the setup below.
            unbinder = ButterKnife.bind(this, rootView);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_calendar, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The header views are found by hand inside ll_head_view rather than through ButterKnife,
        // so unbind does not clear them.
        headView = rootView.findViewById(R.id.ll_head_view);
        timeView = headView.findViewById(R.id.ll_time_view);
        jljtText = headView.findViewById(R.id.tv_jljt);
        yiText = headView.findViewById(R.id.tv_yi_str);
        jiText = headView.findViewById(R.id.tv_ji_str);
        jjInfoView = headView.findViewById(R.id.ll_jj_info);
        dayText = headView.findViewById(R.id.tv_ts_zh_day);
        weekText = headView.findViewById(R.id.tv_ts_zh_week);
        ganzhiText = headView.findViewById(R.id.tv_ts_zh_ganzhi);
        yiJiLayout = headView.findViewById(R.id.ll_yi_ji);
        calendarView.setOnCalendarSelectListener(new CalendarSelectListener(this));
        timeView.setOnClickListener(new ShowTimeClickListener(this));
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based while the calendar view takes 1-based months, hence the + 1;
        // for example May gives 4 + 1 = 5.
        selectDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        // Must run after the header views are found, because it toggles yiJiLayout.
        applySettings();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddCalendarClickEvent event) {
        // Builds a GlcTimeEntity for the selected day, or for today when nothing is selected yet,
        // and opens DayEditActivity with it and operateType 1.
        selectedEntity = new GlcTimeEntity();
        selectedEntity.setIsN(0);
        selectedEntity.setIsY(1);
        if (null != selectedDate) {
            selectedEntity.setTimeY(selectedDate.year);
            selectedEntity.setTimeM(selectedDate.month);
            selectedEntity.setTimeD(selectedDate.day);
        } else {
            Calendar calendar = Calendar.getInstance();
            selectedEntity.setTimeY(calendar.get(Calendar.YEAR));
            selectedEntity.setTimeM(calendar.get(Calendar.MONTH) + 1);
            selectedEntity.setTimeD(calendar.get(Calendar.DAY_OF_MONTH));
        }
        Intent intent = new Intent(context, DayEditActivity.class);
        intent.putExtra("operateType", 1);
        intent.putExtra("intentTime", selectedEntity);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    /**
     * 标记显示需要提醒的日期
     */
    public final void markSchemes(com.haibin.calendarview.Calendar calendar) {
        // Walks repeatDays from the end, so remove(i) never shifts an element that has not been
        // visited yet. Each entry in the given year and month adds its day once to dayNumbers, and
        // each entry not on exactly the given day is dropped. Example: selecting 2024-5-10 with
        // entries on 5/3, 5/10 and 6/1 gives dayNumbers [10, 3] and keeps only the 5/10 entry.
        dayNumbers.clear();
        // 获取这个待办列表里面的日期
        for (int i = repeatDays.size() - 1; i >= 0; i--) {
            if (repeatDays.get(i).getTimeY() == calendar.year && repeatDays.get(i).getTimeM() == calendar.month) {
                if (!dayNumbers.contains(repeatDays.get(i).getTimeD())) {
                    dayNumbers.add(repeatDays.get(i).getTimeD());
                }
            }
            // 移除多余的日记
            if (repeatDays.get(i).getTimeY() != calendar.year || repeatDays.get(i).getTimeM() != calendar.month || repeatDays.get(i).getTimeD() != calendar.day) {
                repeatDays.remove(i);
            }
        }
        int curYear = calendar.year;
        int curMonth = calendar.month;
        // Each marked day becomes one entry, keyed by the toString() form of a Calendar with that
        // year, month and day and holding a separate Calendar with the same fields.
        HashMap<String, com.haibin.calendarview.Calendar> schemes = new HashMap<>();
        for (int day : dayNumbers) {
            com.haibin.calendarview.Calendar temp = new com.haibin.calendarview.Calendar();
            temp.year = curYear;
            temp.month = curMonth;
            temp.day = day;
            String key = temp.toString();
            com.haibin.calendarview.Calendar calendar2 = new com.haibin.calendarview.Calendar();
            calendar2.year = curYear;
            calendar2.month = curMonth;
            calendar2.day = day;
            schemes.put(key, calendar2);
        }
        calendarView.setSchemeDate(schemes);
    }

    /**
     * 刷新日历上的标记
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemindChangeEvent event) {
        if (event == null) {
            return;
        }
        // Both lists are rebuilt from scratch, because addRemind only appends to repeatDays.
        reminds.clear();
        repeatDays.clear();
        reminds.addAll(RemindStore.getInstance().getActive());
        for (RemindBean remind : reminds) {
            addRemind(remind);
        }
        // Order matters: markSchemes needs the full expanded list to mark every day of the month,
        // and it trims repeatDays to the selected day before the adapter is refreshed.
        markSchemes(selectedDate);
        refreshRepeatList();
        // A positive jtDiff shows N天后, zero shows 今天, and a negative value shows its absolute
        // value with 天前, so -3 becomes 3天前.
        int jtDiff = lunarHelper.daysBetween(selectedDate.getTimeInMillis(), Calendar.getInstance().getTimeInMillis());
        if (jtDiff > 0) {
            jljtText.setText(jtDiff + "天后");
        } else if (jtDiff == 0) {
            jljtText.setText("今天");
        } else {
            jljtText.setText(Math.abs(jtDiff) + "天前");
        }
        showAlmanac(selectedDate);
        refreshHeader();
        // Passes the selected year, month and day on to other subscribers.
        EventBus.getDefault().post(new CalendarEvent(selectedDate.year, selectedDate.month, selectedDate.day));
    }

    public final void showAlmanac(com.haibin.calendarview.Calendar date) {
        if (null != date) {
            try {
                Calendar c = Calendar.getInstance();
                // 把c1的时间设置为日历选中的时间
                Calendar c1 = lunarHelper.resetToStartOfDay(c);
                // date.month is 1-based and is shifted to Calendar's 0-based month; these date
                // fields are set on the Calendar that resetToStartOfDay returns.
                c1.set(Calendar.YEAR, date.year);
                c1.set(Calendar.MONTH, date.month - 1);
                c1.set(Calendar.DAY_OF_MONTH, date.day);

                // AlmanacProvider.instance is created here on first use if it has not been set
                // yet.
                if (AlmanacProvider.instance == null) {
                    AlmanacProvider.instance = new AlmanacProvider();
                }
                // 先显示老黄历数据
                YJEntity yjEntity = AlmanacProvider.instance.getYiJi(context, c1);
                // An empty 宜 or 忌 string is shown as 无.
                if (!TextUtils.isEmpty(yjEntity.getYi())) {
                    yiText.setText(yjEntity.getYi());
                } else {
                    yiText.setText("无");
                }
                if (!TextUtils.isEmpty(yjEntity.getJi())) {
                    jiText.setText(yjEntity.getJi());
                } else {
                    jiText.setText("无");
                }
                jjInfoView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                jjInfoView.setVisibility(View.GONE);
            }
        }
    }

    public final void addRemind(RemindBean remind) {
        // Reset first, since the same helper instance is used for every reminder.
        repeatHelper.reset();
        repeatHelper.startDateText(remind);
        repeatHelper.nextOccurrenceText(remind);
        // 重复日记显示
        if ("zdsr".equals(remind.getrType())) {
            // 自定义生日的显示
            repeatHelper.applyEndRule(remind);
            // zdsr applies the end rule and sr and jnr apply the max-repeat rule; in all three, an
            // isSpec of 1 adds special-day entries on top of the regular entries added below.
            if (1 == remind.getIsSpec()) {
                repeatDays.addAll(repeatHelper.buildSpecialDays(remind));
            }
        } else if ("sr".equals(remind.getrType())) {
            // 生日的显示
            repeatHelper.applyMaxRepeat(remind);
            if (1 == remind.getIsSpec()) {
                repeatDays.addAll(repeatHelper.buildSpecialDays(remind));
            }
        } else if ("jnr".equals(remind.getrType())) {
            // 纪念日的显示
            repeatHelper.applyMaxRepeat(remind);
            if (1 == remind.getIsSpec()) {
                repeatDays.addAll(repeatHelper.buildSpecialDays(remind));
            }
        }
        // 非重复日记显示
        if (remind.getRepId() == 0) {
            // A repId of 0 yields one entry copied field by field from the remind, with remH and
            // remM as hour and minute; any other repId is expanded by buildRepeatDays.
            RepeatDayEntity dayEntity = new RepeatDayEntity();
            dayEntity.setrNum(remind.getNum());
            dayEntity.setrName(remind.getName());
            dayEntity.setrType(remind.getrType());
            dayEntity.setEndRepId(remind.getEndRepId());
            dayEntity.setEndRepN(remind.getEndRepN());
            dayEntity.setTimeY(remind.getTimeY());
            dayEntity.setTimeM(remind.getTimeM());
            dayEntity.setTimeD(remind.getTimeD());
            dayEntity.setTimeH(remind.getRemH());
            dayEntity.setTimeF(remind.getRemM());
            dayEntity.setRemark(remind.getRemark());
            repeatDays.add(dayEntity);
        } else {
            repeatDays.addAll(repeatHelper.buildRepeatDays(remind, false));
        }
        // 移除2100年以后的数据
        for (int i = repeatDays.size() - 1; i >= 0; i--) {
            // This pass covers the whole list built so far, not only this remind's entries: a year
            // of 2101 is dropped while 2100 stays.
            if (repeatDays.get(i).getTimeY() > 2100) {
                repeatDays.remove(i);
            }
        }
    }

    /**
     * 日期设置监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CalendarSetEvent event) {
        // A null event is ignored.
        if (event != null) {
            applySettings();
        }
    }

    public final void applySettings() {
        if (1 == PayResultActivity.a.P("yiJi", 1)) {
            yiJiLayout.setVisibility(View.VISIBLE);
        } else {
            yiJiLayout.setVisibility(View.GONE);
        }
        int weekStart = PayResultActivity.a.P("weekStart", 0);
        // weekStart 0, 1 and 2 call setWeekStarWithSun(), setWeekStarWithMon() and setWeekStarWithSat(). Any other value is handled like 0.
        if (0 == weekStart) {
            calendarView.setWeekStarWithSun();
        } else if (1 == weekStart) {
            calendarView.setWeekStarWithMon();
        } else if (2 == weekStart) {
            calendarView.setWeekStarWithSat();
        } else {
            calendarView.setWeekStarWithSun();
        }
    }

    @Override
    public void onRefreshData() {
        CalendarView calendarView = this.calendarView;
        // Colors are read from the current theme each time this runs.
        int bgColor = ThemeUtils.getColorById(context, R.color.day_content_bg);
        int textColor = ThemeUtils.getColorById(context, R.color.day_content_text);
        // The week bar gets the theme background and text colors, and is skipped while it is null.
        if (calendarView.mWeekBar != null) {
            calendarView.mWeekBar.setBackgroundColor(bgColor);
            calendarView.mWeekBar.setTextColor(textColor);
        }
        int todayColor = Color.parseColor("#FF0000");
        int normalTextColor = ThemeUtils.getColorById(context, R.color.day_content_text);
        int otherTextColor = ThemeUtils.getColorById(context, R.color.day_content_text);
        int lunarTextColor = ThemeUtils.getColorById(context, R.color.day_content_text);
        int otherLunarTextColor = ThemeUtils.getColorById(context, R.color.day_content_text);
        CalendarViewDelegate delegate = calendarView.mDelegate;
        MonthViewPager monthPager = calendarView.mMonthPager;
        // The other colors all come from day_content_text, and today is fixed at red. Both updateStyle()
        // run after each batch of color changes.
        if (delegate != null && monthPager != null && calendarView.mWeekPager != null) {
            delegate.mCurDayTextColor = todayColor;
            delegate.mOtherMonthTextColor = otherTextColor;
            delegate.mCurrentMonthTextColor = normalTextColor;
            delegate.mCurMonthLunarTextColor = lunarTextColor;
            delegate.mOtherMonthLunarTextColor = otherLunarTextColor;
            monthPager.updateStyle();
            calendarView.mWeekPager.updateStyle();
        }
        // Scheme marks use day_content_text at 0.3 alpha, so an opaque text color becomes about
        // 30% opaque, while scheme text keeps the full color.
        int schemeColor = AppUtils.getInstance().withAlpha(0.3F, ThemeUtils.getColorById(context, R.color.day_content_text));
        int schemeTextColor = ThemeUtils.getColorById(context, R.color.day_content_text);
        int schemeLunarTextColor = ThemeUtils.getColorById(context, R.color.day_content_text);
        // delegate and monthPager are read again from the view, and the same null checks guard the
        // second batch.
        delegate = calendarView.mDelegate;
        monthPager = calendarView.mMonthPager;
        if (delegate != null && monthPager != null && calendarView.mWeekPager != null) {
            delegate.mSchemeThemeColor = schemeColor;
            delegate.mSchemeTextColor = schemeTextColor;
            delegate.mSchemeLunarTextColor = schemeLunarTextColor;
            monthPager.updateStyle();
            calendarView.mWeekPager.updateStyle();
        }
    }

    @Override
    public void onThemeChanged() {
    }

    public void selectDate(int year, int month, int day) {
        // Before calendarView is bound the call does nothing; month is 1-based, as in
        // onCreateView.
        if (calendarView != null) {
            calendarView.scrollToCalendar(year, month, day);
        }
    }

    /**
     * 刷新顶部的显示内容
     */
    public final void refreshHeader() {
        // Rebuilds selectedEntity from selectedDate, or from today when it is null, and derives
        // all three header lines from it.
        selectedEntity = new GlcTimeEntity();
        selectedEntity.setIsN(0);
        selectedEntity.setIsY(1);
        Calendar nowCalendar = Calendar.getInstance();
        if (null != selectedDate) {
            selectedEntity.setTimeY(selectedDate.year);
            selectedEntity.setTimeM(selectedDate.month);
            selectedEntity.setTimeD(selectedDate.day);
        } else {
            selectedEntity.setTimeY(nowCalendar.get(Calendar.YEAR));
            selectedEntity.setTimeM(nowCalendar.get(Calendar.MONTH) + 1);
            selectedEntity.setTimeD(nowCalendar.get(Calendar.DAY_OF_MONTH));
        }
        StringBuffer stringBuffer = new StringBuffer();
        // 计算农历
        DateParts today = new DateParts();
        today.year = selectedEntity.getTimeY();
        today.month = selectedEntity.getTimeM();
        today.day = selectedEntity.getTimeD();
        // The lunar line is the year in Chinese digits, 年, 闰 when lunarDate.enabled is set, the
        // month label, 月, then the lunarDayNames entry indexed by the lunar day.
        DateFields lunarDate = LunarConverter.toLunar(today);
        stringBuffer.append(DateHelper2.getInstance().toChineseDigits(lunarDate.year));
        stringBuffer.append("年");
        if (lunarDate.enabled) {
            stringBuffer.append("闰");
        }
        stringBuffer.append(DateHelper2.getInstance().getSignedLabel(lunarDate.month));
        stringBuffer.append("月");
        stringBuffer.append(StoragePaths.lunarDayNames[lunarDate.day]);
        dayText.setText(stringBuffer.toString());

        StringBuffer showText = new StringBuffer();
        showText.append(selectedEntity.getTimeString());

        // 判断星期
        if (null != selectedDate) {
            // With a selected date, the weekday comes from a Calendar set to that date with its
            // month shifted to 0-based; otherwise nowCalendar, already today, is used as is.
            nowCalendar = Calendar.getInstance();
            nowCalendar.set(Calendar.YEAR, selectedEntity.getTimeY());
            nowCalendar.set(Calendar.MONTH, selectedEntity.getTimeM() - 1);
            nowCalendar.set(Calendar.DAY_OF_MONTH, selectedEntity.getTimeD());
        }
        String dayOfWeek = DateHelper2.getInstance().getWeekdayName(nowCalendar);
        showText.append(" ").append(dayOfWeek);
        weekText.setText(showText.toString());
        // 干支年月日
        GanzhiCalendar.getInstance().setDate(today.year, today.month, today.day);
        showText = new StringBuffer();
        showText.append(GanzhiCalendar.getInstance().getYearGan());
        showText.append(GanzhiCalendar.getInstance().getYearZhi(today)).append("年");
        showText.append(" ").append(GanzhiCalendar.getInstance().getMonthGanzhi()).append("月");
        showText.append(" ").append(GanzhiCalendar.getInstance().getDayGanzhi()).append("日");
        ganzhiText.setText(showText.toString());
    }

    /**
     * 刷新日历提醒列表
     */
    public final void refreshRepeatList() {
        // Sets up the layout manager and adapter only on the first call; later calls just notify
        // the adapter after repeatDays was changed in place.
        if (repeatAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_main.setLayoutManager(linearLayoutManager);
            repeatAdapter = new RepeatDayItem(R.layout.item_calendar_repeat_day, repeatDays);
            repeatAdapter.isFirstOnly(true);
            repeatAdapter.closeLoadAnimation();
            repeatAdapter.mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only taps on view_repeat_day open DayDetailActivity, passing the rNum of the
                    // entry at that position in repeatDays.
                    if (view.getId() == R.id.view_repeat_day) {
                        Intent intent = new Intent(context, DayDetailActivity.class);
                        intent.putExtra("remindNum", repeatDays.get(position).getrNum());
                        startActivity(intent);
                    }
                }
            };
            rv_main.setAdapter(repeatAdapter);
        } else {
            repeatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears calendarView and rv_main; the cached rootView is bound again in the next
        // onCreateView.
        unbinder.unbind();
    }
}
