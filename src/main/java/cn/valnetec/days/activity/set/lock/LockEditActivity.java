/*
 * Lets the user create a pattern lock or remove an existing one by pattern or fingerprint, on a
 * screen whose look follows the values Q returns for lockBg and related keys. onCreate takes the
 * value Q returns for lockKey. If it is empty, lockState stays "open"; any other value makes it
 * "close". Pattern input goes to a LockEditPatternListener built on this activity. onLoadData
 * paints a white-tinted look over a picture or colour background, or drops to applyDefaultTheme,
 * and both paths call updateFingerprintState. Fingerprint removal is offered only in "close" state
 * with openFinger at 1; on success W receives lockKey with an empty string and the screen
 * finishes.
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

import com.alipay.sdk.app.PayResultActivity;
import com.andrognito.patternlockview.PatternLockView;
import com.umeng.analytics.MobclickAgent;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import app.lock.pattern.LockEditBgListener;
import app.lock.pattern.LockEditPatternListener;
import app.base.StoragePaths;
import app.base.SwipeBackActivity;
import app.reminder.AppUtils;
import app.reminder.ShakeAnimationHelper;
import app.reminder.ThemeManager;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.IdentifyListener;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import lib.ui.res.util.ColorUtils;
import lib.tools.android.util.FileUtil;
import lib.tools.android.util.ThreadUtils;
import common.util.CalendarUtils;

import java.io.File;

public class LockEditActivity extends SwipeBackActivity {

    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.iv_logo)
    public ImageView iv_logo;
    @BindView(R.id.zw_swirl)
    public OkSwirlView zw_swirl;
    @BindView(R.id.pattern_lock_view)
    public PatternLockView mPatternLockView;
    @BindView(R.id.iv_content_bg)
    public ImageView iv_content_bg;
    /**
     * 背景图片
     */
    public Bitmap bgBitmap;

    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.tv_url)
    public TextView tv_url;

    /**
     * lockState 设置状态open为新增密码，close为关闭指纹和图案，默认open新增
     */
    public String lockState = "open";
    /**
     * 旧密码
     */
    public String lockKey = "";
    public String lockTemp = "";
    /**
     * 指纹识别类
     */
    public FingerprintIdentify fingerprintIdentify;

    /**
     * 震动动画
     */
    public ObjectAnimator tipAnimator;

    /**
     * 指纹验证成功后延时关闭的时间（毫秒）
     */
    public int closeDelayMillis = 300;

    /**
     * Created in onCreate and kept so onDestroy can remove the same instance from
     * mPatternListeners; assigning another listener in between would leave the first one
     * registered on the view.
     */
    public PatternLockViewListener patternListener;

    /**
     * Clears the drawn pattern; the null check covers a cleared binding, since
     * LockEditActivity_ViewBinding.unbind sets mPatternLockView to null.
     */
    public Runnable resetPatternRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPatternLockView != null) {
                mPatternLockView.clearPattern();
            }
        }
    };


    /**
     * Reached through the click listener that LockEditActivity_ViewBinding puts on im_back; the
     * back arrow closes the screen without touching any lock value.
     */
    @OnClick({R.id.im_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case (R.id.im_back):
                finish();
                break;
        }

    }

    /**
     * Starts from a white-tinted look with the background image visible, then keeps it for a
     * usable stored background or falls back to applyDefaultTheme, also for an empty lockBgUrl.
     */
    @Override
    public void onLoadData() {
        // Reset first so a bitmap from an earlier call is not kept when the branch taken below
        // sets nothing.
        bgBitmap = null;
        // Non-light status bar to match the white icons and text set below; applyDefaultTheme
        // replaces this with the ThemeManager choice when the background cannot be used.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, false);
        iv_content_bg.setVisibility(View.VISIBLE);
        setTheme(R.style.Theme_Swirl_White);
        setTintedImage(im_back, R.drawable.ic_back_black_24dp, com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        setTintedImage(iv_logo, R.drawable.ic_secure_lock_48dp, com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        mPatternLockView.setNormalStateColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        mPatternLockView.setCorrectStateColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        tv_tip.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        tv_url.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        // 更新指纹锁状态
        updateFingerprintState();
        // Q("lockBg") picks the branch. With "picture", lockBgUrl is a web address or a path; with
        // "color", it is an integer colour. Empty goes to applyDefaultTheme, and any other
        // non-empty value leaves the white look with no image set.
        if (!TextUtils.isEmpty(PayResultActivity.a.Q("lockBg"))) {
            if ("picture".equals(PayResultActivity.a.Q("lockBg"))) {
                if (TextUtils.isEmpty(PayResultActivity.a.Q("lockBgUrl"))) {
                    applyDefaultTheme();
                } else if (PayResultActivity.a.Q("lockBgUrl").startsWith("http")) {
                    CalendarUtils.with(activity)
                            .load(PayResultActivity.a.Q("lockBgUrl"))
                            .listener(new LockEditBgListener(this))
                            .submit(900, 1600);
                } else {
                    // Any other value is a path under StoragePaths.getRootDir(), e.g. "bg/a.jpg"
                    // becomes root + "/bg/a.jpg"; a missing file, or one BitmapFactory cannot
                    // decode (null), falls back to applyDefaultTheme.
                    File bgMyFile = FileUtil.getFile(StoragePaths.getRootDir() + "/" + PayResultActivity.a.Q("lockBgUrl"));
                    if (bgMyFile.exists()) {
                        bgBitmap = BitmapFactory.decodeFile(bgMyFile.getAbsolutePath());
                        if (bgBitmap != null) {
                            // A nonzero lockBgBlur shows the result of X instead of the raw
                            // bitmap. If X returns null here it falls back to the default theme,
                            // like the colour branch below.
                            if (PayResultActivity.a.P("lockBgBlur", 0 ) != 0) {
                                Bitmap gaosi = PayResultActivity.a.X(bgBitmap, PayResultActivity.a.P("lockBgBlur", 0));
                                if (gaosi != null) {
                                    iv_content_bg.setImageBitmap(gaosi);
                                } else {
                                    applyDefaultTheme();
                                }
                            } else {
                                iv_content_bg.setImageBitmap(bgBitmap);
                            }
                            // Opacity is the inverse of lockBgTrans in percent: lockBgTrans 20
                            // gives (100 - 20) / 100 = 0.8, and the default 0 keeps it fully
                            // opaque. This line and the next still run after a null X result, on a
                            // view applyDefaultTheme has already hidden.
                            iv_content_bg.setAlpha(((float) (100 - PayResultActivity.a.P("lockBgTrans", 0))) / 100f);
                            // The tint is black passed through withAlpha with lockBgCover / 100 as
                            // the fraction, 0.3 for the default 30.
                            iv_content_bg.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha(((float) PayResultActivity.a.P("lockBgCover", 30))/ 100, Color.parseColor("#000000"))));
                        } else {
                            applyDefaultTheme();
                        }
                    } else {
                        applyDefaultTheme();
                    }
                }
            } else if ("color".equals(PayResultActivity.a.Q("lockBg"))) {
                if (TextUtils.isEmpty(PayResultActivity.a.Q("lockBgUrl"))) {
                    applyDefaultTheme();
                } else {
                    try {
                        // The colour background is a plain 900 by 1600 bitmap filled with
                        // lockBgUrl parsed as a decimal int, e.g. "-16777216" is 0xFF000000,
                        // opaque black; text that is not an int throws NumberFormatException and
                        // lands in the catch below.
                        bgBitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                        bgBitmap.eraseColor(Integer.parseInt(PayResultActivity.a.Q("lockBgUrl")));
                        if (bgBitmap != null) {
                            if (PayResultActivity.a.P("lockBgBlur", 0) != 0) {
                                Bitmap gaosi = PayResultActivity.a.X(bgBitmap, PayResultActivity.a.P("lockBgBlur", 0));
                                if (gaosi != null) {
                                    iv_content_bg.setImageBitmap(gaosi);
                                } else {
                                    applyDefaultTheme();
                                }
                            } else {
                                iv_content_bg.setImageBitmap(bgBitmap);
                            }
                            iv_content_bg.setAlpha(((float)(100 - PayResultActivity.a.P("lockBgTrans", 0)))/100f);
                            iv_content_bg.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha(((float)PayResultActivity.a.P("lockBgCover", 30))/100, Color.parseColor("#000000"))));
                        } else {
                            applyDefaultTheme();
                        }
                    } catch (Exception e) {
                        applyDefaultTheme();
                        e.printStackTrace();
                        MobclickAgent.reportError(DaysApp.getInstance(), e);
                    }
                }
            }
        } else {
            applyDefaultTheme();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after the layout is set because it finds the views in the
        // content view; every view field used below depends on it.
        setContentView(R.layout.activity_lock_edit);
        ButterKnife.bind(this);
        // A non-empty lockKey switches the screen to "close", which picks the tip text below and
        // is the only state in which updateFingerprintState offers the fingerprint.
        lockKey = PayResultActivity.a.Q("lockKey");
        if (!TextUtils.isEmpty(lockKey)) {
            lockState = "close";
        }
        if ("open".equals(lockState)) {
            tv_tip.setText(getResources().getText(R.string.lock_edit_create));
        } else {
            tv_tip.setText(getResources().getText(R.string.lock_edit_old));
        }
        patternListener = new LockEditPatternListener(this);
        mPatternLockView.setEnableHapticFeedback(false);
        // The shake animator targets tv_tip and is only kept here in tipAnimator, not started.
        tipAnimator = ShakeAnimationHelper.getInstance().createShakeAnimator(tv_tip);

        // 注册监听器
        if (mPatternLockView != null) {
            // The listener goes straight into the view's mPatternListeners list, and onDestroy
            // takes it out of the same list.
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

    /** 应用默认主题 */
    public static void refreshTheme(LockEditActivity x) {
        x.applyDefaultTheme();
    }

    /**
     * Used whenever the background cannot be shown: hides iv_content_bg, follows ThemeManager for
     * the status bar and recolours the controls with day_content_text. appTheme 0, 1 and 2 pick
     * Day, Black and Amoled; any other value calls no setTheme, so the White theme set in
     * onLoadData stays. The final updateFingerprintState call may be the second one in the same
     * onLoadData run; it then reuses the existing identifier.
     */
    public final void applyDefaultTheme() {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        iv_content_bg.setVisibility(View.GONE);
        //修改主题
        if (PayResultActivity.a.P("appTheme", 0) == 0) {
            setTheme(R.style.Theme_Swirl_Day);
        } else if (1 == PayResultActivity.a.P("appTheme", 0)) {
            setTheme(R.style.Theme_Swirl_Black);
        } else if (2 == PayResultActivity.a.P("appTheme", 0)) {
            setTheme(R.style.Theme_Swirl_Amoled);
        }
        setTintedImage(im_back, R.drawable.ic_back_black_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
        setTintedImage(iv_logo, R.drawable.ic_secure_lock_48dp, ColorUtils.getColor(activity, R.color.day_content_text));
        mPatternLockView.setNormalStateColor(ColorUtils.getColor(activity, R.color.day_content_text));
        mPatternLockView.setCorrectStateColor(ColorUtils.getColor(activity, R.color.day_content_text));
        tv_tip.setTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
        tv_url.setTextColor(ColorUtils.getColor(activity, R.color.day_content_text));
        // 更新指纹锁状态
        updateFingerprintState();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The identifier is cancelled but kept, so a later updateFingerprintState finds it
        // non-null and calls resumeIdentify instead of creating another.
        if (fingerprintIdentify != null) {
            fingerprintIdentify.cancelIdentify();
        }
    }

    /**
     * 更新指纹锁状态
     */
    public final void updateFingerprintState() {
        // Both conditions are needed; in every other case, and whenever fingerprint cannot run,
        // the swirl is hidden and the lock logo shown so only the pattern is offered.
        if (1 == PayResultActivity.a.P("openFinger", 0) && "close".equals(lockState)) {
            zw_swirl.setState(OkSwirlView.State.OFF, true);
            zw_swirl.setState(OkSwirlView.State.ON, false);
            zw_swirl.setVisibility(View.VISIBLE);
            iv_logo.setVisibility(View.GONE);
            // An existing identifier is reused and startIdentify is not called again, so no second callback is
            // registered.
            if (fingerprintIdentify != null) {
                if (fingerprintIdentify.isFingerprintEnable()) {
                    fingerprintIdentify.resumeIdentify();
                    return;
                }
                zw_swirl.setVisibility(View.GONE);
                iv_logo.setVisibility(View.VISIBLE);
                return;
            }
            // A new identifier is built only when none exists: on first use, or after onFailed or
            // onStartFailedByDeviceLocked has set it to null.
            fingerprintIdentify = new FingerprintIdentify(activity);
            fingerprintIdentify.init();
            if (fingerprintIdentify.isFingerprintEnable()) {
                // 3 is passed as the first argument; the remaining count comes back in onNotMatch,
                // e.g. restTimes 2 gives the toast 指纹不匹配,还可以试2次.
                fingerprintIdentify.startIdentify(3, new IdentifyListener() {
                    @Override
                    public void onSucceed() {
                        showToast("指纹验证成功");
                        zw_swirl.setState(OkSwirlView.State.OFF, true);
                        zw_swirl.setState(OkSwirlView.State.ON, true);
                        // The finishing step waits closeDelayMillis (300 ms) on the main handler
                        // after the success state is set; it then passes lockKey and an empty
                        // string to W and finishes.
                        ThreadUtils.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_tip.setText(getResources().getText(R.string.lock_edit_close_success));
                                showToast(getResources().getString(R.string.lock_edit_close_success));
                                PayResultActivity.a.W("lockKey", "");
                                finish();
                            }
                        }, closeDelayMillis);
                    }

                    @Override
                    public void onFailed(boolean isDeviceLocked) {
                        // Only a locked device gets the error look; in both cases the identifier
                        // is dropped, so the next updateFingerprintState builds a new one and only
                        // the pattern remains meanwhile.
                        if (isDeviceLocked) {
                            showToast("错误达到上限,请手势解锁");
                            zw_swirl.setState(OkSwirlView.State.ON, true);
                            zw_swirl.setState(OkSwirlView.State.ERROR, true);
                        }
                        fingerprintIdentify = null;
                        zw_swirl.setVisibility(View.GONE);
                        iv_logo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStartFailedByDeviceLocked() {
                        // Same fallback as onFailed, but the error look is always shown.
                        showToast("指纹模块被暂时锁定");
                        zw_swirl.setState(OkSwirlView.State.ON, true);
                        zw_swirl.setState(OkSwirlView.State.ERROR, true);
                        fingerprintIdentify = null;
                        zw_swirl.setVisibility(View.GONE);
                        iv_logo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNotMatch(int restTimes) {
                        // A mismatch keeps the identifier and the visible swirl, setting it to ON
                        // and then ERROR.
                        showToast("指纹不匹配,还可以试" + restTimes + "次");
                        zw_swirl.setState(OkSwirlView.State.ON, true);
                        zw_swirl.setState(OkSwirlView.State.ERROR, true);
                    }
                });
            } else {
                // When isFingerprintEnable() returns false no callback is set and only the pattern is offered.
                zw_swirl.setVisibility(View.GONE);
                iv_logo.setVisibility(View.VISIBLE);
            }
        } else {
            zw_swirl.setVisibility(View.GONE);
            iv_logo.setVisibility(View.VISIBLE);
        }
    }


}
