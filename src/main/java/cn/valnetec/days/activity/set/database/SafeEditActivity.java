/*
 * Drives the screen for setting or removing a pattern lock. onCreate picks create mode ("open") or
 * verify mode ("close") by whether Q returns a non-empty "safeLockKey", and it attaches
 * SafeEditPatternListener to the pattern view. onLoadData styles the screen over a configured
 * background (a remote image, a local file or a solid color) or falls back to the app theme
 * through applyDefaultTheme. Both paths run setupFingerprint, which in verify mode may accept a
 * fingerprint; a match passes an empty "safeLockKey" to W and finishes. Fields are public so the
 * listener classes and refreshTheme can reach the views and state.
 */
package cn.valnetec.days.activity.set.database;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.view.OkSwirlView;

import com.alipay.sdk.app.PayResultActivity;
import com.andrognito.patternlockview.PatternLockView;
import com.umeng.analytics.MobclickAgent;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import app.base.StoragePaths;
import app.base.SwipeBackActivity;
import app.list.actions.SafeEditBackgroundListener;
import app.list.actions.SafeEditPatternListener;
import app.reminder.AppUtils;
import app.reminder.ShakeAnimationHelper;
import app.reminder.ThemeManager;

import common.util.CalendarUtils;

import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jolky.magicasakurax.utils.ThemeUtils;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.IdentifyListener;

import java.io.File;

public class SafeEditActivity extends SwipeBackActivity {

    @BindView(R.id.iv_logo)
    public ImageView iv_logo;
    @BindView(R.id.zw_swirl)
    public OkSwirlView zw_swirl;
    @BindView(R.id.pattern_lock_view)
    public PatternLockView mPatternLockView;
    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.iv_content_bg)
    public ImageView iv_content_bg;

    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.tv_url)
    public TextView tv_url;

    /**
     * Kept as a field so onDestroy removes the same instance that onCreate added to the pattern
     * view.
     */
    public PatternLockViewListener patternListener;
    /**
     * "open" means no key is stored, so a new pattern is being created; onCreate switches it to
     * "close" when a key exists, and only "close" lets setupFingerprint offer a fingerprint.
     */
    public String lockMode = "open";
    /**
     * Read once in onCreate; empty means no pattern is set yet.
     */
    public String lockKey = "";
    public String lockExtra = "";
    /**
     * Null until setupFingerprint creates it; the failure callbacks set it back to null, so the
     * next setupFingerprint call builds a fresh instance instead of resuming.
     */
    public FingerprintIdentify fingerprintIdentify;
    //提示抖动
    public ObjectAnimator tipAnimator;

    /**
     * Milliseconds between the fingerprint-success swirl animation starting and the key being
     * cleared and the screen closing.
     */
    public int closeDelayMillis = 300;

    /**
     * Source image, decoded from a file or generated as a solid color, kept before any blur is
     * applied.
     */
    public Bitmap backgroundBitmap;
    @Override
    public void onLoadData() {

        // Reset on each load so a bitmap from an earlier load is not reused when the current
        // settings yield none.
        backgroundBitmap = null;

        // Start with the white lock style; applyDefaultTheme() switches back to the app theme
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, false);
        // The white lock style needs the background view shown; applyDefaultTheme hides it again.
        iv_content_bg.setVisibility(View.VISIBLE);
        setTheme(R.style.Theme_Swirl_White);

        setTintedImage(im_back, R.drawable.ic_back_black_24dp, com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        setTintedImage(iv_logo, R.drawable.ic_safebox_lock_48dp, com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));

        mPatternLockView.setNormalStateColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        mPatternLockView.setCorrectStateColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        tv_tip.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        tv_url.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));

        // Called before any branch can return early, so the fingerprint UI is set up even when a
        // remote image is still loading.
        setupFingerprint();

        //背景图片
        if (!TextUtils.isEmpty(PayResultActivity.a.Q("safeLockBg"))) {

            if ("picture".equals(PayResultActivity.a.Q("safeLockBg"))) {


                // A "picture" setting with no URL has nothing to show, so the app theme is used
                // instead.
                if (TextUtils.isEmpty(PayResultActivity.a.Q("safeLockBgUrl"))) {
                    applyDefaultTheme();
                    return;
                }

                // A remote image is requested at 900x1600 and handed to
                // SafeEditBackgroundListener, so this method returns without applying any theme
                // itself.
                if (PayResultActivity.a.Q("safeLockBgUrl").startsWith("http")) {

                    CalendarUtils.with(activity).load(PayResultActivity.a.Q("safeLockBgUrl"))
                            .listener(new SafeEditBackgroundListener(SafeEditActivity.this)).submit(900, 1600);
                    return;
                } else {

                    // Any other value is a path relative to StoragePaths.getRootDir(); if the file
                    // is missing, control leaves this block and reaches applyDefaultTheme at the
                    // end.
                    File filetemp = FileUtils.getFileByPath(StoragePaths.getRootDir() + "/" + PayResultActivity.a.Q("safeLockBgUrl"));
                    if (filetemp.exists()) {
                        backgroundBitmap = BitmapFactory.decodeFile(filetemp.getAbsolutePath());
                        if (backgroundBitmap != null) { //有背景图片


                            // A nonzero "safeLockBgBlur" value is passed to X together with the
                            // bitmap; a null result falls back to the app theme.
                            if (PayResultActivity.a.P("safeLockBgBlur", 0) != 0) {

                                Bitmap blurBitmap = PayResultActivity.a.X(backgroundBitmap, PayResultActivity.a.P("safeLockBgBlur", 0));
                                if (blurBitmap != null) {
                                    iv_content_bg.setImageBitmap(blurBitmap);
                                } else {
                                    applyDefaultTheme();
                                }
                            } else {
                                iv_content_bg.setImageBitmap(backgroundBitmap);
                            }

                            // "safeLockBgTrans" is a percentage of transparency, for example 25
                            // gives (100 - 25) / 100 = 0.75 alpha, and the default 0 gives a fully
                            // opaque image.
                            iv_content_bg.setAlpha((100 - PayResultActivity.a.P("safeLockBgTrans", 0)) / 100f);

                            // Tints the image black at an alpha of "safeLockBgCover" / 100, so the
                            // default 30 gives 0.3 and darkens the image by that much.
                            iv_content_bg.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha(PayResultActivity.a.P("safeLockBgCover", 30) / 100f,
                                    Color.parseColor("#000000"))));
                        } else {
                            applyDefaultTheme();
                        }
                        return;
                    }
                }
            } else if ("color".equals(PayResultActivity.a.Q("safeLockBg"))) {
                // In color mode "safeLockBgUrl" holds the color as a decimal int string.
                if (TextUtils.isEmpty(PayResultActivity.a.Q("safeLockBgUrl"))) {
                    applyDefaultTheme();
                    return;
                }
                try {

                    int height = 1600;
                    int width = 900;
                    // Builds a 900x1600 bitmap filled with the stored color, then applies the same
                    // blur, alpha and tint steps as the picture branch.
                    backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                    // A non-numeric value throws NumberFormatException, which the catch below
                    // turns into the app theme. For example, "-1" parses to 0xFFFFFFFF, which is
                    // opaque white.
                    int color = Integer.parseInt(PayResultActivity.a.Q("safeLockBgUrl"));
                    backgroundBitmap.eraseColor(color);

                    if (backgroundBitmap != null) {

                        if (PayResultActivity.a.P("safeLockBgBlur", 0) != 0) {

                            Bitmap blurBitmap = PayResultActivity.a.X(backgroundBitmap, PayResultActivity.a.P("safeLockBgBlur", 0));
                            if (blurBitmap != null) {
                                iv_content_bg.setImageBitmap(blurBitmap);
                            } else {
                                applyDefaultTheme();
                            }
                        } else {
                            iv_content_bg.setImageBitmap(backgroundBitmap);
                        }

                        iv_content_bg.setAlpha((100 - PayResultActivity.a.P("safeLockBgTrans", 0)) / 100f);

                        iv_content_bg.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha(PayResultActivity.a.P("safeLockBgCover", 30) / 100f,
                                Color.parseColor("#000000"))));
                    } else {
                        applyDefaultTheme();
                    }
                    return;
                } catch (Exception e) {
                    // Any failure while building the color background is reported to MobclickAgent
                    // and falls back to the app theme.
                    applyDefaultTheme();
                    e.printStackTrace();
                    MobclickAgent.reportError(DaysApp.getInstance(),e);
                    return;
                }

            } else {
                // An unrecognized "safeLockBg" value keeps the white lock style and does not call
                // applyDefaultTheme.
                return;
            }
        }
        applyDefaultTheme();
    }

    /**
     * Hides the background image and restyles the screen from the app theme. appTheme values 0, 1
     * and 2 map to the day, black and AMOLED swirl styles, and any other value leaves the current
     * theme unchanged. Icons, pattern and text are recolored with day_content_text before
     * setupFingerprint runs again.
     */
    public final void applyDefaultTheme() {

        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        iv_content_bg.setVisibility(View.GONE);
        if(PayResultActivity.a.P("appTheme",0)==0){
            setTheme(R.style.Theme_Swirl_Day);
        }else if(1==PayResultActivity.a.P("appTheme",0)){
            setTheme(R.style.Theme_Swirl_Black);
        }else if(2==PayResultActivity.a.P("appTheme",0)){
            setTheme(R.style.Theme_Swirl_Amoled);
        }


        setTintedImage(im_back, R.drawable.ic_back_black_24dp, ThemeUtils.getColorById(activity, R.color.day_content_text));
        setTintedImage(iv_logo, R.drawable.ic_safebox_lock_48dp, ThemeUtils.getColorById(activity, R.color.day_content_text));

        mPatternLockView.setNormalStateColor(ThemeUtils.getColorById(activity, R.color.day_content_text));
        mPatternLockView.setCorrectStateColor(ThemeUtils.getColorById(activity, R.color.day_content_text));
        tv_tip.setTextColor(ThemeUtils.getColorById(activity, R.color.day_content_text));
        tv_url.setTextColor(ThemeUtils.getColorById(activity, R.color.day_content_text));

        setupFingerprint();
    }


    /**
     * Static entry point for code that holds the activity instance and needs to switch it to the
     * app theme.
     */
    public static void refreshTheme(SafeEditActivity selectedActivity) {
        selectedActivity.applyDefaultTheme();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_edit);
        ButterKnife.bind(this);

        lockKey = PayResultActivity.a.Q("safeLockKey");

        // A stored key means an existing lock, so the screen opens in "close" mode and shows the
        // prompt for the old pattern.
        if (!TextUtils.isEmpty(lockKey)) {
            lockMode = "close";
        }

        if ("open".equals(lockMode)) {
            tv_tip.setText(getResources().getText(R.string.safe_lock_edit_create));
        } else {
            tv_tip.setText(getResources().getText(R.string.safe_lock_edit_old));
        }

        patternListener = new SafeEditPatternListener(SafeEditActivity.this);
        mPatternLockView.setEnableHapticFeedback(false);

        // The shake animator for tv_tip is built once here so it can be reused.
        tipAnimator = ShakeAnimationHelper.getInstance().createShakeAnimator(tv_tip);


        if (mPatternLockView != null) {
            // The listener goes directly into the view's mPatternListeners list, and onDestroy
            // removes the same reference from it.
            mPatternLockView.mPatternListeners.add(patternListener);
        }
    }

    @OnClick({R.id.im_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            // Clicks reach this method through the debounced listener set up in
            // SafeEditActivity_ViewBinding.
            case R.id.im_back:
                finish();
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pauses identification while the screen is hidden; setupFingerprint calls resumeIdentify
        // on an existing instance that is still enabled.
        if (fingerprintIdentify != null) {
            fingerprintIdentify.cancelIdentify();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mPatternLockView != null) {
            mPatternLockView.mPatternListeners.remove(patternListener);
        }
    }

    /**
     * Checks for null because unbinding can set mPatternLockView to null before a delayed run.
     */
    public Runnable clearPatternRunnable = new Runnable() {
        public void run() {
            // Clear the pattern
            if (mPatternLockView != null) {
                mPatternLockView.clearPattern();
            }
        }
    };


    public final void setupFingerprint() {
        // A fingerprint is offered only when "openFinger" is 1 and a key already exists.
        if (1 == PayResultActivity.a.P("openFinger",0) && "close".equals(lockMode)) {

            // Setting OFF and then ON without animating the second step leaves the swirl resting
            // in the ON state.
            zw_swirl.setState(OkSwirlView.State.OFF, true);
            zw_swirl.setState(OkSwirlView.State.ON, false);
            zw_swirl.setVisibility(View.VISIBLE);
            iv_logo.setVisibility(View.GONE);

            // An existing instance is resumed only if it is still enabled; otherwise control falls
            // through to the code below, which shows the logo again.
            if (fingerprintIdentify != null) {
                if (fingerprintIdentify.isFingerprintEnable()) {
                    fingerprintIdentify.resumeIdentify();
                    return;
                }
            } else {
                //检测手指指纹
                fingerprintIdentify = new FingerprintIdentify(activity);
                fingerprintIdentify.init();
                if (fingerprintIdentify.isFingerprintEnable()) {
                    // 3 is passed to the library as the number of attempts allowed.
                    fingerprintIdentify.startIdentify(3, new IdentifyListener() {
                        @Override
                        public void onSucceed() {
                            showToast("指纹验证成功");
                            // On a match the swirl animates from OFF to ON, and after
                            // closeDelayMillis the success text is shown and the screen closes.
                            zw_swirl.setState(OkSwirlView.State.OFF, true);
                            zw_swirl.setState(OkSwirlView.State.ON, true);


                            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tv_tip.setText(getResources().getText(R.string.safe_lock_edit_close_success));
                                    showToast(getResources().getString(R.string.safe_lock_edit_close_success));
                                    // Gives W an empty "safeLockKey"; an empty value is what
                                    // onCreate treats as no lock, so the next visit opens in
                                    // "open" mode.
                                    PayResultActivity.a.W("safeLockKey", "");
                                    finish();
                                }
                            }, closeDelayMillis);


                        }

                        @Override
                        public void onFailed(boolean auidFail) {

                            // When the attempt limit is reached the swirl shows the error state.
                            // In every failure case the instance is dropped and the logo returns,
                            // which leaves the pattern as the only way to unlock.
                            if (auidFail) {
                                showToast("错误达到上限,请手势解锁");
                                zw_swirl.setState(OkSwirlView.State.ON, true);
                                zw_swirl.setState(OkSwirlView.State.ERROR, true);
                            }

                            // Setting this to null makes the next setupFingerprint call create a
                            // new instance instead of resuming this one.
                            fingerprintIdentify = null;
                            zw_swirl.setVisibility(View.GONE);
                            iv_logo.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onStartFailedByDeviceLocked() {
                            showToast("指纹模块被暂时锁定");
                            zw_swirl.setState(OkSwirlView.State.ON, true);
                            zw_swirl.setState(OkSwirlView.State.ERROR, true);


                            // Same reset as a failed attempt, so a later setupFingerprint call can
                            // try a new instance.
                            fingerprintIdentify = null;
                            zw_swirl.setVisibility(View.GONE);
                            iv_logo.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNotMatch(int failCount) {
                            // The library's failCount is inserted into the toast text after each
                            // mismatch, and identification stays active.
                            showToast("指纹不匹配,还可以试" + failCount + "次");
                            zw_swirl.setState(OkSwirlView.State.ON, true);
                            zw_swirl.setState(OkSwirlView.State.ERROR, true);
                        }
                    });
                    return;

                }
            }
        }

        // Reached when fingerprint doesn't apply or isFingerprintEnable() returns false. The logo then replaces the
        // swirl.
        zw_swirl.setVisibility(View.GONE);
        iv_logo.setVisibility(View.VISIBLE);
    }
}
