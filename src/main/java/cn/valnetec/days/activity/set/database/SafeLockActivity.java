/*
 * Shows a pattern-lock screen whose fingerprint path opens SafeboxListActivity and finishes this
 * screen. onCreate binds the views, finishes any other LockActivity tracked by DaysApp, reads
 * lockKey, builds the tip shake animator and registers a SafeLockPatternListener, which onDestroy
 * removes again. onLoadData paints a white look over a picture or colour background, and falls
 * back to applyThemeFromSettings when that background cannot be built. Both styling paths call
 * updateFingerprintState. The FingerprintIdentify helper is shared by that method, its callbacks
 * and onStop.
 */
package cn.valnetec.days.activity.set.database;

import android.animation.ObjectAnimator;
import android.app.Activity;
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

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.lock.LockActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.view.OkSwirlView;

import com.alipay.sdk.app.PayResultActivity;
import com.andrognito.patternlockview.PatternLockView;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import app.list.actions.SafeLockBackgroundListener;
import app.list.actions.SafeLockPatternListener;
import app.list.actions.SafeLockCloseListener;
import app.base.StoragePaths;
import app.base.SwipeBackActivity;
import app.reminder.AppUtils;
import app.reminder.ShakeAnimationHelper;
import app.reminder.ThemeManager;

import common.util.CalendarUtils;

import com.andrognito.patternlockview.listener.PatternLockViewListener;
import lib.tools.android.util.FileUtil;
import lib.ui.res.util.ColorUtils;
import lib.fingerprint.identify.core.base.module.callback.FingerprintCallback;

import java.io.File;

public class SafeLockActivity extends SwipeBackActivity {

    @BindView(R.id.iv_logo)
    public ImageView iv_logo;

    @BindView(R.id.pattern_lock_view)
    public PatternLockView mPatternLockView;

    @BindView(R.id.im_back)
    public ImageView im_back;

    @BindView(R.id.iv_content_bg)
    public ImageView iv_content_bg;

    @BindView(R.id.tv_tip)
    public TextView tv_tip;

    @BindView(R.id.zw_swirl)
    public OkSwirlView zw_swirl;

    @BindView(R.id.tv_url)
    public TextView tv_url;

    // 声明图案监听器
    public PatternLockViewListener patternListener;

    /**
     * Built once in onCreate by ShakeAnimationHelper with tv_tip as its target, so it is null
     * before onCreate runs.
     */
    public ObjectAnimator animator;

    /**
     * Null until updateFingerprintState creates it. onFailed and onLocked set it back to null, so
     * the next updateFingerprintState call builds and starts a fresh helper instead of resuming
     * the old one.
     */
    public FingerprintIdentify fingerprintIdentify;

    /**
     * onLoadData stores the decoded file or the colour-filled bitmap here before any X call, and
     * resets it to null first so a bitmap from an earlier load does not linger.
     */
    public Bitmap backgroundBitmap = null;

    /**
     * Empty until onCreate reads PayResultActivity.a.Q("safeLockKey"). It is read only there, so a
     * later change takes effect only when the screen is created again.
     */
    public String lockKey = "";

    /**
     * Applies the white styling first, then the chosen background on top. An empty safeLockBg or
     * safeLockBgUrl, a missing or unreadable file, a failed blur or a bad colour value falls back to
     * the themed look.
     */
    @Override
    public void onLoadData() {
        backgroundBitmap = null;
        // White styling comes before the background is examined. Every fallback calls
        // applyThemeFromSettings, which overwrites these colours and hides iv_content_bg.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity,
                false);
        iv_content_bg.setVisibility(View.VISIBLE);
        this.setTintedImage(im_back, R.drawable.ic_back_black_24dp, com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        this.setTintedImage(iv_logo, R.drawable.ic_safebox_lock_48dp, com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        this.setTheme(R.style.Theme_Swirl_White);
        mPatternLockView.setNormalStateColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        mPatternLockView.setCorrectStateColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        tv_tip.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        tv_url.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        // On a fallback path this runs again inside applyThemeFromSettings. On that second call
        // the helper already exists, so it is only resumed or the logo is shown; no second helper
        // is created.
        updateFingerprintState();
        // Only "picture" and "color" build a background. Any other non-empty value skips both
        // branches and keeps the white styling, with nothing set on iv_content_bg here.
        if (TextUtils.isEmpty(PayResultActivity.a.Q("safeLockBg"))) {
            applyThemeFromSettings();
        } else {
            if ("picture".equals(PayResultActivity.a.Q("safeLockBg"))) {
                if (TextUtils.isEmpty(PayResultActivity.a.Q("safeLockBgUrl"))) {
                    applyThemeFromSettings();
                    return;
                }
                // Values starting with "http", which includes https, load through Glide at a 900
                // by 1600 size. SafeLockBackgroundListener receives this activity and handles the
                // result; this method makes no fallback for that path.
                if (PayResultActivity.a.Q("safeLockBgUrl").startsWith("http")) {
                    CalendarUtils.glideWith(activity)
                            .load(PayResultActivity.a.Q("safeLockBgUrl"))
                            .listener(new SafeLockBackgroundListener(this))
                            .submit(900, 1600);
                } else {
                    // Anything else is a path relative to StoragePaths.getBaseDir(). A missing
                    // file, or one BitmapFactory cannot decode, ends in the themed fallback.
                    File bgFile = FileUtil.getFile(StoragePaths.getBaseDir()
                            + "/" + PayResultActivity.a.Q("safeLockBgUrl"));
                    if (bgFile.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(bgFile.getAbsolutePath());
                        if (bitmap != null) {
                            backgroundBitmap = bitmap;
                            // A zero from O("safeLockBgBlur") shows the bitmap as is. Any other
                            // value passes it to X, and a null result switches to the themed look;
                            // the alpha and tint below are still set on the now hidden view.
                            if (PayResultActivity.a.O("safeLockBgBlur") != 0) {
                                bitmap = PayResultActivity.a.X(bitmap, PayResultActivity.a.O("safeLockBgBlur"));
                                if (bitmap != null) {
                                    iv_content_bg.setImageBitmap(bitmap);
                                } else {
                                    applyThemeFromSettings();
                                }
                            } else {
                                iv_content_bg.setImageBitmap(bitmap);
                            }
                            // Opacity is the inverse percentage: a safeLockBgTrans of 30 gives
                            // (100 - 30) / 100 = 0.7, and 0 gives a fully opaque 1.0.
                            iv_content_bg.setAlpha((float) (100 - PayResultActivity.a.O("safeLockBgTrans")) / 100f);
                            // The tint is black passed to withAlpha with P("safeLockBgCover", 30)
                            // divided by 100, so a result of 30 gives 0.3.
                            iv_content_bg.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha((float) PayResultActivity.a.P("safeLockBgCover", 30) / 100f, Color.parseColor("#000000"))));
                        } else {
                            applyThemeFromSettings();
                        }
                    } else {
                        applyThemeFromSettings();
                    }
                }
            } else if ("color".equals(PayResultActivity.a.Q("safeLockBg"))) {
                // For "color", safeLockBgUrl holds a decimal int string rather than a path; an
                // empty value means the themed look.
                if (TextUtils.isEmpty(PayResultActivity.a.Q("safeLockBgUrl"))) {
                    applyThemeFromSettings();
                    return;
                }
                try {
                    // The value is read as a packed ARGB int, so "-16777216" fills the bitmap with
                    // opaque black. A non-numeric or out-of-range string throws
                    // NumberFormatException and lands in the catch below.
                    backgroundBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                    backgroundBitmap.eraseColor(Integer.parseInt(PayResultActivity.a.Q("safeLockBgUrl")));
                    if (backgroundBitmap != null) {
                        if (PayResultActivity.a.O("safeLockBgBlur") != 0) {
                            Bitmap bitmap = PayResultActivity.a.X(backgroundBitmap, PayResultActivity.a.O("safeLockBgBlur"));
                            if (bitmap != null) {
                                iv_content_bg.setImageBitmap(bitmap);
                            } else {
                                applyThemeFromSettings();
                            }
                        } else {
                            iv_content_bg.setImageBitmap(backgroundBitmap);
                        }
                        iv_content_bg.setAlpha((float) (100 - PayResultActivity.a.O("safeLockBgTrans")) / 100f);
                        iv_content_bg.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha((float) PayResultActivity.a.P("safeLockBgCover", 30) / 100f, Color.parseColor("#000000"))));
                    } else {
                        applyThemeFromSettings();
                    }
                } catch (Exception e) {
                    applyThemeFromSettings();
                    e.printStackTrace();
                    MobclickAgent.reportError(DaysApp.getInstance(), e);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lock);
        ButterKnife.bind(this);
        // Finishes every other LockActivity in DaysApp's activity list, skipping null entries and
        // this activity, so only this lock screen remains.
        for (Activity otherActivity : DaysApp.getInstance().activities) {
            if (otherActivity != null) {
                if (otherActivity != this) {
                    if (otherActivity instanceof LockActivity) {
                        otherActivity.finish();
                    }
                }
            }
        }
        // The listener is added straight to the view's mPatternListeners below. onDestroy removes
        // this same instance, so the field must keep it.
        patternListener = new SafeLockPatternListener(this);
        mPatternLockView.setEnableHapticFeedback(false);
        lockKey = PayResultActivity.a.Q("safeLockKey");
        animator = ShakeAnimationHelper.getInstance().createShakeAnimator(tv_tip);
        mPatternLockView.mPatternListeners.add(patternListener);
        im_back.setOnClickListener(new SafeLockCloseListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the listener added in onCreate so the pattern view's list stops referring to
        // this finished activity.
        mPatternLockView.mPatternListeners.remove(patternListener);
    }

    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            mPatternLockView.clearPattern();
        }
    };

    public int delay = 300;

    /**
     * Restores the theme-following look: status bar mode from ThemeManager, background hidden, and
     * icons, pattern and text in R.color.day_content_text. appTheme 0, 1 and 2 pick the Day, Black
     * and Amoled swirl themes; any other value keeps the theme set earlier, such as
     * Theme_Swirl_White from onLoadData.
     */
    public final void applyThemeFromSettings() {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity,
                ThemeManager.getInstance().isLightTheme());
        iv_content_bg.setVisibility(View.GONE);
        this.setTintedImage(im_back, R.drawable.ic_back_black_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
        this.setTintedImage(iv_logo, R.drawable.ic_safebox_lock_48dp, ColorUtils.getColor(activity, R.color.day_content_text));
        if (PayResultActivity.a.P("appTheme", 0) == 0) {
            this.setTheme(R.style.Theme_Swirl_Day);
        } else if (1 == PayResultActivity.a.P("appTheme", 0)) {
            this.setTheme(R.style.Theme_Swirl_Black);
        } else if (2 == PayResultActivity.a.P("appTheme", 0)) {
            this.setTheme(R.style.Theme_Swirl_Amoled);
        }
        mPatternLockView.setNormalStateColor(ColorUtils.getColor(activity, R.color.day_content_text));
        mPatternLockView.setCorrectStateColor(ColorUtils.getColor(activity, R.color.day_content_text));
        tv_tip.setTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
        tv_url.setTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
        updateFingerprintState();
    }

    public static void refreshTheme(SafeLockActivity activity) {
        activity.applyThemeFromSettings();
    }

    /**
     * Calls cancelIdentify() on the fingerprint helper when the screen leaves view; a later
     * updateFingerprintState reuses the same instance.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (fingerprintIdentify != null) {
            fingerprintIdentify.cancelIdentify();
        }
    }

    /**
     * Only a value of 1 from O("openFinger") enables the fingerprint path; any other value drops
     * straight to the logo at the end.
     */
    public final void updateFingerprintState() {
        //指纹识别处理
        if (1 == PayResultActivity.a.O("openFinger")) {
            zw_swirl.setState(OkSwirlView.SwirlState.OFF, true);
            zw_swirl.setState(OkSwirlView.SwirlState.ON, false);
            zw_swirl.setVisibility(View.VISIBLE);
            iv_logo.setVisibility(View.GONE);
            // An existing helper is resumed if fingerprint is still enabled; otherwise the logo is
            // shown and the helper is kept.
            if (fingerprintIdentify != null) {
                if (fingerprintIdentify.isFingerprintEnable()) {
                    fingerprintIdentify.resumeIdentify();
                    return;
                }
                zw_swirl.setVisibility(View.GONE);
                iv_logo.setVisibility(View.VISIBLE);
                return;
            }
            // Created only when no helper exists. If isFingerprintEnable() is false here, the new instance is kept,
            // and the method falls through to show the logo.
            fingerprintIdentify = new FingerprintIdentify(activity);
            fingerprintIdentify.init();
            if (fingerprintIdentify.isFingerprintEnable()) {
                // Matching starts only on a freshly created, enabled helper; later calls reach
                // resumeIdentify instead.
                fingerprintIdentify.startIdentify(3, new FingerprintCallback() {
                    @Override
                    public void onFailed(boolean isDeviceLocked) {
                        // The toast and error state appear only when isDeviceLocked is true. In
                        // every case the helper is dropped and the logo replaces the swirl, so the
                        // next updateFingerprintState call builds a new helper.
                        if (isDeviceLocked) {
                            showToast("错误达到上限,请手势解锁");
                            zw_swirl.setState(OkSwirlView.SwirlState.ON, true);
                            zw_swirl.setState(OkSwirlView.SwirlState.ERROR, true);
                        }
                        fingerprintIdentify = null;
                        zw_swirl.setVisibility(View.GONE);
                        iv_logo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLocked() {
                        // Unlike onFailed, the toast and error state always appear here before the
                        // helper is dropped.
                        showToast("指纹模块被暂时锁定");
                        zw_swirl.setState(OkSwirlView.SwirlState.ON, true);
                        zw_swirl.setState(OkSwirlView.SwirlState.ERROR, true);
                        fingerprintIdentify = null;
                        zw_swirl.setVisibility(View.GONE);
                        iv_logo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSucceed() {
                        ToastUtils.showShort("指纹验证成功");
                        zw_swirl.setState(OkSwirlView.SwirlState.OFF, true);
                        zw_swirl.setState(OkSwirlView.SwirlState.ON, true);
                        // Opens the list and finishes this screen, so the lock is no longer on the
                        // back stack.
                        com.blankj.utilcode.util.ActivityUtils.startActivity(SafeboxListActivity.class);
                        finish();
                    }

                    @Override
                    public void onNotMatch(int remainingTimes) {
                        // The helper is kept after a mismatch, so matching continues. For example,
                        // a remainingTimes of 2 shows "还可以试2次".
                        showToast("指纹不匹配,还可以试" + remainingTimes + "次");
                        zw_swirl.setState(OkSwirlView.SwirlState.ON, true);
                        zw_swirl.setState(OkSwirlView.SwirlState.ERROR, true);
                    }
                });
                return;
            }
        }
        // 指纹未开启或不可用时显示图标
        zw_swirl.setVisibility(View.GONE);
        iv_logo.setVisibility(View.VISIBLE);
    }

}
