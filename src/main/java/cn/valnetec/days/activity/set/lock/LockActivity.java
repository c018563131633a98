/*
 * Shows a lock screen that takes a drawn pattern through LockActivityPatternListener or a
 * fingerprint, over a background chosen by stored settings. onCreate closes any older lock screen,
 * takes lockKey from Q and attaches the pattern listener. onLoadData then styles the screen in
 * white over a picture or solid colour, falling back to applyDefaultTheme whenever the background
 * can't be built. updateFingerprint starts, resumes or hides fingerprint identification, and a
 * match finishes the activity. Back never closes the screen, and onDestroy clears
 * AppState.lockActive only when no other unfinished lock screen remains.
 */
package cn.valnetec.days.activity.set.lock;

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
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.view.OkSwirlView;

import com.alipay.sdk.app.PayResultActivity;
import com.andrognito.patternlockview.PatternLockView;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import app.base.AppState;
import app.base.BaseActivity;
import app.base.StoragePaths;
import app.keepalive.AppUtil;
import app.lock.pattern.LockActivityBgListener;
import app.lock.pattern.LockActivityClickListener;
import app.lock.pattern.LockActivityPatternListener;
import app.reminder.AppUtils;
import app.reminder.ShakeAnimationHelper;
import app.reminder.ThemeManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jolky.magicasakurax.utils.ThemeUtils;

import java.io.File;

public class LockActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    public ImageView iv_logo;

    @BindView(R.id.pattern_lock_view)
    public PatternLockView mPatternLockView;

    @BindView(R.id.im_back)
    public ImageView im_back;

    @BindView(R.id.iv_content_bg)
    public ImageView iv_content_bg;

    /**
     * Decoded or generated background source; reset to null at the start of each onLoadData and
     * set only on the local-file and colour paths.
     */
    public Bitmap bitmap = null;
    /**
     * Null until updateFingerprint first builds it, and set back to null after a failure or device
     * lock so the next updateFingerprint call builds a new instance. onStop only cancels it,
     * leaving it set so the next call resumes instead.
     */
    public FingerprintIdentify fingerprintIdentify;

    @BindView(R.id.tv_tip)
    public TextView tv_tip;

    @BindView(R.id.zw_swirl)
    public OkSwirlView zw_swirl;

    @BindView(R.id.tv_url)
    public TextView tv_url;

    public ObjectAnimator animator;

    public com.andrognito.patternlockview.listener.PatternLockViewListener patternListener;

    public String lockKey = "";

    public int DELAY = 300;

    /**
     * True for two seconds after the first back press; a second press inside that window sends the
     * app to the home screen.
     */
    public boolean willExit = false;

    public Runnable mResetPatternAction = new Runnable() {
        @Override
        public void run() {
            mPatternLockView.clearPattern();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);

        ButterKnife.bind(this);

        // Close any other lock screen that is still open
        for (Activity openActivity : DaysApp.getInstance().activities) {
            // The instanceof check leaves other activities open; only lock screens other than this
            // one are finished, so at most the newest stays.
            if (openActivity != null && openActivity != this && openActivity instanceof LockActivity) {
                openActivity.finish();
            }
        }

        patternListener = new LockActivityPatternListener(this);

        mPatternLockView.setEnableHapticFeedback(false);
        lockKey = PayResultActivity.a.Q("lockKey");
        animator = ShakeAnimationHelper.getInstance().createShakeAnimator(tv_tip);

        // Added straight to the view's listener list; onDestroy removes this same instance, so the
        // field must keep it.
        mPatternLockView.mPatternListeners.add(patternListener);
        im_back.setOnClickListener(new LockActivityClickListener(this));
    }


    /**
     * Applies white-on-background styling first, then tries to build the background. Every path
     * that cannot show an image calls applyDefaultTheme, which undoes the styling with theme
     * colours and hides the background view.
     */
    @Override
    public void onLoadData() {
        bitmap = null;
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, false);
        iv_content_bg.setVisibility(View.VISIBLE);
        setTintedImage(im_back, R.drawable.ic_cha_black_24dp, com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        setTheme(R.style.Theme_Swirl_White);
        mPatternLockView.setNormalStateColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        mPatternLockView.setCorrectStateColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        tv_tip.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        tv_url.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite));
        // Runs here and again inside applyDefaultTheme on the fallback paths; on the second call a
        // non-null fingerprintIdentify is resumed rather than rebuilt.
        updateFingerprint();

        // lockBg selects the background: "picture" loads lockBgUrl as a web address or a file,
        // "color" treats lockBgUrl as an integer colour, and empty falls back to the default
        // theme. Any other non-empty value matches neither branch and leaves the white styling
        // with no image set.
        if (!TextUtils.isEmpty(PayResultActivity.a.Q("lockBg"))) {
            if ("picture".equals(PayResultActivity.a.Q("lockBg"))) {
                if (!TextUtils.isEmpty(PayResultActivity.a.Q("lockBgUrl"))) {
                    // Web images load through Glide at 900x1600; submit loads into no view, so
                    // LockActivityBgListener is what receives the result.
                    if (PayResultActivity.a.Q("lockBgUrl").startsWith("http")) {
                        com.bumptech.glide.Glide.with(activity)
                                .load(PayResultActivity.a.Q("lockBgUrl"))
                                .listener(new LockActivityBgListener(this))
                                .submit(900,1600)
                                ;
                    } else {
                        // Other values are paths under the storage root; for example "bg/lock.jpg"
                        // resolves to the root directory plus "/bg/lock.jpg".
                        File file = FileUtils.getFileByPath(StoragePaths.getRootDir() +
                                "/" + PayResultActivity.a.Q("lockBgUrl"));
                        if (file.exists()) {
                            // decodeFile gives null for a file that isn't a readable image, which
                            // leads to the default theme.
                            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            if (bitmap != null) {
                                // A blur of 0 shows the decoded bitmap as is; any other value
                                // shows the result of X, and a null result falls back to the
                                // default theme.
                                int blur = PayResultActivity.a.O("lockBgBlur");
                                if (blur != 0) {
                                    Bitmap bmp = PayResultActivity.a.X(bitmap, blur);

                                    if (bmp != null) {
                                        iv_content_bg.setImageBitmap(bmp);
                                    } else {
                                        applyDefaultTheme();
                                    }
                                } else {
                                    iv_content_bg.setImageBitmap(bitmap);
                                }

                                // lockBgTrans works as a percentage of transparency: 25 gives 100
                                // - 25 = 75 and an alpha of 0.75.
                                int trans = 100 - PayResultActivity.a.O("lockBgTrans");
                                iv_content_bg.setAlpha(trans / 100.0F);

                                // lockBgCover defaults to 30, so without a stored value withAlpha
                                // gets 0.30 and black, and the result tints the background image.
                                int contentCover = PayResultActivity.a.P("lockBgCover", 30);
                                iv_content_bg.setImageTintList(
                                        ColorStateList.valueOf(AppUtils.getInstance().withAlpha(contentCover / 100.0F, Color.parseColor("#000000")))
                                );
                            } else {
                                applyDefaultTheme();
                            }

                        } else {
                            applyDefaultTheme();
                        }
                    }

                } else {
                    applyDefaultTheme();
                }


            } else if ("color".equals(PayResultActivity.a.Q("lockBg"))) {
                if (!TextUtils.isEmpty(PayResultActivity.a.Q("lockBgUrl"))) {

                    try {

                        // A fixed 900x1600 ARGB_8888 bitmap filled with the colour parsed from
                        // lockBgUrl; a value that isn't a decimal integer throws
                        // NumberFormatException, caught below.
                        bitmap = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Integer.parseInt(PayResultActivity.a.Q("lockBgUrl")));

                        if (bitmap != null) {
                            int blur = PayResultActivity.a.O("lockBgBlur");
                            if (blur != 0) {
                                Bitmap bmp = PayResultActivity.a.X(bitmap, blur);

                                if (bmp != null) {
                                    iv_content_bg.setImageBitmap(bmp);
                                } else {
                                    applyDefaultTheme();
                                }
                            } else {
                                iv_content_bg.setImageBitmap(bitmap);
                            }

                            // Same transparency and cover steps as the picture path.
                            int trans = 100 - PayResultActivity.a.O("lockBgTrans");
                            iv_content_bg.setAlpha(trans / 100.0F);

                            int contentCover = PayResultActivity.a.P("lockBgCover", 30);
                            iv_content_bg.setImageTintList(
                                    ColorStateList.valueOf(AppUtils.getInstance().withAlpha(contentCover / 100.0F, Color.parseColor("#000000")))
                            );
                        } else {
                            applyDefaultTheme();
                        }
                    } catch (Exception e) {
                        // Any exception while building the colour background falls back to the
                        // default theme and is reported to the Umeng analytics SDK.
                        applyDefaultTheme();
                        e.printStackTrace();
                        MobclickAgent.reportError(DaysApp.getInstance(), e);
                    }


                } else {
                    applyDefaultTheme();
                }
            }
        } else {
            applyDefaultTheme();
        }

    }

    @Override
    public void onBackPressed() {
        // Second press inside the window: the app goes to the home screen through
        // AppUtil.backToDesktop while the lock screen stays, and the flag is reset.
        if (willExit) {
            AppUtil.backToDesktop(this);
            willExit = false;
            return;
        }

        // super.onBackPressed is never called, so back can't finish the lock screen.
        showToast("再按一次退回桌面");
        willExit = true;
        Runnable exitTask = new Runnable() {
            @Override
            public void run() {
                willExit = false;
            }
        };
        // After 2000 ms the window closes: presses at 0 s and 1.5 s leave for the home screen,
        // while presses at 0 s and 2.5 s only show the toast twice.
        ThreadUtils.getMainHandler().postDelayed(exitTask, 2000L);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener added in onCreate so the view no longer calls into this activity.
        mPatternLockView.mPatternListeners.remove(patternListener);
        // Clears the global lock flag when this screen is destroyed, unless another lock screen
        // is still open.
        boolean otherLockOpen = false;
        // Lock screens finished by a newer onCreate are finishing and don't count, while a newer
        // replacement is not finishing, so it keeps the flag set while the old one is destroyed.
        for (Activity openActivity : DaysApp.getInstance().activities) {
            if (openActivity != null && openActivity != this && openActivity instanceof LockActivity
                    && !openActivity.isFinishing()) {
                otherLockOpen = true;
            }
        }
        if (!otherLockOpen) {
            AppState.lockActive = false;
        }


    }


    /**
     * Falls back to the app's normal look: restores the status bar mode, hides the background
     * view, picks the swirl style from appTheme (0 Day, 1 Black, 2 Amoled, other values keep the
     * current theme) and recolours the pattern and text with theme colours.
     */
    public final void applyDefaultTheme() {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        iv_content_bg.setVisibility(View.GONE);
        setTintedImage(im_back, R.drawable.ic_cha_black_24dp,
                ThemeUtils.getColorById(activity, R.color.day_content_text));

        if (PayResultActivity.a.P("appTheme", 0) == 0) {
            setTheme(R.style.Theme_Swirl_Day);
        } else if (1 == PayResultActivity.a.P("appTheme", 0)) {
            setTheme(R.style.Theme_Swirl_Black);
        } else if (2 == PayResultActivity.a.P("appTheme", 0)) {
            setTheme(R.style.Theme_Swirl_Amoled);
        }

        mPatternLockView.setNormalStateColor(ThemeUtils.getColorById(activity, R.color.day_content_text));
        mPatternLockView.setCorrectStateColor(ThemeUtils.getColorById(activity, R.color.day_content_text));
        tv_tip.setTextColor(ThemeUtils.getColorById(activity, R.color.day_content_text));
        tv_url.setTextColor(ThemeUtils.getColorById(activity, R.color.day_content_text));
        updateFingerprint();
    }

    /**
     * Public static entry that runs applyDefaultTheme on the given lock screen.
     */
    public static void resetTheme(LockActivity activity) {
        activity.applyDefaultTheme();

    }


    @Override
    public void onStop() {
        super.onStop();

        // Cancels identification while hidden but keeps the instance, so updateFingerprint resumes
        // it later instead of building a new one.
        if (fingerprintIdentify != null) {
            fingerprintIdentify.cancelIdentify();
        }
    }

    /**
     * Shows the fingerprint swirl only when openFinger is 1 and the device reports fingerprints
     * available; otherwise the logo shows. An existing instance is resumed, and a missing one is
     * built, initialised and started with 3 attempts.
     */
    public final void updateFingerprint() {
        if (1 == PayResultActivity.a.O("openFinger")) {
            zw_swirl.setState(OkSwirlView.State.OFF, true);
            zw_swirl.setState(OkSwirlView.State.ON, false);
            zw_swirl.setVisibility(View.VISIBLE);
            iv_logo.setVisibility(View.GONE);
            if (fingerprintIdentify != null) {
                if (fingerprintIdentify.isFingerprintEnable()) {
                    fingerprintIdentify.resumeIdentify();
                } else {
                    zw_swirl.setVisibility(View.GONE);
                    iv_logo.setVisibility(View.VISIBLE);
                }
            } else {
                fingerprintIdentify = new FingerprintIdentify(activity);
                fingerprintIdentify.init();

                if (fingerprintIdentify.isFingerprintEnable()) {
                    // The callbacks run on this activity and may set fingerprintIdentify back to
                    // null, changing what the next updateFingerprint call does.
                    fingerprintIdentify.startIdentify(3, new com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.IdentifyListener() {
                        @Override
                        public void onFailed(boolean error) {
                            // With error set the toast asks for the pattern instead; in both cases
                            // the instance is dropped so a later updateFingerprint starts over,
                            // and the logo replaces the swirl.
                            if (error) {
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
                            showToast("指纹模块被暂时锁定");

                            zw_swirl.setState(OkSwirlView.State.ON, true);
                            zw_swirl.setState(OkSwirlView.State.ERROR, true);

                            fingerprintIdentify = null;
                            zw_swirl.setVisibility(View.GONE);
                            iv_logo.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSucceed() {

                            zw_swirl.setState(OkSwirlView.State.OFF, true);
                            zw_swirl.setState(OkSwirlView.State.ON, true);
                            ToastUtils.showShort(getResources().getText(R.string.lock_rignt));
                            // A match closes the lock screen directly, without the pattern.
                            finish();
                        }

                        @Override
                        public void onNotMatch(int times) {
                            showToast("指纹不匹配,还可以试" + times + "次");
                            zw_swirl.setState(OkSwirlView.State.ON, true);
                            zw_swirl.setState(OkSwirlView.State.ERROR, true);

                        }
                    });
                } else {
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
