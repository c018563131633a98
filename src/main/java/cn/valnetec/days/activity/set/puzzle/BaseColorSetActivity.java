/*
 * Lets the user turn base coloring on or off and pick three colors, daoColor, todayColor and
 * zhengColor, each previewed as the mask color of its OkNiceImageView. onCreate reads the current
 * values through PayResultActivity.a.P, passing the resource colors as second arguments, and
 * copies them into the saved* fields. onClick changes only the in-memory fields, through a color
 * picker dialog or a two-item menu. The only PayResultActivity.a.V calls are in confirmExit, which
 * both the back icon and the back key reach. It compares current values against the saved ones
 * and, on restart, writes all four before calling AppUtil.restartHome.
 */
package cn.valnetec.days.activity.set.puzzle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.view.OkNiceImageView;

import app.keepalive.AppUtil;
import app.base.SwipeBackActivity;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.reminder.UserSession;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import lib.ui.res.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseColorSetActivity extends SwipeBackActivity {

    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.sc_base_color)
    public SwitchCompat sc_base_color;
    @BindView(R.id.niv_color_dao)
    public OkNiceImageView niv_color_dao;
    @BindView(R.id.niv_color_today)
    public OkNiceImageView niv_color_today;
    @BindView(R.id.niv_color_zheng)
    public OkNiceImageView niv_color_zheng;

    /**
     * Passed as the second argument of customView for every color dialog; nothing in this class
     * changes it.
     */
    public boolean wrapContent = true;
    //默认颜色
    public int defaultDaoColor = -1;
    public int defaultTodayColor = -1;
    public int defaultZhengColor = -1;
    //当前颜色
    public int daoColor = -1;
    public int todayColor = -1;
    public int zhengColor = -1;
    //进入页面时颜色
    public int savedDaoColor = -1;
    public int savedTodayColor = -1;
    public int savedZhengColor = -1;

    /**
     * 1 means on and 0 means off, following sc_base_color after each tap on the base color row;
     * savedBaseColorEnabled is the value on entry.
     */
    public int baseColorEnabled = 1;
    public int savedBaseColorEnabled = 1;

    /**
     * Reassigned every time a picker dialog is built. The OK callbacks read colorPicker when
     * pressed, so they use the picker of the most recently built dialog.
     */
    public ColorPickerView colorPicker;
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;
    public EditText colorEditText;

    /**
     * Shared by all three menus and cleared before each refill, so it holds exactly two entries:
     * index 0 is modify and index 1 is restore default, matching the position checks in the
     * callbacks.
     */
    public List<String> menuItems = new ArrayList<>();

    @Override
    public void onLoadData() {
        // Status bar icons follow the theme's light or dark mode, and the back icon is tinted with
        // the content text color so it stays visible on either.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
    }

    @OnClick
    public void onClick(View view) {
        MaterialDialog.Builder builder;
        MaterialDialog.ListCallback itemCallback;
        switch (view.getId()) {
            case R.id.im_back:
                confirmExit();
                break;
            case R.id.view_base_color:
                // The row, not the switch, drives the state: the tap flips the switch, and the new
                // checked state becomes 1 or 0. For example, checked true becomes false and
                // baseColorEnabled becomes 0.
                sc_base_color.setChecked(!sc_base_color.isChecked());
                if (sc_base_color.isChecked()) {
                    baseColorEnabled = 1;
                } else {
                    baseColorEnabled = 0;
                }
                break;
            case R.id.rl_color_dao:
                // When requireVip returns false, the method returns before any dialog is built, so
                // no color can change.
                if (!UserSession.getInstance().requireVip()) return;
                // If daoColor still equals defaultDaoColor there is nothing to restore, so the
                // picker opens straight away; any other value shows the modify/restore menu
                // instead.
                if (defaultDaoColor == daoColor) {
                    @SuppressLint("InflateParams")
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
                    updateViewFont(dialogView);

                    MaterialDialog.Builder dialogBuilder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    dialogBuilder.title("选择颜色");
                    dialogBuilder.customView(dialogView, wrapContent);
                    dialogBuilder.positiveText("确定");
                    // OK copies the picker's selection into daoColor and repaints the preview.
                    // Cancel leaves daoColor as it was.
                    dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                            daoColor = colorPicker.getSelectedColor();
                            niv_color_dao.setMaskColor(daoColor);
                        }
                    });
                    dialogBuilder.negativeText("取消");
                    dialogBuilder.show();

                    // The lookups run after show() but on the already inflated dialogView, so they
                    // succeed. colorPicker must be assigned here because the OK callback reads
                    // this field.
                    colorPicker = dialogView.findViewById(R.id.color_picker_view);

                    lightnessSlider = dialogView.findViewById(R.id.v_lightness_slider);
                    // The sliders are made visible and attached so lightness and alpha can be
                    // changed from the picker.
                    lightnessSlider.setVisibility(View.VISIBLE);
                    colorPicker.setLightnessSlider(lightnessSlider);

                    alphaSlider = dialogView.findViewById(R.id.v_alpha_slider);
                    alphaSlider.setVisibility(View.VISIBLE);
                    colorPicker.setAlphaSlider(alphaSlider);

                    colorEditText = dialogView.findViewById(R.id.et_color);
                    // A text field is linked to the picker and given the content text color so it
                    // stays readable in either theme.
                    colorPicker.setColorEdit(colorEditText);
                    colorPicker.setColorEditTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
                    // Seeds the picker with the current color so it opens on the existing choice
                    // rather than on its own default.
                    colorPicker.setColor(daoColor, true);

                } else {
                    // The menu shows only when the color differs from its default, so restore
                    // default always has an effect.
                    menuItems.clear();
                    menuItems.add("修改");
                    menuItems.add("恢复默认");
                    builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    builder.items(menuItems);
                    builder.title("修改倒数日颜色");
                    itemCallback = new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View v, int position,CharSequence charSequence) {
                            // Position 0 builds the same picker as the direct branch above, seeded
                            // with the current daoColor.
                            if (position == 0) {
                                @SuppressLint("InflateParams")
                                View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
                                updateViewFont(dialogView);

                                MaterialDialog.Builder dialogBuilder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                dialogBuilder.title("选择颜色");
                                dialogBuilder.customView(dialogView, wrapContent);
                                dialogBuilder.positiveText("确定");
                                dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                        daoColor = colorPicker.getSelectedColor();
                                        niv_color_dao.setMaskColor(daoColor);
                                    }
                                });
                                dialogBuilder.negativeText("取消");
                                dialogBuilder.show();

                                colorPicker = dialogView.findViewById(R.id.color_picker_view);

                                lightnessSlider = dialogView.findViewById(R.id.v_lightness_slider);
                                lightnessSlider.setVisibility(View.VISIBLE);
                                colorPicker.setLightnessSlider(lightnessSlider);

                                alphaSlider = dialogView.findViewById(R.id.v_alpha_slider);
                                alphaSlider.setVisibility(View.VISIBLE);
                                colorPicker.setAlphaSlider(alphaSlider);

                                colorEditText = dialogView.findViewById(R.id.et_color);
                                colorPicker.setColorEdit(colorEditText);
                                colorPicker.setColorEditTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
                                colorPicker.setColor(daoColor, true);

                            } else if (1 == position) {
                                // Restore default: if the page was entered with the default color,
                                // savedDaoColor equals daoColor again, so confirmExit can exit
                                // without asking (provided the other three values also match).
                                daoColor = defaultDaoColor;
                                niv_color_dao.setMaskColor(daoColor);
                            }
                        }
                    };
                    builder.itemsCallback(itemCallback);
                    builder.show();
                }
                break;
            case R.id.rl_color_today:
                if (!UserSession.getInstance().requireVip()) return;
                // Same flow as the dao row, but for todayColor, defaultTodayColor and
                // niv_color_today.
                if (defaultTodayColor == todayColor) {

                    @SuppressLint("InflateParams")
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
                    updateViewFont(dialogView);

                    MaterialDialog.Builder dialogBuilder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    dialogBuilder.title("选择颜色");
                    dialogBuilder.customView(dialogView, wrapContent);
                    dialogBuilder.positiveText("确定");
                    dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                            // Writes only todayColor; the other two colors keep their values.
                            todayColor = colorPicker.getSelectedColor();
                            niv_color_today.setMaskColor(todayColor);
                        }
                    });
                    dialogBuilder.negativeText("取消");
                    dialogBuilder.show();

                    colorPicker = dialogView.findViewById(R.id.color_picker_view);

                    lightnessSlider = dialogView.findViewById(R.id.v_lightness_slider);
                    lightnessSlider.setVisibility(View.VISIBLE);
                    colorPicker.setLightnessSlider(lightnessSlider);

                    alphaSlider = dialogView.findViewById(R.id.v_alpha_slider);
                    alphaSlider.setVisibility(View.VISIBLE);
                    colorPicker.setAlphaSlider(alphaSlider);

                    colorEditText = dialogView.findViewById(R.id.et_color);
                    colorPicker.setColorEdit(colorEditText);
                    colorPicker.setColorEditTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
                    colorPicker.setColor(todayColor, true);
                } else {
                    menuItems.clear();
                    menuItems.add("修改");
                    menuItems.add("恢复默认");

                    builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    builder.items(menuItems);
                    builder.title("修改当日颜色");
                    itemCallback = new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View v, int position, CharSequence charSequence) {
                            if (position == 0) {

                                @SuppressLint("InflateParams")
                                View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
                                updateViewFont(dialogView);

                                MaterialDialog.Builder dialogBuilder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                dialogBuilder.title("选择颜色");
                                dialogBuilder.customView(dialogView, wrapContent);
                                dialogBuilder.positiveText("确定");
                                dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                        todayColor = colorPicker.getSelectedColor();
                                        niv_color_today.setMaskColor(todayColor);
                                    }
                                });
                                dialogBuilder.negativeText("取消");
                                dialogBuilder.show();

                                colorPicker = dialogView.findViewById(R.id.color_picker_view);

                                lightnessSlider = dialogView.findViewById(R.id.v_lightness_slider);
                                lightnessSlider.setVisibility(View.VISIBLE);
                                colorPicker.setLightnessSlider(lightnessSlider);

                                alphaSlider = dialogView.findViewById(R.id.v_alpha_slider);
                                alphaSlider.setVisibility(View.VISIBLE);
                                colorPicker.setAlphaSlider(alphaSlider);

                                colorEditText = dialogView.findViewById(R.id.et_color);
                                colorPicker.setColorEdit(colorEditText);
                                colorPicker.setColorEditTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
                                colorPicker.setColor(todayColor, true);
                            } else if (1 == position) {
                                // Resets todayColor so that the next tap opens the picker
                                // directly.
                                todayColor = defaultTodayColor;
                                niv_color_today.setMaskColor(todayColor);
                            }
                        }
                    };
                    builder.itemsCallback(itemCallback);
                    builder.show();
                }
                break;
            case R.id.rl_color_zheng:
                if (!UserSession.getInstance().requireVip()) return;
                // Same flow as the dao row, but for zhengColor, defaultZhengColor and
                // niv_color_zheng.
                if (defaultZhengColor == zhengColor) {

                    @SuppressLint("InflateParams")
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
                    updateViewFont(dialogView);
                    MaterialDialog.Builder dialogBuilder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    dialogBuilder.title("选择颜色");
                    dialogBuilder.customView(dialogView, wrapContent);
                    dialogBuilder.positiveText("确定");
                    dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                            // Writes only zhengColor and its preview.
                            zhengColor = colorPicker.getSelectedColor();
                            niv_color_zheng.setMaskColor(zhengColor);
                        }
                    });
                    dialogBuilder.negativeText("取消");
                    dialogBuilder.show();

                    colorPicker = dialogView.findViewById(R.id.color_picker_view);

                    lightnessSlider = dialogView.findViewById(R.id.v_lightness_slider);
                    lightnessSlider.setVisibility(View.VISIBLE);
                    colorPicker.setLightnessSlider(lightnessSlider);

                    alphaSlider = dialogView.findViewById(R.id.v_alpha_slider);
                    alphaSlider.setVisibility(View.VISIBLE);
                    colorPicker.setAlphaSlider(alphaSlider);

                    colorEditText = dialogView.findViewById(R.id.et_color);
                    colorPicker.setColorEdit(colorEditText);
                    colorPicker.setColorEditTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
                    colorPicker.setColor(zhengColor, true);


                } else {
                    menuItems.clear();
                    menuItems.add("修改");
                    menuItems.add("恢复默认");

                    builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    builder.items(menuItems);
                    builder.title("修改正数日颜色");
                    itemCallback = new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View v, int position,CharSequence charSequence) {
                            if (position == 0) {
                                @SuppressLint("InflateParams")
                                View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
                                updateViewFont(dialogView);

                                MaterialDialog.Builder dialogBuilder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                dialogBuilder.title("选择颜色");
                                dialogBuilder.customView(dialogView, wrapContent);
                                dialogBuilder.positiveText("确定");
                                dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                        zhengColor = colorPicker.getSelectedColor();
                                        niv_color_zheng.setMaskColor(zhengColor);
                                    }
                                });
                                dialogBuilder.negativeText("取消");
                                dialogBuilder.show();

                                colorPicker = dialogView.findViewById(R.id.color_picker_view);

                                lightnessSlider = dialogView.findViewById(R.id.v_lightness_slider);
                                lightnessSlider.setVisibility(View.VISIBLE);
                                colorPicker.setLightnessSlider(lightnessSlider);

                                alphaSlider = dialogView.findViewById(R.id.v_alpha_slider);
                                alphaSlider.setVisibility(View.VISIBLE);
                                colorPicker.setAlphaSlider(alphaSlider);

                                colorEditText = dialogView.findViewById(R.id.et_color);
                                colorPicker.setColorEdit(colorEditText);
                                colorPicker.setColorEditTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
                                colorPicker.setColor(zhengColor, true);

                            } else if (1 == position) {
                                // Resets zhengColor so that the next tap on this row skips the
                                // menu.
                                zhengColor = defaultZhengColor;
                                niv_color_zheng.setMaskColor(zhengColor);
                            }
                        }
                    };

                    builder.itemsCallback(itemCallback);
                    builder.show();

                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up the bound views in
        // this layout.
        setContentView(R.layout.activity_set_base_color);

        ButterKnife.bind(this);

        // The defaults are read first because they are passed as the second arguments of the color
        // reads below.
        defaultDaoColor = activity.getResources().getColor(R.color.remind_dao_color);
        defaultTodayColor = activity.getResources().getColor(R.color.remind_today_color);
        defaultZhengColor = activity.getResources().getColor(R.color.remind_zheng_color);


        // The switch starts checked only when the value read is exactly 1; any other number leaves
        // it unchecked.
        baseColorEnabled = PayResultActivity.a.P("baseColor", 1);
        savedBaseColorEnabled = baseColorEnabled;
        sc_base_color.setChecked(1 == baseColorEnabled);

        daoColor = PayResultActivity.a.P("daoColor", defaultDaoColor);
        todayColor = PayResultActivity.a.P("todayColor", defaultTodayColor);
        zhengColor = PayResultActivity.a.P("zhengColor", defaultZhengColor);

        // The previews show the loaded colors before the user taps anything.
        niv_color_dao.setMaskColor(daoColor);
        niv_color_today.setMaskColor(todayColor);
        niv_color_zheng.setMaskColor(zhengColor);

        // The snapshot is taken after loading, so leaving without edits finishes immediately, with
        // no dialog.
        savedDaoColor = daoColor;
        savedTodayColor = todayColor;
        savedZhengColor = zhengColor;
    }

    // Leaves directly if nothing changed, otherwise offers to save the colors and restart
    public final void confirmExit() {
        // All four pairs must match to exit directly. Example: changing daoColor and then
        // restoring its entry value makes the pairs equal again, so the page closes with no
        // prompt.
        if (savedZhengColor == zhengColor && savedTodayColor == todayColor && savedDaoColor == daoColor && savedBaseColorEnabled == baseColorEnabled) {
            finish();
        } else {
            MaterialDialog.Builder basicDialog = ThemeStyler.getInstance().createDialogBuilder(activity);
            basicDialog.title("更改基础颜色");
            basicDialog.content("基础颜色已更改,是否立即重启APP生效");
            basicDialog.positiveText("重启");
            basicDialog.negativeText("取消");
            // Three outcomes: restart saves, discard closes without saving, and cancel keeps the
            // page open with the edits kept.
            basicDialog.neutralText("放弃更改");

            basicDialog.onNeutral(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                    finish();
                }
            });
            // With auto-dismiss on, every button closes the dialog, so cancel needs no callback to
            // return the user to the page.
            basicDialog.autoDismiss(true);
            basicDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                    // All four values are written before restartHome, so the restarted app reads
                    // the new values.
                    PayResultActivity.a.V("baseColor", baseColorEnabled);
                    PayResultActivity.a.V("daoColor", daoColor);
                    PayResultActivity.a.V("todayColor", todayColor);
                    PayResultActivity.a.V("zhengColor", zhengColor);
                    AppUtil.restartHome(BaseColorSetActivity.this);
                }
            });
            basicDialog.show();
        }
    }

    @Override
    public void onThemeChanged() {
        // Tints the palette icon with the theme's primary color and tints the switch so both
        // follow the active theme.
        View bcIcon = findViewById(R.id.icon_base_color);
        setTintedImage((ImageView) bcIcon, R.drawable.ic_palette_black_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        tintSwitch(sc_base_color);
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same check as the back icon, so unsaved edits are never
        // dropped without the prompt.
        confirmExit();
    }
}
