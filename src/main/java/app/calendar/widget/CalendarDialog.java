/*
 * Shows a date-picking dialog with two wheel views, one with a year and one without, and lets an
 * indicator switch both between Gregorian and lunar display. bindTime must run after onCreate,
 * because it uses the views looked up there; it restores the calendar type, the switch state and
 * the selected date from a GlcTimeEntity. The year switch calls switchCalendarView, which copies
 * the current date from the visible view into the other one and keeps the year in selectedYear and
 * the date in selectedTime. readSelectedTime builds the result from the view the switch selects
 * and rewrites dateText, whose text becomes the entity's time string. The confirm button passes
 * that entity to the listener and dismisses the dialog.
 */
package app.calendar.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.view.gregorianlunarcalendar.view.GregorianLunarCalendarView;
import cn.valnetec.days.view.gregorianlunarcalendar.view.NoYearGregorianLunarCalendarView;
import cn.valnetec.days.view.gregorianlunarcalendar.view.OkIndicatorView;

import app.base.StoragePaths;
import app.calendar.cell.CalendarCell;
import app.reminder.DateHelper2;

import java.util.Calendar;

/**
 * 公历/农历日期选择弹窗，支持带年份/不带年份两种视图，通过 {@link DateSelectListener} 返回结果
 */
public class CalendarDialog extends Dialog implements View.OnClickListener, OkIndicatorView.OnIndicatorChangedListener {

    /** 当前日历类型（0=公历，1=农历）*/
    public int calendarType = 0;
    /** 是否显示年份开关区域 */
    public boolean yearEnabled = false;

    /**
     * Called from onClick for the confirm button with the entity built by readSelectedTime.
     */
    public DateSelectListener listener;

    /**
     * isLunar only sets yearEnabled, which onCreate uses to show or hide the year switch row;
     * calendarType stays 0 until bindTime or the indicator changes it.
     */
    public CalendarDialog(Context context, boolean isLunar, DateSelectListener listener) {
        super(context, R.style.dialog);
        this.yearEnabled = isLunar;
        this.listener = listener;
    }

    /**
     * The view fields below stay null until onCreate looks them up, so readSelectedTime, bindTime,
     * switchCalendarView and applyTheme only work once the dialog has been created.
     */
    public GregorianLunarCalendarView yearCalendar;// 带年份
    public NoYearGregorianLunarCalendarView noYearCalendar;// 不带年份
    public RelativeLayout yearButtonLayout;
    public OkIndicatorView indicatorView;
    public TextView dateText;
    public SwitchCompat yearSwitch;
    public Button getDataButton;
    public TextView captionText;
    public RelativeLayout lunarLayout;

    /**
     * GONE rather than INVISIBLE, so the hidden row takes no space in the layout.
     */
    public void setYearButtonVisible(boolean yearEnabled) {
        yearButtonLayout.setVisibility(yearEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_glc);
        // 去掉窗口内边距，宽度取屏幕的 90%，最大 480dp
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();

        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();

        // Example: a 1080 px wide display asks for 972 px; with density 3 the cap is 1440 px, so
        // 972 is kept.
        lp.width = (int) (d.getWidth() * 0.9);
        // Converts 480 dp to pixels; adding 0.5 before the int cast rounds to the nearest pixel
        // instead of truncating.
        int dipLimit = (int) (480 * getContext().getResources().getDisplayMetrics().density + 0.5f); //dip
        if (lp.width > dipLimit) {
            lp.width = dipLimit;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        yearCalendar = (GregorianLunarCalendarView) findViewById(R.id.cv_has_year);
        noYearCalendar = (NoYearGregorianLunarCalendarView) findViewById(R.id.cv_no_year);
        indicatorView = (OkIndicatorView) findViewById(R.id.indicator_view);
        // Index changes go to onIndicatorChanged, which takes the new index as calendarType.
        indicatorView.setOnIndicatorChangedListener(this);

        yearSwitch = (SwitchCompat) findViewById(R.id.sc_year);
        // The switch uses a click listener, so setChecked in bindTime does not reach onClick;
        // bindTime therefore calls switchCalendarView itself.
        yearSwitch.setOnClickListener(this);

        getDataButton = (Button) findViewById(R.id.button_get_data);
        getDataButton.setTypeface(DaysApp.fontTypeface);
        getDataButton.setOnClickListener(this);
        yearButtonLayout = (RelativeLayout) findViewById(R.id.rl_button_year);
        lunarLayout = (RelativeLayout) findViewById(R.id.rl_nl);
        dateText = (TextView) findViewById(R.id.tv_week_day);
        dateText.setTypeface(DaysApp.fontTypeface);
        captionText = (TextView) findViewById(R.id.tv_srnf);
        captionText.setTypeface(DaysApp.fontTypeface);

        setYearButtonVisible(yearEnabled);

        // 带年份日历监听器：开关开启时才实时更新日期文本
        yearCalendar.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            @Override
            public void onDateChanged(CalendarCell calendarCell) {
                // Both views can report changes, including the hidden one when switchCalendarView
                // pushes a date into it, but only the view that matches the switch rewrites the
                // text.
                if (yearSwitch.isChecked()) {
                    readSelectedTime();
                }
            }
        });

        // 不带年份日历监听器：开关关闭时才实时更新日期文本
        noYearCalendar.setOnDateChangedListener(new NoYearGregorianLunarCalendarView.OnNoYearDateChangedListener() {
            @Override
            public void onDateChanged(CalendarCell calendarCell) {
                if (!yearSwitch.isChecked()) {
                    readSelectedTime();
                }
            }
        });
    }


    /**
     * 按当前开关和类型读取选中日期，同时刷新底部日期文本
     */
    public final GlcTimeEntity readSelectedTime() {
        // A new entity is built on each call. If the selected view has no data, or calendarType is
        // neither 0 nor 1, the entity keeps its defaults and takes whatever dateText already shows
        // as its time string.
        GlcTimeEntity glcTimeEntity = new GlcTimeEntity();
        if (yearSwitch.isChecked()) {
            // 有年份
            CalendarCell calendarData = yearCalendar.getCalendarData();
            // child holds the selected day as a Calendar; the year branches need it to be
            // non-null.
            Calendar selectedDate = calendarData != null ? calendarData.child : null;
            if (calendarType == 0 && selectedDate != null) {
                glcTimeEntity.setIsY(1);
                glcTimeEntity.setIsN(0);
                glcTimeEntity.setTimeY(selectedDate.get(Calendar.YEAR));
                // Calendar.MONTH counts from 0, so January is stored as 1.
                glcTimeEntity.setTimeM(selectedDate.get(Calendar.MONTH) + 1);
                glcTimeEntity.setTimeD(selectedDate.get(Calendar.DAY_OF_MONTH));
                String weekName = DateHelper2.getInstance().getWeekdayName(calendarData.child);
                dateText.setText(glcTimeEntity.getTimeY() + "年" + glcTimeEntity.getTimeM() + "月" + glcTimeEntity.getTimeD() + "日" + " " + weekName);
            } else if (calendarType == 1 && selectedDate != null) {
                glcTimeEntity.setIsY(1);
                glcTimeEntity.setIsN(1);
                // 801/802/803 为日历对象的农历年、月、日字段
                glcTimeEntity.setTimeY(selectedDate.get(801));
                glcTimeEntity.setTimeM(selectedDate.get(802));
                glcTimeEntity.setTimeD(selectedDate.get(803));
                String weekName = DateHelper2.getInstance().getWeekdayName(calendarData.child);
                // The day number is used directly as an index into lunarDayNames, so it must lie
                // within that array.
                dateText.setText(DateHelper2.getInstance().toChineseDigits(glcTimeEntity.getTimeY()) + "年" +
                        DateHelper2.getInstance().getSignedLabel(glcTimeEntity.getTimeM()) + "月" +
                        StoragePaths.lunarDayNames[glcTimeEntity.getTimeD()] + " " + weekName);
            }
        } else {
            // 无年份
            GlcTimeEntity glcTimeData = noYearCalendar.getGlcTimeData();
            if (calendarType == 0 && glcTimeData != null) {
                // 公历面板
                glcTimeEntity.setIsY(0);
                glcTimeEntity.setIsN(0);
                // With no year chosen the year is stored as 1; applyTheme sets the same value on
                // the no-year data.
                glcTimeEntity.setTimeY(1);
                glcTimeEntity.setTimeM(glcTimeData.getTimeM());
                glcTimeEntity.setTimeD(glcTimeData.getTimeD());

                // When the wheel reads January 1 and switchCalendarView has saved a date, the text
                // shows the saved month and day instead. Example: with March 5 saved, a 1/1
                // reading displays 3月5日. The entity's month and day stay 1 and 1; only the text
                // and the time string copied from it change.
                if (1 == glcTimeData.getTimeM() && 1 == glcTimeData.getTimeD() && selectedTime != null) {
                    // 选中 1 月 1 日时显示上次记录的日期
                    dateText.setText((selectedTime.getTimeM() + "月" + selectedTime.getTimeD() + "日"));
                } else {
                    dateText.setText(glcTimeEntity.getTimeM() + "月" + glcTimeEntity.getTimeD() + "日");
                }
            } else if (calendarType == 1 && glcTimeData != null) {
                // 农历面板
                glcTimeEntity.setIsY(0);
                glcTimeEntity.setIsN(1);
                glcTimeEntity.setTimeY(1);
                glcTimeEntity.setTimeM(glcTimeData.getTimeM());
                glcTimeEntity.setTimeD(glcTimeData.getTimeD());

                if (1 == glcTimeData.getTimeM() && 1 == glcTimeData.getTimeD() && selectedTime != null) {
                    dateText.setText((DateHelper2.getInstance().getSignedLabel(selectedTime.getTimeM())) + "月" +
                            StoragePaths.lunarDayNames[selectedTime.getTimeD()]);
                } else {
                    dateText.setText(DateHelper2.getInstance().getSignedLabel(glcTimeEntity.getTimeM()) + "月" +
                            StoragePaths.lunarDayNames[glcTimeEntity.getTimeD()]);
                }
            }
        }

        // Copied after the branches, so the string matches the text written above, or the label's
        // earlier text if no branch ran.
        glcTimeEntity.setTimeStr(dateText.getText().toString());

        return glcTimeEntity;
    }

    /**
     * Set by switchCalendarView to the date read from the view being hidden; readSelectedTime uses
     * it for the January 1 display case.
     */
    public GlcTimeEntity selectedTime;

    /**
     * Both views are reset to today first, then the switch and view visibility, then the type and
     * theme. The saved date is pushed into the visible view last, so it replaces whatever the
     * earlier steps left there.
     */
    public void bindTime(GlcTimeEntity entity) {
        if (!TextUtils.isEmpty(entity.getTimeStr())) {
            dateText.setText(entity.getTimeStr());
        }
        // All three fields at zero count as unset. The fields become today's date, and if
        // getTimeStr is empty the label shows that date with its weekday.
        if (entity.getTimeY() == 0 && entity.getTimeM() == 0 && entity.getTimeD() == 0) {// 未设置时间时，默认展示当前日期
            Calendar calendar = Calendar.getInstance();
            entity.setTimeY(calendar.get(Calendar.YEAR));
            entity.setTimeM(calendar.get(Calendar.MONTH) + 1);
            entity.setTimeD(calendar.get(Calendar.DAY_OF_MONTH));

            // 附加星期
            String weekName = DateHelper2.getInstance().getWeekdayName(calendar);
            dateText.setText(entity.getTimeY() + "年" + entity.getTimeM() + "月" + entity.getTimeD() + "日" + " " + weekName);
        }
        // 设置带年份日历的主题样式
        int mColor1 = yearCalendar.themeColorGregorian;
        int mColor2 = yearCalendar.normalColor;
        yearCalendar.setThemeColor(mColor1);
        yearCalendar.setNormalColor(mColor2);
        // Resets the view to the current date before the saved state is applied below.
        yearCalendar.initCalendar(Calendar.getInstance(), true, false);
        // 设置不带年份日历的主题样式
        mColor1 = noYearCalendar.themeColorGregorian;
        mColor2 = noYearCalendar.normalColor;
        noYearCalendar.setThemeColor(mColor1);
        noYearCalendar.setNormalColor(mColor2);
        noYearCalendar.initCalendar(Calendar.getInstance(), true, false);

        // isY 1 turns the year view on; any other value selects the view without a year.
        yearSwitch.setChecked(1 == entity.getIsY());
        switchCalendarView();

        // 恢复entity里保存的日历类型
        calendarType = entity.getIsN();
        indicatorView.setIndexWithViewPager(calendarType);
        applyTheme(calendarType);// 重新应用对应主题
        // Only the visible view receives the saved date; the hidden one keeps what
        // switchCalendarView copied into it.
        if (yearSwitch.isChecked()) {// 恢复【带年份日历的选中日期】
            yearCalendar.setGlcTime(entity);
        } else {// 恢复【不带年份日历的选中日期】
            noYearCalendar.setGlcTime(entity);
        }
    }

    /**
     * Keeps the year across switches. 1 means none has been kept yet, and it is replaced by the
     * current year the first time the year view is shown.
     */
    public int selectedYear = 1;

    /**
     * 切换年份开关，控制带年份/不带年份面板的显示和数据互转
     */
    public final void switchCalendarView() {
        if (yearSwitch.isChecked()) {// 展示年份
            yearCalendar.setVisibility(View.VISIBLE);
            noYearCalendar.setVisibility(View.GONE);
            if (1 == this.selectedYear) { this.selectedYear = Calendar.getInstance().get(Calendar.YEAR); }
            selectedTime = noYearCalendar.getGlcTimeData();
            selectedTime.setTimeY(this.selectedYear);
            // 2月29日时校验是否越界
            if (calendarType == 0 && selectedTime.getTimeM() == 2) { // 确保有效的展示
                // Gregorian February only. Example: February 29 with selectedYear 2023 (2023 % 4 =
                // 3) becomes 28. With 2024, or the placeholder 1, any day above 29 becomes 29.
                if (((selectedTime.getTimeD() > 29) && (this.selectedYear == 1 || (this.selectedYear % 4 == 0)))
                        || ((selectedTime.getTimeD() > 28) && (this.selectedYear % 4 != 0))) {
                    selectedTime.setTimeD(this.selectedYear == 1 || (this.selectedYear % 4 == 0) ? 29 : 28);
                }
            }
            // This date is also kept in selectedTime, which readSelectedTime uses when the hidden
            // view later reads January 1.
            yearCalendar.setGlcTime(selectedTime);
        } else {// 不展示年份
            yearCalendar.setVisibility(View.GONE);
            noYearCalendar.setVisibility(View.VISIBLE);
            // The date from the year view becomes selectedTime, and its year is saved below before
            // the no-year view receives it.
            selectedTime = yearCalendar.getGlcTimeData();
            this.selectedYear = selectedTime.getTimeY();// 记录年份，切回带年份视图时使用
            noYearCalendar.setGlcTime(selectedTime);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_get_data:
                // Builds the result from the visible view, then calls the listener before
                // dismissing.
                GlcTimeEntity glcTimeEntity = readSelectedTime();
                listener.onDateSelected(glcTimeEntity);
                dismiss();
                break;

            case R.id.sc_year:
                // The views are swapped first so that readSelectedTime reads from the view that is
                // now visible.
                switchCalendarView();
                readSelectedTime();
                break;
        }
    }

    /**
     * 公历/农历切换：按新类型换主题并刷新日期文本
     */
    @Override
    public void onIndicatorChanged(int oldIndex, int newIndex) {
        // The new index is used as the calendar type: 0 is Gregorian and 1 is lunar. applyTheme
        // ignores any other value, and readSelectedTime then leaves the label as it is.
        calendarType = newIndex;
        applyTheme(calendarType);
        readSelectedTime();
    }

    /**
     * 根据日历类型（公历/农历）应用对应的配色方案
     */
    public final void applyTheme(int type) {
        // Each branch tints the switch, puts both views into the chosen mode with that theme
        // color, adjusts the no-year date to fit the mode and sets the confirm button background.
        if (type == 0) { // 公历主题（蓝色系）
            SwitchCompat sw = yearSwitch;
            // ColorStateList uses the first state set that matches; the empty set matches every
            // state, so the checked color has to come first.
            sw.getThumbDrawable().setTintList(
                    new ColorStateList(
                            new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                            new int[]{0xFF3D8CE8, 0xFFF1F1F1}
                    ));
            sw.getTrackDrawable().setTintList(
                    new ColorStateList(
                            new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                            new int[]{0x4D3D8CE8, 0x4D2F2F2F}
                    ));
            GregorianLunarCalendarView calendarView = yearCalendar;
            int mColor = calendarView.themeColorGregorian;
            calendarView.setThemeColor(mColor);
            calendarView.setGregorian(true, true);

            NoYearGregorianLunarCalendarView noYearView = noYearCalendar;
            GlcTimeEntity timeEntity = noYearView.getGlcTimeData();
            timeEntity.setIsN(0);
            timeEntity.setTimeY(1);
            // Without a year, Gregorian February is allowed 29 days, so days 30 and 31 become 29.
            if (timeEntity.getTimeM() == 2 && timeEntity.getTimeD() > 29) {
                timeEntity.setTimeD(29);
            }
            mColor = noYearView.themeColorGregorian;
            noYearView.setThemeColor(mColor);
            noYearView.setGregorian(timeEntity, true, true);
            getDataButton.setBackgroundResource(R.drawable.selector_btn_normal);

        } else if (type == 1) { // 农历主题（红色系）
            SwitchCompat sw = yearSwitch;
            sw.getThumbDrawable().setTintList(
                    new ColorStateList(
                            new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                            new int[]{0xFFFF6633, 0xFFF1F1F1}
                    ));
            sw.getTrackDrawable().setTintList(
                    new ColorStateList(
                            new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                            new int[]{0x4DFF6633, 0x4D2F2F2F}
                    ));

            GregorianLunarCalendarView calendarView = yearCalendar;
            int mColor = calendarView.themeColorLunar;
            calendarView.setThemeColor(mColor);
            calendarView.setGregorian(false, true);

            NoYearGregorianLunarCalendarView noYearView = noYearCalendar;
            GlcTimeEntity timeEntity = noYearView.getGlcTimeData();
            timeEntity.setIsN(1);
            timeEntity.setTimeY(1);
            // Lunar mode allows at most month 12 and day 30 here. Example: a Gregorian December 31
            // becomes month 12, day 30.
            if (timeEntity.getTimeM() > 12) {
                timeEntity.setTimeM(12);
            }
            if (timeEntity.getTimeD() > 30) {
                timeEntity.setTimeD(30);
            }
            mColor = noYearView.themeColorLunar;
            noYearView.setThemeColor(mColor);
            noYearView.setGregorian(timeEntity, false, true);
            getDataButton.setBackgroundResource(R.drawable.selector_red_btn);
        }
    }
}
