/*
 * Settings screen that mirrors a set of integer-keyed options into switches and labels, and writes
 * them back when the user taps a row. onCreate fills each switch and label from
 * PayResultActivity.a.P results, using those results as indexes into string arrays. onThemeChanged
 * tints icons, switches and labels. onClick sends each tap to one of three paths: a sub-activity
 * launch, a toggle followed by a PayResultActivity.a.V call and often an EventBus post, or a
 * single-choice dialog. The interface-adjust dialog stores its four switches in fields that its
 * button callbacks and hasNoViewSettingChanges read later, so that dialog must be opened before
 * those readers run.
 */
package cn.valnetec.days.activity.set;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.LayoutSetActivity;
import cn.valnetec.days.activity.set.puzzle.BaseColorSetActivity;
import cn.valnetec.days.activity.set.puzzle.FontActivity;
import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;
import cn.valnetec.days.activity.set.puzzle.ThemeColorActivity;
import cn.valnetec.days.event.AppThemeEvent;
import cn.valnetec.days.event.CalendarSetEvent;
import cn.valnetec.days.event.NotifEvent;
import cn.valnetec.days.event.RemindChangeEvent;
import cn.valnetec.days.view.OkNiceImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.keepalive.AppUtil;
import app.base.SwipeBackActivity;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.reminder.UserSession;
import app.reminder.WidgetUpdater;

import lib.ui.res.util.ColorUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Overrides the onLoadData and onThemeChanged hooks; activity, vibrate2, setTintedImage,
 * tintSwitch, styleTextView, updateViewFont and showToast are not declared here and come from the
 * inherited chain.
 */
public class SetPuzzleActivity extends SwipeBackActivity {

    /**
     * Back arrow, tinted in onLoadData; its click case finishes the activity.
     */
    @BindView(R.id.im_back)
    public ImageView im_back;

    /**
     * Inflated anew each time the interface-adjust row is tapped, run through updateViewFont, then
     * handed to the dialog builder as its custom view.
     */
    public View uiEditView;

    /**
     * Dialog returned by show for the interface-adjust row; its custom view is searched for the
     * four switches and rows right after showing.
     */
    public MaterialDialog uiEditDialog;
    /**
     * Swatch for the current theme color; onThemeChanged sets its mask color from theme_colors or
     * from a custom color.
     */
    @BindView(R.id.niv_set_theme_color) public OkNiceImageView niv_set_theme_color;
    @BindView(R.id.tv_set_night) public TextView tv_set_night;
    @BindView(R.id.tv_theme_mod) public TextView tv_theme_mod;
    /**
     * These four switches and sc_yi_ji reflect P results read in onCreate; tapping their rows
     * flips them in onClick and passes the new state to V as 1 or 0.
     */
    @BindView(R.id.sc_open_notification) public SwitchCompat sc_open_notification;
    @BindView(R.id.sc_today_anim) public SwitchCompat sc_today_anim;
    @BindView(R.id.sc_today_news) public SwitchCompat sc_today_news;
    @BindView(R.id.sc_hide_tip) public SwitchCompat sc_hide_tip;
    /**
     * Labels showing one entry of a string array; onCreate picks the entry by index and the
     * matching dialogs replace the text with the item the user picks.
     */
    @BindView(R.id.tv_home_page) public TextView tv_home_page;
    @BindView(R.id.tv_show_unit) public TextView tv_show_unit;
    @BindView(R.id.tv_week_start) public TextView tv_week_start;

    @BindView(R.id.sc_yi_ji) public SwitchCompat sc_yi_ji;

    /**
     * Passed as the second argument of customView for the interface-adjust dialog, so its content
     * is wrapped in a scroll view.
     */
    public boolean wrapInScrollView = true;

    /**
     * Switches from the interface-adjust dialog's custom view. They are null until that dialog has
     * been shown once and are replaced on every new opening; the confirm callback and
     * hasNoViewSettingChanges dereference them.
     */
    public SwitchCompat holidaySwitch;
    public SwitchCompat calendarSwitch;
    public SwitchCompat calculatorSwitch;
    public SwitchCompat settingSwitch;
    /**
     * Rows in the same custom view; clicking a row flips its switch, giving each option a larger
     * tap target than the switch alone.
     */
    public View holidayRow;
    public View calendarRow;
    public View calculatorRow;
    public View settingRow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView and bind must run before any @BindView field is touched, otherwise the
        // reads below would hit null fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_puzzle);
        ButterKnife.bind(this);

        // A switch is checked only when P returns exactly 1. The second argument differs per key:
        // 1 for todayNews and yiJi, 0 for the rest.
        sc_open_notification.setChecked(1 == PayResultActivity.a.P("openNotification", 0));
        sc_today_anim.setChecked(1 == PayResultActivity.a.P("todayAnim", 0));
        sc_today_news.setChecked(1 == PayResultActivity.a.P("todayNews", 1));
        sc_hide_tip.setChecked(1 == PayResultActivity.a.P("hideTip", 0));
        sc_yi_ji.setChecked(1 == PayResultActivity.a.P("yiJi", 1));
        // P results are used directly as array indexes; for example, a showUnit result of 2 shows
        // unit_string_array[2]. The dialogs in onClick pass the picked position to V under the
        // same key, so label and index stay aligned.
        String[] unitArray = getResources().getStringArray(R.array.unit_string_array);
        tv_show_unit.setText(unitArray[PayResultActivity.a.P("showUnit", 0)]);
        String[] nightColorArray = getResources().getStringArray(R.array.night_color_string_array);
        tv_set_night.setText(nightColorArray[PayResultActivity.a.P("nightColor", 0)]);
        String[] modArray = getResources().getStringArray(R.array.theme_mods);
        tv_theme_mod.setText(modArray[PayResultActivity.a.P("darkMod", 0)]);
        String[] pages = getResources().getStringArray(R.array.app_page_array);
        tv_home_page.setText(pages[PayResultActivity.a.P("homePage", 0)]);
        // The week-start label is filled the same way as the labels above, by indexing
        // week_start_array.
        int weekStart = PayResultActivity.a.P("weekStart", 0);
        tv_week_start.setText(getResources().getStringArray(R.array.week_start_array)[weekStart]);

    }

    @Override
    public void onLoadData() {

        // Status bar icons switch to light mode when ThemeManager reports a light theme, and the
        // back arrow is tinted with day_content_text.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(
                im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
    }

    @Override public void onThemeChanged() {
        // Picks the swatch color. An index inside theme_colors uses that entry; any index at or
        // beyond its length falls back to P for colorCustomize, with #4896ED parsed to an int as
        // the second argument. With a ten-entry array, index 9 uses the last entry and index 10
        // takes the custom branch.
        int itemColorId = PayResultActivity.a.P("itemColorId", 0);
        String[] themeColors = getResources().getStringArray(R.array.theme_colors);
        if (itemColorId < themeColors.length) {
            niv_set_theme_color.setMaskColor(Color.parseColor(themeColors[itemColorId]));
        } else {
            niv_set_theme_color.setMaskColor(
                    PayResultActivity.a.P("colorCustomize", Color.parseColor("#4896ED")));
        }

        // Each row icon gets the same primary color from ThemeManager, so a new settings row needs
        // a matching line here for its icon to follow theme changes.
        setTintedImage((ImageView) findViewById(R.id.icon_set_theme), R.drawable.ic_theme_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_set_night), R.drawable.ic_night_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.iv_theme_mod), R.drawable.ic_moon_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_open_notification),
                R.drawable.ic_notification_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_image_bg), R.drawable.ic_image_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_home_page), R.drawable.ic_home_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_set_ui_edit), R.drawable.ic_ui_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_set_layout),
                R.drawable.ic_layout_set_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_set_detail), R.drawable.ic_detail_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_set_font), R.drawable.ic_font_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_set_pull), R.drawable.ic_pull_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_base_color),
                R.drawable.ic_palette_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_week_start), R.drawable.ic_week_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_yi_ji), R.drawable.ic_warn_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_today_news), R.drawable.ic_news_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_today_anim),
                R.drawable.ic_star_face_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_hide_tip), R.drawable.ic_hide_tip_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_show_unit), R.drawable.ic_arrow_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));

        // Switches and value labels are restyled here too, so they follow a theme change together
        // with the icons.
        tintSwitch(sc_open_notification);
        tintSwitch(sc_yi_ji);
        tintSwitch(sc_today_news);
        tintSwitch(sc_today_anim);
        tintSwitch(sc_hide_tip);

        styleTextView(tv_set_night);
        styleTextView(tv_theme_mod);
        styleTextView(tv_home_page);
        styleTextView(tv_show_unit);
        styleTextView(tv_week_start);
    }

    /**
     * Only ids listed here reach onClick; a new settings row needs its id added here and a case
     * added below.
     */
    @OnClick({
            R.id.im_back, R.id.view_set_color, R.id.view_base_color, R.id.view_image_bg,
            R.id.view_set_layout, R.id.view_set_font, R.id.view_set_night, R.id.view_open_notification,
            R.id.view_set_ui_edit, R.id.view_week_start, R.id.view_yi_ji, R.id.view_today_news,
            R.id.view_today_anim, R.id.view_home_page, R.id.view_hide_tip, R.id.view_theme_mod,
            R.id.view_show_unit
    }) public void onClick(View view) {
        // Stays null on paths that return. Every case that breaks assigns it first, so the launch
        // at the end of the method always receives a class.
        Class activityClass = null;
        switch (view.getId()) {
            case R.id.im_back://返回
                // Finishes directly and returns, skipping the launch at the end.
                vibrate2();
                finish();
                return;
            case R.id.view_set_color://设置主题
                vibrate2();
                activityClass = ThemeColorActivity.class;
                break;
            case R.id.view_base_color:
                vibrate2();
                // Locked rows: when requireVip returns false the case returns and nothing is
                // launched; only a true result breaks through to the launch.
                if (UserSession.getInstance().requireVip()) {
                    activityClass = BaseColorSetActivity.class;
                    break;
                }
                return;
            case R.id.view_image_bg:
                vibrate2();
                activityClass = ImageSetActivity.class;
                break;
            case R.id.view_set_layout:
                vibrate2();
                // Layout settings start through an explicit Intent from this activity rather than
                // through the shared launch at the end.
                startActivity(new Intent(activity, LayoutSetActivity.class));
                return;
            case R.id.view_set_font:
                vibrate2();
                if (UserSession.getInstance().requireVip()) {
                    activityClass = FontActivity.class;
                    break;
                }
                return;
            case R.id.view_set_night://夜间模式
                vibrate2();
                // Single-choice dialog preselected at the position P returns for nightColor.
                // Picking an entry passes its position to V, updates tv_set_night and may change
                // the app theme.
                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                builder.title("夜间颜色");
                builder.items(R.array.night_color_string_array);

                int nightColor = PayResultActivity.a.P("nightColor", 0);
                MaterialDialog.ListCallbackSingleChoice itemSelectCallback = new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which,
                            CharSequence text) {
                        PayResultActivity.a.V("nightColor", which);
                        tv_set_night.setText(text);
                        // The theme is reapplied only when P for appTheme is above 0. Position 0
                        // requests theme 1 and any other position requests theme 2. AppThemeEvent
                        // is posted only when setAppTheme returns true.
                        int appTheme = PayResultActivity.a.P("appTheme", 0);
                        if (appTheme > 0) {
                            ThemeManager themeManager = ThemeManager.getInstance();
                            if (which == 0) {
                                if (!themeManager.setAppTheme(1)) return true;
                                EventBus.getDefault().post(new AppThemeEvent());
                            } else {
                                if (!themeManager.setAppTheme(2)) return true;
                                EventBus.getDefault().post(new AppThemeEvent());
                            }
                        }

                        return true;
                    }
                };
                builder.itemsCallbackSingleChoice(nightColor, itemSelectCallback);
                builder.show();

                return;
            case R.id.view_set_ui_edit:
                vibrate2();
                // A fresh view on each opening means the switches always start from the state set
                // below, never from an earlier unconfirmed edit.
                uiEditView = getLayoutInflater().inflate(R.layout.dialog_ui_edit, null);

                final MaterialDialog.Builder builder_2 = ThemeStyler.getInstance().createDialogBuilder(activity);
                builder_2.title("界面调整");
                builder_2.positiveText("确认");
                builder_2.negativeText("取消");
                builder_2.neutralText("极简模式");
                // autoDismiss(false) keeps the dialog open on any button press, which is why each
                // of the three button callbacks calls dismiss itself.
                builder_2.autoDismiss(false);


                updateViewFont(uiEditView);

                builder_2.customView(uiEditView, wrapInScrollView);
                builder_2.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        dialog.dismiss();
                        // The confirmation appears only when at least one switch differs from P's
                        // result for its key; otherwise a toast reports no change. The switches
                        // are read again in the confirm callback, after this dialog is dismissed,
                        // so the fields must still point at its views then.
                        if (!hasNoViewSettingChanges(SetPuzzleActivity.this)) {
                            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                            builder.title("调整生效");
                            builder.content("界面发生调整,点击确认重启App立即生效");
                            builder.positiveText("确认");
                            builder.negativeText("取消");
                            builder.autoDismiss(true);
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                    // Each switch is passed to V as 1 when checked and 0
                                    // otherwise, and restartHome then runs to apply the new module
                                    // set.
                                    if (holidaySwitch.isChecked()) {
                                        PayResultActivity.a.V("showHoliday", 1);
                                    } else {
                                        PayResultActivity.a.V("showHoliday", 0);
                                    }
                                    if (calendarSwitch.isChecked()) {
                                        PayResultActivity.a.V("showCalendar", 1);
                                    } else {
                                        PayResultActivity.a.V("showCalendar", 0);
                                    }
                                    if (calculatorSwitch.isChecked()) {
                                        PayResultActivity.a.V("showCalculate", 1);
                                    } else {
                                        PayResultActivity.a.V("showCalculate", 0);
                                    }
                                    if (settingSwitch.isChecked()) {
                                        PayResultActivity.a.V("showSetting", 1);
                                    } else {
                                        PayResultActivity.a.V("showSetting", 0);
                                    }

                                    AppUtil.restartHome(SetPuzzleActivity.this);
                                }
                            });
                            builder.show();
                        } else {
                            showToast("界面未发生调整");
                        }
                    }
                });

                builder_2.onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        // Minimal mode first checks the four keys, each passed 1 as second
                        // argument. If all four P results are already 0, only a toast is shown.
                        // Otherwise confirming passes 0 to V for every key and restarts home.
                        int showHoliday = PayResultActivity.a.P("showHoliday", 1);
                        int showCalendar = PayResultActivity.a.P("showCalendar", 1);
                        int showCalculate = PayResultActivity.a.P("showCalculate", 1);
                        int showSetting = PayResultActivity.a.P("showSetting", 1);

                        dialog.dismiss();

                        if (showHoliday == 0 && showCalendar == 0 && showCalculate == 0
                                && showSetting == 0) {
                            showToast("当前已为极简模式");
                        } else {
                            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                            builder.title("极简模式");
                            builder.content(
                                    "界面发生调整,进入极简模式将会关闭除日子以外的所有模块,点击确认重启App立即生效");
                            builder.positiveText("确认");
                            builder.negativeText("取消");
                            builder.autoDismiss(true);
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                    PayResultActivity.a.V("showHoliday", 0);
                                    PayResultActivity.a.V("showCalendar", 0);
                                    PayResultActivity.a.V("showCalculate", 0);
                                    PayResultActivity.a.V("showSetting", 0);

                                    AppUtil.restartHome(SetPuzzleActivity.this);
                                }
                            });
                            builder.show();
                        }
                    }
                });
                // Cancel only dismisses; no V call has happened, because those occur solely in the
                // confirm callbacks.
                builder_2.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        dialog.dismiss();
                    }
                });
                builder_2.dismissListener(new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialog) {

                    }
                });


                // The switches and rows are looked up in the shown dialog's custom view, so these
                // assignments must follow show. Before this point the fields still hold the
                // previous opening's views, or null.
                uiEditDialog = builder_2.show();

                // sc_view_holiday sc_view_calendar sc_view_calculator sc_view_setting
                holidaySwitch = (SwitchCompat) uiEditDialog.getCustomView().findViewById(R.id.sc_view_holiday);
                calendarSwitch = (SwitchCompat) uiEditDialog.getCustomView().findViewById(R.id.sc_view_calendar);
                calculatorSwitch = (SwitchCompat) uiEditDialog.getCustomView().findViewById(R.id.sc_view_calculator);
                settingSwitch = (SwitchCompat) uiEditDialog.getCustomView().findViewById(R.id.sc_view_setting);

                holidayRow = uiEditDialog.getCustomView().findViewById(R.id.view_set_view_holiday);
                calendarRow = uiEditDialog.getCustomView().findViewById(R.id.view_set_view_calendar);
                calculatorRow = uiEditDialog.getCustomView().findViewById(R.id.view_set_view_calculator);
                settingRow = uiEditDialog.getCustomView().findViewById(R.id.view_set_view_setting);

                // Dialog icons and switches are tinted with the same primary color used in
                // onThemeChanged.
                setTintedImage((ImageView) uiEditDialog.getCustomView().findViewById(R.id.icon_set_view_holiday),
                        R.drawable.ic_holiday_full_white_24dp,
                        ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
                setTintedImage((ImageView) uiEditDialog.getCustomView().findViewById(R.id.icon_set_view_calendar),
                        R.drawable.ic_calendar_7_full_white_24dp,
                        ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
                setTintedImage((ImageView) uiEditDialog.getCustomView().findViewById(R.id.icon_set_view_calculator),
                        R.drawable.ic_calculate_full_white_24dp,
                        ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
                setTintedImage((ImageView) uiEditDialog.getCustomView().findViewById(R.id.icon_set_view_setting),
                        R.drawable.ic_set_full_24dp,
                        ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));

                tintSwitch((SwitchCompat) uiEditDialog.getCustomView().findViewById(R.id.sc_view_holiday));
                tintSwitch((SwitchCompat) uiEditDialog.getCustomView().findViewById(R.id.sc_view_calendar));
                tintSwitch((SwitchCompat) uiEditDialog.getCustomView().findViewById(R.id.sc_view_calculator));
                tintSwitch((SwitchCompat) uiEditDialog.getCustomView().findViewById(R.id.sc_view_setting));

                // Row listeners only flip the bound switch and never call V, so nothing is written
                // until the user confirms.
                holidayRow.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        holidaySwitch.setChecked(!holidaySwitch.isChecked());
                    }
                });
                calendarRow.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        calendarSwitch.setChecked(!calendarSwitch.isChecked());
                    }
                });
                calculatorRow.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        calculatorSwitch.setChecked(!calculatorSwitch.isChecked());
                    }
                });
                settingRow.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        settingSwitch.setChecked(!settingSwitch.isChecked());
                    }
                });
                // Initial state: a P result of 0 leaves a switch unchecked and any other result
                // checks it. 1 is passed as the second argument for all four keys, as in
                // hasNoViewSettingChanges and the minimal-mode check.
                int showHoliday = PayResultActivity.a.P("showHoliday", 1);
                if (showHoliday == 0) {
                    holidaySwitch.setChecked(false);
                } else {
                    holidaySwitch.setChecked(true);
                }
                int showCalendar = PayResultActivity.a.P("showCalendar", 1);
                if (showCalendar == 0) {
                    calendarSwitch.setChecked(false);
                } else {
                    calendarSwitch.setChecked(true);
                }
                int showCalculate = PayResultActivity.a.P("showCalculate", 1);
                if (showCalculate == 0) {
                    calculatorSwitch.setChecked(false);
                } else {
                    calculatorSwitch.setChecked(true);
                }
                int showSetting = PayResultActivity.a.P("showSetting", 1);
                if (showSetting == 0) {
                    settingSwitch.setChecked(false);
                } else {
                    settingSwitch.setChecked(true);
                }

                return;
            case R.id.view_open_notification:
                vibrate2();
                // Flips first, then passes the new checked state to V, so the value written
                // matches the switch. NotifEvent follows so that subscribers run after the write.
                sc_open_notification.setChecked(!sc_open_notification.isChecked());
                PayResultActivity.a.V("openNotification", sc_open_notification.isChecked() ? 1 : 0);

                EventBus.getDefault().post(new NotifEvent());

                return;
            case R.id.view_today_anim://动画
                vibrate2();
                sc_today_anim.setChecked(!sc_today_anim.isChecked());
                // No event is posted for todayAnim, unlike the notification, hideTip and yiJi
                // toggles.
                PayResultActivity.a.V("todayAnim", sc_today_anim.isChecked() ? 1 : 0);

                return;

            case R.id.view_today_news://新闻
                vibrate2();
                sc_today_news.setChecked(!sc_today_news.isChecked());
                PayResultActivity.a.V("todayNews", sc_today_news.isChecked() ? 1 : 0);

                return;

            case R.id.view_hide_tip://隐藏提示语
                vibrate2();
                sc_hide_tip.setChecked(!sc_hide_tip.isChecked());
                PayResultActivity.a.V("hideTip", sc_hide_tip.isChecked() ? 1 : 0);

                // RemindChangeEvent is posted after the hideTip write, so subscribers see the new
                // value.
                EventBus.getDefault().post(new RemindChangeEvent());

                return;

            case R.id.view_show_unit://显示单位
                vibrate2();
                MaterialDialog.Builder builder2 = ThemeStyler.getInstance().createDialogBuilder(activity);
                builder2.title("显示单位");
                // Only this dialog overrides the styler's builder background, using day_main_bg.
                builder2.backgroundColor(ColorUtils.getColor(activity, R.color.day_main_bg));
                builder2.items(R.array.unit_string_array);

                // Preselects the position P returns for showUnit. The picked position goes to V
                // under the same key and into tv_show_unit, which onCreate indexes the same way.
                int showUnit = PayResultActivity.a.P("showUnit", 0);
                MaterialDialog.ListCallbackSingleChoice itemSelectCallback_unit = new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which,
                            CharSequence text) {
                        PayResultActivity.a.V("showUnit", which);
                        tv_show_unit.setText(text);
                        return true;
                    }
                };
                builder2.itemsCallbackSingleChoice(showUnit, itemSelectCallback_unit);
                builder2.show();

                return;

            case R.id.view_home_page://首页
                vibrate2();
                int position = PayResultActivity.a.P("homePage", 0);

                final MaterialDialog.Builder b_home = ThemeStyler.getInstance().createDialogBuilder(activity);
                b_home.title("默认首页");
                // The list and tv_home_page both draw from app_page_array, and the picked position
                // is passed to V as homePage.
                String[] homes = getResources().getStringArray(R.array.app_page_array);
                b_home.items(homes);
                b_home.itemsCallbackSingleChoice(position, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which,
                            CharSequence text) {
                        PayResultActivity.a.V("homePage", which);
                        tv_home_page.setText(text);
                        return false;
                    }
                });
                b_home.show();

                return;
            case R.id.view_week_start://一周起始
                vibrate2();

                MaterialDialog.Builder builder_week_start = ThemeStyler.getInstance().createDialogBuilder(activity);
                builder_week_start.title("一周起始");
                builder_week_start.items(getResources().getStringArray(R.array.week_start_array));

                int weekStart = PayResultActivity.a.P("weekStart", 0);
                MaterialDialog.ListCallbackSingleChoice itemSelectCallback_start = new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which,
                            CharSequence text) {
                        // After weekStart is written, CalendarSetEvent is posted and widgets are
                        // refreshed with true, so calendar subscribers and widgets pick up the new
                        // start day.
                        PayResultActivity.a.V("weekStart", which);
                        tv_week_start.setText(text);
                        EventBus.getDefault().post(new CalendarSetEvent());
                        WidgetUpdater.getInstance().refreshWidgets(true);

                        return false;
                    }
                };
                builder_week_start.itemsCallbackSingleChoice(weekStart, itemSelectCallback_start);
                builder_week_start.show();
                return;
            case R.id.view_yi_ji://宜忌
                vibrate2();
                sc_yi_ji.setChecked(!sc_yi_ji.isChecked());
                // The yiJi toggle posts CalendarSetEvent, the same event weekStart posts, after
                // its write.
                PayResultActivity.a.V("yiJi", sc_yi_ji.isChecked() ? 1 : 0);

                EventBus.getDefault().post(new CalendarSetEvent());

                return;

            case R.id.view_theme_mod://主题模式

                vibrate2();

                MaterialDialog.Builder builder_t = ThemeStyler.getInstance().createDialogBuilder(activity);
                builder_t.title("主题模式");
                builder_t.items(getResources().getStringArray(R.array.theme_mods));

                // The picked position is passed to V as darkMod before the mapping below reads
                // darkMod back through P.
                int darkMod = PayResultActivity.a.P("darkMod", 0);
                MaterialDialog.ListCallbackSingleChoice itemSelectCallback_dark = new MaterialDialog.ListCallbackSingleChoice() {
                    @Override public boolean onSelection(MaterialDialog dialog, View v, int position,
                            CharSequence text) {

                        PayResultActivity.a.V("darkMod", position);
                        tv_theme_mod.setText(text);

                        // The system night flag, masked with UI_MODE_NIGHT_MASK, decides the
                        // theme. In system night, darkMod 0 requests theme 0 and any other value a
                        // night theme. In system day, darkMod 1 requests a night theme and any
                        // other value theme 0. So darkMod 2 follows the system, while 0 and 1 give
                        // the same result in both modes. The night theme is 1 when nightColor is 0
                        // and 2 otherwise. An undefined flag matches neither case, so only the
                        // label and key change.
                        int uiMode =
                                getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                        switch (uiMode) {
                            case Configuration.UI_MODE_NIGHT_YES: {
                                switch (PayResultActivity.a.P("darkMod", 0)) {
                                    case 0:
                                        if (!ThemeManager.getInstance().setAppTheme(0)) return false;
                                        EventBus.getDefault().post(new AppThemeEvent());
                                        break;
                                    default:
                                        int nightColor = PayResultActivity.a.P("nightColor", 0);
                                        if (nightColor == 0) {
                                            if (!ThemeManager.getInstance().setAppTheme(1)) return false;
                                            EventBus.getDefault().post(new AppThemeEvent());
                                        } else {
                                            if (!ThemeManager.getInstance().setAppTheme(2)) return false;
                                            EventBus.getDefault().post(new AppThemeEvent());
                                        }

                                        break;
                                }
                            }
                            break;
                            case Configuration.UI_MODE_NIGHT_NO: {
                                switch (PayResultActivity.a.P("darkMod", 0)) {
                                    case 1:
                                        int nightColor1 = PayResultActivity.a.P("nightColor", 0);
                                        if (nightColor1 == 0) {
                                            if (!ThemeManager.getInstance().setAppTheme(1)) return false;
                                            EventBus.getDefault().post(new AppThemeEvent());
                                        } else {
                                            if (!ThemeManager.getInstance().setAppTheme(2)) return false;
                                            EventBus.getDefault().post(new AppThemeEvent());
                                        }

                                        break;
                                    default:
                                        if (!ThemeManager.getInstance().setAppTheme(0)) return false;
                                        EventBus.getDefault().post(new AppThemeEvent());
                                        break;
                                }
                            }

                            break;
                        }
                        return false;
                    }
                };
                // The dialog opens with the position P returned for darkMod already selected.
                builder_t.itemsCallbackSingleChoice(darkMod, itemSelectCallback_dark);
                builder_t.show();

                return;
            default:
                return;
        }
        // Launches the chosen class through ActivityUtils, reached only by the cases that break.
        com.blankj.utilcode.util.ActivityUtils.startActivity(activityClass);
    }

    /**
     * Returns true only when all four switches match their keys: checked with a P result of 1, or
     * unchecked with 0. For example, a showCalendar result of 1 with the calendar switch unchecked
     * makes calendarUnchanged false, so the whole result is false. The switch fields must have
     * been set by opening the interface-adjust dialog before this is called.
     */
    public static boolean hasNoViewSettingChanges(SetPuzzleActivity activity) {
        int oldHoliday = PayResultActivity.a.P("showHoliday", 1);
        boolean holidayUnchanged = (activity.holidaySwitch.isChecked() && (oldHoliday == 1)) || (
                !activity.holidaySwitch.isChecked() && (oldHoliday == 0));

        int oldCalendar = PayResultActivity.a.P("showCalendar", 1);
        boolean calendarUnchanged = (activity.calendarSwitch.isChecked() && (oldCalendar == 1)) || (
                !activity.calendarSwitch.isChecked() && (oldCalendar == 0));

        int oldCalculate = PayResultActivity.a.P("showCalculate", 1);
        boolean calculatorUnchanged = (activity.calculatorSwitch.isChecked() && (oldCalculate == 1)) || (
                !activity.calculatorSwitch.isChecked() && (oldCalculate == 0));

        int oldSetting = PayResultActivity.a.P("showSetting", 1);
        boolean settingUnchanged = (activity.settingSwitch.isChecked() && (oldSetting == 1)) || (
                !activity.settingSwitch.isChecked() && (oldSetting == 0));

        return holidayUnchanged && calendarUnchanged && calculatorUnchanged && settingUnchanged;
    }
}
