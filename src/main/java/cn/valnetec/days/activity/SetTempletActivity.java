/*
 * Shows one of four tab pages (holiday, calendar, calculate or setting) in fragment_container,
 * chosen by the "shortcut" string extra of the launching intent, and sets up the toolbar icons
 * around that page. onCreate picks the fragment and title, onLoadData tints the icons and picks
 * the list-style icon, and onClick routes each toolbar tap. In calendar mode, data flows both
 * ways: CalendarEvent posts from the bus update selectedEvent and the month title, the picker
 * dialog is seeded from selectedEvent or today, and a date chosen in it is pushed back into the
 * fragment through selectDate. The calendar handlers check both shortcut and calendarFragment, so
 * they do nothing in the other modes.
 */
package cn.valnetec.days.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.holiday.FDHolidayActivity;
import cn.valnetec.days.activity.holiday.SetHolidayActivity;
import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.event.CalendarEvent;
import cn.valnetec.days.event.ShowStyleChangeEvent;
import cn.valnetec.days.event.ShowTimeEvent;
import cn.valnetec.days.fragment.CalculateTabFragment;
import cn.valnetec.days.fragment.CalendarTabFragment;
import cn.valnetec.days.fragment.HolidayTabFragment;
import cn.valnetec.days.fragment.SettingTabFragment;

import com.alipay.sdk.app.PayResultActivity;

import app.base.SwipeBackActivity;
import app.calendar.widget.CalendarDialog;
import app.calendar.widget.DateSelectListener;
import app.reminder.DateHelper2;
import app.reminder.ThemeManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import lib.ui.res.util.ColorUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the six toolbar views registered in onCreate, and as the
 * DateSelectListener of the CalendarDialog it creates.
 */
public class SetTempletActivity extends SwipeBackActivity implements View.OnClickListener, DateSelectListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate through the generated binding
     * class, so they are null until setContentView and bind have run.
     */
    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.ll_title)
    public LinearLayout ll_title;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_year)
    public ImageView iv_year;
    @BindView(R.id.im_today)
    public ImageView im_today;
    @BindView(R.id.im_holiday)
    public ImageView im_holiday;
    @BindView(R.id.im_list_big_small)
    public ImageView im_list_big_small;
    @BindView(R.id.im_holiday_set)
    public ImageView im_holiday_set;
    /**
     * Value of the "shortcut" intent extra; nav_holiday, nav_calendar, nav_calculate and
     * nav_setting each select a page, while any other value or null leaves the container empty and
     * the title unchanged.
     */
    public String shortcut;
    /**
     * Only the fragment that matches shortcut is created; the other three stay null, and the
     * handlers' null checks rely on that.
     */
    public HolidayTabFragment holidayFragment;
    public CalendarTabFragment calendarFragment;
    public CalculateTabFragment calculateFragment;
    public SettingTabFragment settingFragment;
    /**
     * Reassigned to a fresh Calendar.getInstance() each time today's date is needed; no method
     * keeps a date in it between calls.
     */
    public Calendar calendar;
    /**
     * Created lazily on the first showDatePickerDialog call and reused after that.
     */
    public CalendarDialog datePickerDialog;
    /**
     * Date bound into the picker; onDateSelected replaces it with the entity the dialog returns,
     * and showDatePickerDialog reseeds it before each show.
     */
    public GlcTimeEntity timeEntity = new GlcTimeEntity();
    /**
     * Last date reported by a CalendarEvent in calendar mode; it stays null until the first event
     * arrives, and until then today's date is used instead.
     */
    public CalendarEvent selectedEvent;

    @Override
    public void onLoadData() {
        // Sets the status bar icon mode from the theme, then tints all six toolbar icons with
        // day_content_text.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
        setTintedImage(iv_year, R.drawable.ic_more_blue_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
        setTintedImage(im_today, R.drawable.ic_today_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
        setTintedImage(im_holiday, R.drawable.ic_holiday_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
        setTintedImage(im_holiday_set, R.drawable.ic_set_holiday_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
        // 显示样式
        int colorText = ColorUtils.getColor(activity, R.color.day_content_text);
        // Each showStyle value from 0 to 3 maps to one icon; any other value leaves
        // im_list_big_small untouched by this method.
        if (0 == PayResultActivity.a.P("showStyle", 0)) {
            setTintedImage(im_list_big_small, R.drawable.ic_big_two_white_24dp, colorText);
        } else if (1 == PayResultActivity.a.P("showStyle", 0)) {
            setTintedImage(im_list_big_small, R.drawable.ic_grid_list_white_24dp, colorText);
        } else if (2 == PayResultActivity.a.P("showStyle", 0)) {
            setTintedImage(im_list_big_small, R.drawable.ic_normal_white_24dp, colorText);
        } else if (3 == PayResultActivity.a.P("showStyle", 0)) {
            setTintedImage(im_list_big_small, R.drawable.ic_small_list_white_24dp, colorText);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the six views given this listener at the end of onCreate reach here, so each id
        // below is one of them.
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_holiday:
                com.blankj.utilcode.util.ActivityUtils.startActivity(FDHolidayActivity.class);
                break;
            case R.id.im_list_big_small:
                // Advances the style cyclically as the current value plus one, modulo 4, so 2
                // becomes 3 and 3 wraps to 0; the icon is then refreshed from the new value.
                PayResultActivity.a.V("showStyle", (PayResultActivity.a.P("showStyle", 0) + 1) % 4);
                if (0 == PayResultActivity.a.P("showStyle", 0)) {
                    setTintedImage(im_list_big_small, R.drawable.ic_big_two_white_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
                } else if (1 == PayResultActivity.a.P("showStyle", 0)) {
                    setTintedImage(im_list_big_small, R.drawable.ic_grid_list_white_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
                } else if (2 == PayResultActivity.a.P("showStyle", 0)) {
                    setTintedImage(im_list_big_small, R.drawable.ic_normal_white_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
                } else if (3 == PayResultActivity.a.P("showStyle", 0)) {
                    setTintedImage(im_list_big_small, R.drawable.ic_small_list_white_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
                }
                // Announces the change on the default EventBus; the event is built with no
                // arguments, so it carries no style value.
                EventBus.getDefault().post(new ShowStyleChangeEvent());
                break;
            case R.id.im_holiday_set:
                com.blankj.utilcode.util.ActivityUtils.startActivity(SetHolidayActivity.class);
                break;
            case R.id.im_today:
                // Moves the calendar page back to today. Calendar.MONTH is zero-based, so 1 is
                // added to give selectDate a month from 1 to 12 (MONTH 0 becomes 1).
                if ("nav_calendar".equals(shortcut)) {
                    if (null != calendarFragment) {
                        calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DATE);
                        calendarFragment.selectDate(year, month, day);
                    }
                }
                break;
            // A tap on the title opens the date picker only in calendar mode; in the other modes
            // it does nothing.
            case R.id.ll_title:
                if ("nav_holiday".equals(shortcut) && null != holidayFragment) {
                    // the holiday page has no picker on its title
                } else if ("nav_calendar".equals(shortcut) && null != calendarFragment) {
                    showDatePickerDialog();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_templet);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; every later step in this method uses them.
        ButterKnife.bind(this);

        //获取intent数据
        Intent intent = getIntent();
        if (intent != null) {
            shortcut = intent.getStringExtra("shortcut");
            // Each recognised value sets the title and creates its fragment. The holiday and
            // calculate fragments also receive the shortcut as an argument, and only holiday mode
            // shows its three extra toolbar icons.
            if (!TextUtils.isEmpty(shortcut)) {
                if ("nav_holiday".equals(shortcut)) {
                    tv_title.setText("节日");
                    holidayFragment = new HolidayTabFragment();
                    Bundle data = new Bundle();
                    data.putString("shortcut", shortcut);
                    holidayFragment.setArguments(data);
                    im_holiday.setVisibility(View.VISIBLE);
                    im_list_big_small.setVisibility(View.VISIBLE);
                    im_holiday_set.setVisibility(View.VISIBLE);
                } else if ("nav_calendar".equals(shortcut)) {
                    tv_title.setText("日历");
                    calendarFragment = new CalendarTabFragment();
                } else if ("nav_calculate".equals(shortcut)) {
                    tv_title.setText("计算");
                    calculateFragment = new CalculateTabFragment();
                    Bundle data = new Bundle();
                    data.putString("shortcut", shortcut);
                    calculateFragment.setArguments(data);
                } else if ("nav_setting".equals(shortcut)) {
                    tv_title.setText("设置");
                    settingFragment = new SettingTabFragment();
                }
            }
        }

        // Second pass commits the created fragment with replace, so any fragment already in
        // fragment_container is swapped out; iv_year is shown only in calendar mode.
        if (!TextUtils.isEmpty(shortcut)) {
            if ("nav_holiday".equals(shortcut) && null != holidayFragment) {
                FragmentManager fm = (FragmentManager) getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_container, holidayFragment);
                ft.commit();
                iv_year.setVisibility(View.GONE);

            } else if ("nav_calendar".equals(shortcut) && null != calendarFragment) {
                FragmentManager fm = (FragmentManager) getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_container, calendarFragment);
                ft.commit();
                // Today's date, with the month made 1-based, is compared with selectedEvent to
                // decide whether the today button is needed.
                calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                StringBuffer sb = new StringBuffer();
                if (null != selectedEvent) {
                    if (year == selectedEvent.getYear() && month == selectedEvent.getMonth() && day == selectedEvent.getDay()) {
                        im_today.setVisibility(View.GONE);
                    } else {
                        im_today.setVisibility(View.VISIBLE);
                    }
                    sb.append(selectedEvent.getYear()).append("年").append(selectedEvent.getMonth()).append("月");
                    tv_title.setText(sb.toString());
                    // the month title is then replaced by the page name
                    tv_title.setText("日历");
                } else {
                    // With no selected date, the page starts on today, so the today button is
                    // hidden and the title shows the current year followed by 年, then the 1-based
                    // month followed by 月.
                    im_today.setVisibility(View.GONE);
                    sb.append(calendar.get(Calendar.YEAR)).append("年").append(calendar.get(Calendar.MONTH) + 1).append("月");
                    tv_title.setText(sb.toString());
                }
                iv_year.setVisibility(View.VISIBLE);
            } else if ("nav_calculate".equals(shortcut) && null != calculateFragment) {
                FragmentManager fm = (FragmentManager) getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_container, calculateFragment);
                ft.commit();
                iv_year.setVisibility(View.GONE);
            } else if ("nav_setting".equals(shortcut) && null != settingFragment) {
                FragmentManager fm = (FragmentManager) getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_container, settingFragment);
                ft.commit();
                iv_year.setVisibility(View.GONE);
            }
        }
        // Listeners are registered after the views are configured; iv_year gets none here.
        im_back.setOnClickListener(this);
        im_today.setOnClickListener(this);
        ll_title.setOnClickListener(this);
        im_holiday.setOnClickListener(this);
        im_list_big_small.setOnClickListener(this);
        im_holiday_set.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CalendarEvent event) {
        if (null != event) {
            if ("nav_calendar".equals(shortcut) && null != calendarFragment) {
                selectedEvent = event;
                calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                StringBuffer sb = new StringBuffer();
                sb.append(selectedEvent.getYear()).append("年").append(selectedEvent.getMonth()).append("月");
                tv_title.setText(sb.toString());
                if (year == selectedEvent.getYear() && month == selectedEvent.getMonth() && day == selectedEvent.getDay()) {
                    im_today.setVisibility(View.GONE);
                } else {
                    im_today.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowTimeEvent event) {
        if (null != event) {
            if ("nav_calendar".equals(shortcut) && null != calendarFragment) {
                showDatePickerDialog();
            }
        }
    }

    @Override
    public void onDateSelected(GlcTimeEntity timeEntity) {
        this.timeEntity = timeEntity;
        updateTimeStr(timeEntity);
        if ("nav_calendar".equals(shortcut) && null != calendarFragment) {
            calendarFragment.selectDate(this.timeEntity.getTimeY(), this.timeEntity.getTimeM(), this.timeEntity.getTimeD());
        }
    }

    /**
     * Seeds timeEntity with IsN 0 and IsY 1, then with the date of selectedEvent or, if there is
     * none, today. IsY must be 1 for updateTimeStr to build the text. The dialog works as a
     * toggle: if it is already showing, it is dismissed instead of shown again.
     */
    public final void showDatePickerDialog() {
        timeEntity.setIsN(0);
        timeEntity.setIsY(1);
        if (null != selectedEvent) {
            timeEntity.setTimeY(selectedEvent.getYear());
            timeEntity.setTimeM(selectedEvent.getMonth());
            timeEntity.setTimeD(selectedEvent.getDay());
        } else {
            calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            timeEntity.setTimeY(year);
            timeEntity.setTimeM(month);
            timeEntity.setTimeD(day);
        }
        updateTimeStr(timeEntity);
        if (null == datePickerDialog) {
            datePickerDialog = new CalendarDialog(activity, true, this);
            // The listener reads the timeEntity field each time the dialog is shown, so it binds
            // the entity the field holds at that moment, not the one present when the dialog was
            // created. It also hides the year button and the lunar layout on every show.
            datePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    datePickerDialog.bindTime(timeEntity);
                    datePickerDialog.setYearButtonVisible(false);
                    datePickerDialog.lunarLayout.setVisibility(View.GONE);
                }
            });
        }

        if (datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        } else {
            datePickerDialog.setCancelable(true);
            datePickerDialog.setCanceledOnTouchOutside(true);
            datePickerDialog.show();
        }
    }

    public final void updateTimeStr(GlcTimeEntity e) {
        // Acts only when IsY is 1; otherwise the entity's text is left as it was.
        if (1 == e.getIsY()) {
            StringBuffer sb = new StringBuffer();
            Calendar calendar = Calendar.getInstance();
            // Text is year 年, month 月, day 日, then a space and the weekday name from DateHelper2
            // for the same date.
            sb.append(e.getTimeY()).append("年").append(e.getTimeM()).append("月").append(e.getTimeD()).append("日").append(" ");
            calendar.set(Calendar.YEAR, e.getTimeY());
            // The entity keeps months 1-based, so 1 is subtracted before Calendar.MONTH is set
            // (month 1 becomes Calendar.JANUARY, which is 0).
            calendar.set(Calendar.MONTH, e.getTimeM() - 1);
            calendar.set(Calendar.DATE, e.getTimeD());
            sb.append(DateHelper2.getInstance().getWeekdayName(calendar));
            e.setTimeStr(sb.toString());
        }
    }
}
