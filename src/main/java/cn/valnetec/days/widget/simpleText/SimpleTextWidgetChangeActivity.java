/*
 * Lets the user configure a simple text home-screen widget: the user picks a day, sees a preview
 * of that day's name and day count over the wallpaper, and sets text size, text color, a two-line
 * layout, rounded corners, a border and a background cover, all stored in a SimpleTextEntity.
 * onCreate reads the widget id, the day and any saved entity from the intent, wires up the
 * switches and the size bar, then either draws the first preview or asks for a day first. Each
 * change is written to the entity and redraws the affected layer: refreshPreview for the text,
 * updateBorder for the border image and loadBackground for the cropped, tinted background. The
 * check button stores the entity as JSON under the widget id, broadcasts an update to
 * SimpleTextWidget and returns RESULT_OK.
 */
package cn.valnetec.days.widget.simpleText;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.SwipeBackActivity;
import app.data.RemindStore;
import app.data.WidgetConfigStore;
import app.reminder.AppUtils;
import app.reminder.DateCalculator;
import app.reminder.ReminderDateCalculator;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;

import cn.valnetec.days.R;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.SimpleTextEntity;
import cn.valnetec.days.entity.WidgetConfigBean;
import cn.valnetec.days.view.OkNiceImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;
import com.warkiz.widget.Builder;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.load.engine.GlideException;
import com.jolky.magicasakurax.utils.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import app.base.Snippets;

/**
 * Implements View.OnClickListener so one onClick serves the ButterKnife bindings for the back
 * button, the save button and the color row.
 */
public class SimpleTextWidgetChangeActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.iv_bg)
    public ImageView iv_bg;

    @BindView(R.id.tv_widget_bg)
    public ImageView tv_widget_bg;

    @BindView(R.id.iv_widget_border)
    public ImageView iv_widget_border;

    @BindView(R.id.niv_day_text_color)
    public OkNiceImageView niv_day_text_color;

    @BindView(R.id.tv_preview)
    public TextView tv_preview;

    @BindView(R.id.dialog_ll_trans)
    public LinearLayout dialog_ll_trans;

    @BindView(R.id.sc_day_text_new_line)
    public SwitchCompat sc_day_text_new_line;

    @BindView(R.id.sc_day_text_use_round)
    public SwitchCompat sc_day_text_use_round;

    @BindView(R.id.sc_day_text_use_border)
    public SwitchCompat sc_day_text_use_border;

    @BindView(R.id.sc_day_text_use_cover)
    public SwitchCompat sc_day_text_use_cover;

    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.im_edit_save)
    public ImageView im_edit_save;

    /**
     * Stays 0 unless the intent carries a "widgetId" or EXTRA_APPWIDGET_ID extra; saving writes
     * the config under this id.
     */
    public int widgetId = 0;
    public RemindBean remindBean;
    public int selectedColor = Color.WHITE;
    /**
     * Set by refreshPreview from the day's count state and read by the default fill in
     * loadBackground, so the preview must be refreshed before the background is loaded for the
     * fill to show the current color.
     */
    public int statusColor;

    public Bitmap backgroundBitmap;
    public Bitmap borderBitmap;
    /**
     * Incremented by every loadBackground call. An asynchronous image load compares its captured
     * value with this field and discards its result if a newer load has started. It is volatile so
     * a read from another thread sees the latest value.
     */
    private volatile int backgroundRequest;


    public StringBuffer previewText;
    /**
     * Reused for every preview; refreshPreview resets it before computing the next date.
     */
    public ReminderDateCalculator dayCalc = new ReminderDateCalculator();

    public ColorPickerView colorPickerView;
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;
    public EditText colorEdit;
    /**
     * Passed to MaterialDialog customView, so the color dialog's content is placed inside a scroll
     * view.
     */
    public boolean wrapInScrollView = true;
    public IndicatorSeekBar textSizeSeekBar;
    public SimpleTextEntity textEntity;
    public DateCalculator dateCalculator = new DateCalculator();
    /**
     * Rebuilt by every updateBorder call that draws a border.
     */
    public GradientDrawable borderDrawable;

    /**
     * There are two launch paths. With a saved entity, the id comes from "widgetId". Without one,
     * as for a widget just placed on the home screen, the id is read from EXTRA_APPWIDGET_ID and a
     * default SimpleTextEntity is used. The switches and the size bar are seeded from the entity
     * before their listeners are attached, so seeding triggers no redraw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_text_widget_change);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            widgetId = getIntent().getIntExtra("widgetId", 0);
            remindBean = (RemindBean) getIntent().getSerializableExtra("remindBean");
            // SingleDayActivity passes all three extras for a widget already configured.
            textEntity = (SimpleTextEntity) getIntent().getSerializableExtra("simpleTextEntity");
        }
        // Opened by the home screen for a newly placed widget: the id comes as EXTRA_APPWIDGET_ID,
        // the config starts from its defaults and the day is picked before the first preview.
        if (textEntity == null) {
            widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            textEntity = new SimpleTextEntity();
        }

        // 设置壁纸背景
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
            Drawable wallpaperDrawable = wallpaperManager.getDrawable();
            // The cast throws if the wallpaper drawable is not a BitmapDrawable; like any other
            // failure here, it is reported and iv_bg is left unset.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) wallpaperDrawable;
            Bitmap wallpaper = bitmapDrawable.getBitmap();
            if (wallpaper != null) {
                iv_bg.setImageBitmap(wallpaper);
            }
        } catch (Exception e) {
            Snippets.reportError(e, e);
        }

        sc_day_text_new_line.setChecked(textEntity.isTextTwoLine());
        sc_day_text_use_cover.setChecked(textEntity.isUseCover());
        sc_day_text_use_round.setChecked(textEntity.isUseRound());
        sc_day_text_use_border.setChecked(textEntity.isUseBorder());

        // Each listener redraws from the switch state rather than from textEntity, which is why it
        // can redraw before it stores the new value in the entity.
        sc_day_text_new_line.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                refreshPreview(); // 更新预览
                textEntity.setTextTwoLine(isChecked);
            }
        });

        // Only the background depends on the cover switch; with the switch off, loadBackground
        // just clears it.
        sc_day_text_use_cover.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                loadBackground(); // 刷新背景
                textEntity.setUseCover(isChecked);
            }
        });

        // Rounding affects both layers: the background gets a 7dp corner mask and the border gets
        // a 7dp corner radius.
        sc_day_text_use_round.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                loadBackground(); // 刷新背景
                updateBorder(); // 更新边框
                textEntity.setUseRound(isChecked);
            }
        });

        sc_day_text_use_border.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updateBorder(); // 更新边框
                textEntity.setUseBorder(isChecked);
            }
        });


        //设置seekBar
        Builder seekBarBuilder = IndicatorSeekBar.with(activity);
        // The bar spans 12 to 34 sp and starts at 16; the setProgress call below moves it to the
        // entity's stored size.
        seekBarBuilder.showThumbText = true;
        seekBarBuilder.min = 12.0F;
        seekBarBuilder.max = 34.0F;
        seekBarBuilder.progress = 16.0F;

        seekBarBuilder.trackProgressColor = ThemeUtils.getColorById(activity, R.color.theme_color_primary);
        seekBarBuilder.trackBackgroundColor = ThemeUtils.getColorById(activity, R.color.day_content_text);
        seekBarBuilder.thumbColor = ThemeUtils.getColorById(activity, R.color.theme_color_primary);

        seekBarBuilder.thumbTextColor = ThemeUtils.getColorById(activity, R.color.theme_color_primary);
        seekBarBuilder.indicatorColor = ThemeUtils.getColorById(activity, R.color.theme_color_primary);
        textSizeSeekBar = new IndicatorSeekBar(seekBarBuilder);
        dialog_ll_trans.removeAllViews();
        dialog_ll_trans.addView(textSizeSeekBar);

        // The params are read after addView because the LinearLayout supplies them when the view
        // is added; they are changed in place so the bar fills the width.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textSizeSeekBar.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        textSizeSeekBar.setProgress(textEntity.getTextSize());
        textSizeSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            // The size is applied to both the preview and the entity only when the finger lifts;
            // onSeeking leaves the preview unchanged while dragging.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                tv_preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress());
                textEntity.setTextSize(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
            }
        });


        //设置文字颜色
        selectedColor = textEntity.getTextColor();
        // selectedColor also sets the border stroke color and the color picker's starting value.
        tv_preview.setTextColor(selectedColor);
        niv_day_text_color.setMaskColor(selectedColor);

        tv_preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, textEntity.getTextSize());
        // Without a day there is nothing to preview, so the day list opens and the first preview
        // is drawn from its selection callback instead.
        if (remindBean == null) {
            pickDay();
            return;
        }
        // refreshPreview runs before loadBackground because it sets statusColor, which the default
        // background fill uses.
        refreshPreview();
        updateBorder();
        loadBackground();
    }

    /**
     * Lists the active days; the one picked becomes this widget's day.
     */
    public final void pickDay() {
        // names is built in the same order as reminds, so the list position chosen in the dialog
        // indexes reminds directly. Until an item is chosen, remindBean stays null and the preview
        // and background stay empty.
        final List<RemindBean> reminds = RemindStore.getInstance().getActive();
        List<String> names = new ArrayList<>();
        for (RemindBean remind : reminds) {
            names.add(remind.getName());
        }
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
        builder.title("选择日子");
        builder.items(names);
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // Follows the same order as the end of onCreate, so statusColor is set before
                // loadBackground may use it.
                remindBean = reminds.get(position);
                refreshPreview();
                updateBorder();
                loadBackground();
            }
        });
        builder.show();
    }


    /**
     * Builds an HTML string from the day name, an optional type word, a line break or a space, and
     * the count phrase, then renders it with Html.fromHtml. It also stores the day's number in
     * textEntity so the number is saved with the config, and it sets statusColor for the
     * background. It does nothing while remindBean is null.
     */
    public final void refreshPreview() {
        if (remindBean != null) {
            textEntity.setrNum(remindBean.getNum());
            previewText = new StringBuffer();
            previewText.append(remindBean.getName());

            // Type "sr" adds 生日 and "jnr" adds 纪念日, each only when
            // PayResultActivity.a.P("hideTip", 0) returns 0; "zdsr" and any other type add
            // nothing.
            if ("sr".equals(remindBean.getrType())) {
                if (PayResultActivity.a.P("hideTip", 0) != 0) {
                    previewText.append("");
                } else {
                    previewText.append("生日");
                }
            } else if ("jnr".equals(remindBean.getrType())) {
                if (PayResultActivity.a.P("hideTip", 0) != 0) {
                    previewText.append("");
                } else {
                    previewText.append("纪念日");
                }
            } else if ("zdsr".equals(remindBean.getrType())) {
                previewText.append("");
            }

            // "<br>" becomes a real line break once the string passes through Html.fromHtml.
            if (sc_day_text_new_line.isChecked()) {
                previewText.append("<br>");
            } else {
                previewText.append(" ");
            }

            //下次提醒
            dayCalc.reset();
            // dayCalc.nextDate is read right after these calls, so they must run first, on a
            // freshly reset calculator.
            dayCalc.startDateText(remindBean);
            dayCalc.nextOccurrenceText(remindBean);

            Calendar nextDate = dayCalc.nextDate;
            Calendar refreshDay = dayCalc.refreshToday();
            int daysUntil = dateCalculator.daysBetween(nextDate.getTimeInMillis(), refreshDay.getTimeInMillis());

            String prefix = "已经";
            String dateText;
            String tipPrefix;
            // The case follows the sign of daysUntil. For 5, the phrase is 还有 with the count 5 and
            // unit 天 in the Dao color. For 0, it is 就是今天 in the today color. For -3, the count is
            // negated to 3 with 已经 in the Zheng color.
            if (daysUntil > 0) {
                dateText = Snippets.numberWithUnit(daysUntil, new StringBuilder(), "天");
                statusColor = AppUtils.getInstance().getDaoColor();
                tipPrefix = "还有";
            } else if (daysUntil == 0) {
                statusColor = AppUtils.getInstance().getTodayColor();
                tipPrefix = "就是";
                dateText = "今天";
            } else {
                dateText = Snippets.numberWithUnit(-daysUntil, new StringBuilder(), "天");
                statusColor = AppUtils.getInstance().getZhengColor();
                tipPrefix = "已经";
            }

            // deleteDay is today's date moved to the day's maxY, maxM and maxD. The month is
            // reduced by one because Calendar months count from 0, so a maxM of 3 becomes MARCH.
            Calendar deleteDay = Calendar.getInstance();
            Snippets.setToNow(deleteDay);
            deleteDay = dateCalculator.resetToStartOfDay(deleteDay);
            deleteDay.set(Calendar.YEAR, remindBean.getMaxY());
            deleteDay.set(Calendar.MONTH, remindBean.getMaxM() - 1);
            deleteDay.set(Calendar.DAY_OF_MONTH, remindBean.getMaxD());

            // Both calendars pass through resetToStartOfDay, so the comparison below is by date
            // only.
            Calendar today = Calendar.getInstance();
            Snippets.setToNow(today);
            today = dateCalculator.resetToStartOfDay(today);

            // 已过截止日期时，显示从截止日到今天的天数
            if (today.getTimeInMillis() > deleteDay.getTimeInMillis()) {
                // Past that end date, prefix stays 已经, the count is recomputed between today and
                // the end date, and the Zheng color replaces whatever the earlier case chose.
                // Otherwise the earlier case's prefix is kept.
                dateText = Snippets.numberWithUnit(
                        dateCalculator.daysBetween(today.getTimeInMillis(), deleteDay.getTimeInMillis()), new StringBuilder(), "天");
                statusColor = AppUtils.getInstance().getZhengColor();
            } else {
                prefix = tipPrefix;
            }

            previewText.append(ThemeStyler.getInstance().markupText(prefix + dateText, 1, 1));

            tv_preview.setText(Html.fromHtml(previewText.toString()));
        }

    }

    /**
     * The color row opens a picker and stays on this screen. Back finishes without setting a
     * result. The check button saves, notifies the widget and finishes with RESULT_OK. Any other
     * id returns without finishing.
     */
    @Override
    @OnClick({R.id.im_back, R.id.im_action, R.id.rl_day_text_color})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_day_text_color:

                // Inflated with no parent because the dialog becomes its container through
                // customView.
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
                updateViewFont(dialogView);

                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                builder.title("选择颜色");
                builder.customView(dialogView, wrapInScrollView);
                builder.positiveText("确定");
                // The positive button reads colorPickerView only when pressed, after the lines
                // below have found it inside dialogView. The chosen color goes to the swatch, the
                // preview and the entity, and the border is redrawn because it is stroked in the
                // text color.
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        selectedColor = colorPickerView.getSelectedColor();
                        niv_day_text_color.setMaskColor(selectedColor);
                        tv_preview.setTextColor(selectedColor);
                        textEntity.setTextColor(selectedColor);

                        updateBorder();
                    }
                });
                builder.negativeText("取消");
                builder.show();

                // These lookups run after show() and still succeed because they search the
                // inflated dialogView directly; the lightness slider is hidden along with the
                // alpha slider.
                colorPickerView = (ColorPickerView) dialogView.findViewById(R.id.color_picker_view);
                lightnessSlider = (LightnessSlider) dialogView.findViewById(R.id.v_lightness_slider);
                lightnessSlider.setVisibility(View.GONE);
                alphaSlider = (AlphaSlider) dialogView.findViewById(R.id.v_alpha_slider);
                //藏透明度
                alphaSlider.setVisibility(View.GONE);

                colorEdit = (EditText) dialogView.findViewById(R.id.et_color);
                colorPickerView.setColorEdit(colorEdit);
                colorPickerView.setColorEditTextColor(ThemeUtils.getColorById(activity, R.color.day_content_text));
                // Seeds the picker with the current text color, so pressing OK without changes
                // keeps that color.
                colorPickerView.setColor(selectedColor, true);
                return;

            case R.id.im_action:
                // The whole entity, including size, color, switch states and day number, is stored
                // as JSON under the widget id with the type "simpleText".
                WidgetConfigBean widgetConfig = new WidgetConfigBean();
                widgetConfig.setWidgetId(widgetId);
                widgetConfig.setWidgetType("simpleText");
                widgetConfig.setWidgetConfig(com.alibaba.fastjson.JSON.toJSONString(textEntity));
                WidgetConfigStore.getInstance().saveWidget(widgetConfig);
                // The explicit component makes the broadcast go only to SimpleTextWidget, and the
                // extra tells it which widget to redraw.
                Intent intent = new Intent("cn.valnetec.days.widget.simpleText.UPDATE_ONE");
                intent.putExtra("simpleTextWidgetId", widgetId);
                intent.setComponent(new ComponentName(activity, SimpleTextWidget.class));
                sendBroadcast(intent);

                // A widget configuration activity must return EXTRA_APPWIDGET_ID with RESULT_OK
                // for the home screen to keep a newly placed widget.
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                setResult(RESULT_OK, resultValue);
                break;
            // Back falls through to finish() with no result set, so a newly placed widget is not
            // confirmed.
            case R.id.im_back:
                break;
            default:
                return;
        }
        finish();

    }


    /**
     * On every resume, the status bar icons follow the theme's lightness and both toolbar icons
     * are tinted with the theme's primary color.
     */
    @Override
    public void onResume() {
        super.onResume();
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage(im_edit_save, R.drawable.ic_check_white_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
    }

    // 从背景中裁切合适大小的部分
    public final Bitmap cropToWidgetRatio(Bitmap original) {

        // Center-crops the bitmap to the widget's 2:1 shape of 180 by 90 dp and scales the crop to
        // that size in pixels. It returns null for a null input, such as a file BitmapFactory
        // could not decode.
        int targetWidthPx = ConvertUtils.dp2px(180.0F);
        int targetHeightPx = ConvertUtils.dp2px(90.0F);

        if (original == null || targetWidthPx <= 0 || targetHeightPx <= 0) return null;

        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();

        float originalRatio = (float) originalWidth / originalHeight;

        float targetRatio = (float) targetWidthPx / targetHeightPx;

        // 按原图居中裁切
        Bitmap croppedBitmap;
        // For example, a 2000 by 500 bitmap has a ratio of 4, which is wider than 2, so the crop
        // is 1000 wide starting at x 500. A 900 by 1600 bitmap has a ratio of 0.5625, so the crop
        // is 450 tall starting at y 575.
        if (originalRatio > targetRatio) {
            // 原图更宽，裁左右
            float scale = originalHeight * targetWidthPx / (float) targetHeightPx;
            int left = (int) ((originalWidth - scale) / 2);
            croppedBitmap = Bitmap.createBitmap(original, left, 0, (int) scale, originalHeight, null, false);
        } else {
            // 原图更高，裁上下
            float scale = originalWidth * targetHeightPx / (float) targetWidthPx;
            int top = (int) ((originalHeight - scale) / 2);
            croppedBitmap = Bitmap.createBitmap(original, 0, top, originalWidth, (int) scale, null, false);
        }

        //  缩放到目标尺寸
        if (croppedBitmap != null) {
            // The crop already has the target ratio, so scaleBitmap uses equal factors on both
            // axes, up to pixel rounding.
            Bitmap scaledBitmap = scaleBitmap(croppedBitmap, targetWidthPx, targetHeightPx);
            return scaledBitmap;
        }

        return null;
    }

    /**
     * Scales width and height by separate factors through a Matrix, so the result is newWidth by
     * newHeight up to rounding; for example, a 900 by 450 bitmap scaled to 360 by 180 uses a
     * factor of 0.4 on both axes.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }


    /**
     * Draws the drawable into a new transparent 180 by 90 dp ARGB bitmap, with its bounds set to
     * the whole bitmap, so the border image matches the background size.
     */
    public final Bitmap drawableToBitmap( Drawable drawable) {

        int widthPx = ConvertUtils.dp2px(180.0F);
        int heightPx = ConvertUtils.dp2px(90.0F);

        Bitmap bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, widthPx, heightPx);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns a copy of src with its corners rounded at radiusDp, converted to pixels, and
     * everything outside the rounded rectangle transparent. The mask paint color only needs to be
     * opaque, since SRC_IN keeps the source wherever the mask has coverage.
     */
    private Bitmap applyCircularMask(Bitmap src, float radiusDp) {
        int dpValue = ConvertUtils.dp2px(radiusDp);
        // 1. 创建一个新的位图，大小与原图相同
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
        final RectF rectF = new RectF(rect);

        // 2. 设置画笔为抗锯齿，并填充透明背景
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);


        paint.setColor(0xff424242);

        // 3. 绘制圆角矩形，这将是我们的“蒙版”
        canvas.drawRoundRect(rectF, dpValue, dpValue, paint);

        // 4. 设置混合模式为 SRC_IN
        // 这会使接下来绘制的图只在和之前绘制的图形（即我们的蒙版）重叠的地方显示
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // 5. 在相同的矩形区域内绘制原始位图
        canvas.drawBitmap(src, rect, rect, paint);

        // 6. 返回处理后的位图
        return output;
    }


    /**
     * Builds the final background from a prepared bitmap. It scales the bitmap to 180 by 90 dp,
     * lays a black overlay on it only when the day's getSmallBg is non-empty (so the default
     * status-color fill gets no overlay), then replaces every pixel's alpha with one value taken
     * from the day's transparency setting. It reads remindBean, so it must only run once a day is
     * set, and it posts the view update to the UI thread because it can run inside the Glide
     * callback.
     */
    public final void applyBackground(Bitmap timgBg) {
        Bitmap bitmap = scaleBitmap(timgBg, ConvertUtils.dp2px(180.0F), ConvertUtils.dp2px(90.0F));
        //获取当前装饰层
        Bitmap overlayImage = null;

        boolean useCover = !TextUtils.isEmpty(remindBean.getSmallBg()); // 判断是否使用遮罩

        // For example, a getSmallBgTrans of 30 leaves background_alpha at 70, and alpha below
        // becomes 70 * 255 / 100 = 178 with integer division.
        int background_alpha = 100 - remindBean.getSmallBgTrans();
        int alphaLay = remindBean.getSmallBgCover();
        Bitmap newBackgroundImageBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        if (useCover) {
            overlayImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // alphaLay is a percentage: a value of 40 passes 0.4 to withAlpha for the black
            // overlay across the whole image.
            overlayImage.eraseColor(AppUtils.getInstance().withAlpha(alphaLay / 100f, Color.parseColor("#000000")));
        }
        Canvas tempCanvas = new Canvas(newBackgroundImageBitmap);
        tempCanvas.drawBitmap(bitmap, 0, 0, null);
        //如果有装饰层就覆盖
        if (overlayImage != null) {
            tempCanvas.drawBitmap(overlayImage, 0, 0, null);
        }

        int[] pixels = new int[newBackgroundImageBitmap.getWidth() * newBackgroundImageBitmap.getHeight()];
        newBackgroundImageBitmap.getPixels(pixels, 0, newBackgroundImageBitmap.getWidth(), 0, 0, newBackgroundImageBitmap.getWidth(), newBackgroundImageBitmap.getHeight());
        int alpha = background_alpha * 255 / 100;

        // Any alpha from the source or the overlay is discarded; every pixel gets the same alpha,
        // and its stored color channels are kept.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (alpha << 24) | (pixels[i] & 0x00FFFFFF); // 关键：保留 RGB，只动 alpha
        }

        Bitmap bitmap2 = Bitmap.createBitmap(pixels, newBackgroundImageBitmap.getWidth(), newBackgroundImageBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        final Bitmap result = bitmap2;

        // The round switch is read when this task runs, and the 7dp mask matches the corner radius
        // used in updateBorder.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sc_day_text_use_round.isChecked()) {
                    tv_widget_bg.setImageBitmap(applyCircularMask(result, 7.0F));
                } else {
                    tv_widget_bg.setImageBitmap(result);
                }
                tv_widget_bg.setVisibility(View.VISIBLE);
            }
        });
    }

    // 设置背景图片
    public final void loadBackground() {

        // The old background is hidden and cleared first, so whenever a check below returns early,
        // the preview shows no background.
        tv_widget_bg.setVisibility(View.GONE);
        tv_widget_bg.setBackgroundResource(R.color.transparent);
        tv_widget_bg.setImageBitmap(null); //清空一下
        backgroundBitmap = null;
        // Any Glide load still running from an earlier call now holds a stale number, so its
        // result will be ignored.
        backgroundRequest++;

        if (!sc_day_text_use_cover.isChecked() || remindBean == null) { // 未启动遮罩直接返回

            return;
        }

        if (TextUtils.isEmpty(remindBean.getSmallBg())) { // 默认的
            try {
                // The default fill is a 900 by 1600 bitmap of statusColor. It goes through the
                // same crop, the same PayResultActivity.a.X step when getSmallBgBlur is non-zero,
                // and the same applyBackground call as picture and color backgrounds.
                backgroundBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                backgroundBitmap.eraseColor(statusColor);
                backgroundBitmap = cropToWidgetRatio(backgroundBitmap);

                if (backgroundBitmap == null) {
                    return; //若无效返回

                }
                Bitmap bitmap = backgroundBitmap;
                if (remindBean.getSmallBgBlur() != 0) { // 模糊半径不为0， 使用模糊处理
                    bitmap = PayResultActivity.a.X(backgroundBitmap, remindBean.getSmallBgBlur());
                    if (bitmap == null) {
                        return; //若无效返回
                    }
                }
                applyBackground(bitmap);
                return; // 处理成功就返回
            } catch (Exception e) {
                Snippets.reportError(e, e);
                return; //任何异常也都返回
            }
        }


        // Values of getSmallBg other than "picture" and "color" reach the end of the method with
        // nothing drawn.
        if ("picture".equals(remindBean.getSmallBg())) { //使用图片
            if (TextUtils.isEmpty(remindBean.getSmallBgUrl())) {
                return;
            }

            // A URL starting with "http" is fetched by Glide; anything else is treated as a file
            // name under the app's image directory.
            if (remindBean.getSmallBgUrl().startsWith("http")) {  // 使用网址

                // The request number is captured now and compared with backgroundRequest when the
                // image arrives.
                final int request = backgroundRequest;
                com.bumptech.glide.Glide.with(activity).load(remindBean.getSmallBgUrl()).error(R.mipmap.error)
                        .listener(new com.bumptech.glide.request.RequestListener() {
                            @Override
                            public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {//当图片加载完成之后会调用
                                // The result is dropped if a newer loadBackground call has started
                                // or the cover switch was turned off during loading.
                                if (request != backgroundRequest || !sc_day_text_use_cover.isChecked()) {
                                    return true;
                                }
                                Drawable drawable = (Drawable) resource;
                                try {
                                    // The cast expects Glide to deliver a BitmapDrawable; a
                                    // ClassCastException, like any error below, is reported and
                                    // the background stays hidden.
                                    backgroundBitmap = ((BitmapDrawable) drawable).getBitmap();
                                    backgroundBitmap = cropToWidgetRatio(backgroundBitmap);
                                    if (backgroundBitmap == null) {
                                        return true; //非法尺寸
                                    }
                                    Bitmap bitmap = backgroundBitmap;
                                    if (remindBean.getSmallBgBlur() != 0) { // 模糊半径不为0， 使用模糊处理
                                        bitmap = PayResultActivity.a.X(backgroundBitmap, remindBean.getSmallBgBlur());
                                        if (bitmap == null) {
                                            return true; //若无效返回
                                        }
                                    }
                                    applyBackground(bitmap);
                                } catch (Exception e) {
                                    Snippets.reportError(e, e);
                                }
                                // Returning true from both callbacks tells Glide the result is
                                // handled, so nothing is delivered to a target; the image is used
                                // only through applyBackground.
                                return true;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                return true;
                            }
                        }).submit();
                return;
            }

            // 使用存储卡文件
            StringBuilder pathBuilder = new StringBuilder();
            // The path is the image directory followed by "/" and then the stored file name.
            Snippets.appendImageDir(pathBuilder, "/");
            File appDir = FileUtils.getFileByPath(pathBuilder.append(remindBean.getSmallBgUrl()).toString());
            if (appDir.exists()) {
                // decodeFile runs on the calling thread and returns null for a file it cannot
                // decode, in which case cropToWidgetRatio also returns null.
                backgroundBitmap = BitmapFactory.decodeFile(appDir.getAbsolutePath());
                backgroundBitmap = cropToWidgetRatio(backgroundBitmap);
                if (backgroundBitmap == null) {
                    return; //非法尺寸
                }
                Bitmap bitmap = backgroundBitmap;
                if (remindBean.getSmallBgBlur() != 0) { // 模糊半径不为0， 使用模糊处理
                    bitmap = PayResultActivity.a.X(backgroundBitmap, remindBean.getSmallBgBlur());
                    if (bitmap == null) {
                        return; //若无效返回
                    }
                }
                applyBackground(bitmap);
                return;
            }
            // A missing file leaves the background hidden.
            return;
        } else if ("color".equals(remindBean.getSmallBg())) {// 使用背景颜色
            try {
                if (TextUtils.isEmpty(remindBean.getSmallBgUrl())) {
                    return;
                }

                backgroundBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                // The stored text is parsed as a decimal int and used directly as an ARGB color;
                // text that is not a number throws NumberFormatException, which the catch reports.
                int bgColor = Integer.parseInt(remindBean.getSmallBgUrl());
                backgroundBitmap.eraseColor(bgColor);
                backgroundBitmap = cropToWidgetRatio(backgroundBitmap);

                if (backgroundBitmap == null) {
                    return; //若无效返回
                }

                Bitmap bitmap = backgroundBitmap;
                if (remindBean.getSmallBgBlur() != 0) { // 模糊半径不为0， 使用模糊处理
                    bitmap = PayResultActivity.a.X(backgroundBitmap, remindBean.getSmallBgBlur());
                    if (bitmap == null) {
                        return; //若无效返回
                    }
                }
                applyBackground(bitmap);
            } catch (Exception e) {
                Snippets.reportError(e, e);
                return;
            }
            return;

        }
    }

    // 设置边框

    public final void updateBorder() {
        // 根据边框设置确定是否使用圆角
        iv_widget_border.setVisibility(View.GONE);
        // The border is cleared first, so turning it off needs only the early return below.
        iv_widget_border.setBackgroundResource(R.color.transparent);
        iv_widget_border.setImageBitmap(null); //清空一下

        boolean round = sc_day_text_use_round.isChecked();
        boolean useBorder = sc_day_text_use_border.isChecked();
        if (!useBorder) {
            return;
        }

        // Both variants use a 1dp stroke in the text color and no fill, so only the stroke shows;
        // only the rounded variant gets a 7dp corner radius, which matches the background mask.
        if (round) {
            borderDrawable = new GradientDrawable();
            borderDrawable.setStroke(ConvertUtils.dp2px(1.0F), selectedColor);
            borderDrawable.setCornerRadius(ConvertUtils.dp2px(7.0F));
        } else {
            borderDrawable = new GradientDrawable();
            borderDrawable.setStroke(ConvertUtils.dp2px(1.0F), selectedColor);
        }
        // Rendered at the same 180 by 90 dp as the background so the two image layers line up.
        borderBitmap = drawableToBitmap(borderDrawable);
        iv_widget_border.setImageBitmap(borderBitmap);
        iv_widget_border.setVisibility(View.VISIBLE);
    }
}
