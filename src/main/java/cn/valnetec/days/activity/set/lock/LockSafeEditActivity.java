/*
 * Screen for turning the pattern lock on or off. When safeLockKey is empty it starts in the "open"
 * state and prompts for a new pattern; otherwise it starts in the "close" state and asks for the
 * old one. onCreate reads the key, sets the tip and registers a LockSafeEditPatternListener on the
 * pattern view. onLoadData then styles the screen: a custom picture or colour background gets
 * white styling, and every other case goes through resetToDefaultTheme for the app theme. Both
 * styling paths call updateFingerprintState, which in the close state can offer fingerprint
 * unlock. onStop cancels identification and onDestroy removes the pattern listener.
 */
package cn.valnetec.days.activity.set.lock;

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

import app.base.StoragePaths;
import app.base.SwipeBackActivity;
import app.reminder.AppUtils;
import app.reminder.ShakeAnimationHelper;
import app.reminder.ThemeManager;
import app.lock.pattern.LockSafeEditBgListener;
import app.lock.pattern.LockSafeEditPatternListener;

import common.util.CalendarUtils;

import com.alipay.sdk.app.PayResultActivity;
import com.andrognito.patternlockview.PatternLockView;
import com.umeng.analytics.MobclickAgent;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import lib.fingerprint.identify.core.base.module.callback.FingerprintCallback;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import lib.ui.res.util.ColorUtils;
import lib.tools.android.util.FileUtil;
import lib.tools.android.util.ThreadUtils;

import java.io.File;

/**
 * 图形解锁开启,关闭
 */
public class LockSafeEditActivity extends SwipeBackActivity {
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
     * Set to "close" in onCreate when safeLockKey holds a value. updateFingerprintState offers
     * fingerprint unlock only in "close".
     */
    public String lockState = "open";//open or close

    /**
     * Holds the decoded picture or the 900x1600 colour fill built in onLoadData, and is reset to
     * null at the start of each onLoadData.
     */
    public Bitmap bgBitmap; //背景位图
    /**
     * Created when first needed by updateFingerprintState. It is set back to null after a failure
     * or lockout, so the next call builds and inits a fresh one.
     */
    public FingerprintIdentify fingerprintIdentify;//指纹

    /**
     * Shake animator on tv_tip, built in onCreate.
     */
    public ObjectAnimator tipAnimator;

    /**
     * Filled from safeLockKey in onCreate. An empty value keeps lockState at "open".
     */
    public String lockKey = "";//当前解锁密码

    public String lastInput = "";

    /**
     * Kept in a field so that onDestroy removes the same instance onCreate added.
     */
    public PatternLockViewListener patternListener;

    @Override
    public void onLoadData() {

        // Cleared first so a bitmap from an earlier load is not left behind when this load ends on
        // the theme path or waits on a network request.
        bgBitmap = null;

        // White styling is applied up front for a custom background. The fallback paths undo it
        // through resetToDefaultTheme.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, false);
        iv_content_bg.setVisibility(View.VISIBLE);

        setTheme(R.style.Theme_Swirl_White);
        setTintedImage(im_back, R.drawable.ic_back_black_24dp, com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        setTintedImage(iv_logo, R.drawable.ic_safebox_lock_48dp, com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        mPatternLockView.setNormalStateColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        mPatternLockView.setCorrectStateColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        tv_tip.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        tv_url.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        // Runs here with white styling. resetToDefaultTheme calls it again, so on the fallback
        // path it runs twice, and if fingerprints are enabled the second call resumes the instance
        // the first call created.
        updateFingerprintState();


        // No safeLockBg value means there is no custom background at all.
        if (TextUtils.isEmpty(PayResultActivity.a.Q("safeLockBg"))) {
            resetToDefaultTheme();//不存在时恢复默认主题
            return;
        }

        //以下为自定义加密解密背景
        if ("picture".equals(PayResultActivity.a.Q("safeLockBg"))) {
            // An empty safeLockBgUrl falls back to the app theme.
            if (TextUtils.isEmpty(PayResultActivity.a.Q("safeLockBgUrl"))) {
                resetToDefaultTheme();
                return;
            }
            // A URL is fetched at 900x1600. The method returns at once and leaves the result to
            // LockSafeEditBgListener, keeping the white styling meanwhile.
            if (PayResultActivity.a.Q("safeLockBgUrl").startsWith("http")) {
                CalendarUtils.bitmapRequest(activity)
                        .load(PayResultActivity.a.Q("safeLockBgUrl"))
                        .listener(new LockSafeEditBgListener(this))
                        .submit(900, 1600);
                return;
            }
            // Any other value is a path under StoragePaths.getRootDir(); for example, bg/lock.jpg
            // becomes <root>/bg/lock.jpg. A missing file or a failed decode skips this block and
            // reaches the reset at the end of the method.
            File bgImage = FileUtil.getFileByPath(StoragePaths.getRootDir() + "/" + PayResultActivity.a.Q("safeLockBgUrl"));
            if (bgImage.exists()) {
                bgBitmap = BitmapFactory.decodeFile(bgImage.getAbsolutePath());
                if (bgBitmap != null) {
                    // When safeLockBgBlur is nonzero, the result of X is shown instead of the
                    // original. A null result falls back to the app theme.
                    if (0 != PayResultActivity.a.P("safeLockBgBlur", 0)) {
                        Bitmap blurBg = PayResultActivity.a.X(bgBitmap, PayResultActivity.a.P("safeLockBgBlur", 0));
                        if (blurBg != null) {
                            iv_content_bg.setImageBitmap(blurBg);
                        } else {
                            resetToDefaultTheme();
                        }
                    } else {
                        iv_content_bg.setImageBitmap(bgBitmap);
                    }
                    // safeLockBgTrans is a percent of transparency: 0 gives alpha 1.0 and 40 gives
                    // alpha 0.6.
                    float bgTrans = (100 - PayResultActivity.a.P("safeLockBgTrans", 0)) / 100f;
                    iv_content_bg.setAlpha(bgTrans);
                    // The tint is black at safeLockBgCover percent opacity, 30 by default, which
                    // is alpha 0.3 over the image.
                    iv_content_bg.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha(
                            PayResultActivity.a.P("safeLockBgCover", 30) / 100F,
                            Color.parseColor("#000000"))));
                    return;
                }
            }

        } else if ("color".equals(PayResultActivity.a.Q("safeLockBg"))) {
            if (TextUtils.isEmpty(PayResultActivity.a.Q("safeLockBgUrl"))) {
                resetToDefaultTheme();
                return;
            }

            try {
                // An ARGB_8888 bitmap of 900x1600 takes 900*1600*4 = 5,760,000 bytes.
                bgBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888); // 纯色背景尺寸 900*1600
                // A non-numeric value such as "#FF0000" throws NumberFormatException, which the
                // catch below turns into the default theme.
                int defaultBgColor = Integer.parseInt(PayResultActivity.a.Q("safeLockBgUrl"));
                bgBitmap.eraseColor(defaultBgColor);//填充颜色
                if (bgBitmap != null) {
                    if (0 != PayResultActivity.a.P("safeLockBgBlur", 0)) {
                        Bitmap blurBg = PayResultActivity.a.X(bgBitmap, PayResultActivity.a.P("safeLockBgBlur", 0));
                        if (blurBg != null) {
                            iv_content_bg.setImageBitmap(blurBg);
                        } else {
                            resetToDefaultTheme();//定义背景模糊处理错误--则默认主题
                        }
                    } else {
                        iv_content_bg.setImageBitmap(bgBitmap);
                    }
                    float bgTrans = (100 - PayResultActivity.a.P("safeLockBgTrans", 0)) / 100f;
                    iv_content_bg.setAlpha(bgTrans);
                    iv_content_bg.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha(
                            PayResultActivity.a.P("safeLockBgCover", 30) / 100F,
                            Color.parseColor("#000000"))));
                    return;
                } else {
                    resetToDefaultTheme();//背景创建失败--则默认主题
                    return;
                }
            } catch (Exception e) {
                // Besides falling back to the theme, the error is printed and reported through
                // MobclickAgent.
                resetToDefaultTheme();//背景解析错误--则默认主题
                e.printStackTrace();
                MobclickAgent.reportError(DaysApp.getInstance(), e);
                return;
            }
        } else {
            // Any other safeLockBg value returns here, keeping the white styling and the visible
            // but empty background view.
            return;
        }

        // Reached only from the picture branch, when the file is missing or cannot be decoded.
        resetToDefaultTheme();//重置主题
    }

    /**
     * Restores the app-theme look. It hides the custom background and matches the status bar to
     * ThemeManager. It picks the swirl theme from appTheme (0 Day, 1 Black, 2 Amoled; any other
     * value leaves the current theme). It then recolours icons, pattern and texts with
     * day_content_text and refreshes the fingerprint UI.
     */
    public final void resetToDefaultTheme() {

        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        iv_content_bg.setVisibility(View.GONE);//注意需要隐藏背景
        if (PayResultActivity.a.P("appTheme", 0) == 0) {
            setTheme(R.style.Theme_Swirl_Day);
        } else if (1 == PayResultActivity.a.P("appTheme", 0)) {
            setTheme(R.style.Theme_Swirl_Black);
        } else if (2 == PayResultActivity.a.P("appTheme", 0)) {
            setTheme(R.style.Theme_Swirl_Amoled);
        }
        setTintedImage(im_back, R.drawable.ic_back_black_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
        setTintedImage(iv_logo, R.drawable.ic_safebox_lock_48dp, ColorUtils.getColor(activity, R.color.day_content_text));
        mPatternLockView.setNormalStateColor(ColorUtils.getColor(activity, R.color.day_content_text));
        mPatternLockView.setCorrectStateColor(ColorUtils.getColor(activity, R.color.day_content_text));
        tv_tip.setTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
        tv_url.setTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
        updateFingerprintState();
    }

    /**
     * Static way into resetToDefaultTheme for code outside this class that holds the activity.
     */
    public static void applyDefaultTheme(LockSafeEditActivity activity) {
        activity.resetToDefaultTheme();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_safe_edit);
        ButterKnife.bind(this);

        // lockKey must be read before lockState is chosen, and lockState decides both the tip text
        // here and whether updateFingerprintState offers a fingerprint.
        lockKey = PayResultActivity.a.Q("safeLockKey");

        if (!TextUtils.isEmpty(lockKey)) {
            lockState = "close";
        }

        if ("open".equals(lockState)) {
            tv_tip.setText(getResources().getText(R.string.safe_lock_edit_create));
        } else {
            tv_tip.setText(getResources().getText(R.string.safe_lock_edit_old));
        }
        // The listener is built with this activity and added straight to the view's
        // mPatternListeners list.
        patternListener = new LockSafeEditPatternListener(this);
        mPatternLockView.setEnableHapticFeedback(false);
        tipAnimator = ShakeAnimationHelper.getInstance().createShakeAnimator(tv_tip);

        if (mPatternLockView != null) {
            mPatternLockView.mPatternListeners.add(patternListener);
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
     * Back closes the screen without changing the lock.
     */
    @OnClick({R.id.im_back})
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.im_back) {
            finish();
        }
    }

    /**
     * Delay of 300 ms that the fingerprint success path waits before it clears the key and
     * finishes.
     */
    public int closeDelayMs = 300;
    /**
     * Clears the drawn pattern when run. It checks for null because unbind can clear the view
     * field.
     */
    public Runnable clearPatternTask = new Runnable() {
        @Override
        public void run() {
            if (mPatternLockView != null) {
                mPatternLockView.clearPattern();
            }
        }
    };
    /**
     * 指纹识别
     */
    @Override
    public void onStop() {
        super.onStop();
        // The instance is kept after cancelling, so a later updateFingerprintState call resumes it
        // instead of creating a new one.
        if(fingerprintIdentify!= null){
           fingerprintIdentify.cancelIdentify();
        }
    }
    /**
     * The swirl replaces the logo only when openFinger is 1 and lockState is "close". In every
     * other case the logo is shown.
     */
    public final void updateFingerprintState() {
        if (1 == PayResultActivity.a.P("openFinger", 0) && "close".equals(lockState)) {
            zw_swirl.setState(OkSwirlView.State.OFF, true);
            zw_swirl.setState(OkSwirlView.State.ON, false);
            zw_swirl.setVisibility(View.VISIBLE);
            iv_logo.setVisibility(View.GONE);
            // An instance kept from onStop or an earlier call is resumed if fingerprints are still
            // enabled; otherwise the logo returns.
            if (fingerprintIdentify != null) {
                if (fingerprintIdentify.isFingerprintEnable()) {
                    fingerprintIdentify.resumeIdentify();
                } else {
                    zw_swirl.setVisibility(View.GONE);
                    iv_logo.setVisibility(View.VISIBLE);
                }
            } else {
                // On first use, init runs before the enable check and before identification
                // starts.
                fingerprintIdentify = new FingerprintIdentify(activity);
                fingerprintIdentify.init();//初始化
                if (fingerprintIdentify.isFingerprintEnable()) {
                    // Identification starts with 3 passed as the first argument, and onNotMatch
                    // shows the remaining count the callback reports.
                    fingerprintIdentify.startIdentify(3, new FingerprintCallback() {
                        @Override
                        public void onSucceed() {
                            showToast("指纹验证成功");
                            zw_swirl.setState(OkSwirlView.State.OFF, true);
                            zw_swirl.setState(OkSwirlView.State.ON, true);
                            // Waits closeDelayMs on the main thread, then updates the tip, calls W
                            // with safeLockKey and an empty string, and finishes.
                            ThreadUtils.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tv_tip.setText(getResources().getText(R.string.safe_lock_edit_close_success));
                                    showToast(getResources().getString(R.string.safe_lock_edit_close_success));
                                    PayResultActivity.a.W("safeLockKey", "");
                                    finish();
                                }
                            }, closeDelayMs);
                        }

                        @Override
                        public void onFailed(boolean limitReached) {
                            // limitReached only adds the error toast and swirl state. Either way
                            // the instance is dropped and the logo returns, leaving the pattern as
                            // the way to unlock.
                            if (limitReached) {
                                showToast("错误达到上限,请手势解锁");
                                zw_swirl.setState(OkSwirlView.State.ON, true);
                                zw_swirl.setState(OkSwirlView.State.ERROR, true);
                            }
                            fingerprintIdentify = null;
                            zw_swirl.setVisibility(View.GONE);
                            iv_logo.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLocked() {
                            showToast("指纹模块被暂时锁定");
                            zw_swirl.setState(OkSwirlView.State.ON, true);
                            zw_swirl.setState(OkSwirlView.State.ERROR, true);
                            // Dropping the instance means the next updateFingerprintState call
                            // builds and inits a new one.
                            fingerprintIdentify = null;
                            zw_swirl.setVisibility(View.GONE);
                            iv_logo.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNotMatch(int remainingTimes) {
                            // The swirl stays visible and the instance is kept, so identification
                            // can continue.
                            showToast("指纹不匹配,还可以试" + remainingTimes + "次");
                            zw_swirl.setState(OkSwirlView.State.ON, true);
                            zw_swirl.setState(OkSwirlView.State.ERROR, true);
                        }
                    });
                } else {
                    // When isFingerprintEnable() is false, the logo is shown instead of the swirl.
                    zw_swirl.setVisibility(View.GONE);
                    iv_logo.setVisibility(View.VISIBLE);
                }
            }

        } else {
            zw_swirl.setVisibility(View.GONE);
            iv_logo.setVisibility(View.VISIBLE);
        }
    }
}
