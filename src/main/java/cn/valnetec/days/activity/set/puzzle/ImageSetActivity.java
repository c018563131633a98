/*
 * Lets the user give four screens (home, detail, lock and safe lock) a background made from a
 * resource image, a cropped photo or a solid colour, then tune its transparency, black cover and
 * blur. Each screen has its own Bitmap, bound preview ImageView, type string, change event and
 * colour field. onCreate rebuilds every slot from values read through PayResultActivity.a, onClick
 * offers add or adjust-and-clear menus, and onActivityResult applies what the picker, cropper or
 * resource screen returns. Each path ends in a set...ImageBackground method, and the photo route
 * needs currentSelectBg set first, because the crop result is routed by it.
 */
package cn.valnetec.days.activity.set.puzzle;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.ImageRequestBuilder;
import app.base.NumberGenerator;
import app.base.StoragePaths;
import app.base.SwipeBackActivity;
import app.background.settings.BgImageListener;
import app.background.settings.DetailBgBlurListener;
import app.background.settings.DetailBgCoverListener;
import app.background.settings.DetailBgDismissListener;
import app.background.settings.DetailBgLoadListener;
import app.background.settings.DetailBgTransListener;
import app.background.settings.LockBgBlurListener;
import app.background.settings.LockBgCoverListener;
import app.background.settings.LockBgDismissListener;
import app.background.settings.LockBgLoadListener;
import app.background.settings.LockBgTransListener;
import app.background.settings.MainBgBlurListener;
import app.background.settings.MainBgCoverListener;
import app.background.settings.MainBgDismissListener;
import app.background.settings.MainBgLoadListener;
import app.background.settings.MainBgTransListener;
import app.background.settings.SafeLockBgBlurListener;
import app.background.settings.SafeLockBgCoverListener;
import app.background.settings.SafeLockBgDismissListener;
import app.background.settings.SafeLockBgTransListener;
import app.reminder.AppUtils;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.reminder.UserSession;
import app.image.compress.ImageCompressor2;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.UCropActivity;
import cn.valnetec.days.activity.set.database.ResourceActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.event.DetailBgChangeEvent;
import cn.valnetec.days.event.LockBgChangeEvent;
import cn.valnetec.days.event.MainBgChangeEvent;
import cn.valnetec.days.event.SafeBgChangeEvent;
import cn.valnetec.days.view.OkNiceImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;
import com.umeng.analytics.MobclickAgent;
import com.warkiz.widget.Builder;
import com.warkiz.widget.IndicatorSeekBar;

import common.util.CalendarUtils;
import lib.tools.android.util.FileUtil;
import lib.ui.res.util.ColorUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of all four slots in public fields. Several methods are static and take the
 * activity as an argument, so they read and write the same fields as the instance methods. The
 * ImageView fields are filled by ButterKnife.bind in onCreate and stay null until that call has
 * run.
 */
public class ImageSetActivity extends SwipeBackActivity {

    // 共用变量（裁切）
    public String fromType = "";
    /**
     * Bare file name of the crop output, not a full path. Request 0 sets it to the value of
     * NumberGenerator.instance.getNumber() followed by _Bg.png, and request 69 reads it back to
     * find the file in the image directory and to store it as the background url. The crop must
     * therefore follow the pick, with no other pick in between.
     */
    public String cropMainImageFileName = "";
    /**
     * Reused output list of the compressor. It is cleared before each run, so only element 0 of
     * the latest compression is ever compared or renamed.
     */
    public List<File> resultList = new ArrayList<>();
    /**
     * File URI of the image directory joined with cropMainImageFileName. It is passed to the
     * cropper as its output target when request 0 is handled.
     */
    public Uri destinationUri;

    // 主页部分
    public Bitmap mainBitmap;
    /**
     * Home preview. Its visibility is what the user sees as on or off: setMainImageBackground
     * makes it VISIBLE only when a bitmap exists and the event flag is 1, and GONE in every other
     * case.
     */
    @BindView(R.id.iv_main_bg_home)
    public ImageView iv_main_bg_home;
    /**
     * Last value read for the mainBg key. It is empty when no home background is set, and
     * setMainBgImage and onClick re-read it before deciding which dialog to show.
     */
    public String mainBg;

    // 详情部分
    public Bitmap detailBitmap;
    /**
     * Detail preview, shown or hidden by setDetailImageBackground under the same bitmap-and-flag
     * rule as the home view.
     */
    @BindView(R.id.iv_main_bg_detail)
    public ImageView iv_main_bg_detail;
    /**
     * Last value read for the detailBg key. Empty means the detail click shows the three-item add
     * menu instead of adjust and clear.
     */
    public String detailBg;

    // 锁定部分
    public Bitmap lockBitmap;
    /**
     * Lock preview, driven by setLockImageBackground and also the target of network loads for
     * request 3 and for onCreate.
     */
    @BindView(R.id.iv_main_bg_lock)
    public ImageView iv_main_bg_lock;
    /**
     * Last value read for the lockBg key, refreshed in onCreate, setLockBgImage and the lock click
     * handler.
     */
    public String lockBg;

    // 保险箱部分
    public Bitmap safeBitmap;
    /**
     * Safe lock preview, driven by setSafeImageBackground and the target of network loads for
     * request 4.
     */
    @BindView(R.id.iv_main_bg_safe)
    public ImageView iv_main_bg_safe;
    /**
     * Last value read for the safeLockBg key. The field name is shorter than the key, so take care
     * to use safeLockBg, safeLockBgUrl and the related key names when adding code for this slot.
     */
    public String safeBg;

    // 调整的控件引用（弹出框）
    public ColorPickerView mColorPickerView;
    /**
     * Colour dialog widgets. Every colour dialog overwrites mColorPickerView and these fields, and
     * the OK callback reads mColorPickerView, so the colour saved always comes from the picker of
     * the most recently opened colour dialog.
     */
    public EditText mEditText;
    /**
     * The lightness slider is made visible and attached to the picker, so the user can darken or
     * lighten the chosen hue.
     */
    public LightnessSlider mLightnessSlider;
    /**
     * The alpha slider is hidden and detached with setAlphaSlider(null), so the picker offers no
     * alpha control of its own.
     */
    public AlphaSlider mAlphaSlider;
    /**
     * Preview inside the adjust dialog opened last. All four setXBgImage methods assign this one
     * field despite the main prefix, so only one dialog's preview is reachable at a time.
     */
    public OkNiceImageView mainBgImageView;
    /**
     * Containers from the dialog layout that host the seek bars built in code. Each is emptied
     * with removeAllViews before its bar is added, so reopening a dialog never stacks a second
     * bar.
     */
    public LinearLayout ll_transition;
    public LinearLayout ll_covering;
    public LinearLayout ll_blur;
    /**
     * Transparency bar. Its progress starts at the event's trans value, shown with a percent sign,
     * for example 100 %.
     */
    public IndicatorSeekBar tm_scid;
    /**
     * Cover bar. Its progress starts at the event's cover value, which defaults to 30.
     */
    public IndicatorSeekBar ex_scid;
    /**
     * Blur bar, the only one built with a range of 0 to 25. Its progress starts at the event's
     * blur value.
     */
    public IndicatorSeekBar gs_scid;
    /**
     * Adjust dialog shown last. The four setXBgImage methods share it and replace it on each call.
     */
    public MaterialDialog mainBgDialog;

    // 数据
    public int mainColorBg = -1;
    /**
     * Start colour of the home colour picker. It begins at -1, which as an ARGB int is 0xFFFFFFFF,
     * opaque white, and holds the last colour confirmed this session.
     */
    public int detailColorBg = -1;
    /**
     * Same role for the detail and lock pickers: -1 (opaque white) until a colour is confirmed.
     */
    public int lockColorBg = -1;
    /**
     * Same role for the safe lock picker. It is kept only in memory, so a new activity starts
     * again from white.
     */
    public int safeColorBg = -1;

    /**
     * Passed as the second argument of MaterialDialog.Builder.customView. In MaterialDialogs that
     * argument is the wrap-in-scroll-view flag, so while it stays true the custom dialog content
     * is wrapped in a scroll view.
     */
    public boolean darkTheme = true;

    /**
     * Names the slot that a photo crop (request 69) or a clear request (96) applies to:
     * mainBgView, detailBgView, lockBgView or safeBgView. It stays empty until a background row is
     * clicked, and while it is empty those two requests change nothing.
     */
    public String currentSelectBg = "";
    /**
     * Items of the menu being built. It is cleared and refilled on each click, and the item order
     * must match the which indices checked in the callbacks.
     */
    public List<String> list = new ArrayList<>();

    /**
     * One mutable event per slot, created once and reused. Its isXBg flag, type, url, trans, cover
     * and blur drive every preview and dialog, and only the home event is posted on EventBus, by
     * setMainImageBackground.
     */
    public MainBgChangeEvent mainBgChangeEvent = new MainBgChangeEvent();
    /**
     * Detail event. It is never posted from this class, only used to render the detail preview.
     */
    public DetailBgChangeEvent detailBgChangeEvent = new DetailBgChangeEvent();
    /**
     * Lock event, updated the same way as the detail one.
     */
    public LockBgChangeEvent lockBgChangeEvent = new LockBgChangeEvent();
    /**
     * Safe lock event, filled from the safeLockBg family of keys.
     */
    public SafeBgChangeEvent safeBgChangeEvent = new SafeBgChangeEvent();

    /**
     * Back arrow. Its tint is set in onLoadData, and a click finishes the activity.
     */
    @BindView(R.id.im_back)
    public ImageView im_back;


    /**
     * 调用选择图片
     */
    public static void callPhoto(ImageSetActivity activity) {
        activity.fromType = "photoAlbum";

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 0);
    }

    // 生成纯色背景图
    public static Bitmap createColorBitmap(ImageSetActivity activity, int color, int width, int height) {
        // ARGB_8888 keeps an alpha channel and uses 4 bytes per pixel, so the 900 x 1600 size that
        // every caller passes takes 900 * 1600 * 4 = 5,760,000 bytes. eraseColor fills every pixel
        // with the given int. 900 x 1600 is the same 9:16 size as the crop limit.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * 首页背景调整
     */
    public static void setMainBgImage(ImageSetActivity activity) {
        // Re-reads mainBg and opens the dialog only when a home bitmap is held and the type is
        // non-empty; otherwise the call does nothing. After request 1 starts a network load, for
        // example, mainBitmap stays as it was until onResourceReady assigns it.
        String bg = activity.mainBg = PayResultActivity.a.Q("mainBg");
        if (activity.mainBitmap != null && !TextUtils.isEmpty(bg)) {
            // 弹出框
            View viewBg = activity.getLayoutInflater().inflate(R.layout.dialog_bg_edit_big, null);
            activity.updateViewFont(viewBg);
            // 构建dialog
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
            builder.title("\u9996\u9875\u80cc\u666f\u8c03\u6574");
            builder.backgroundColor(ColorUtils.getColor(activity.activity, R.color.day_content_bg));
            builder.titleColor(ColorUtils.getColor(activity.activity, R.color.day_content_text));
            builder.contentColor(ColorUtils.getColor(activity.activity, R.color.day_content_text));
            builder.positiveColor(ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary));
            builder.negativeColor(ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary));
            builder.neutralColor(ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary));
            builder.autoDismiss(false);
            builder.customView(viewBg, activity.darkTheme);
            builder.dismissListener(new MainBgDismissListener(activity));

            // show() returns the live dialog, and the lookups below search its custom view.
            // Storing it in mainBgDialog replaces any earlier adjust dialog reference.
            activity.mainBgDialog = builder.show();

            // 主页显示控件
            activity.mainBgImageView = activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_iv_main_bg);
            // The home dialog tints its three row icons with the theme primary colour, while the
            // detail, lock and safe dialogs use the content text colour.
            activity.setTintedImage((ImageView) activity.mainBgDialog.getCustomView().findViewById(R.id.icon_tmd),
                    R.drawable.ic_trans_black_24dp, ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary));
            activity.setTintedImage((ImageView) activity.mainBgDialog.getCustomView().findViewById(R.id.icon_cover),
                    R.drawable.ic_cover_black_24dp, ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary));
            activity.setTintedImage((ImageView) activity.mainBgDialog.getCustomView().findViewById(R.id.icon_gsmh),
                    R.drawable.ic_blur_black_24dp, ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary));
            // Shows the unprocessed bitmap first. The end of this method may replace it with the
            // result for the stored blur value.
            if (activity.mainBitmap != null) {
                activity.mainBgImageView.setImageBitmap(activity.mainBitmap);
            }
            // 透明度
            Builder tmBuilder = IndicatorSeekBar.with(activity.activity);
            // IndicatorSeekBar.with returns the same Builder type as the new Builder calls further
            // down, and its public fields are set directly. This transparency bar is given no min
            // or max.
            tmBuilder.showThumbText = true;
            tmBuilder.tickTextsTypeFace = DaysApp.fontTypeface;
            tmBuilder.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            tmBuilder.trackBackgroundColor = ColorUtils.getColor(activity.activity, R.color.day_content_text);
            tmBuilder.thumbColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            tmBuilder.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            tmBuilder.indicatorColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            // A fresh bar is built on every call, so tm_scid always points at the bar of the
            // newest dialog.
            activity.tm_scid = new IndicatorSeekBar(tmBuilder);

            // The layout container is emptied before the new bar is added. Without removeAllViews
            // a reopened dialog would keep the old bar beside the new one.
            activity.ll_transition = (LinearLayout) activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_ll_trans);
            activity.ll_transition.removeAllViews();
            activity.ll_transition.addView(activity.tm_scid);

            // IndicatorSeekBar replaces the PROGRESS token with the current progress, so a value
            // of 70 reads 70 %.
            activity.tm_scid.setIndicatorTextFormat("${PROGRESS} %");
            // Starts at the event's trans value. onCreate derives trans as 100 minus the stored
            // mainBgTrans, so a stored 0 puts the thumb at 100.
            activity.tm_scid.setProgress(activity.mainBgChangeEvent.getTrans());
            // The listener is constructed with the activity and takes over further changes of this
            // bar.
            activity.tm_scid.setOnSeekChangeListener(new MainBgTransListener(activity));
            // 覆盖
            Builder exBuilder = new Builder(activity.activity);
            // The cover bar uses the same styling as the transparency bar. Only its value source
            // and listener differ.
            exBuilder.showThumbText = true;
            exBuilder.tickTextsTypeFace = DaysApp.fontTypeface;
            exBuilder.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            exBuilder.trackBackgroundColor = ColorUtils.getColor(activity.activity, R.color.day_content_text);
            exBuilder.thumbColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            exBuilder.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            exBuilder.indicatorColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            activity.ex_scid = new IndicatorSeekBar(exBuilder);

            activity.ll_covering = (LinearLayout) activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_ll_cover);
            activity.ll_covering.removeAllViews();
            activity.ll_covering.addView(activity.ex_scid);

            activity.ex_scid.setIndicatorTextFormat("${PROGRESS} %");
            // Starts at the event's cover value, which is 30 unless a mainBgCover value has been
            // read.
            activity.ex_scid.setProgress(activity.mainBgChangeEvent.getCover());
            activity.ex_scid.setOnSeekChangeListener(new MainBgCoverListener(activity));
            // 模糊
            Builder gsBuilder = new Builder(activity.activity);
            gsBuilder.showThumbText = true;
            // The blur bar is the only one given values for min and max, here 0 and 25.
            gsBuilder.min = 0f;
            gsBuilder.max = 25f;
            gsBuilder.tickTextsTypeFace = DaysApp.fontTypeface;
            gsBuilder.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            gsBuilder.trackBackgroundColor = ColorUtils.getColor(activity.activity, R.color.day_content_text);
            gsBuilder.thumbColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            gsBuilder.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            gsBuilder.indicatorColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            // The blur bar is built like the other two, apart from the range set just above.
            activity.gs_scid = new IndicatorSeekBar(gsBuilder);

            activity.ll_blur = (LinearLayout) activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_ll_blur);
            activity.ll_blur.removeAllViews();
            activity.ll_blur.addView(activity.gs_scid);

            // No percent sign here, since the blur value is not a percentage of 100.
            activity.gs_scid.setIndicatorTextFormat("${PROGRESS}");
            // Starts at the event's blur value, clamped by the bar to its 0 to 25 range.
            activity.gs_scid.setProgress(activity.mainBgChangeEvent.getBlur());
            activity.gs_scid.setOnSeekChangeListener(new MainBgBlurListener(activity));
            // 初始化
            activity.mainBgImageView.setAlpha(activity.mainBgChangeEvent.getTrans() / 100f);
            // The line above sets alpha to trans / 100, so 70 gives 0.7. The tint passes cover /
            // 100 (0.3 by default) and opaque black to AppUtils withAlpha, and the result is
            // applied as a single-colour ColorStateList.
            activity.mainBgImageView.setImageTintList(ColorStateList.valueOf(
                    AppUtils.getInstance().withAlpha(activity.mainBgChangeEvent.getCover() / 100f,
                            Color.parseColor("#000000"))));
            // The value for the preview comes from the mainBgBlur key, not from the event. A zero
            // shows the plain bitmap; otherwise the result of PayResultActivity.a.X is shown,
            // falling back to the plain bitmap when that result is null. setMainImageBackground
            // hides the view in that case instead.
            if (activity.mainBitmap != null) {
                int radius = PayResultActivity.a.P("mainBgBlur", 0);
                if (radius == 0) {
                    activity.mainBgImageView.setImageBitmap(activity.mainBitmap);
                } else {
                    Bitmap mBit = PayResultActivity.a.X(activity.mainBitmap, radius);
                    if (mBit != null) {
                        activity.mainBgImageView.setImageBitmap(mBit);
                    } else {
                        activity.mainBgImageView.setImageBitmap(activity.mainBitmap);
                    }
                }
            }
        }
    }

    /**
     * 详情页背景调整
     */
    public static void setDetailBgImage(ImageSetActivity activity) {
        // Detail variant of setMainBgImage. It reads the detailBg key and needs detailBitmap to be
        // non-null. Apart from the title, listeners, icon colour and event, the steps match the
        // home dialog.
        String bg = activity.detailBg = PayResultActivity.a.Q("detailBg");
        if (activity.detailBitmap != null && !TextUtils.isEmpty(bg)) {
            // 弹出框
            View viewBg = activity.getLayoutInflater().inflate(R.layout.dialog_bg_edit_big, null);
            activity.updateViewFont(viewBg);
            // 构建dialog
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
            builder.title("\u8be6\u60c5\u9875\u80cc\u666f\u8c03\u6574");
            builder.backgroundColor(ColorUtils.getColor(activity.activity, R.color.day_content_bg));
            builder.titleColor(ColorUtils.getColor(activity.activity, R.color.day_content_text));
            builder.contentColor(ColorUtils.getColor(activity.activity, R.color.day_content_text));
            builder.positiveColor(ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary));
            builder.negativeColor(ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary));
            builder.neutralColor(ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary));
            builder.autoDismiss(false);
            builder.customView(viewBg, activity.darkTheme);
            builder.dismissListener(new DetailBgDismissListener(activity));

            activity.mainBgDialog = builder.show();

            // 详情页显示控件
            activity.mainBgImageView = activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_iv_main_bg);
            // Detail icons take the content text colour rather than the theme primary used in the
            // home dialog.
            activity.setTintedImage((ImageView) activity.mainBgDialog.getCustomView().findViewById(R.id.icon_tmd),
                    R.drawable.ic_trans_black_24dp, ColorUtils.getColor(activity.activity, R.color.day_content_text));
            activity.setTintedImage((ImageView) activity.mainBgDialog.getCustomView().findViewById(R.id.icon_cover),
                    R.drawable.ic_cover_black_24dp, ColorUtils.getColor(activity.activity, R.color.day_content_text));
            activity.setTintedImage((ImageView) activity.mainBgDialog.getCustomView().findViewById(R.id.icon_gsmh),
                    R.drawable.ic_blur_black_24dp, ColorUtils.getColor(activity.activity, R.color.day_content_text));
            if (activity.detailBitmap != null) {
                activity.mainBgImageView.setImageBitmap(activity.detailBitmap);
            }
            // 透明度
            Builder tmBuilder = IndicatorSeekBar.with(activity.activity);
            tmBuilder.showThumbText = true;
            tmBuilder.tickTextsTypeFace = DaysApp.fontTypeface;
            tmBuilder.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            tmBuilder.trackBackgroundColor = ColorUtils.getColor(activity.activity, R.color.day_content_text);
            tmBuilder.thumbColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            tmBuilder.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            tmBuilder.indicatorColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            activity.tm_scid = new IndicatorSeekBar(tmBuilder);

            activity.ll_transition = (LinearLayout) activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_ll_trans);
            activity.ll_transition.removeAllViews();
            activity.ll_transition.addView(activity.tm_scid);

            activity.tm_scid.setIndicatorTextFormat("${PROGRESS} %");
            // The transparency bar reflects detailBgChangeEvent, whose trans onCreate set as 100
            // minus the stored detailBgTrans.
            activity.tm_scid.setProgress(activity.detailBgChangeEvent.getTrans());
            activity.tm_scid.setOnSeekChangeListener(new DetailBgTransListener(activity));
            // 覆盖
            Builder exBuilder = new Builder(activity.activity);
            exBuilder.showThumbText = true;
            exBuilder.tickTextsTypeFace = DaysApp.fontTypeface;
            exBuilder.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            exBuilder.trackBackgroundColor = ColorUtils.getColor(activity.activity, R.color.day_content_text);
            exBuilder.thumbColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            exBuilder.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            exBuilder.indicatorColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            activity.ex_scid = new IndicatorSeekBar(exBuilder);

            activity.ll_covering = (LinearLayout) activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_ll_cover);
            activity.ll_covering.removeAllViews();
            activity.ll_covering.addView(activity.ex_scid);

            activity.ex_scid.setIndicatorTextFormat("${PROGRESS} %");
            activity.ex_scid.setProgress(activity.detailBgChangeEvent.getCover());
            // DetailBgCoverListener receives the activity. The bar itself was placed in
            // ll_covering, replacing any earlier cover bar.
            activity.ex_scid.setOnSeekChangeListener(new DetailBgCoverListener(activity));
            // 模糊
            Builder gsBuilder = new Builder(activity.activity);
            gsBuilder.showThumbText = true;
            gsBuilder.min = 0f;
            gsBuilder.max = 25f;
            gsBuilder.tickTextsTypeFace = DaysApp.fontTypeface;
            gsBuilder.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            gsBuilder.trackBackgroundColor = ColorUtils.getColor(activity.activity, R.color.day_content_text);
            gsBuilder.thumbColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            gsBuilder.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            gsBuilder.indicatorColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            activity.gs_scid = new IndicatorSeekBar(gsBuilder);

            activity.ll_blur = (LinearLayout) activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_ll_blur);
            activity.ll_blur.removeAllViews();
            activity.ll_blur.addView(activity.gs_scid);

            activity.gs_scid.setIndicatorTextFormat("${PROGRESS}");
            activity.gs_scid.setProgress(activity.detailBgChangeEvent.getBlur());
            // The blur bar is bound to DetailBgBlurListener and starts from detailBgChangeEvent's
            // blur.
            activity.gs_scid.setOnSeekChangeListener(new DetailBgBlurListener(activity));
            // 初始化
            activity.mainBgImageView.setAlpha(activity.detailBgChangeEvent.getTrans() / 100f);
            activity.mainBgImageView.setImageTintList(ColorStateList.valueOf(
                    AppUtils.getInstance().withAlpha(activity.detailBgChangeEvent.getCover() / 100f,
                            Color.parseColor("#000000"))));
            if (activity.detailBitmap != null) {
                // Uses the detailBgBlur key. A null result from PayResultActivity.a.X falls back
                // to the plain detailBitmap, so the preview never goes blank here.
                int radius = PayResultActivity.a.P("detailBgBlur", 0);
                if (radius == 0) {
                    activity.mainBgImageView.setImageBitmap(activity.detailBitmap);
                } else {
                    Bitmap mBit = PayResultActivity.a.X(activity.detailBitmap, radius);
                    if (mBit != null) {
                        activity.mainBgImageView.setImageBitmap(mBit);
                    } else {
                        activity.mainBgImageView.setImageBitmap(activity.detailBitmap);
                    }
                }
            }
        }
    }

    /**
     * 锁定页背景调整
     */
    public static void setLockBgImage(ImageSetActivity activity) {
        // Lock variant. It reads the lockBg key and opens only when lockBitmap is held and the
        // type is non-empty.
        String bg = activity.lockBg = PayResultActivity.a.Q("lockBg");
        if (activity.lockBitmap != null && !TextUtils.isEmpty(bg)) {
            // 弹出框
            View viewBg = activity.getLayoutInflater().inflate(R.layout.dialog_bg_edit_big, null);
            activity.updateViewFont(viewBg);
            // 构建dialog
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
            builder.title("\u9501\u5b9a\u9875\u80cc\u666f\u8c03\u6574");
            builder.backgroundColor(ColorUtils.getColor(activity.activity, R.color.day_content_bg));
            builder.titleColor(ColorUtils.getColor(activity.activity, R.color.day_content_text));
            builder.contentColor(ColorUtils.getColor(activity.activity, R.color.day_content_text));
            builder.positiveColor(ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary));
            builder.negativeColor(ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary));
            builder.neutralColor(ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary));
            builder.autoDismiss(false);
            builder.customView(viewBg, activity.darkTheme);
            builder.dismissListener(new LockBgDismissListener(activity));

            activity.mainBgDialog = builder.show();

            // 锁定页显示控件
            activity.mainBgImageView = activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_iv_main_bg);
            // Lock icons use the content text colour, as in the detail and safe dialogs.
            activity.setTintedImage((ImageView) activity.mainBgDialog.getCustomView().findViewById(R.id.icon_tmd),
                    R.drawable.ic_trans_black_24dp, ColorUtils.getColor(activity.activity, R.color.day_content_text));
            activity.setTintedImage((ImageView) activity.mainBgDialog.getCustomView().findViewById(R.id.icon_cover),
                    R.drawable.ic_cover_black_24dp, ColorUtils.getColor(activity.activity, R.color.day_content_text));
            activity.setTintedImage((ImageView) activity.mainBgDialog.getCustomView().findViewById(R.id.icon_gsmh),
                    R.drawable.ic_blur_black_24dp, ColorUtils.getColor(activity.activity, R.color.day_content_text));
            if (activity.lockBitmap != null) {
                activity.mainBgImageView.setImageBitmap(activity.lockBitmap);
            }
            // 透明度
            Builder tmBuilder = IndicatorSeekBar.with(activity.activity);
            tmBuilder.showThumbText = true;
            tmBuilder.tickTextsTypeFace = DaysApp.fontTypeface;
            tmBuilder.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            tmBuilder.trackBackgroundColor = ColorUtils.getColor(activity.activity, R.color.day_content_text);
            tmBuilder.thumbColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            tmBuilder.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            tmBuilder.indicatorColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            activity.tm_scid = new IndicatorSeekBar(tmBuilder);

            activity.ll_transition = (LinearLayout) activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_ll_trans);
            activity.ll_transition.removeAllViews();
            activity.ll_transition.addView(activity.tm_scid);

            activity.tm_scid.setIndicatorTextFormat("${PROGRESS} %");
            // Starts at lockBgChangeEvent's trans and hands later changes to LockBgTransListener.
            activity.tm_scid.setProgress(activity.lockBgChangeEvent.getTrans());
            activity.tm_scid.setOnSeekChangeListener(new LockBgTransListener(activity));
            // 覆盖
            Builder exBuilder = new Builder(activity.activity);
            exBuilder.showThumbText = true;
            exBuilder.tickTextsTypeFace = DaysApp.fontTypeface;
            exBuilder.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            exBuilder.trackBackgroundColor = ColorUtils.getColor(activity.activity, R.color.day_content_text);
            exBuilder.thumbColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            exBuilder.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            exBuilder.indicatorColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            activity.ex_scid = new IndicatorSeekBar(exBuilder);

            activity.ll_covering = (LinearLayout) activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_ll_cover);
            activity.ll_covering.removeAllViews();
            activity.ll_covering.addView(activity.ex_scid);

            activity.ex_scid.setIndicatorTextFormat("${PROGRESS} %");
            // Starts at lockBgChangeEvent's cover, 30 unless lockBgCover held another value at
            // startup.
            activity.ex_scid.setProgress(activity.lockBgChangeEvent.getCover());
            activity.ex_scid.setOnSeekChangeListener(new LockBgCoverListener(activity));
            // 模糊
            Builder gsBuilder = new Builder(activity.activity);
            gsBuilder.showThumbText = true;
            gsBuilder.min = 0f;
            gsBuilder.max = 25f;
            gsBuilder.tickTextsTypeFace = DaysApp.fontTypeface;
            gsBuilder.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            gsBuilder.trackBackgroundColor = ColorUtils.getColor(activity.activity, R.color.day_content_text);
            gsBuilder.thumbColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            gsBuilder.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            gsBuilder.indicatorColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            activity.gs_scid = new IndicatorSeekBar(gsBuilder);

            activity.ll_blur = (LinearLayout) activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_ll_blur);
            activity.ll_blur.removeAllViews();
            activity.ll_blur.addView(activity.gs_scid);

            activity.gs_scid.setIndicatorTextFormat("${PROGRESS}");
            // The blur bar reflects lockBgChangeEvent's blur on the 0 to 25 scale.
            activity.gs_scid.setProgress(activity.lockBgChangeEvent.getBlur());
            activity.gs_scid.setOnSeekChangeListener(new LockBgBlurListener(activity));
            // 初始化
            activity.mainBgImageView.setAlpha(activity.lockBgChangeEvent.getTrans() / 100f);
            activity.mainBgImageView.setImageTintList(ColorStateList.valueOf(
                    AppUtils.getInstance().withAlpha(activity.lockBgChangeEvent.getCover() / 100f,
                            Color.parseColor("#000000"))));
            if (activity.lockBitmap != null) {
                // Uses the lockBgBlur key with the same zero and null fallback as the other
                // dialogs.
                int radius = PayResultActivity.a.P("lockBgBlur", 0);
                if (radius == 0) {
                    activity.mainBgImageView.setImageBitmap(activity.lockBitmap);
                } else {
                    Bitmap mBit = PayResultActivity.a.X(activity.lockBitmap, radius);
                    if (mBit != null) {
                        activity.mainBgImageView.setImageBitmap(mBit);
                    } else {
                        activity.mainBgImageView.setImageBitmap(activity.lockBitmap);
                    }
                }
            }
        }
    }

    /**
     * 保险箱锁定页背景调整
     */
    public static void setSafeBgImage(ImageSetActivity activity) {
        // Safe lock variant. Note that the key is safeLockBg while the field is safeBg, and that
        // the dialog needs safeBitmap to be non-null.
        String bg = activity.safeBg = PayResultActivity.a.Q("safeLockBg");
        if (activity.safeBitmap != null && !TextUtils.isEmpty(bg)) {
            // 弹出框
            View viewBg = activity.getLayoutInflater().inflate(R.layout.dialog_bg_edit_big, null);
            activity.updateViewFont(viewBg);
            // 构建dialog
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
            builder.title("\u4fdd\u9669\u7bb1\u9501\u5b9a\u9875\u80cc\u666f\u8c03\u6574");
            builder.backgroundColor(ColorUtils.getColor(activity.activity, R.color.day_content_bg));
            builder.titleColor(ColorUtils.getColor(activity.activity, R.color.day_content_text));
            builder.contentColor(ColorUtils.getColor(activity.activity, R.color.day_content_text));
            builder.positiveColor(ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary));
            builder.negativeColor(ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary));
            builder.neutralColor(ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary));
            builder.autoDismiss(false);
            builder.customView(viewBg, activity.darkTheme);
            // The dismiss listener is SafeLockBgDismissListener, matching the SafeLock prefix of
            // this slot's keys.
            builder.dismissListener(new SafeLockBgDismissListener(activity));

            activity.mainBgDialog = builder.show();

            // 保险箱锁定页显示控件
            activity.mainBgImageView = activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_iv_main_bg);
            // Safe lock icons use the content text colour.
            activity.setTintedImage((ImageView) activity.mainBgDialog.getCustomView().findViewById(R.id.icon_tmd),
                    R.drawable.ic_trans_black_24dp, ColorUtils.getColor(activity.activity, R.color.day_content_text));
            activity.setTintedImage((ImageView) activity.mainBgDialog.getCustomView().findViewById(R.id.icon_cover),
                    R.drawable.ic_cover_black_24dp, ColorUtils.getColor(activity.activity, R.color.day_content_text));
            activity.setTintedImage((ImageView) activity.mainBgDialog.getCustomView().findViewById(R.id.icon_gsmh),
                    R.drawable.ic_blur_black_24dp, ColorUtils.getColor(activity.activity, R.color.day_content_text));
            if (activity.safeBitmap != null) {
                activity.mainBgImageView.setImageBitmap(activity.safeBitmap);
            }
            // 透明度
            Builder tmBuilder = IndicatorSeekBar.with(activity.activity);
            tmBuilder.showThumbText = true;
            tmBuilder.tickTextsTypeFace = DaysApp.fontTypeface;
            tmBuilder.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            tmBuilder.trackBackgroundColor = ColorUtils.getColor(activity.activity, R.color.day_content_text);
            tmBuilder.thumbColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            tmBuilder.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            tmBuilder.indicatorColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            activity.tm_scid = new IndicatorSeekBar(tmBuilder);

            activity.ll_transition = (LinearLayout) activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_ll_trans);
            activity.ll_transition.removeAllViews();
            activity.ll_transition.addView(activity.tm_scid);

            activity.tm_scid.setIndicatorTextFormat("${PROGRESS} %");
            // Starts at safeBgChangeEvent's trans, which onCreate derived from safeLockBgTrans.
            activity.tm_scid.setProgress(activity.safeBgChangeEvent.getTrans());
            activity.tm_scid.setOnSeekChangeListener(new SafeLockBgTransListener(activity));
            // 覆盖
            Builder exBuilder = new Builder(activity.activity);
            exBuilder.showThumbText = true;
            exBuilder.tickTextsTypeFace = DaysApp.fontTypeface;
            exBuilder.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            exBuilder.trackBackgroundColor = ColorUtils.getColor(activity.activity, R.color.day_content_text);
            exBuilder.thumbColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            exBuilder.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            exBuilder.indicatorColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            activity.ex_scid = new IndicatorSeekBar(exBuilder);

            activity.ll_covering = (LinearLayout) activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_ll_cover);
            activity.ll_covering.removeAllViews();
            activity.ll_covering.addView(activity.ex_scid);

            activity.ex_scid.setIndicatorTextFormat("${PROGRESS} %");
            // Starts at safeBgChangeEvent's cover and is bound to SafeLockBgCoverListener.
            activity.ex_scid.setProgress(activity.safeBgChangeEvent.getCover());
            activity.ex_scid.setOnSeekChangeListener(new SafeLockBgCoverListener(activity));
            // 模糊
            Builder gsBuilder = new Builder(activity.activity);
            gsBuilder.showThumbText = true;
            gsBuilder.min = 0f;
            gsBuilder.max = 25f;
            gsBuilder.tickTextsTypeFace = DaysApp.fontTypeface;
            gsBuilder.trackProgressColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            gsBuilder.trackBackgroundColor = ColorUtils.getColor(activity.activity, R.color.day_content_text);
            gsBuilder.thumbColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            gsBuilder.thumbTextColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            gsBuilder.indicatorColor = ThemeManager.getInstance().getThemeColor(activity.activity, R.color.theme_color_primary);
            activity.gs_scid = new IndicatorSeekBar(gsBuilder);

            activity.ll_blur = (LinearLayout) activity.mainBgDialog.getCustomView().findViewById(R.id.dialog_ll_blur);
            activity.ll_blur.removeAllViews();
            activity.ll_blur.addView(activity.gs_scid);

            activity.gs_scid.setIndicatorTextFormat("${PROGRESS}");
            // Starts at safeBgChangeEvent's blur. Changes go to SafeLockBgBlurListener.
            activity.gs_scid.setProgress(activity.safeBgChangeEvent.getBlur());
            activity.gs_scid.setOnSeekChangeListener(new SafeLockBgBlurListener(activity));
            // 初始化
            activity.mainBgImageView.setAlpha(activity.safeBgChangeEvent.getTrans() / 100f);
            activity.mainBgImageView.setImageTintList(ColorStateList.valueOf(
                    AppUtils.getInstance().withAlpha(activity.safeBgChangeEvent.getCover() / 100f,
                            Color.parseColor("#000000"))));
            if (activity.safeBitmap != null) {
                // Uses the safeLockBgBlur key, matching the safe lock key family rather than a
                // safeBg prefix.
                int radius = PayResultActivity.a.P("safeLockBgBlur", 0);
                if (radius == 0) {
                    activity.mainBgImageView.setImageBitmap(activity.safeBitmap);
                } else {
                    Bitmap mBit = PayResultActivity.a.X(activity.safeBitmap, radius);
                    if (mBit != null) {
                        activity.mainBgImageView.setImageBitmap(mBit);
                    } else {
                        activity.mainBgImageView.setImageBitmap(activity.safeBitmap);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadData() {
        // Light status bar mode follows ThemeManager.isLightTheme, so status bar icons stay
        // readable on a light theme. The back icon then takes the content text colour.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled picker or cropper changes nothing. Codes: 0 is
        // a photo pick, 69 a crop result, 96 a clear, and 1 to 4 a resource pick for home, detail,
        // lock and safe lock in that order.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: { // 选择自己图片裁切
                    // The picked content URI is first copied by AppUtils.copyUriToCache, which
                    // returns a path string, and the cropper is then given a file URI for that
                    // copy.
                    String fileName = AppUtils.getInstance().copyUriToCache(activity, data.getData());
                    Uri fromFile = Uri.fromFile(new File(fileName));

                    Bundle bundle = new Bundle();
                    // Toolbar and widget colours for the crop screen are passed under the uCrop
                    // extra keys, using the day main background and the theme primary colour.
                    bundle.putInt("com.yalantis.ucrop.ToolbarColor",
                            ColorUtils.getColor(activity, R.color.day_main_bg));
                    bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor",
                            ColorUtils.getColor(activity, R.color.theme_color_primary));

                    // 输出
                    cropMainImageFileName = NumberGenerator.instance.getNumber() + "_Bg.png";
                    // The output goes into the image directory under the new name, for example
                    // imageDir/12345_Bg.png. Request 69 rebuilds the same path from the same
                    // field.
                    destinationUri = Uri.fromFile(new File(StoragePaths.getImageDir() + "/" + cropMainImageFileName));

                    // 裁切
                    Intent intent = new Intent();
                    Bundle options = new Bundle();
                    options.putParcelable("com.yalantis.ucrop.InputUri", fromFile);
                    options.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
                    // A fixed 9:16 aspect ratio with a 900 x 1600 maximum. A 1080 x 1920 crop is
                    // therefore brought down to fit 900 x 1600, the same size used for colour
                    // bitmaps.
                    options.putFloat("com.yalantis.ucrop.AspectRatioX", 9f);
                    options.putFloat("com.yalantis.ucrop.AspectRatioY", 16f);
                    options.putInt("com.yalantis.ucrop.MaxSizeX", 900);
                    options.putInt("com.yalantis.ucrop.MaxSizeY", 1600);
                    options.putAll(bundle);
                    // The crop screen is started with request code 69, which is the code the next
                    // case handles.
                    intent.setClass(activity, UCropActivity.class);
                    intent.putExtras(options);
                    activity.startActivityForResult(intent, 69);

                    break;
                }
                case 69: // 裁切结果
                    // Each branch first clears its slot in memory and in the stored keys, so any
                    // failure below leaves that slot with no background rather than a stale one.
                    if ("mainBgView".equals(currentSelectBg)) {
                        mainBitmap = null;
                        mainBgChangeEvent.setIsMainBg(0);
                        PayResultActivity.a.W("mainBg", "");
                        PayResultActivity.a.W("mainBgUrl", "");

                        // The URI is only tested for null. The file itself is found again from
                        // cropMainImageFileName, which must still hold the name set in request 0.
                        final Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");

                        if (resultUri != null && !TextUtils.isEmpty(cropMainImageFileName)) {

                            String path = StoragePaths.getImageDir() + "/" + cropMainImageFileName;
                            File file = new File(path);

                            if (file.exists()) {
                                try {
                                    // resultList is cleared so that element 0 below belongs to
                                    // this run. The compressor gets ignoreSize 300, the crop file
                                    // as its only source, and the image directory as its target.
                                    resultList.clear();
                                    // 压缩
                                    ImageCompressor2.CompressBuilder builder = new ImageCompressor2.CompressBuilder(activity);
                                    builder.ignoreSize = 300;
                                    builder.sources.add(new ImageCompressor2.CompressBuilder.FileSource(builder, file));
                                    builder.targetDir = StoragePaths.getImageDir();
                                    resultList.addAll(builder.compress());

                                    // When the compressor wrote a file under another name, the
                                    // crop file is deleted and the output takes the crop name. The
                                    // name stored below then still points to a real file, for
                                    // example an output renamed to 12345_Bg.png.
                                    if (resultList.size() > 0 && !cropMainImageFileName.equals(resultList.get(0).getName())) {
                                        // 删除
                                        file.delete();
                                        // 重命名
                                        FileUtil.rename(resultList.get(0).getAbsolutePath(), cropMainImageFileName);
                                    }

                                    // 显示
                                    mainBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                    // 改为图片
                                    mainBgChangeEvent.setIsMainBg(1);
                                    // Only the bare name is stored. onCreate later joins it to the
                                    // image directory, and names starting with http are treated as
                                    // network URLs instead.
                                    mainBgChangeEvent.setType("picture");
                                    mainBgChangeEvent.setUrl(cropMainImageFileName);

                                    PayResultActivity.a.W("mainBg", "picture");
                                    PayResultActivity.a.W("mainBgUrl", cropMainImageFileName);

                                } catch (Exception e) {
                                    // Any exception is printed and the slot stays cleared, with
                                    // flag 0, so the call below hides the preview.
                                    e.printStackTrace();
                                }
                            }
                        }
                        // og false means the updated home event is also posted on EventBus.
                        setMainImageBackground(false, mainBitmap, mainBgChangeEvent);
                    } else if ("detailBgView".equals(currentSelectBg)) {
                        // Detail branch: same clear, compress, rename and store sequence as the
                        // home branch, using the detailBg and detailBgUrl keys.
                        detailBitmap = null;
                        detailBgChangeEvent.setIsDetailBg(0);
                        PayResultActivity.a.W("detailBg", "");
                        PayResultActivity.a.W("detailBgUrl", "");

                        final Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");

                        if (resultUri != null && !TextUtils.isEmpty(cropMainImageFileName)) {

                            String path = StoragePaths.getImageDir() + "/" + cropMainImageFileName;
                            File file = new File(path);

                            if (file.exists()) {
                                try {
                                    resultList.clear();
                                    // 压缩
                                    ImageCompressor2.CompressBuilder builder = new ImageCompressor2.CompressBuilder(activity);
                                    builder.ignoreSize = 300;
                                    builder.sources.add(new ImageCompressor2.CompressBuilder.FileSource(builder, file));
                                    builder.targetDir = StoragePaths.getImageDir();
                                    resultList.addAll(builder.compress());

                                    if (resultList.size() > 0 && !cropMainImageFileName.equals(resultList.get(0).getName())) {
                                        // 删除
                                        file.delete();
                                        // 重命名
                                        FileUtil.rename(resultList.get(0).getAbsolutePath(), cropMainImageFileName);
                                    }

                                    // 显示
                                    detailBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                    // 改为图片
                                    detailBgChangeEvent.setIsDetailBg(1);
                                    detailBgChangeEvent.setType("picture");
                                    detailBgChangeEvent.setUrl(cropMainImageFileName);

                                    PayResultActivity.a.W("detailBg", "picture");
                                    PayResultActivity.a.W("detailBgUrl", cropMainImageFileName);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Renders the detail preview. There is no EventBus post for this slot.
                        setDetailImageBackground(detailBitmap, detailBgChangeEvent);
                    } else if ("lockBgView".equals(currentSelectBg)) {
                        // Lock branch, using the lockBg and lockBgUrl keys and lockBgChangeEvent.
                        lockBitmap = null;
                        lockBgChangeEvent.setIsLockBg(0);
                        PayResultActivity.a.W("lockBg", "");
                        PayResultActivity.a.W("lockBgUrl", "");

                        final Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");

                        if (resultUri != null && !TextUtils.isEmpty(cropMainImageFileName)) {

                            String path = StoragePaths.getImageDir() + "/" + cropMainImageFileName;
                            File file = new File(path);

                            if (file.exists()) {
                                try {
                                    resultList.clear();
                                    // 压缩
                                    ImageCompressor2.CompressBuilder builder = new ImageCompressor2.CompressBuilder(activity);
                                    builder.ignoreSize = 300;
                                    builder.sources.add(new ImageCompressor2.CompressBuilder.FileSource(builder, file));
                                    builder.targetDir = StoragePaths.getImageDir();
                                    resultList.addAll(builder.compress());

                                    if (resultList.size() > 0 && !cropMainImageFileName.equals(resultList.get(0).getName())) {
                                        // 删除
                                        file.delete();
                                        // 重命名
                                        FileUtil.rename(resultList.get(0).getAbsolutePath(), cropMainImageFileName);
                                    }

                                    // 显示
                                    lockBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                    // 改为图片
                                    lockBgChangeEvent.setIsLockBg(1);
                                    lockBgChangeEvent.setType("picture");
                                    lockBgChangeEvent.setUrl(cropMainImageFileName);

                                    PayResultActivity.a.W("lockBg", "picture");
                                    PayResultActivity.a.W("lockBgUrl", cropMainImageFileName);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Hides or shows the lock preview from lockBitmap and its flag.
                        setLockImageBackground(lockBitmap, lockBgChangeEvent);
                    } else if ("safeBgView".equals(currentSelectBg)) {
                        // Safe lock branch. Its keys are safeLockBg and safeLockBgUrl, not safeBg.
                        safeBitmap = null;
                        safeBgChangeEvent.setIsSafeBg(0);
                        PayResultActivity.a.W("safeLockBg", "");
                        PayResultActivity.a.W("safeLockBgUrl", "");

                        final Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");

                        if (resultUri != null && !TextUtils.isEmpty(cropMainImageFileName)) {

                            String path = StoragePaths.getImageDir() + "/" + cropMainImageFileName;
                            File file = new File(path);

                            if (file.exists()) {
                                try {
                                    resultList.clear();
                                    // 压缩
                                    ImageCompressor2.CompressBuilder builder = new ImageCompressor2.CompressBuilder(activity);
                                    builder.ignoreSize = 300;
                                    builder.sources.add(new ImageCompressor2.CompressBuilder.FileSource(builder, file));
                                    builder.targetDir = StoragePaths.getImageDir();
                                    resultList.addAll(builder.compress());

                                    if (resultList.size() > 0 && !cropMainImageFileName.equals(resultList.get(0).getName())) {
                                        // 删除
                                        file.delete();
                                        // 重命名
                                        FileUtil.rename(resultList.get(0).getAbsolutePath(), cropMainImageFileName);
                                    }

                                    // 显示
                                    safeBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                    // 改为图片
                                    safeBgChangeEvent.setIsSafeBg(1);
                                    safeBgChangeEvent.setType("picture");
                                    safeBgChangeEvent.setUrl(cropMainImageFileName);

                                    PayResultActivity.a.W("safeLockBg", "picture");
                                    PayResultActivity.a.W("safeLockBgUrl", cropMainImageFileName);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Renders the safe lock preview. When decoding gave null or the
                        // compression threw, it stays hidden.
                        setSafeImageBackground(safeBitmap, safeBgChangeEvent);
                    }
                    break;
                // Clear request: resets the named slot's bitmap, flag, type and url and empties
                // its two keys. Unlike the clear menu item it deletes no file and keeps trans,
                // cover and blur.
                case 96: // 清除当前背景
                    if ("mainBgView".equals(currentSelectBg)) {
                        mainBitmap = null;
                        mainBgChangeEvent.setIsMainBg(0);
                        mainBgChangeEvent.setType("");
                        mainBgChangeEvent.setUrl("");
                        PayResultActivity.a.W("mainBg", "");
                        PayResultActivity.a.W("mainBgUrl", "");
                        setMainImageBackground(false, mainBitmap, mainBgChangeEvent);
                    } else if ("detailBgView".equals(currentSelectBg)) {
                        detailBitmap = null;
                        detailBgChangeEvent.setIsDetailBg(0);
                        detailBgChangeEvent.setType("");
                        detailBgChangeEvent.setUrl("");
                        PayResultActivity.a.W("detailBg", "");
                        PayResultActivity.a.W("detailBgUrl", "");
                        setDetailImageBackground(detailBitmap, detailBgChangeEvent);
                    } else if ("lockBgView".equals(currentSelectBg)) {
                        lockBitmap = null;
                        lockBgChangeEvent.setIsLockBg(0);
                        lockBgChangeEvent.setType("");
                        lockBgChangeEvent.setUrl("");
                        PayResultActivity.a.W("lockBg", "");
                        PayResultActivity.a.W("lockBgUrl", "");
                        setLockImageBackground(lockBitmap, lockBgChangeEvent);
                    } else if ("safeBgView".equals(currentSelectBg)) {
                        safeBitmap = null;
                        safeBgChangeEvent.setIsSafeBg(0);
                        safeBgChangeEvent.setType("");
                        safeBgChangeEvent.setUrl("");
                        PayResultActivity.a.W("safeLockBg", "");
                        PayResultActivity.a.W("safeLockBgUrl", "");
                        setSafeImageBackground(safeBitmap, safeBgChangeEvent);
                    }
                    break;
                case 1:
                    // A result without data or without a non-empty bgUrl extra returns at once and
                    // leaves the home slot as it was.
                    if (data == null) {
                        return;
                    }
                    String fileNameUrl1 = data.getStringExtra("bgUrl");
                    if (TextUtils.isEmpty(fileNameUrl1)) {
                        return;
                    }
                    // 改为图片
                    PayResultActivity.a.W("mainBg", "picture");
                    PayResultActivity.a.W("mainBgUrl", fileNameUrl1);
                    mainBgChangeEvent.setIsMainBg(1);
                    mainBgChangeEvent.setType("picture");
                    mainBgChangeEvent.setUrl(fileNameUrl1);

                    // A value starting with http is loaded through the image loader. Any other
                    // value is treated as a file name in the image directory.
                    if (fileNameUrl1.startsWith("http")) {
                        // 网络图片
                        ((ImageRequestBuilder) CalendarUtils.with(activity)
                                .asDrawable()
                                .load(fileNameUrl1))
                                .listener(new RequestListener() { // 加载监听
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model,
                                                                   Target target,
                                                                   DataSource dataSource, boolean isFirstResource) {
                                        // The resource is cast to BitmapDrawable. Any other
                                        // drawable type throws ClassCastException, which is
                                        // caught, sent to MobclickAgent.reportError and turned
                                        // into flag 0.
                                        Drawable drawable = (Drawable) resource;
                                        try {
                                            BitmapDrawable bd = (BitmapDrawable) drawable;
                                            mainBitmap = bd.getBitmap();
                                            mainBgChangeEvent.setIsMainBg(1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            MobclickAgent.reportError(DaysApp.getInstance(), e);
                                            mainBgChangeEvent.setIsMainBg(0);
                                        }

                                        // og false: a successful network load is posted on
                                        // EventBus like any other user change.
                                        setMainImageBackground(false, mainBitmap, mainBgChangeEvent);
                                        // Returning true keeps the loader from putting the
                                        // resource into iv_main_bg_home as well, as the
                                        // RequestListener contract defines.
                                        return true;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        // Flag 0 hides the preview. og true means no event is
                                        // posted for the failure, and returning false leaves the
                                        // loader's normal failure handling in place.
                                        mainBgChangeEvent.setIsMainBg(0);
                                        setMainImageBackground(true, mainBitmap, mainBgChangeEvent);
                                        return false;
                                    }
                                })
                                .into(iv_main_bg_home);
                    } else {
                        // FileUtil.getFile resolves the name inside the image directory. A missing
                        // file gives flag 0, so the preview hides while the keys still say
                        // picture.
                        String fileName = StoragePaths.getImageDir() + "/" + fileNameUrl1;
                        File file = FileUtil.getFile(fileName);
                        if (file.exists()) {
                            mainBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            mainBgChangeEvent.setIsMainBg(1);
                        } else {
                            mainBgChangeEvent.setIsMainBg(0);
                        }

                        // For a local file the update is posted, since og is false.
                        setMainImageBackground(false, mainBitmap, mainBgChangeEvent);
                    }

                    break;
                case 2:
                    // Request 2 is the detail counterpart of request 1, storing into detailBg and
                    // detailBgUrl.
                    if (data == null) {
                        return;
                    }
                    String fileNameUrl2 = data.getStringExtra("bgUrl");
                    if (TextUtils.isEmpty(fileNameUrl2)) {
                        return;
                    }
                    // 改为图片
                    PayResultActivity.a.W("detailBg", "picture");
                    PayResultActivity.a.W("detailBgUrl", fileNameUrl2);
                    detailBgChangeEvent.setIsDetailBg(1);
                    detailBgChangeEvent.setType("picture");
                    detailBgChangeEvent.setUrl(fileNameUrl2);

                    // A network detail image loads into iv_main_bg_detail. Local names are read
                    // from the image directory.
                    if (fileNameUrl2.startsWith("http")) {
                        // 网络图片
                        ((ImageRequestBuilder) CalendarUtils.with(activity)
                                .asDrawable()
                                .load(fileNameUrl2))
                                .listener(new RequestListener() { // 加载监听
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model,
                                                                   Target target,
                                                                   DataSource dataSource, boolean isFirstResource) {
                                        // A non-BitmapDrawable result is caught and reported,
                                        // leaving detailBitmap as it was but with flag 0, which
                                        // hides the preview.
                                        Drawable drawable = (Drawable) resource;
                                        try {
                                            BitmapDrawable bd = (BitmapDrawable) drawable;
                                            detailBitmap = bd.getBitmap();
                                            detailBgChangeEvent.setIsDetailBg(1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            MobclickAgent.reportError(DaysApp.getInstance(), e);
                                            detailBgChangeEvent.setIsDetailBg(0);
                                        }
                                        setDetailImageBackground(detailBitmap, detailBgChangeEvent);
                                        // Returning true tells the loader that this listener has
                                        // handled the resource.
                                        return true;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        // On failure the flag drops to 0 and
                                        // setDetailImageBackground hides the view, whatever
                                        // detailBitmap still holds.
                                        detailBgChangeEvent.setIsDetailBg(0);
                                        setDetailImageBackground(detailBitmap, detailBgChangeEvent);
                                        return false;
                                    }
                                })
                                .into(iv_main_bg_detail);
                    } else {
                        // Local detail images are decoded straight from the image directory. A
                        // missing file gives flag 0.
                        String fileName = StoragePaths.getImageDir() + "/" + fileNameUrl2;
                        File file = FileUtil.getFile(fileName);
                        if (file.exists()) {
                            detailBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            detailBgChangeEvent.setIsDetailBg(1);
                        } else {
                            detailBgChangeEvent.setIsDetailBg(0);
                        }

                        setDetailImageBackground(detailBitmap, detailBgChangeEvent);
                    }

                    break;
                case 3:
                    // Request 3 is the lock counterpart, storing into lockBg and lockBgUrl before
                    // loading.
                    if (data == null) {
                        return;
                    }
                    String fileNameUrl3 = data.getStringExtra("bgUrl");
                    if (TextUtils.isEmpty(fileNameUrl3)) {
                        return;
                    }
                    // 改为图片
                    PayResultActivity.a.W("lockBg", "picture");
                    PayResultActivity.a.W("lockBgUrl", fileNameUrl3);
                    lockBgChangeEvent.setIsLockBg(1);
                    lockBgChangeEvent.setType("picture");
                    lockBgChangeEvent.setUrl(fileNameUrl3);

                    // A network lock image targets iv_main_bg_lock. Local names are decoded from
                    // the image directory.
                    if (fileNameUrl3.startsWith("http")) {
                        // 网络图片
                        ((ImageRequestBuilder) CalendarUtils.with(activity)
                                .asDrawable()
                                .load(fileNameUrl3))
                                .listener(new RequestListener() { // 加载监听
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model,
                                                                   Target target,
                                                                   DataSource dataSource, boolean isFirstResource) {
                                        Drawable drawable = (Drawable) resource;
                                        try {
                                            BitmapDrawable bd = (BitmapDrawable) drawable;
                                            // A successful cast replaces lockBitmap and sets flag
                                            // 1. A failed cast is reported and gives flag 0.
                                            lockBitmap = bd.getBitmap();
                                            lockBgChangeEvent.setIsLockBg(1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            MobclickAgent.reportError(DaysApp.getInstance(), e);
                                            lockBgChangeEvent.setIsLockBg(0);
                                        }
                                        setLockImageBackground(lockBitmap, lockBgChangeEvent);
                                        return true;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        // A failed lock load hides the preview. Returning false
                                        // leaves the loader's own failure handling active.
                                        lockBgChangeEvent.setIsLockBg(0);
                                        setLockImageBackground(lockBitmap, lockBgChangeEvent);
                                        return false;
                                    }
                                })
                                .into(iv_main_bg_lock);
                    } else {
                        // Local lock file lookup. A missing file hides the preview through flag 0.
                        String fileName = StoragePaths.getImageDir() + "/" + fileNameUrl3;
                        File file = FileUtil.getFile(fileName);
                        if (file.exists()) {
                            lockBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            lockBgChangeEvent.setIsLockBg(1);
                        } else {
                            lockBgChangeEvent.setIsLockBg(0);
                        }

                        setLockImageBackground(lockBitmap, lockBgChangeEvent);
                    }

                    break;
                case 4:
                    // Request 4 is the safe lock counterpart, storing into safeLockBg and
                    // safeLockBgUrl.
                    if (data == null) {
                        return;
                    }
                    String fileNameUrl4 = data.getStringExtra("bgUrl");
                    if (TextUtils.isEmpty(fileNameUrl4)) {
                        return;
                    }
                    // 改为图片
                    PayResultActivity.a.W("safeLockBg", "picture");
                    PayResultActivity.a.W("safeLockBgUrl", fileNameUrl4);
                    safeBgChangeEvent.setIsSafeBg(1);
                    safeBgChangeEvent.setType("picture");
                    safeBgChangeEvent.setUrl(fileNameUrl4);

                    // A network safe lock image targets iv_main_bg_safe. Other values are treated
                    // as local file names.
                    if (fileNameUrl4.startsWith("http")) {
                        // 网络图片
                        ((ImageRequestBuilder) CalendarUtils.with(activity)
                                .asDrawable()
                                .load(fileNameUrl4))
                                .listener(new RequestListener() { // 加载监听
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model,
                                                                   Target target,
                                                                   DataSource dataSource, boolean isFirstResource) {
                                        Drawable drawable = (Drawable) resource;
                                        try {
                                            BitmapDrawable bd = (BitmapDrawable) drawable;
                                            // A successful cast replaces safeBitmap and sets flag
                                            // 1. A failure is reported and gives flag 0.
                                            safeBitmap = bd.getBitmap();
                                            safeBgChangeEvent.setIsSafeBg(1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            MobclickAgent.reportError(DaysApp.getInstance(), e);
                                            safeBgChangeEvent.setIsSafeBg(0);
                                        }
                                        setSafeImageBackground(safeBitmap, safeBgChangeEvent);
                                        return true;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e,
                                                                Object model, Target target, boolean isFirstResource) {
                                        // A failed safe lock load hides the preview through flag
                                        // 0.
                                        safeBgChangeEvent.setIsSafeBg(0);
                                        setSafeImageBackground(safeBitmap, safeBgChangeEvent);
                                        return false;
                                    }
                                })
                                .into(iv_main_bg_safe);
                    } else {
                        // Local safe lock file lookup in the image directory. Existence decides
                        // the flag.
                        String fileName = StoragePaths.getImageDir() + "/" + fileNameUrl4;
                        File file = FileUtil.getFile(fileName);
                        if (file.exists()) {
                            safeBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            safeBgChangeEvent.setIsSafeBg(1);
                        } else {
                            safeBgChangeEvent.setIsSafeBg(0);
                        }

                        setSafeImageBackground(safeBitmap, safeBgChangeEvent);
                    }

                    break;
            }
        }
    }

    /**
     * Renders the home preview from bitmap and event, and posts the event on EventBus unless og is
     * true. Callers pass true for startup and load failures and false for user changes. The view
     * is shown only when bitmap is non-null and the flag is 1.
     */
    public final void setMainImageBackground(boolean og, Bitmap bitmap, MainBgChangeEvent mainBgChangeEvent) {

        // 设置首页背景
        if (bitmap != null && 1 == mainBgChangeEvent.getIsMainBg()) {
            iv_main_bg_home.setVisibility(View.VISIBLE);
            // 透明度
            float trans = mainBgChangeEvent.getTrans() / 100f;
            // Alpha is trans / 100, so 100 is fully opaque and 60 gives 0.6.
            iv_main_bg_home.setAlpha(trans);
            // 覆盖层
            float cover = mainBgChangeEvent.getCover() / 100f;
            // Parsing #000000 gives opaque black, 0xFF000000. withAlpha receives cover / 100 with
            // it, for example 30 gives 0.3.
            int defaultCover = Color.parseColor("#000000");
            iv_main_bg_home.setImageTintList(ColorStateList.valueOf(
                    AppUtils.getInstance().withAlpha(cover, defaultCover)));
            // 模糊
            if (mainBgChangeEvent.getBlur() == 0) {
                // A zero blur shows the bitmap unchanged.
                iv_main_bg_home.setImageBitmap(bitmap);
            } else {
                // A non-zero blur shows the result of PayResultActivity.a.X for the bitmap and
                // blur value. A null result hides the view entirely instead of showing the plain
                // bitmap.
                Bitmap mBit = PayResultActivity.a.X(bitmap, mainBgChangeEvent.getBlur());
                if (mBit != null) {
                    iv_main_bg_home.setImageBitmap(mBit);
                } else {
                    iv_main_bg_home.setVisibility(View.GONE);
                }
            }
        } else {
            iv_main_bg_home.setVisibility(View.GONE);
        }

        // The post happens after the view update and also when the view was hidden, so listeners
        // learn about clears as well as new backgrounds.
        if (!og) {
            EventBus.getDefault().post(mainBgChangeEvent);
        }
    }

    /**
     * Detail renderer: the same rules as the home one, minus the EventBus post. The parameter is
     * named mainBgChangeEvent although it is a DetailBgChangeEvent.
     */
    public final void setDetailImageBackground(Bitmap bitmap, DetailBgChangeEvent mainBgChangeEvent) {

        // 设置详情页背景
        if (bitmap != null && 1 == mainBgChangeEvent.getIsDetailBg()) {
            iv_main_bg_detail.setVisibility(View.VISIBLE);
            // 透明度
            float trans = mainBgChangeEvent.getTrans() / 100f;
            // Alpha is the detail trans divided by 100, for example 85 gives 0.85.
            iv_main_bg_detail.setAlpha(trans);
            // 覆盖层
            float cover = mainBgChangeEvent.getCover() / 100f;
            int defaultCover = Color.parseColor("#000000");
            iv_main_bg_detail.setImageTintList(ColorStateList.valueOf(
                    AppUtils.getInstance().withAlpha(cover, defaultCover)));
            // 模糊
            if (mainBgChangeEvent.getBlur() == 0) {
                iv_main_bg_detail.setImageBitmap(bitmap);
            } else {
                // A null result for a non-zero blur hides the detail view.
                Bitmap mBit = PayResultActivity.a.X(bitmap, mainBgChangeEvent.getBlur());
                if (mBit != null) {
                    iv_main_bg_detail.setImageBitmap(mBit);
                } else {
                    iv_main_bg_detail.setVisibility(View.GONE);
                }
            }
        } else {
            iv_main_bg_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Lock renderer: shows iv_main_bg_lock only when bitmap is non-null and the lock flag is 1,
     * with alpha, black cover tint and blur as in the home renderer.
     */
    public final void setLockImageBackground(Bitmap bitmap, LockBgChangeEvent mainBgChangeEvent) {

        // 设置锁定页背景
        if (bitmap != null && 1 == mainBgChangeEvent.getIsLockBg()) {
            iv_main_bg_lock.setVisibility(View.VISIBLE);
            // 透明度
            float trans = mainBgChangeEvent.getTrans() / 100f;
            iv_main_bg_lock.setAlpha(trans);
            // 覆盖层
            float cover = mainBgChangeEvent.getCover() / 100f;
            int defaultCover = Color.parseColor("#000000");
            iv_main_bg_lock.setImageTintList(ColorStateList.valueOf(
                    AppUtils.getInstance().withAlpha(cover, defaultCover)));
            // 模糊
            if (mainBgChangeEvent.getBlur() == 0) {
                iv_main_bg_lock.setImageBitmap(bitmap);
            } else {
                // As in the other renderers, a null result for a non-zero blur hides the view.
                Bitmap mBit = PayResultActivity.a.X(bitmap, mainBgChangeEvent.getBlur());
                if (mBit != null) {
                    iv_main_bg_lock.setImageBitmap(mBit);
                } else {
                    iv_main_bg_lock.setVisibility(View.GONE);
                }
            }
        } else {
            iv_main_bg_lock.setVisibility(View.GONE);
        }

    }

    /**
     * Safe lock renderer, with the same bitmap-and-flag rule and the same alpha, tint and blur
     * steps.
     */
    public final void setSafeImageBackground(Bitmap bitmap, SafeBgChangeEvent mainBgChangeEvent) {

        // 设置保险箱锁定页背景
        if (bitmap != null && 1 == mainBgChangeEvent.getIsSafeBg()) {
            iv_main_bg_safe.setVisibility(View.VISIBLE);
            // 透明度
            float trans = mainBgChangeEvent.getTrans() / 100f;
            iv_main_bg_safe.setAlpha(trans);
            // 覆盖层
            float cover = mainBgChangeEvent.getCover() / 100f;
            int defaultCover = Color.parseColor("#000000");
            iv_main_bg_safe.setImageTintList(ColorStateList.valueOf(
                    AppUtils.getInstance().withAlpha(cover, defaultCover)));
            // 模糊
            if (mainBgChangeEvent.getBlur() == 0) {
                iv_main_bg_safe.setImageBitmap(bitmap);
            } else {
                // A null result for a non-zero blur hides the safe lock view.
                Bitmap mBit = PayResultActivity.a.X(bitmap, mainBgChangeEvent.getBlur());
                if (mBit != null) {
                    iv_main_bg_safe.setImageBitmap(mBit);
                } else {
                    iv_main_bg_safe.setVisibility(View.GONE);
                }
            }
        } else {
            iv_main_bg_safe.setVisibility(View.GONE);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind must run before any slot is rendered, since every
        // renderer touches a bound ImageView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_set);
        ButterKnife.bind(this);

        // 获取首页背景信息
        mainBg = PayResultActivity.a.Q("mainBg");
        // A non-empty type turns the flag on at once. The branches below may turn it off again
        // when the image or colour cannot be produced.
        if (!TextUtils.isEmpty(mainBg)) {

            mainBgChangeEvent.setIsMainBg(1);
            mainBgChangeEvent.setType(mainBg);
            mainBgChangeEvent.setUrl(PayResultActivity.a.Q("mainBgUrl"));
            // The stored transparency is inverted into opacity: a stored 25 gives trans 75, which
            // becomes alpha 0.75. The defaults give trans 100, cover 30 and blur 0.
            mainBgChangeEvent.setTrans(100 - PayResultActivity.a.P("mainBgTrans", 0));
            mainBgChangeEvent.setCover(PayResultActivity.a.P("mainBgCover", 30));
            mainBgChangeEvent.setBlur(PayResultActivity.a.P("mainBgBlur", 0));

            // Any exception escaping the branches below removes all home keys through rmBgConfig
            // and hides the preview.
            try {
                if ("picture".equals(mainBgChangeEvent.getType())) {
                    // 图片
                    if (!TextUtils.isEmpty(mainBgChangeEvent.getUrl())) {
                        // Network images are handed to the loader together with
                        // MainBgLoadListener. mainBitmap is not assigned on this line, and no
                        // render call follows here.
                        if (mainBgChangeEvent.getUrl().startsWith("http")) {
                            // 网络图片
                            CalendarUtils.with(activity)
                                    .load(mainBgChangeEvent.getUrl())
                                    .listener(new MainBgLoadListener(this)) // 加载监听
                                    .into(iv_main_bg_home);
                            // 由加载器处理
                        } else {
                            // A local name is resolved in the image directory. A missing file
                            // gives flag 0, so the preview hides while the keys stay as they were.
                            String fileName = StoragePaths.getImageDir() + "/" + mainBgChangeEvent.getUrl();
                            File file = FileUtil.getFile(fileName);
                            if (file.exists()) {
                                mainBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                mainBgChangeEvent.setIsMainBg(1);
                            } else {
                                mainBgChangeEvent.setIsMainBg(0);
                            }
                            // og true, so startup rendering never posts an event on EventBus.
                            setMainImageBackground(true, mainBitmap, mainBgChangeEvent);
                        }
                    }
                } else if ("color".equals(mainBgChangeEvent.getType())) {
                    // 颜色
                    if (!TextUtils.isEmpty(mainBgChangeEvent.getUrl())) {
                        // For the color type the url holds the colour int as decimal text, for
                        // example -16777216 for opaque black. A parse error is reported and gives
                        // flag 0, after which the preview hides.
                        try {
                            mainBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                            mainBitmap.eraseColor(Integer.parseInt(mainBgChangeEvent.getUrl()));
                            mainBgChangeEvent.setIsMainBg(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(DaysApp.getInstance(), e);
                            mainBgChangeEvent.setIsMainBg(0);
                        }
                        setMainImageBackground(true, mainBitmap, mainBgChangeEvent);
                    }
                }
            } catch (Exception e) {
                // 移除事件配置和背景
                rmBgConfig("mainBg");
                // 隐藏背景
                setMainImageBackground(true, mainBitmap, mainBgChangeEvent);
            }
        } else {
            // 移除事件配置和背景
            rmBgConfig("mainBg");
            // 隐藏背景
            setMainImageBackground(true, mainBitmap, mainBgChangeEvent);
        }

        // 获取详情页背景信息
        detailBg = PayResultActivity.a.Q("detailBg");
        // Same restore sequence for the detail slot, using the detailBg key family. Types other
        // than picture and color leave the preview untouched.
        if (!TextUtils.isEmpty(detailBg)) {

            detailBgChangeEvent.setIsDetailBg(1);
            detailBgChangeEvent.setType(detailBg);
            detailBgChangeEvent.setUrl(PayResultActivity.a.Q("detailBgUrl"));
            // detailBgTrans is inverted too: a stored 0 gives trans 100.
            detailBgChangeEvent.setTrans(100 - PayResultActivity.a.P("detailBgTrans", 0));
            detailBgChangeEvent.setCover(PayResultActivity.a.P("detailBgCover", 30));
            detailBgChangeEvent.setBlur(PayResultActivity.a.P("detailBgBlur", 0));

            try {
                if ("picture".equals(detailBgChangeEvent.getType())) {
                    // 图片
                    if (!TextUtils.isEmpty(detailBgChangeEvent.getUrl())) {
                        // A network detail image goes through DetailBgLoadListener into
                        // iv_main_bg_detail.
                        if (detailBgChangeEvent.getUrl().startsWith("http")) {
                            // 网络图片
                            CalendarUtils.with(activity)
                                    .load(detailBgChangeEvent.getUrl())
                                    .listener(new DetailBgLoadListener(this)) // 加载监听
                                    .into(iv_main_bg_detail);
                            // 由加载器处理
                        } else {
                            String fileName = StoragePaths.getImageDir() + "/" + detailBgChangeEvent.getUrl();
                            File file = FileUtil.getFile(fileName);
                            if (file.exists()) {
                                detailBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                detailBgChangeEvent.setIsDetailBg(1);
                            } else {
                                detailBgChangeEvent.setIsDetailBg(0);
                            }
                            setDetailImageBackground(detailBitmap, detailBgChangeEvent);
                        }
                    }
                } else if ("color".equals(detailBgChangeEvent.getType())) {
                    // 颜色
                    if (!TextUtils.isEmpty(detailBgChangeEvent.getUrl())) {
                        // A colour detail background fills a 900 x 1600 bitmap with the parsed
                        // int. Text that is not a number gives flag 0.
                        try {
                            detailBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                            detailBitmap.eraseColor(Integer.parseInt(detailBgChangeEvent.getUrl()));
                            detailBgChangeEvent.setIsDetailBg(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(DaysApp.getInstance(), e);
                            detailBgChangeEvent.setIsDetailBg(0);
                        }
                        setDetailImageBackground(detailBitmap, detailBgChangeEvent);
                    }
                }
            } catch (Exception e) {
                // 移除事件配置和背景
                rmBgConfig("detailBg");
                // 隐藏背景
                setDetailImageBackground(detailBitmap, detailBgChangeEvent);
            }
        } else {
            // 移除事件配置和背景
            rmBgConfig("detailBg");
            // 隐藏背景
            setDetailImageBackground(detailBitmap, detailBgChangeEvent);
        }

        // 获取锁定页背景信息
        lockBg = PayResultActivity.a.Q("lockBg");
        // Lock slot restore, using the lockBg key family.
        if (!TextUtils.isEmpty(lockBg)) {

            lockBgChangeEvent.setIsLockBg(1);
            lockBgChangeEvent.setType(lockBg);
            lockBgChangeEvent.setUrl(PayResultActivity.a.Q("lockBgUrl"));
            lockBgChangeEvent.setTrans(100 - PayResultActivity.a.P("lockBgTrans", 0));
            lockBgChangeEvent.setCover(PayResultActivity.a.P("lockBgCover", 30));
            lockBgChangeEvent.setBlur(PayResultActivity.a.P("lockBgBlur", 0));

            try {
                if ("picture".equals(lockBgChangeEvent.getType())) {
                    // 图片
                    if (!TextUtils.isEmpty(lockBgChangeEvent.getUrl())) {
                        // A network lock image is handed to LockBgLoadListener. There is no
                        // immediate render call on this path.
                        if (lockBgChangeEvent.getUrl().startsWith("http")) {
                            // 网络图片
                            CalendarUtils.with(activity)
                                    .load(lockBgChangeEvent.getUrl())
                                    .listener(new LockBgLoadListener(this))// 加载监听
                                    .into(iv_main_bg_lock);
                            // 由加载器处理
                        } else {
                            String fileName = StoragePaths.getImageDir() + "/" + lockBgChangeEvent.getUrl();
                            File file = FileUtil.getFile(fileName);
                            if (file.exists()) {
                                lockBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                lockBgChangeEvent.setIsLockBg(1);
                            } else {
                                lockBgChangeEvent.setIsLockBg(0);
                            }
                            setLockImageBackground(lockBitmap, lockBgChangeEvent);
                        }
                    }
                } else if ("color".equals(lockBgChangeEvent.getType())) {
                    // 颜色
                    if (!TextUtils.isEmpty(lockBgChangeEvent.getUrl())) {
                        // A colour lock background uses the same 900 x 1600 fill and parse
                        // handling as the home slot.
                        try {
                            lockBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                            lockBitmap.eraseColor(Integer.parseInt(lockBgChangeEvent.getUrl()));
                            lockBgChangeEvent.setIsLockBg(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(DaysApp.getInstance(), e);
                            lockBgChangeEvent.setIsLockBg(0);
                        }
                        setLockImageBackground(lockBitmap, lockBgChangeEvent);
                    }
                }
            } catch (Exception e) {
                // 移除事件配置和背景
                rmBgConfig("lockBg");
                // 隐藏背景
                setLockImageBackground(lockBitmap, lockBgChangeEvent);
            }
        } else {
            // 移除事件配置和背景
            rmBgConfig("lockBg");
            // 隐藏背景
            setLockImageBackground(lockBitmap, lockBgChangeEvent);
        }

        // 获取保险箱锁定页背景信息
        safeBg = PayResultActivity.a.Q("safeLockBg");
        // Safe lock slot restore. Its keys use the safeLockBg prefix.
        if (!TextUtils.isEmpty(safeBg)) {

            safeBgChangeEvent.setIsSafeBg(1);
            safeBgChangeEvent.setType(safeBg);
            safeBgChangeEvent.setUrl(PayResultActivity.a.Q("safeLockBgUrl"));
            safeBgChangeEvent.setTrans(100 - PayResultActivity.a.P("safeLockBgTrans", 0));
            safeBgChangeEvent.setCover(PayResultActivity.a.P("safeLockBgCover", 30));
            safeBgChangeEvent.setBlur(PayResultActivity.a.P("safeLockBgBlur", 0));

            try {
                if ("picture".equals(safeBgChangeEvent.getType())) {
                    // 图片
                    if (!TextUtils.isEmpty(safeBgChangeEvent.getUrl())) {
                        // The network listener here is BgImageListener, not a SafeLock-named class
                        // like the other slots use.
                        if (safeBgChangeEvent.getUrl().startsWith("http")) {
                            // 网络图片
                            CalendarUtils.with(activity)
                                    .load(safeBgChangeEvent.getUrl())
                                    .listener(new BgImageListener(this))// 加载监听
                                    .into(iv_main_bg_safe);
                            // 由加载器处理
                        } else {
                            String fileName = StoragePaths.getImageDir() + "/" + safeBgChangeEvent.getUrl();
                            File file = FileUtil.getFile(fileName);
                            if (file.exists()) {
                                safeBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                safeBgChangeEvent.setIsSafeBg(1);
                            } else {
                                safeBgChangeEvent.setIsSafeBg(0);
                            }
                            setSafeImageBackground(safeBitmap, safeBgChangeEvent);
                        }
                    }
                } else if ("color".equals(safeBgChangeEvent.getType())) {
                    // 颜色
                    if (!TextUtils.isEmpty(safeBgChangeEvent.getUrl())) {
                        // A colour safe lock background is parsed and filled like the others.
                        // Failures are reported and give flag 0.
                        try {
                            safeBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                            safeBitmap.eraseColor(Integer.parseInt(safeBgChangeEvent.getUrl()));
                            safeBgChangeEvent.setIsSafeBg(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(DaysApp.getInstance(), e);
                            safeBgChangeEvent.setIsSafeBg(0);
                        }
                        setSafeImageBackground(safeBitmap, safeBgChangeEvent);
                    }
                }
            } catch (Exception e) {
                // 移除事件配置和背景
                rmBgConfig("safeLockBg");
                // 隐藏背景
                setSafeImageBackground(safeBitmap, safeBgChangeEvent);
            }
        } else {
            // 移除事件配置和背景
            rmBgConfig("safeLockBg");
            // 隐藏背景
            setSafeImageBackground(safeBitmap, safeBgChangeEvent);
        }

    }

    @Override
    public void onThemeChanged() {
        // Tints the four row icons of the screen with the theme primary colour.
        setTintedImage((ImageView) findViewById(R.id.icon_theme_image_home), R.drawable.ic_image_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_theme_image_detail), R.drawable.ic_image_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_theme_image_lock), R.drawable.ic_image_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_theme_image_safe), R.drawable.ic_image_black_24dp,
                ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
    }

    /**
     * One handler serves the back arrow and the four background rows. Each row sets
     * currentSelectBg first, then shows the add menu when its type key is empty and the
     * adjust-or-clear menu otherwise.
     */
    @OnClick({R.id.view_theme_image_safe, R.id.view_theme_image_lock, R.id.view_theme_image_home, R.id.view_theme_image_detail, R.id.im_back})
    public void onClick(View v) {
        MaterialDialog.Builder builder;
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.view_theme_image_safe:
                // The safe lock and lock rows call vibrate2 and go on only when
                // UserSession.requireVip returns true. The home and detail rows have neither step.
                vibrate2();

                if (UserSession.getInstance().requireVip()) {
                    // 背景选择
                    currentSelectBg = "safeBgView";

                    // Re-read here so the menu choice follows the current key value, not the one
                    // read in onCreate.
                    safeBg = PayResultActivity.a.Q("safeLockBg");
                    if (TextUtils.isEmpty(safeBg)) {
                        // The item order fixes the indices tested below: 0 opens ResourceActivity
                        // with request 4, 1 picks a photo, 2 opens the colour dialog.
                        list.clear();
                        list.add("\u7d20\u6750");
                        list.add("\u56fe\u7247");
                        list.add("\u989c\u8272");
                        builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                        builder.items(list);
                        builder.title("\u6dfb\u52a0\u4fdd\u9669\u7bb1\u9501\u5b9a\u9875\u80cc\u666f");
                        builder.itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                if (which == 0) {
                                    Intent intent1 = new Intent();
                                    intent1.setClass(ImageSetActivity.this.activity, ResourceActivity.class);
                                    startActivityForResult(intent1, 4);
                                } else {
                                    if (1 == which) {
                                        callPhoto(ImageSetActivity.this);
                                    } else {
                                        if (2 == which) {
                                            // The colour dialog inflates a fresh layout, and the
                                            // picker fields are rebound to it after show().
                                            View inflate = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
                                            updateViewFont(inflate);
                                            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                            builder.title("\u9009\u62e9\u989c\u8272");
                                            builder.customView(inflate, darkTheme);
                                            builder.positiveText("\u786e\u5b9a");
                                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    // Reads the picker bound last. The colour becomes a
                                                    // 900 x 1600 bitmap, and the url stores its decimal
                                                    // text, so -1 is stored as -1 and parsed back to
                                                    // white in onCreate.
                                                    safeColorBg = mColorPickerView.getSelectedColor();

                                                    safeBitmap = createColorBitmap(ImageSetActivity.this, safeColorBg, 900, 1600);

                                                    // 设置背景色
                                                    safeBgChangeEvent.setIsSafeBg(1);
                                                    safeBgChangeEvent.setType("color");
                                                    safeBgChangeEvent.setUrl(String.valueOf(safeColorBg));

                                                    PayResultActivity.a.W("safeLockBg", "color");
                                                    PayResultActivity.a.W("safeLockBgUrl", String.valueOf(safeColorBg));

                                                    // Renders the safe lock preview at once. Trans,
                                                    // cover and blur keep their current event values.
                                                    setSafeImageBackground(safeBitmap, safeBgChangeEvent);
                                                }
                                            });
                                            builder.negativeText("\u53d6\u6d88");
                                            builder.show();
                                            // These lookups run on the inflated view after show().
                                            // The OK callback reads mColorPickerView only when
                                            // pressed, by which time it has been assigned.
                                            mColorPickerView = inflate.findViewById(R.id.color_picker_view);
                                            mLightnessSlider = inflate.findViewById(R.id.v_lightness_slider);
                                            mLightnessSlider.setVisibility(View.VISIBLE);
                                            mColorPickerView.setLightnessSlider(mLightnessSlider);
                                            mAlphaSlider = inflate.findViewById(R.id.v_alpha_slider);
                                            mAlphaSlider.setVisibility(View.GONE);
                                            mColorPickerView.setAlphaSlider(null);
                                            mEditText = inflate.findViewById(R.id.et_color);
                                            mColorPickerView.setColorEdit(mEditText);
                                            mColorPickerView.setColorEditTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
                                            // The picker opens at safeColorBg: white on the first
                                            // use, then the last colour confirmed in this
                                            // activity.
                                            mColorPickerView.setColor(safeColorBg, true);
                                        }
                                    }
                                }
                            }
                        });
                        builder.show();
                    } else {
                        // The existing-background menu: index 0 opens setSafeBgImage, index 1
                        // clears.
                        list.clear();
                        list.add("\u8c03\u6574");
                        list.add("\u6e05\u9664");
                        builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                        builder.items(list);
                        builder.title("\u4fdd\u9669\u7bb1\u9501\u5b9a\u9875\u80cc\u666f");
                        builder.itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                if (which == 0) {
                                    setSafeBgImage(ImageSetActivity.this);
                                } else {
                                    if (1 == which) {
                                        // 移除背景
                                        iv_main_bg_safe.setVisibility(View.GONE);
                                        // 移除背景
                                        safeBitmap = null;
                                        // Clearing deletes the stored local file but never touches
                                        // a value starting with http. rmBgConfig then resets all
                                        // safe lock keys and the event before the preview is
                                        // re-rendered.
                                        String fileNameUrl = PayResultActivity.a.Q("safeLockBgUrl");

                                        if (!TextUtils.isEmpty(fileNameUrl) && !fileNameUrl.startsWith("http")) {
                                            File file = new File(StoragePaths.getImageDir() + "/" + fileNameUrl);
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        }
                                        // 移除事件配置和背景
                                        rmBgConfig("safeLockBg");
                                        setSafeImageBackground(safeBitmap, safeBgChangeEvent);
                                    }
                                }
                            }
                        });
                        builder.show();
                    }
                }

                break;
            case R.id.view_theme_image_lock:
                // Lock row: the same vibrate and requireVip gate as the safe lock row.
                vibrate2();

                if (UserSession.getInstance().requireVip()) {
                    // 背景选择
                    currentSelectBg = "lockBgView";

                    // An empty lockBg key shows the add menu; any value shows adjust and clear.
                    lockBg = PayResultActivity.a.Q("lockBg");
                    if (TextUtils.isEmpty(lockBg)) {
                        list.clear();
                        list.add("\u7d20\u6750");
                        list.add("\u56fe\u7247");
                        list.add("\u989c\u8272");
                        builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                        builder.items(list);
                        builder.title("\u6dfb\u52a0\u9501\u5b9a\u9875\u80cc\u666f");
                        builder.itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                if (which == 0) {
                                    Intent intent1 = new Intent();
                                    intent1.setClass(ImageSetActivity.this.activity, ResourceActivity.class);
                                    // The resource choice for the lock slot uses request 3, which
                                    // onActivityResult maps to the lock keys.
                                    startActivityForResult(intent1, 3);
                                } else {
                                    if (1 == which) {
                                        callPhoto(ImageSetActivity.this);
                                    } else {
                                        if (2 == which) {
                                            View inflate = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
                                            updateViewFont(inflate);
                                            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                            builder.title("\u9009\u62e9\u989c\u8272");
                                            builder.customView(inflate, darkTheme);
                                            builder.positiveText("\u786e\u5b9a");
                                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    // A confirmed lock colour is stored as color plus
                                                    // its decimal int, then rendered.
                                                    lockColorBg = mColorPickerView.getSelectedColor();
                                                    lockBitmap = createColorBitmap(ImageSetActivity.this, lockColorBg, 900, 1600);

                                                    // 设置背景色
                                                    lockBgChangeEvent.setIsLockBg(1);
                                                    lockBgChangeEvent.setType("color");
                                                    lockBgChangeEvent.setUrl(String.valueOf(lockColorBg));

                                                    PayResultActivity.a.W("lockBg", "color");
                                                    PayResultActivity.a.W("lockBgUrl", String.valueOf(lockColorBg));

                                                    setLockImageBackground(lockBitmap, lockBgChangeEvent);
                                                }
                                            });
                                            builder.negativeText("\u53d6\u6d88");
                                            builder.show();
                                            mColorPickerView = inflate.findViewById(R.id.color_picker_view);
                                            mLightnessSlider = inflate.findViewById(R.id.v_lightness_slider);
                                            mLightnessSlider.setVisibility(View.VISIBLE);
                                            mColorPickerView.setLightnessSlider(mLightnessSlider);
                                            mAlphaSlider = inflate.findViewById(R.id.v_alpha_slider);
                                            mAlphaSlider.setVisibility(View.GONE);
                                            mColorPickerView.setAlphaSlider(null);
                                            mEditText = inflate.findViewById(R.id.et_color);
                                            mColorPickerView.setColorEdit(mEditText);
                                            mColorPickerView.setColorEditTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
                                            mColorPickerView.setColor(lockColorBg, true);
                                        }
                                    }
                                }
                            }
                        });
                        builder.show();
                    } else {
                        list.clear();
                        list.add("\u8c03\u6574");
                        list.add("\u6e05\u9664");
                        builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                        builder.items(list);
                        builder.title("\u9501\u5b9a\u9875\u80cc\u666f");
                        builder.itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                if (which == 0) {
                                    // Adjust opens the lock dialog, which does nothing if
                                    // lockBitmap is still null.
                                    setLockBgImage(ImageSetActivity.this);
                                } else {
                                    if (1 == which) {
                                        // 移除背景
                                        iv_main_bg_lock.setVisibility(View.GONE);
                                        // 移除背景
                                        lockBitmap = null;
                                        // The lock clear deletes a local file only, then resets
                                        // keys and event through rmBgConfig.
                                        String fileNameUrl = PayResultActivity.a.Q("lockBgUrl");

                                        if (!TextUtils.isEmpty(fileNameUrl) && !fileNameUrl.startsWith("http")) {
                                            File file = new File(StoragePaths.getImageDir() + "/" + fileNameUrl);
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        }
                                        // 移除事件配置和背景
                                        rmBgConfig("lockBg");
                                        setLockImageBackground(lockBitmap, lockBgChangeEvent);
                                    }
                                }
                            }
                        });
                        builder.show();
                    }
                }

                break;
            case R.id.view_theme_image_home:
                // 背景选择
                currentSelectBg = "mainBgView";

                // The assignment inside the condition refreshes mainBg. The home row has no
                // requireVip or vibrate2 step.
                if (TextUtils.isEmpty(mainBg = PayResultActivity.a.Q("mainBg"))) {
                    list.clear();
                    list.add("\u7d20\u6750");
                    list.add("\u56fe\u7247");
                    list.add("\u989c\u8272");
                    builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    builder.items(list);
                    builder.title("\u6dfb\u52a0\u9996\u9875\u80cc\u666f");
                    builder.itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            if (which == 0) {
                                Intent intent1 = new Intent();
                                intent1.setClass(ImageSetActivity.this.activity, ResourceActivity.class);
                                // Request 1 routes the resource result to the home keys.
                                startActivityForResult(intent1, 1);
                            } else {
                                if (1 == which) {
                                    callPhoto(ImageSetActivity.this);
                                } else {
                                    if (2 == which) {
                                        View inflate = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
                                        updateViewFont(inflate);
                                        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                        builder.title("\u9009\u62e9\u989c\u8272");
                                        builder.customView(inflate, darkTheme);
                                        builder.positiveText("\u786e\u5b9a");
                                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                // A confirmed home colour is stored and rendered
                                                // with og false, so the change is also posted on
                                                // EventBus.
                                                mainColorBg = mColorPickerView.getSelectedColor();
                                                mainBitmap = createColorBitmap(ImageSetActivity.this, mainColorBg, 900, 1600);

                                                // 设置背景色
                                                mainBgChangeEvent.setIsMainBg(1);
                                                mainBgChangeEvent.setType("color");
                                                mainBgChangeEvent.setUrl(String.valueOf(mainColorBg));

                                                PayResultActivity.a.W("mainBg", "color");
                                                PayResultActivity.a.W("mainBgUrl", String.valueOf(mainColorBg));

                                                setMainImageBackground(false, mainBitmap, mainBgChangeEvent);
                                            }
                                        });
                                        builder.negativeText("\u53d6\u6d88");
                                        builder.show();
                                        mColorPickerView = inflate.findViewById(R.id.color_picker_view);
                                        mLightnessSlider = inflate.findViewById(R.id.v_lightness_slider);
                                        mLightnessSlider.setVisibility(View.VISIBLE);
                                        mColorPickerView.setLightnessSlider(mLightnessSlider);
                                        mAlphaSlider = inflate.findViewById(R.id.v_alpha_slider);
                                        mAlphaSlider.setVisibility(View.GONE);
                                        mColorPickerView.setAlphaSlider(null);
                                        mEditText = inflate.findViewById(R.id.et_color);
                                        mColorPickerView.setColorEdit(mEditText);
                                        mColorPickerView.setColorEditTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
                                        mColorPickerView.setColor(mainColorBg, true);
                                    }
                                }
                            }
                        }
                    });
                    builder.show();
                } else {
                    list.clear();
                    list.add("\u8c03\u6574");
                    list.add("\u6e05\u9664");
                    builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    builder.items(list);
                    builder.title("\u9996\u9875\u80cc\u666f");
                    builder.itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            if (which == 0) {
                                // Adjust opens the home dialog when a home bitmap is held.
                                setMainBgImage(ImageSetActivity.this);
                            } else {
                                if (1 == which) {
                                    // 移除背景
                                    iv_main_bg_home.setVisibility(View.GONE);
                                    // 移除背景
                                    mainBitmap = null;
                                    // A home clear deletes only a local file, resets the keys and
                                    // posts the cleared event through setMainImageBackground.
                                    String fileNameUrl = PayResultActivity.a.Q("mainBgUrl");

                                    if (!TextUtils.isEmpty(fileNameUrl) && !fileNameUrl.startsWith("http")) {
                                        File file = new File(StoragePaths.getImageDir() + "/" + fileNameUrl);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                    // 移除事件配置和背景
                                    rmBgConfig("mainBg");
                                    setMainImageBackground(false, mainBitmap, mainBgChangeEvent);
                                }
                            }
                        }
                    });
                    builder.show();
                }

                break;
            case R.id.view_theme_image_detail:
                // 背景选择
                currentSelectBg = "detailBgView";

                // Detail row: no VIP gate, and mainBg-style refresh of detailBg inside the
                // condition.
                if (TextUtils.isEmpty(detailBg = PayResultActivity.a.Q("detailBg"))) {
                    list.clear();
                    list.add("\u7d20\u6750");
                    list.add("\u56fe\u7247");
                    list.add("\u989c\u8272");
                    builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    builder.items(list);
                    builder.title("\u6dfb\u52a0\u8be6\u60c5\u9875\u80cc\u666f");
                    builder.itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            if (which == 0) {
                                Intent intent1 = new Intent();
                                intent1.setClass(ImageSetActivity.this.activity, ResourceActivity.class);
                                // Request 2 routes the resource result to the detail keys.
                                startActivityForResult(intent1, 2);
                            } else {
                                if (1 == which) {
                                    callPhoto(ImageSetActivity.this);
                                } else {
                                    if (2 == which) {
                                        View inflate = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
                                        updateViewFont(inflate);
                                        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                        builder.title("\u9009\u62e9\u989c\u8272");
                                        builder.customView(inflate, darkTheme);
                                        builder.positiveText("\u786e\u5b9a");
                                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                // A confirmed detail colour becomes detailBitmap and
                                                // is stored as color plus its decimal text.
                                                detailColorBg = mColorPickerView.getSelectedColor();
                                                detailBitmap = createColorBitmap(ImageSetActivity.this, detailColorBg, 900, 1600);

                                                // 设置背景色
                                                detailBgChangeEvent.setIsDetailBg(1);
                                                detailBgChangeEvent.setType("color");
                                                detailBgChangeEvent.setUrl(String.valueOf(detailColorBg));

                                                PayResultActivity.a.W("detailBg", "color");
                                                PayResultActivity.a.W("detailBgUrl", String.valueOf(detailColorBg));

                                                setDetailImageBackground(detailBitmap, detailBgChangeEvent);
                                            }
                                        });
                                        builder.negativeText("\u53d6\u6d88");
                                        builder.show();
                                        mColorPickerView = inflate.findViewById(R.id.color_picker_view);
                                        mLightnessSlider = inflate.findViewById(R.id.v_lightness_slider);
                                        mLightnessSlider.setVisibility(View.VISIBLE);
                                        mColorPickerView.setLightnessSlider(mLightnessSlider);
                                        mAlphaSlider = inflate.findViewById(R.id.v_alpha_slider);
                                        mAlphaSlider.setVisibility(View.GONE);
                                        mColorPickerView.setAlphaSlider(null);
                                        mEditText = inflate.findViewById(R.id.et_color);
                                        mColorPickerView.setColorEdit(mEditText);
                                        mColorPickerView.setColorEditTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
                                        mColorPickerView.setColor(detailColorBg, true);
                                    }
                                }
                            }
                        }
                    });
                    builder.show();
                } else {
                    list.clear();
                    list.add("\u8c03\u6574");
                    list.add("\u6e05\u9664");
                    builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    builder.items(list);
                    builder.title("\u8be6\u60c5\u9875\u80cc\u666f");
                    builder.itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            if (which == 0) {
                                // Adjust opens the detail dialog when detailBitmap is non-null and
                                // the type is set.
                                setDetailBgImage(ImageSetActivity.this);
                            } else {
                                if (1 == which) {
                                    // 移除背景
                                    iv_main_bg_detail.setVisibility(View.GONE);
                                    // 移除背景
                                    detailBitmap = null;
                                    // A detail clear removes a local file, then rmBgConfig resets
                                    // the detail keys and event.
                                    String fileNameUrl = PayResultActivity.a.Q("detailBgUrl");

                                    if (!TextUtils.isEmpty(fileNameUrl) && !fileNameUrl.startsWith("http")) {
                                        File file = new File(StoragePaths.getImageDir() + "/" + fileNameUrl);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                    // 移除事件配置和背景
                                    rmBgConfig("detailBg");
                                    setDetailImageBackground(detailBitmap, detailBgChangeEvent);
                                }
                            }
                        }
                    });
                    builder.show();
                }

                break;
        }
    }

    // 移除背景
    public final void rmBgConfig(String type) {

        // Resets one slot: type and url become empty, the stored trans becomes 0, cover 30 and
        // blur 0. The event gets flag 0 and trans 100, because stored trans is the inverse of the
        // event's. A type outside the four names does nothing.
        if ("mainBg".equals(type)) {
            // 清除配置
            PayResultActivity.a.W("mainBg", "");
            PayResultActivity.a.W("mainBgUrl", "");
            PayResultActivity.a.V("mainBgTrans", 0);
            PayResultActivity.a.V("mainBgCover", 30);
            PayResultActivity.a.V("mainBgBlur", 0);
            // 更新模型
            if (mainBgChangeEvent != null) {
                // The in-memory event is reset too, so renderers called right after see flag 0 and
                // hide the preview.
                mainBgChangeEvent.setIsMainBg(0);
                mainBgChangeEvent.setType("");
                mainBgChangeEvent.setUrl("");

                mainBgChangeEvent.setTrans(100);
                mainBgChangeEvent.setCover(30);
                mainBgChangeEvent.setBlur(0);
            }
        } else if ("detailBg".equals(type)) {
            // 清除配置
            PayResultActivity.a.W("detailBg", "");
            // Detail keys are reset to the same defaults as the home ones.
            PayResultActivity.a.W("detailBgUrl", "");
            PayResultActivity.a.V("detailBgTrans", 0);
            PayResultActivity.a.V("detailBgCover", 30);
            PayResultActivity.a.V("detailBgBlur", 0);
            // 更新模型
            if (detailBgChangeEvent != null) {
                // The detail event gets flag 0, empty type and url, trans 100, cover 30 and blur
                // 0.
                detailBgChangeEvent.setIsDetailBg(0);
                detailBgChangeEvent.setType("");
                detailBgChangeEvent.setUrl("");

                detailBgChangeEvent.setTrans(100);
                detailBgChangeEvent.setCover(30);
                detailBgChangeEvent.setBlur(0);
            }
        } else if ("lockBg".equals(type)) {
            // 清除配置
            PayResultActivity.a.W("lockBg", "");
            // Lock keys are reset with the same defaults.
            PayResultActivity.a.W("lockBgUrl", "");
            PayResultActivity.a.V("lockBgTrans", 0);
            PayResultActivity.a.V("lockBgCover", 30);
            PayResultActivity.a.V("lockBgBlur", 0);
            // 更新模型
            if (lockBgChangeEvent != null) {
                // The lock event is reset to match the stored defaults.
                lockBgChangeEvent.setIsLockBg(0);
                lockBgChangeEvent.setType("");
                lockBgChangeEvent.setUrl("");

                lockBgChangeEvent.setTrans(100);
                lockBgChangeEvent.setCover(30);
                lockBgChangeEvent.setBlur(0);
            }
        } else if ("safeLockBg".equals(type)) {
            // 清除配置
            PayResultActivity.a.W("safeLockBg", "");
            // The safeLockBg type resets the safeLockBg-prefixed keys and safeBgChangeEvent.
            PayResultActivity.a.W("safeLockBgUrl", "");
            PayResultActivity.a.V("safeLockBgTrans", 0);
            PayResultActivity.a.V("safeLockBgCover", 30);
            PayResultActivity.a.V("safeLockBgBlur", 0);
            // 更新模型
            if (safeBgChangeEvent != null) {
                // The safe lock event gets flag 0 and the default trans, cover and blur.
                safeBgChangeEvent.setIsSafeBg(0);
                safeBgChangeEvent.setType("");
                safeBgChangeEvent.setUrl("");

                safeBgChangeEvent.setTrans(100);
                safeBgChangeEvent.setCover(30);
                safeBgChangeEvent.setBlur(0);
            }
        }
    }
}
