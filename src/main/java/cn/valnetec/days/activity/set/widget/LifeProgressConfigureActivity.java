/*
 * Lets the user configure the life-progress widget, and shows how far the current day, week,
 * month, year and a whole life have elapsed. onCreate binds the views and fills the labels from
 * the values P returns for the birth, lifespan and refresh-interval keys, then calls
 * refreshProgress. refreshProgress runs updateLifeProgress, which turns each elapsed share into a
 * per-mille value. A date picked in the CalendarDialog arrives in onDateSelected, which passes it
 * to V, rebuilds the label and birthCalendar through formatBirthText, and recomputes. The save
 * icon adds widgetId to LifeProgressConfigCache, broadcasts an update to LifeProgressWidget,
 * returns the id as the result and finishes.
 */
package cn.valnetec.days.activity.set.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.entity.LifeProgressConfigEntity;
import cn.valnetec.days.widget.lifeProgress.LifeProgressWidget;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.base.AppConstants;
import app.base.SwipeBackActivity;
import app.calendar.widget.CalendarDialog;
import app.calendar.widget.DateSelectListener;
import app.data.LifeProgressConfigCache;
import app.reminder.AppUtils;
import app.reminder.DateCalculator;
import app.reminder.DateFields;
import app.reminder.DateHelper2;
import app.reminder.DateParts;
import app.reminder.LunarConverter;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.reminder.WidgetUpdater;

import json.JsonUtils;
import common.util.CalendarUtils;
import lib.tools.android.util.ThreadUtils;
import lib.ui.res.util.ColorUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

public class LifeProgressConfigureActivity extends SwipeBackActivity implements View.OnClickListener, DateSelectListener {
    /**
     * Option lists for the single-choice dialogs: ageOptions holds years 1..150 and flashOptions
     * holds minutes 1..180. In both lists, position p stands for the value p + 1.
     */
    public List<String> ageOptions = new ArrayList<>(), flashOptions = new ArrayList<>();

    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.im_info)
    public ImageView im_info;
    @BindView(R.id.im_action)
    public ImageView im_edit_save;

    @BindView(R.id.ll_life)
    public LinearLayout ll_life;
    @BindView(R.id.pb_life_day)
    public ProgressBar pb_life_day;
    @BindView(R.id.tv_life_day)
    public TextView tv_life_day;
    @BindView(R.id.pb_life_week)
    public ProgressBar pb_life_week;
    @BindView(R.id.tv_life_week)
    public TextView tv_life_week;
    @BindView(R.id.pb_life_month)
    public ProgressBar pb_life_month;
    @BindView(R.id.tv_life_month)
    public TextView tv_life_month;
    @BindView(R.id.pb_life_year)
    public ProgressBar pb_life_year;
    @BindView(R.id.tv_life_year)
    public TextView tv_life_year;
    @BindView(R.id.pb_life_all)
    public ProgressBar pb_life_all;
    @BindView(R.id.tv_life_all)
    public TextView tv_life_all;
    @BindView(R.id.view_set_birth)
    public View view_set_birth;
    @BindView(R.id.view_set_flash)
    public View view_set_flash;
    @BindView(R.id.tv_flash)
    public TextView tv_flash;

    @BindView(R.id.tv_set_birth)
    public TextView tv_set_birth;
    @BindView(R.id.view_set_age)
    public View view_set_age;
    @BindView(R.id.tv_set_age)
    public TextView tv_set_age;

    // 生日信息
    public GlcTimeEntity birthEntity = new GlcTimeEntity();
    /**
     * Start of the lifetime span in updateLifeProgress. Only formatBirthText's full-date branch
     * sets it, and the clear action resets it to now.
     */
    public Calendar birthCalendar = Calendar.getInstance();
    public DateCalculator dateHelper = new DateCalculator();
    /**
     * The pattern "#.0" keeps one decimal and drops a leading zero, so 0.5 formats as ".5" before
     * the result goes through fixDotPrefix.
     */
    public DecimalFormat percentFormat = new DecimalFormat("#.0");

    /**
     * Stays at AppWidgetManager.INVALID_APPWIDGET_ID (0) unless the launching intent carries a
     * widget id. Saving the config and setting the result both require a nonzero value.
     */
    public int widgetId;

    /**
     * Sets the status-bar icon mode to match the current theme, and tints the three toolbar icons
     * with the content text colour.
     */
    @Override
    public void onLoadData() {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this.activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(this.im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(this.activity, R.color.day_content_text));
        setTintedImage(this.im_info, R.drawable.ic_info_black_24dp, ColorUtils.getColor(this.activity, R.color.day_content_text));
        setTintedImage(this.im_edit_save, R.drawable.ic_check_white_24dp, ColorUtils.getColor(this.activity, R.color.day_content_text));
    }

    /**
     * Restyles the three value labels whenever the theme changes.
     */
    @Override
    public void onThemeChanged() {
        styleTextView(this.tv_set_birth);
        styleTextView(this.tv_set_age);
        styleTextView(this.tv_flash);
    }

    /**
     * Handles every clickable view in one switch. The birth, age and interval rows each open a
     * themed MaterialDialog. The save case has no break, so it falls through into the back case
     * and finishes the activity.
     */
    @Override
    public void onClick(View v) {
        MaterialDialog.Builder builder;
        MaterialDialog.ListCallbackSingleChoice callback;
        int selected = 0;
        switch (v.getId()) {
            case R.id.im_info:
                builder = ThemeStyler.getInstance().createDialogBuilder(this.activity);
                builder.title("提示");
                builder.content("首页长按左上角时间可以快速查看," + "单击为查看历史上的今天");
                builder.positiveText("确认");
                builder.autoDismiss(true);
                builder.show();
                break;
            case R.id.im_action:
                // 保存
                LifeProgressConfigCache cache = LifeProgressConfigCache.getInstance();
                // Only a real widget id is recorded. The cache is loaded first so that ids saved
                // by earlier widgets are kept, not overwritten.
                if (widgetId != 0) {
                    cache.loadConfig();
                    if (cache.config == null) {
                        cache.config = new LifeProgressConfigEntity();
                    }
                    if (cache.config.getWidgetIds() == null) {
                        cache.config.setWidgetIds(new HashSet<>());
                    }
                    // widgetIds is a HashSet, so saving the same widget twice leaves a single
                    // entry.
                    cache.config.getWidgetIds().add(widgetId);
                    try {
                        // The whole config is serialised to JSON and passed to W under
                        // "lifeProgressConfig". Any exception goes to handleException, so saving
                        // never aborts the close.
                        PayResultActivity.a.W("lifeProgressConfig", JsonUtils.toJson(cache.config));
                    } catch (Exception e) {
                        CalendarUtils.handleException(e, e);
                    }
                }

                if (widgetId != 0) {
                    // The explicit component makes the UPDATE_ALL action reach only
                    // LifeProgressWidget.
                    Intent updateIntent = new Intent("cn.valnetec.days.widget.lifeProgress.UPDATE_ALL");
                    ComponentName provider = new ComponentName(activity, LifeProgressWidget.class);
                    updateIntent.setComponent(provider);
                    sendBroadcast(updateIntent);

                    Intent intent = new Intent();
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                    // Under the app-widget configure contract, RESULT_OK with EXTRA_APPWIDGET_ID
                    // tells the host the widget was configured.
                    setResult(RESULT_OK, intent);
                }

            case R.id.im_back:
                finish();
                break;
            case R.id.view_set_birth:
                // -1 is the marker the clear action writes for "no birth date". Any other value
                // means a date exists, so the user is offered modify or clear instead of the
                // picker.
                if (-1 != PayResultActivity.a.P("birthN", -1)) {
                    // The list is cleared first so that repeated clicks do not stack duplicate
                    // entries.
                    birthChoices.clear();
                    birthChoices.add("修改");
                    birthChoices.add("清除");

                    builder = ThemeStyler.getInstance().createDialogBuilder(this.activity);
                    builder.title("修改出生日期");
                    builder.items(this.birthChoices);
                    builder.itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            if (position == 0) {
                                toggleBirthDialog();
                            } else if (1 == position) {
                                // Clearing writes -1 under all four birth keys and resets the
                                // entity and calendar. It also hides the progress block, which
                                // matches what onCreate shows when no birth date exists.
                                PayResultActivity.a.V("birthN", -1);
                                PayResultActivity.a.V("birthY", -1);
                                PayResultActivity.a.V("birthM", -1);
                                PayResultActivity.a.V("birthD", -1);
                                birthEntity = new GlcTimeEntity();
                                birthCalendar = Calendar.getInstance();
                                tv_set_birth.setText("");
                                ll_life.setVisibility(View.GONE);

                                WidgetUpdater.getInstance().refreshWidgets(true);
                            }
                        }
                    });
                    builder.show();
                    // Returning here stops the click from also opening the picker below.
                    return;
                }
                toggleBirthDialog();
                break;

            case R.id.view_set_age:
                builder = ThemeStyler.getInstance().createDialogBuilder(this.activity);
                builder.title("预计寿命");
                builder.items(this.ageOptions);
                // The dialog position is zero-based, so a stored lifespan of 75 preselects index
                // 74. The callback stores position + 1 back.
                selected = PayResultActivity.a.P("birthAge", 75) - 1;
                callback = new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (!TextUtils.isEmpty(text)) {
                            PayResultActivity.a.V("birthAge", position + 1);
                            tv_set_age.setText(text + "年");
                            // The lifetime bar depends on the lifespan, so it is recomputed at
                            // once.
                            refreshProgress();
                        }
                        return false;
                    }
                };
                builder.itemsCallbackSingleChoice(selected, callback);
                builder.show();
                break;
            case R.id.view_set_flash:
                builder = ThemeStyler.getInstance().createDialogBuilder(this.activity);
                builder.title("刷新间隔");
                builder.items(this.flashOptions);
                // Same index mapping as the lifespan: interval 1 preselects position 0. Only the
                // label changes here, because no on-screen bar uses the interval.
                selected = PayResultActivity.a.P("lifeProgressFlashSpan", 1) - 1;
                callback = new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (!TextUtils.isEmpty(text)) {
                            PayResultActivity.a.V("lifeProgressFlashSpan", position + 1);
                            tv_flash.setText(text + "分钟");
                        }
                        return false;
                    }
                };
                builder.itemsCallbackSingleChoice(selected, callback);
                builder.show();
                break;
        }
    }

    /**
     * Item texts for the modify/clear dialog, rebuilt on each click.
     */
    public List<String> birthChoices = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_progress);
        ButterKnife.bind(this);

        // 关闭全部
        for (Activity activity : DaysApp.getInstance().activities) {
            // Only other instances of this same activity are finished, so a single configure
            // screen stays open.
            if (null != activity && activity != this && activity instanceof LifeProgressConfigureActivity) {
                activity.finish();
            }
        }

        String setFrom = "";
        if (null != this.getIntent()) {
            setFrom = this.getIntent().getStringExtra("set");
        }
        // Launched from settings ("set"), the screen shows the info icon. Otherwise, as when a
        // widget is being placed, it shows the save icon.
        if ("set".equals(setFrom)) {
            this.im_info.setVisibility(View.VISIBLE);
            this.im_edit_save.setVisibility(View.GONE);
        } else {
            this.im_info.setVisibility(View.GONE);
            this.im_edit_save.setVisibility(View.VISIBLE);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        ageOptions.clear();
        for (int i = 1; i <= 150; i++) {
            ageOptions.add(String.valueOf(i));
        }

        // The four birth fields are read back into birthEntity only when the marker is not -1.
        // formatBirthText then also sets birthCalendar, which the first refreshProgress below
        // depends on.
        int isn = PayResultActivity.a.P("birthN", -1);
        if (-1 != isn) {
            int y = PayResultActivity.a.P("birthY", -1);
            int m = PayResultActivity.a.P("birthM", -1);
            int d = PayResultActivity.a.P("birthD", -1);
            this.birthEntity = new GlcTimeEntity();
            this.birthEntity.setIsN(isn);
            this.birthEntity.setTimeY(y);
            this.birthEntity.setTimeM(m);
            this.birthEntity.setTimeD(d);
            this.formatBirthText(this.tv_set_birth, this.birthEntity);
            this.ll_life.setVisibility(View.VISIBLE);
        } else {
            this.ll_life.setVisibility(View.GONE);
        }

        // 年龄
        int age = PayResultActivity.a.P("birthAge", 75);
        tv_set_age.setText(age + "年");

        // 刷新间隔
        flashOptions.clear();
        for (int i = 1; i <= 180; i++) {
            flashOptions.add(String.valueOf(i));
        }
        int span = PayResultActivity.a.P("lifeProgressFlashSpan", 1);
        tv_flash.setText(span + "分钟");


        this.im_back.setOnClickListener(this);
        this.im_info.setOnClickListener(this);
        this.im_edit_save.setOnClickListener(this);
        this.view_set_birth.setOnClickListener(this);
        this.view_set_age.setOnClickListener(this);
        this.view_set_flash.setOnClickListener(this);

        // Runs last, after the labels and birthCalendar are ready.
        this.refreshProgress();
    }

    /**
     * setProgress(int, boolean) exists from API 24 (N). On those versions the update is posted to
     * ThreadUtils.handler after 300 ms. On older versions it runs synchronously and the bars jump
     * without animation.
     */
    public final void refreshProgress() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    updateLifeProgress();
                }
            };

            // 延迟刷新，以显示进度条动画
            ThreadUtils.handler.postDelayed(runnable, 300);
        } else {
            updateLifeProgress();
        }
    }

    /**
     * Builds the birth label and, for full dates, points birthCalendar at the solar birth day. A
     * day of 0 leaves the label empty and the entity untouched. When isY is not 1, only month and
     * day are shown and birthCalendar keeps its previous value.
     */
    public final void formatBirthText(TextView tv, GlcTimeEntity entity) {
        String timeStr = "";
        if (entity.getTimeD() == 0) {
            timeStr = "";
        } else {
            if (1 == entity.getIsY()) {
                StringBuffer info = new StringBuffer();
                // 农历日期，需要将负数月份转为正数，并标记月份为负表示是否为闰月
                if (1 == entity.getIsN()) {
                    info.append(DateHelper2.getInstance().toChineseDigits(entity.getTimeY()));
                    info.append("年");
                    info.append(DateHelper2.getInstance().getSignedLabel(entity.getTimeM()));
                    info.append("月");
                    info.append(AppConstants.LUNAR_DAY_NAMES[entity.getTimeD()]);
                    info.append(" ");

                    Calendar c = Calendar.getInstance();
                    DateFields lunarDate = new DateFields();
                    lunarDate.year = entity.getTimeY();
                    // 月份为负数时，将月份转为正数，并设置闰月标记为true
                    if (entity.getTimeM() > 0) {
                        lunarDate.enabled = false;
                        lunarDate.month = entity.getTimeM();
                    } else {
                        lunarDate.enabled = true;
                        lunarDate.month = Math.abs(entity.getTimeM());
                    }
                    lunarDate.day = entity.getTimeD();
                    // The converter returns a one-based solar month, hence the - 1 when it is set
                    // on the Calendar below.
                    DateParts solarDate = LunarConverter.toSolarDate(lunarDate);
                    c.set(Calendar.YEAR, solarDate.year);
                    c.set(Calendar.MONTH, solarDate.month - 1);
                    c.set(Calendar.DAY_OF_MONTH, solarDate.day);

                    // This is how a lunar birth date becomes the solar start used by the lifetime
                    // bar.
                    this.birthCalendar.setTime(c.getTime());

                    info.append(DateHelper2.getInstance().getWeekdayName(c));
                } else {
                    // 公历日期
                    info.append(entity.getTimeY());
                    info.append("年");
                    info.append(entity.getTimeM());
                    info.append("月");
                    info.append(entity.getTimeD());
                    info.append("日");
                    info.append(" ");

                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, entity.getTimeY());
                    c.set(Calendar.MONTH, entity.getTimeM() - 1);
                    c.set(Calendar.DAY_OF_MONTH, entity.getTimeD());

                    this.birthCalendar.setTime(c.getTime());

                    info.append(DateHelper2.getInstance().getWeekdayName(c));
                }

                timeStr = info.toString();
            } else {
                // 非年 月->日
                if (1 == entity.getIsN()) {
                    // getSignedLabel receives the raw, possibly negative, month, so the leap-month
                    // sign is kept in the label.
                    timeStr = DateHelper2.getInstance().getSignedLabel(entity.getTimeM())
                            + "月"
                            + AppConstants.LUNAR_DAY_NAMES[entity.getTimeD()];
                } else {
                    timeStr = entity.getTimeM() + "月" + entity.getTimeD() + "日";
                }
            }

            // The label shown is whatever the entity's getter returns after storing it.
            entity.setTimeStr(timeStr);
            timeStr = entity.getTimeStr();
        }
        tv.setText(timeStr);
    }

    /**
     * Callback from the CalendarDialog. formatBirthText must run before refreshProgress, because
     * it updates birthCalendar, which the lifetime bar reads.
     */
    @Override
    public void onDateSelected(GlcTimeEntity entity) {
        this.birthEntity = entity;

        this.ll_life.setVisibility(View.VISIBLE);

        PayResultActivity.a.V("birthN", this.birthEntity.getIsN());
        PayResultActivity.a.V("birthY", this.birthEntity.getTimeY());
        PayResultActivity.a.V("birthM", this.birthEntity.getTimeM());
        PayResultActivity.a.V("birthD", this.birthEntity.getTimeD());

        this.formatBirthText(this.tv_set_birth, this.birthEntity);

        this.refreshProgress();

        // Also refreshes the placed widgets so they pick up the new birth date.
        WidgetUpdater.getInstance().refreshWidgets(true);
    }

    /**
     * Each bar gets a per-mille value (0..1000), and its label shows that value divided by 10 as a
     * percentage. Elapsed time is measured from now (c) back to the start of each period.
     */
    public final void updateLifeProgress() {
        // Zeroing first makes the animated setProgress calls run from empty on every refresh.
        pb_life_day.setProgress(0);
        pb_life_week.setProgress(0);
        pb_life_month.setProgress(0);
        pb_life_year.setProgress(0);
        pb_life_all.setProgress(0);

        Calendar c = Calendar.getInstance();
        int mil = 1000;

        // 一天
        long totalMilliDay = 24 * 3600 * 1000;
        Calendar dayStart = Calendar.getInstance();
        dayStart = dateHelper.resetToStartOfDay(dayStart);
        long milliSpanDay = c.getTimeInMillis() - dayStart.getTimeInMillis();
        // Example: at 18:00, milliSpanDay is 64,800,000, and 1000 × 64,800,000 / 86,400,000 = 750,
        // shown as "75.0%".
        int dayInt = (int) (mil * milliSpanDay / totalMilliDay);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pb_life_day.setProgress(dayInt, true);
        } else {
            pb_life_day.setProgress(dayInt);
        }
        tv_life_day.setText(AppUtils.getInstance().fixDotPrefix(this.percentFormat.format(dayInt / 10f) + "%"));

        // 一周
        int weekStart = PayResultActivity.a.P("weekStart", 0);
        int day = 0;
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). day becomes the number of
        // whole days since the configured first day of the week.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // weekStart 0 gives day = today − 1, weekStart 1 (Monday start) maps Sunday to 6, and
        // weekStart 2 (Saturday start) maps Saturday to 0. Any other weekStart leaves day at 0.
        if (weekStart == 0) {// 从周日开始计算周区间
            day = 0;
            if (1 == today) {
                day = 0;
            } else if (2 == today) {
                day = 1;
            } else if (3 == today) {
                day = 2;
            } else if (4 == today) {
                day = 3;
            } else if (5 == today) {
                day = 4;
            } else if (6 == today) {
                day = 5;
            } else if (7 == today) {
                day = 6;
            }
        } else if (1 == weekStart) {// 从周一开始计算周区间
            day = 0;
            if (1 == today) {
                day = 6;
            } else if (2 == today) {
                day = 0;
            } else if (3 == today) {
                day = 1;
            } else if (4 == today) {
                day = 2;
            } else if (5 == today) {
                day = 3;
            } else if (6 == today) {
                day = 4;
            } else if (7 == today) {
                day = 5;
            }
        } else if (2 == weekStart) {// 从周六开始计算周区间
            day = 0;
            if (1 == today) {
                day = 1;
            } else if (2 == today) {
                day = 2;
            } else if (3 == today) {
                day = 3;
            } else if (4 == today) {
                day = 4;
            } else if (5 == today) {
                day = 5;
            } else if (6 == today) {
                day = 6;
            } else if (7 == today) {
                day = 0;
            }
        }

        long totalMilliWeek = 7L * 24L * 3600L * 1000L;
        // Example: on a Wednesday at noon with a Monday start, day is 2. That gives 43,200,000 +
        // 172,800,000 = 216,000,000 ms, and 1000 × that / 604,800,000 = 357, shown as "35.7%".
        long milliSpanWeek = milliSpanDay + (day * 24 * 3600 * 1000L);

        int weekInt = (int) (mil * milliSpanWeek / totalMilliWeek);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pb_life_week.setProgress(weekInt, true);
        } else {
            pb_life_week.setProgress(weekInt);
        }
        tv_life_week.setText(AppUtils.getInstance().fixDotPrefix(this.percentFormat.format(weekInt / 10f) + "%"));

        // 一月
        Calendar monthStart = Calendar.getInstance();
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        // The day count is taken from this month, so a 30-day month has a total of 30 days. At
        // 00:00 on the 16th, 15 days have elapsed, which gives 500, or "50.0%".
        int days = monthStart.getActualMaximum(Calendar.DATE);

        monthStart = dateHelper.resetToStartOfDay(monthStart);
        long deltaDays = c.getTimeInMillis() - monthStart.getTimeInMillis();
        // The long literals keep the multiplication in long.
        long totalMilliMonth = days * 24 * 3600L * 1000L;
        int monthInt = (int) (mil * deltaDays / totalMilliMonth);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pb_life_month.setProgress(monthInt, true);
        } else {
            pb_life_month.setProgress(monthInt);
        }
        tv_life_month.setText(AppUtils.getInstance().fixDotPrefix(this.percentFormat.format(monthInt / 10f) + "%"));

        // 一年
        Calendar yearStart = Calendar.getInstance();
        yearStart.set(Calendar.MONTH, Calendar.JANUARY);
        yearStart.set(Calendar.DAY_OF_MONTH, 1);
        // The year length comes from dateHelper for the current year, so leap years divide by
        // their own day count.
        days = dateHelper.getDaysInYear(yearStart.get(Calendar.YEAR));
        yearStart = dateHelper.resetToStartOfDay(yearStart);
        deltaDays = c.getTimeInMillis() - yearStart.getTimeInMillis();
        long totalMilliYear = days * 24 * 3600L * 1000L;
        int yearInt = (int) (mil * deltaDays / totalMilliYear);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pb_life_year.setProgress(yearInt, true);
        } else {
            pb_life_year.setProgress(yearInt);
        }
        tv_life_year.setText(AppUtils.getInstance().fixDotPrefix(this.percentFormat.format(yearInt / 10f) + "%"));

        // 一生
        int isn = PayResultActivity.a.P("birthN", -1);
        int age = PayResultActivity.a.P("birthAge", 75);
        // With no birth date (marker -1), the lifetime bar is left at the 0 set above.
        if (-1 != isn && this.birthCalendar != null) {
            Calendar lifeEnd = Calendar.getInstance();
            lifeEnd.setTime(birthCalendar.getTime());
            lifeEnd.add(Calendar.YEAR, age);

            // Dates before birth show 0, and dates past birth plus lifespan show 1000. Only the
            // span between them is computed.
            if (c.before(birthCalendar)) {
                // 未出生，填充0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    pb_life_all.setProgress(0, true);
                } else {
                    pb_life_all.setProgress(0);
                }
                tv_life_all.setText("0.0%");
            } else if (lifeEnd.before(c)) {
                // 寿命已到，填充100%
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    pb_life_all.setProgress(1000, true);
                } else {
                    pb_life_all.setProgress(1000);
                }
                tv_life_all.setText("100.0%");
            } else {
                // Both spans are cut to whole days before dividing. Example: 30 years lived
                // (10,957 days) out of 75 (27,394 days) gives 1000 × 10,957 / 27,394 = 399, shown
                // as "39.9%".
                totalMilliDay = lifeEnd.getTimeInMillis() - birthCalendar.getTimeInMillis();
                totalMilliDay /= 24 * 3600 * 1000;
                milliSpanDay = c.getTimeInMillis() - birthCalendar.getTimeInMillis();
                milliSpanDay /= 24 * 3600 * 1000;

                dayInt = (int) (1000 * milliSpanDay / totalMilliDay);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    pb_life_all.setProgress(dayInt, true);
                } else {
                    pb_life_all.setProgress(dayInt);
                }

                String dayStr = AppUtils.getInstance().fixDotPrefix(this.percentFormat.format(dayInt / 10f));
                tv_life_all.setText(dayStr + "%");
            }
        }
    }

    /**
     * Created on first use and reused after that.
     */
    public CalendarDialog birthDialog;

    /**
     * Opens the picker if it is hidden and closes it if it is showing.
     */
    public final void toggleBirthDialog() {
        if (this.birthDialog == null) {
            this.birthDialog = new CalendarDialog(this.activity, false, this);
            this.birthDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Binding on each show lets the picker start from the current birthEntity,
                    // which onDateSelected or the clear action may have replaced.
                    birthDialog.bindTime(birthEntity);
                }
            });
        }

        if (this.birthDialog.isShowing()) {
            this.birthDialog.dismiss();
        } else {
            this.birthDialog.setCancelable(true);
            this.birthDialog.setCanceledOnTouchOutside(true);
            this.birthDialog.show();
        }
    }
}
