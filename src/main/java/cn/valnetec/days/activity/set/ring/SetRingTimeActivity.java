/*
 * Sets up a screen for editing a reminder's day offsets, time and switches. onCreate reads the
 * previous settings from Intent extras, taking the time from the app config when none was passed.
 * It then builds a sorted list of day-offset entries from the defaults 0–7 plus any saved days,
 * checks the saved ones and shows them in a RecyclerView. The click listeners each receive this
 * activity. onTimeSet feeds picked times back into the adapter suffix and the time label through
 * formatTime. updateSelectedDays rebuilds the checked-day list and its text from the entries'
 * flags, so the old-prefixed fields keep the incoming values while the others hold the current
 * edits.
 */
package cn.valnetec.days.activity.set.ring;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.RemindTimeEntity;

import app.list.item.RemindTimeItem;
import app.base.SwipeBackActivity;
import app.ui.remind.AddAdvanceDayListener;
import app.ui.remind.AdvanceDaysClickListener;
import app.ui.remind.ContinuityToggleListener;
import app.ui.remind.ExitConfirmListener;
import app.ui.remind.NoRemindToggleListener;
import app.ui.remind.RemindItemClickListener;
import app.ui.remind.SaveRemindButtonListener;
import app.ui.remind.TimePickerClickListener;
import app.reminder.AppUtils;
import app.reminder.ThemeManager;

import lib.ui.res.util.ColorUtils;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SetRingTimeActivity extends SwipeBackActivity implements TimePickerDialog.OnTimeSetListener {
    public int hourOfDay;
    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.im_action)
    public ImageView im_edit_save;
    @BindView(R.id.ll_continuity_show)
    public LinearLayout ll_continuity_show;
    @BindView(R.id.ll_customize_show)
    public LinearLayout ll_customize_show;
    @BindView(R.id.ll_no_remind_show)
    public LinearLayout ll_no_remind_show;
    public RemindTimeItem remindAdapter;
    public TimePickerDialog timePicker;
    /**
     * Incoming remind flag from the Intent, defaulting to 1 when the extra is absent; isRemind
     * starts as a copy of it.
     */
    public int oldIsRemind;
    public int oldIsContinuity;
    @BindView(R.id.rv_main)
    public RecyclerView rv_main;
    @BindView(R.id.sc_continuity)
    public SwitchCompat sc_continuity;
    @BindView(R.id.sc_no_remind)
    public SwitchCompat sc_no_remind;
    public int advanceDays;
    @BindView(R.id.tv_advance)
    public TextView tv_advance;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.view_advance)
    public View view_advance;
    @BindView(R.id.view_continuity)
    public View view_continuity;
    @BindView(R.id.view_customize)
    public View view_customize;
    @BindView(R.id.view_no_remind)
    public View view_no_remind;
    @BindView(R.id.view_time_set)
    public View view_time_set;
    /**
     * Current remind flag; 0 checks the no-remind switch and hides ll_no_remind_show, and any
     * other value shows it.
     */
    public int isRemind;
    /**
     * Day offsets as strings, taken first from the saved comma list and later rebuilt from checked
     * entries by updateSelectedDays.
     */
    public List<String> selectedDays = new ArrayList();
    public List<String> allDays = new ArrayList();
    public List<String> tempDays = new ArrayList();
    /**
     * Entries backing the adapter; the adapter is built on this same list, so checked flags
     * changed through it are what updateSelectedDays reads.
     */
    public List<RemindTimeEntity> remindTimes = new ArrayList();
    /**
     * Filled in onCreate with one fixed label followed by "1" to "365", 366 entries in all, so an
     * index equals that many days.
     */
    public List<String> advanceOptions = new ArrayList();
    public String selectedDaysText;
    public String savedDays = "";
    /**
     * -1 marks that no time was passed in; onCreate then takes the time from the app config
     * instead.
     */
    public int oldHourOfDay = -1;
    public int oldMinute = -1;
    public int minute;
    /**
     * 1 shows the continuity panel and hides the custom panel; any other value does the reverse.
     */
    public int continuityFlag = 0;
    public int advanceDay = 0;
    /**
     * Sorts entries by ascending day; subtraction is fine here because day offsets are small
     * non-negative ints.
     */
    public Comparator<RemindTimeEntity> dayComparator = new Comparator<RemindTimeEntity>() {
        @Override
        public int compare(RemindTimeEntity object1, RemindTimeEntity object2) {
            return object1.getDay() - object2.getDay();
        }
    };

    // Rebuilds the checked days and their comma-separated text from the adapter entries.
    public static void updateSelectedDays(SetRingTimeActivity activity) {
        activity.selectedDays.clear();
        if (activity.remindTimes != null && activity.remindTimes.size() > 0) {
            for (RemindTimeEntity entity : activity.remindTimes) {
                if (1 == entity.getIsChecked()) {
                    activity.selectedDays.add(String.valueOf(entity.getDay()));
                }
            }
        }
        activity.selectedDaysText = "";
        if (activity.selectedDays != null && activity.selectedDays.size() > 0) {
            for (String str : activity.selectedDays) {
                activity.selectedDaysText = activity.selectedDaysText + str + ",";
            }
        }
        if (!TextUtils.isEmpty(activity.selectedDaysText)) {
            // Drops the trailing comma added by the loop, turning "0,5," into "0,5".
            activity.selectedDaysText = activity.selectedDaysText.substring(0, activity.selectedDaysText.length() - 1);
        }
    }

    @Override
    public void onLoadData() {
        // Sets the status bar to light or dark per the current theme and tints both toolbar icons
        // with the content text color.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this.activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(this.im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(this.activity, R.color.day_content_text));
        setTintedImage(this.im_edit_save, R.drawable.ic_check_white_24dp, ColorUtils.getColor(this.activity, R.color.day_content_text));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_time);
        ButterKnife.bind(this);
        this.remindTimes.clear();
        this.selectedDays.clear();
        this.allDays.clear();
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults when extras are missing: remind on, continuity off, zero advance days, and
            // -1 for the time.
            this.oldIsRemind = intent.getIntExtra("oldIsRemind", 1);
            this.oldIsContinuity = intent.getIntExtra("oldIsRemContinu", 0);
            this.advanceDays = intent.getIntExtra("oldRemContinuD", 0);
            this.savedDays = intent.getStringExtra("oldRDays");
            this.oldHourOfDay = intent.getIntExtra("oldHourOfDay", -1);
            this.oldMinute = intent.getIntExtra("oldMinute", -1);
        }
        // getStringExtra returns null for a missing key; normalizing to "" keeps the isEmpty and
        // split calls below working.
        if (this.savedDays == null) {
            this.savedDays = "";
        }
        if (-1 == this.oldHourOfDay) {
            this.hourOfDay = DaysApp.getInstance().getAppConfig().getHourOfDay();
            this.minute = DaysApp.getInstance().getAppConfig().getMinute();
            // Copying into the old fields keeps the old and current times equal when no time came
            // in.
            this.oldHourOfDay = this.hourOfDay;
            this.oldMinute = this.minute;
        } else {
            this.hourOfDay = this.oldHourOfDay;
            this.minute = this.oldMinute;
        }
        this.isRemind = this.oldIsRemind;
        this.continuityFlag = this.oldIsContinuity;
        this.advanceDay = this.advanceDays;
        // Starts as the raw saved string; it is only rebuilt when updateSelectedDays runs.
        this.selectedDaysText = this.savedDays;
        if (!TextUtils.isEmpty(this.savedDays)) {
            // A saved value such as "1,10" gives the strings "1" and "10".
            String[] split = this.savedDays.split(",");
            if (split != null && split.length > 0) {
                this.selectedDays.addAll(Arrays.asList(split));
            }
        }
        // Default day offsets always offered in the list
        if (!TextUtils.isEmpty("0,1,2,3,4,5,6,7")) {
            String[] split2 = "0,1,2,3,4,5,6,7".split(",");
            if (split2 != null && split2.length > 0) {
                this.allDays.addAll(Arrays.asList(split2));
            }
        }
        // Adds saved days missing from the defaults, e.g. "10" is appended after "7"; the contains
        // check stops duplicates.
        if (this.selectedDays != null && this.selectedDays.size() > 0 && this.allDays != null && this.allDays.size() > 0) {
            for (String str : this.selectedDays) {
                if (!this.allDays.contains(str)) {
                    this.allDays.add(str);
                }
            }
        }
        // Empty strings, for example from a value like "1,,2", are skipped, so no entry is made
        // for them.
        for (String str2 : this.allDays) {
            if (!TextUtils.isEmpty(str2)) {
                RemindTimeEntity entity = new RemindTimeEntity();
                entity.setDay(AppUtils.getInstance().parseIntOrDefault(str2));
                entity.setIsChecked(0);
                this.remindTimes.add(entity);
            }
        }
        // Sorting is needed because extra days were appended in saved order, e.g. saved "20,10"
        // would otherwise list 20 before 10.
        Collections.sort(this.remindTimes, this.dayComparator);
        // Matching compares the saved string to the entry's day as text, so only exact forms like
        // "5" check the entry for day 5.
        if (this.selectedDays != null && this.selectedDays.size() > 0 && this.remindTimes != null && this.remindTimes.size() > 0) {
            for (String str3 : this.selectedDays) {
                if (!TextUtils.isEmpty(str3)) {
                    for (RemindTimeEntity entity2 : this.remindTimes) {
                        if (str3.equals(String.valueOf(entity2.getDay()))) {
                            entity2.setIsChecked(1);
                            break;
                        }
                    }
                }
            }
        }
        this.advanceOptions.clear();
        this.advanceOptions.add("\u5f53\u5929");
        for (int i2 = 1; i2 <= 365; i2++) {
            this.advanceOptions.add(String.valueOf(i2));
        }
        // The switch is on when isRemind is 0, and the reminder options panel is hidden in that
        // case.
        this.sc_no_remind.setChecked(this.isRemind == 0);
        if (this.sc_no_remind.isChecked()) {
            this.ll_no_remind_show.setVisibility(View.GONE);
        } else {
            this.ll_no_remind_show.setVisibility(View.VISIBLE);
        }
        this.sc_continuity.setChecked(1 == this.continuityFlag);
        if (this.sc_continuity.isChecked()) {
            this.ll_continuity_show.setVisibility(View.VISIBLE);
            this.ll_customize_show.setVisibility(View.GONE);
        } else {
            this.ll_continuity_show.setVisibility(View.GONE);
            this.ll_customize_show.setVisibility(View.VISIBLE);
        }
        // Zero shows the same fixed label as advanceOptions index 0; other values show the number
        // followed by a fixed suffix, e.g. 3 shows "3" plus that suffix.
        if (this.advanceDay == 0) {
            this.tv_advance.setText("\u5f53\u5929");
        } else {
            this.tv_advance.setText(this.advanceDay + "\u5929");
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.rv_main.setLayoutManager(mLayoutManager);
        this.remindAdapter = new RemindTimeItem(R.layout.item_rv_remind_time, this.remindTimes);
        // Each row shows this formatted time as its suffix, so the suffix must be refreshed
        // whenever the time changes.
        this.remindAdapter.suffix = formatTime();
        this.rv_main.setAdapter(this.remindAdapter);
        this.tv_time.setText(formatTime());
        this.view_continuity.setOnClickListener(new ContinuityToggleListener(this));
        this.im_back.setOnClickListener(new ExitConfirmListener(this));
        this.im_edit_save.setOnClickListener(new SaveRemindButtonListener(this));
        this.view_customize.setOnClickListener(new AddAdvanceDayListener(this));
        this.view_time_set.setOnClickListener(new TimePickerClickListener(this));
        this.remindAdapter.setOnItemChildClickListener(new RemindItemClickListener(this));
        this.view_no_remind.setOnClickListener(new NoRemindToggleListener(this));
        this.view_advance.setOnClickListener(new AdvanceDaysClickListener(this));
    }

    @Override
    public void onTimeSet(TimePickerDialog picker, int hour, int minute, int second) {
        // The seconds value from the picker is ignored; only hour and minute are kept.
        this.hourOfDay = hour;
        this.minute = minute;
        RemindTimeItem remindTimeItem = this.remindAdapter;
        // The adapter is null until onCreate has built it, so the refresh is skipped before then.
        if (remindTimeItem != null) {
            remindTimeItem.suffix = formatTime();
            this.remindAdapter.notifyDataSetChanged();
        }
        this.tv_time.setText(formatTime());
    }

    @Override
    public void onThemeChanged() {
        // Retints both switches when the theme changes.
        tintSwitch(this.sc_continuity);
        tintSwitch(this.sc_no_remind);
    }

    /**
     * Zero-pads both parts to two digits, e.g. 9 and 5 give "09:05", while 14 and 30 give "14:30".
     */
    public final String formatTime() {
        return new StringBuilder().append(this.hourOfDay < 10 ? "0" : "").append(this.hourOfDay).append(":").append(this.minute >= 10 ? "" : "0").append(this.minute).toString();
    }
}
