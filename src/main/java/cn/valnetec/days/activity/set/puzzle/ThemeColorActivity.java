/*
 * Shows the theme colour choices and lets the user open a custom colour picker. loadThemes builds
 * one entry per name in the theme_names array, coloured from theme_colors at the same index. It
 * then adds a final "自定义" entry whose colour comes from the "colorCustomize" value. The entry
 * whose id equals the stored "itemColorId" value is marked with isClick 1. Clicks on entries go to
 * ThemeColorClickListener; showColorPickerDialog fills the picker fields and hands the activity to
 * CustomColorDialogListener for the positive button.
 */
package cn.valnetec.days.activity.set.puzzle;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.entity.ThemeEntity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import app.background.settings.CustomColorDialogListener;
import app.background.settings.ThemeColorClickListener;
import app.base.BaseActivity;
import app.list.item.ThemeAdapter;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;

import lib.ui.res.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题色调页面设置
 */
public class ThemeColorActivity extends BaseActivity {
    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.recycler)
    public RecyclerView rv_main;

    /**
     * The adapter wraps this list, and loadThemes refills it in place.
     */
    public List<ThemeEntity> themes = new ArrayList<>();
    public ThemeAdapter themeAdapter;
    //弹出构造对象
    public boolean wrapInScrollView = true;
    public ColorPickerView colorPickerView;//自定义颜色选择器
    public LightnessSlider lightnessSlider;
    /**
     * Stays hidden and detached from the picker.
     */
    public AlphaSlider alphaSlider;
    /**
     * Linked to the picker with setColorEdit, so it shows the colour being edited.
     */
    public EditText colorEditText;


    @Override
    public void onLoadData() {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        this.setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity,R.color.day_content_text));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_color);
        ButterKnife.bind(this);
        // Fills themes before the adapter is created, so the list is complete on first display.
        loadThemes();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_main.setLayoutManager(layoutManager);
        themeAdapter = new ThemeAdapter(R.layout.item_theme_view, themes);
        rv_main.setAdapter(themeAdapter);
        themeAdapter.setOnItemChildClickListener(new ThemeColorClickListener(this));
    }

    @OnClick({R.id.im_back})
    public void click(View v) {
        if (v.getId() == R.id.im_back) {
            // The back button only closes the screen and saves nothing.
            finish();
        }

    }

    /**
     * 加载数据源
     */
    public final void loadThemes() {
        if (themes != null) {
            themes.clear();
        }
        // theme_colors must have at least as many items as theme_names, and each must be a string
        // Color.parseColor accepts; otherwise building the list throws.
        for (int i = 0; i < getResources().getStringArray(R.array.theme_names).length; i++) {
            ThemeEntity themeEntity = new ThemeEntity();
            themeEntity.setId(i);
            themeEntity.setThemeName(getResources().getStringArray(R.array.theme_names)[i]);
            themeEntity.setThemeColor(Color.parseColor(getResources().getStringArray(R.array.theme_colors)[i]));
            // Compared with the value PayResultActivity.a.P returns for "itemColorId" (second
            // argument 0), so entry 0 is the one selected when that value is 0.
            if (i == PayResultActivity.a.P("itemColorId", 0)) {
                themeEntity.setIsClick(1);
            } else {
                themeEntity.setIsClick(0);
            }
            // Preset entries have isVip 0; only the custom entry below has 1.
            themeEntity.setIsVip(0);
            themes.add(themeEntity);
        }
        ThemeEntity themeEntity = new ThemeEntity();
        // The custom entry's id equals the preset count. Example: with 10 names the presets use
        // ids 0 to 9 and the custom entry gets 10, so an "itemColorId" of 10 selects it.
        themeEntity.setId(themes.size());
        themeEntity.setThemeName("自定义");
        // The colour comes from PayResultActivity.a.P for "colorCustomize", with #4896ED as the
        // second argument.
        themeEntity.setThemeColor(PayResultActivity.a.P("colorCustomize", Color.parseColor("#4896ED")));
        if (themeEntity.getId() == PayResultActivity.a.P("itemColorId", 0)) {
            themeEntity.setIsClick(1);
        } else {
            themeEntity.setIsClick(0);
        }
        themeEntity.setIsVip(1);
        themes.add(themeEntity);
    }

    /**
     * 弹出自定义颜色
     */
    public static void showColorPickerDialog(ThemeColorActivity activity) {
        // The layout is inflated without a parent and has the app font applied before it is placed
        // in the dialog.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_select_color, null);
        activity.updateViewFont(view);
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
        builder.title("选择颜色");
        builder.customView(view, activity.wrapInScrollView);
        builder.positiveText("确定");
        // The positive button's listener receives the activity itself, so it can reach the picker
        // fields assigned below.
        builder.onPositive(new CustomColorDialogListener(activity));
        builder.negativeText("取消");
        builder.show();
        //初始化控制器
        activity.colorPickerView = (ColorPickerView) view.findViewById(R.id.color_picker_view);
        activity.lightnessSlider = (LightnessSlider) view.findViewById(R.id.v_lightness_slider);
        // The lightness slider is shown and attached to the picker; the alpha slider is hidden and
        // setAlphaSlider receives null.
        activity.lightnessSlider.setVisibility(View.VISIBLE);
        activity.colorPickerView.setLightnessSlider(activity.lightnessSlider);
        activity.alphaSlider = (AlphaSlider) view.findViewById(R.id.v_alpha_slider);
        activity.alphaSlider.setVisibility(View.GONE);
        activity.colorPickerView.setAlphaSlider(null);
        activity.colorEditText = (EditText) view.findViewById(R.id.et_color);
        activity.colorPickerView.setColorEdit(activity.colorEditText);
        activity.colorPickerView.setColorEditTextColor(ColorUtils.getColor(activity.activity,R.color.day_content_text));
        // The picker starts from the same "colorCustomize" value and #4896ED argument used for the
        // custom entry in loadThemes.
        activity.colorPickerView.setColor(PayResultActivity.a.P("colorCustomize", Color.parseColor("#4896ED")), true);
    }


    /**
     * 清除所有选择
     */
    public static void clearThemeSelection(ThemeColorActivity activity) {
        // Sets isClick to 0 on every entry and does nothing for a null or empty list; this method
        // does not touch the adapter.
        if (activity.themes != null && activity.themes.size() > 0) {
            for (ThemeEntity entity : activity.themes) {
                entity.setIsClick(0);

            }
        }
    }
}
