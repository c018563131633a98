/*
 * Shows the statutory holidays of one year in a vertical RecyclerView, upcoming dates first.
 * onCreate binds the views, takes the year at selectedYearIndex, sets the title and adapter, then
 * calls loadHolidays. loadHolidays reads that year's JSON from HolidayDb, sorts the entries by
 * date, splits them around the start of today and refills the shared holidays list. The title row
 * opens a single-choice year dialog whose result goes to HolidayChoiceListener. The info icon
 * shows a dialog saying red marks rest days and blue marks work days.
 */
package cn.valnetec.days.activity.holiday;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.database.HolidayDb;
import cn.valnetec.days.entity.HolidayEntity;
import cn.valnetec.days.entity.YearEntity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jolky.magicasakurax.widgets.TintTextView;

import app.base.SwipeBackActivity;
import app.holiday.listener.HolidayChoiceListener;
import app.holiday.listener.HolidayItemClickListener;
import app.list.item.HolidayItem;
import app.reminder.DateCalculator;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;

import json.JsonUtils;
import common.util.CalendarUtils;
import lib.ui.res.util.ColorUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 法定节假日
 */

public class FDHolidayActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * These five view fields are set by FDHolidayActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, so they are null before that call.
     */
    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.tv_title)
    public TintTextView tv_title;
    @BindView(R.id.iv_year)
    public ImageView iv_year;
    @BindView(R.id.im_action)
    public ImageView im_action;
    @BindView(R.id.rv_main)
    public RecyclerView rv_main;
    /**
     * Parsed data of selectedYear; loadHolidays resets it to null first and leaves it null when
     * HolidayDb has no JSON for that year.
     */
    public YearEntity yearEntity;//年对象
    /**
     * Index into yearNames; it starts at 0, so the first array entry is the year shown on launch,
     * and the year dialog opens with this index preselected.
     */
    public int selectedYearIndex = 0;//年下标
    public String[] yearNames;//年列表
    /**
     * Key for HolidayDb.faDingValueMap and the prefix of the title text.
     */
    public String selectedYear;//选中的年
    public HolidayItem holidayAdapter;
    //节日
    public List<HolidayEntity> holidays = new ArrayList<>();//节假日数据
    //节日 以今天为分隔，为今天以前和（包括今天）以后两组
    public List<HolidayEntity> pastHolidays = new ArrayList<>();//当天以前的
    /**
     * Scratch lists used only while loadHolidays splits the sorted holidays; they are cleared only
     * when at least one holiday was loaded.
     */
    public List<HolidayEntity> upcomingHolidays = new ArrayList<>();//当天以后的
    public DateCalculator calendarHelper = new DateCalculator();//对日期判断

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fd_holiday);
        ButterKnife.bind(this);
        yearNames = getResources().getStringArray(R.array.year_nums);
        // Index 0 is read unconditionally, so R.array.year_nums must hold at least one entry.
        selectedYear = yearNames[selectedYearIndex];
        tv_title.setText(selectedYear+ "年法定节假日");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_main.setLayoutManager(linearLayoutManager);
        // The adapter gets the holidays list object itself; loadHolidays clears and refills that
        // same list instead of assigning a new one, then calls notifyDataSetChanged.
        holidayAdapter = new HolidayItem(R.layout.item_rv_holiday, holidays);
        holidayAdapter.isFirstOnly(true);
        holidayAdapter.closeLoadAnimation();
        rv_main.setAdapter(holidayAdapter);
        // Runs after setAdapter, so the notifyDataSetChanged at the end of loadHolidays reaches an
        // attached adapter.
        loadHolidays();
        holidayAdapter.setOnItemChildClickListener(new HolidayItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status-bar icon mode and the three icon tints are set again on every resume from the
        // current theme.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity,R.color.day_content_text));
        setTintedImage(iv_year, R.drawable.ic_more_blue_24dp, ColorUtils.getColor(activity,R.color.day_content_text));
        setTintedImage(im_action, R.drawable.ic_info_black_24dp, ColorUtils.getColor(activity,R.color.day_content_text));
    }

    @Override
    @OnClick({R.id.im_back, R.id.ll_title, R.id.im_action})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.ll_title://选择年份
                MaterialDialog.Builder dialog_more_holiday = ThemeStyler.getInstance().createDialogBuilder(activity);
                dialog_more_holiday.title("选择年份");
                dialog_more_holiday.items(yearNames);
                // The dialog preselects the current index, and the choice is passed to
                // HolidayChoiceListener together with this activity.
                dialog_more_holiday.itemsCallbackSingleChoice(selectedYearIndex, new HolidayChoiceListener(this));
                dialog_more_holiday.show();
                break;
            case R.id.im_action:
                MaterialDialog.Builder dialog_show = ThemeStyler.getInstance().createDialogBuilder(activity);
                dialog_show.title("提示");
                dialog_show.content("红色为休息,蓝色为上班");
                dialog_show.positiveText("确认");
                dialog_show.autoDismiss(true);
                dialog_show.show();
                break;
        }
    }

    /**
     * 加载节日
     */
    public final void loadHolidays() {
        // The JSON is looked up by the selected year string, for example the key "2024" when that
        // is the year shown.
        HolidayDb holidayDb = HolidayDb.getInstance();
        String valueJson = holidayDb.faDingValueMap.get(selectedYear);
        holidays.clear();
        yearEntity = null;
        // With an empty or missing JSON string no parsing happens, yearEntity stays null and the
        // list is shown empty.
        if (!TextUtils.isEmpty(valueJson)) {
            yearEntity = JsonUtils.fromJson(valueJson, YearEntity.class);
        }
        if (null != yearEntity) {
            // Adds one HolidayEntity per map value; the map's iteration order does not matter
            // because the sort below fixes the order.
            for (String key : yearEntity.getHoliday().keySet()) {
                holidays.add(yearEntity.getHoliday().get(key));
            }
            //由小到大排序
            Collections.sort(holidays, new Comparator<HolidayEntity>() {
                public int compare(HolidayEntity arg0, HolidayEntity arg1) {
                    // Orders by date ascending; two entries with the same date compare as 0, and
                    // Collections.sort is stable, so they keep their insertion order.
                    return arg0.getDate().before(arg1.getDate()) ? -1 : (
                            arg1.getDate().before(arg0.getDate()) ? 1 : 0);
                }
            });
            if (null != holidays && holidays.size() > 0) {
                pastHolidays.clear();
                upcomingHolidays.clear();
                for (HolidayEntity bean : holidays) {
                    boolean isToday = false;
                    try {
                        //获取日历实例，并将实例设置为bean的date对象
                        Calendar beanCld = Calendar.getInstance();
                        beanCld.setTime(bean.getDate());
                        Calendar ndNowTimeCld = Calendar.getInstance();
                        // The holiday's date is compared with the current time after
                        // calendarHelper.resetToStartOfDay has adjusted it, so a holiday dated
                        // today is not before it and counts as upcoming.
                        calendarHelper.resetToStartOfDay(ndNowTimeCld);
                        //如果日期在当天或日期在当天之后，则设置为true
                        isToday = beanCld.before(ndNowTimeCld) ? false : true;
                    } catch (Exception e) {
                        // When anything in the block throws, isToday stays false and the holiday
                        // is put in the past group.
                        CalendarUtils.handleException(e, e);
                    }
                    if (isToday) {
                        upcomingHolidays.add(bean);
                    } else {
                        pastHolidays.add(bean);
                    }
                }
                //合并两个列表
                holidays.clear();
                // Both groups keep the ascending order, so with today on 10 March and holidays on
                // 1 Jan, 1 May and 1 Oct the list becomes 1 May, 1 Oct, 1 Jan.
                holidays.addAll(upcomingHolidays);
                holidays.addAll(pastHolidays);
            }
        }
        // Runs in every case, including when no year data exists, so the list is redrawn after the
        // clear above.
        holidayAdapter.notifyDataSetChanged();
    }

}
