/*
 * Shows each holiday with its date and weekday, its lunar date, a pay multiplier and a day count
 * relative to today. convert resets the holiday date to the start of its day and builds the lunar
 * string from LunarConverter output. It colors the texts by the entity's holiday flag. Finally it
 * compares the date with today's start of day to pick the "还有", "就是" or "已经" wording.
 */
package app.list.item;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.HolidayEntity;

import app.base.StoragePaths;
import app.reminder.DateCalculator;
import app.reminder.DateFields;
import app.reminder.DateParts;
import app.reminder.DateHelper2;
import app.reminder.LunarConverter;
import app.reminder.ThemeStyler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import common.util.CalendarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 节假日适配器
 */
public class HolidayItem extends BaseQuickAdapter {

    /**
     * Static, so one formatter is shared by all instances; single M and d print month and day
     * without zero padding.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日");
    /**
     * One calculator per adapter, used both for the start-of-day resets and for the day
     * difference.
     */
    public DateCalculator calendarHelper=new DateCalculator();
    public HolidayItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        HolidayEntity holidayEntity = (HolidayEntity) item;
        helper.addOnClickListener(R.id.rl_main_view);
        helper.setText(R.id.tv_name, holidayEntity.getName());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(holidayEntity.getDate());
        // Clearing the time of day keeps the later difference a whole number of days, whatever
        // time the holiday date carries.
        calendar=calendarHelper.resetToStartOfDay(calendar);

        String day_of_week = DateHelper2.getInstance().getWeekdayName(calendar);
        helper.setText(R.id.tv_year_day, new StringBuffer().append(dateFormat.format(holidayEntity.getDate())).append(" ").append(day_of_week).toString());

        // 农历日期
        StringBuffer nlStr = new StringBuffer();
        DateParts dateParts=new DateParts();
        dateParts.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to pass months 1 to 12 to the converter.
        dateParts.month = calendar.get(Calendar.MONTH)+1;
        dateParts.day = calendar.get(Calendar.DAY_OF_MONTH);
        DateFields lunarParts= LunarConverter.toLunar(dateParts);
        nlStr.append(DateHelper2.getInstance().toChineseDigits(lunarParts.year)).append("年");
        // When the converter's enabled flag is set, "闰" is inserted between the year and the month
        // name.
        if (lunarParts.enabled)
            nlStr.append("闰");
        nlStr.append(DateHelper2.getInstance().getSignedLabel(lunarParts.month)).append("月")
                .append(StoragePaths.lunarDayNames[lunarParts.day]);
        helper.setText(R.id.tv_tx_nl_day, nlStr.toString());
        helper.setText(R.id.tv_money_num, holidayEntity.getWage() + "倍薪资");

        // Only the exact strings "true" and "false" choose a color; any other non-empty value
        // leaves the text colors of the recycled row as they were.
        if (!TextUtils.isEmpty(holidayEntity.getHoliday())) {
            String color = null;
            if ("true".equals(holidayEntity.getHoliday())) {
                color = "#E8585E";
            } else if("false".equals(holidayEntity.getHoliday())){
                color = "#3D8CE8";
            }
            if (color != null) {
                helper.setTextColor(R.id.tv_name, Color.parseColor(color));
                helper.setTextColor(R.id.tv_year_day, Color.parseColor(color));
                helper.setTextColor(R.id.tv_tx_nl_day, Color.parseColor(color));
                helper.setTextColor(R.id.tv_sy_yg, Color.parseColor(color));
                helper.setTextColor(R.id.tv_days, Color.parseColor(color));
                helper.setTextColor(R.id.tv_money_num, Color.parseColor(color));
            }
        }

        Typeface typeface=DaysApp.fontTypeface;
        helper.setTypeface(R.id.tv_name, typeface);
        helper.setTypeface(R.id.tv_year_day, typeface);
        helper.setTypeface(R.id.tv_tx_nl_day, typeface);
        helper.setTypeface(R.id.tv_sy_yg, typeface);
        helper.setTypeface(R.id.tv_days, typeface);
        helper.setTypeface(R.id.tv_money_num, typeface);


        Calendar currentCalendar = Calendar.getInstance();

        CalendarUtils.prepareCalendar(currentCalendar);
        currentCalendar = calendarHelper.resetToStartOfDay(currentCalendar);
        // The holiday comes first and today second; the labels treat a positive result as days
        // remaining, zero as today and a negative result as days passed.
        int days=calendarHelper.daysBetween(calendar.getTimeInMillis(),currentCalendar.getTimeInMillis());
        helper.setText(R.id.tv_sy_yg, days > 0 ? "还有" : days == 0 ? "就是" : "已经");
        // The absolute value is shown, so 3 days ahead and 3 days past both read "3天", told apart
        // only by the preceding word.
        helper.setText(R.id.tv_days, days == 0 ? "今天"
                : String.valueOf(Math.abs(days)) + "天");

        ThemeStyler.getInstance().applyHtml(helper.getView(R.id.tv_days), 0, 3);
    }
}
