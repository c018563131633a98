/*
 * Screen-lock settings page: it shows and changes screenshot blocking, the gesture lock,
 * fingerprint unlock, the lock delay and the safe-box password, writing choices with
 * PayResultActivity.a.V under string keys such as "lockScreen", "openFinger" and "lockTime".
 * onCreate binds the views and decides once whether the fingerprint switch is usable. onResume
 * re-reads the stored values into the switches and the timer text. onClick either flips a value in
 * place or opens LockEditActivity, LockTimeActivity or LockSafeEditActivity, and a LockTimeEvent
 * writes the chosen delay back under "lockTime".
 */
package cn.valnetec.days.activity.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.SwipeBackActivity;
import app.reminder.ThemeManager;
import app.reminder.UserSession;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.lock.LockEditActivity;
import cn.valnetec.days.activity.set.lock.LockSafeEditActivity;
import cn.valnetec.days.activity.set.lock.LockTimeActivity;
import cn.valnetec.days.event.LockTimeEvent;

import com.alipay.sdk.app.PayResultActivity;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import lib.ui.res.util.ColorUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**屏幕锁*/
public class SetLockActivity extends SwipeBackActivity implements View.OnClickListener{

    @BindView(R.id.im_back)
    public ImageView im_back;

    @BindView(R.id.sc_set_screen)
    public SwitchCompat sc_set_screen;
    @BindView(R.id.sc_set_gesture)
    public SwitchCompat sc_set_gesture;
    @BindView(R.id.ll_open_gesture)
    public LinearLayout ll_open_gesture;
    @BindView(R.id.sc_set_finger)
    public SwitchCompat sc_set_finger;
    @BindView(R.id.tv_set_timer)
    public TextView tv_set_timer;
    @BindView(R.id.sc_set_safebox)
    public SwitchCompat sc_set_safebox;

    /**界面锁的密码*/
    public String lockKey;
    /**
     * Created and init()-ed once in onCreate, then queried again on every fingerprint-row tap, so
     * onClick depends on onCreate having run.
     */
    public FingerprintIdentify fingerprintIdentify;  //第三方插件

    /**
     * Status-bar light mode follows isLightTheme(), and the back arrow is tinted with
     * day_content_text.
     */
    @Override
    public void onLoadData() {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks up this layout's
        // views by id.
        setContentView(R.layout.activity_set_screen_lock);
        ButterKnife.bind(this);

        lockKey = PayResultActivity.a.Q("lockKey");
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank "lockKey" leaves the
        // gesture switch off and hides ll_open_gesture.
        if(!TextUtils.isEmpty(lockKey)){
            sc_set_gesture.setChecked(true);
            ll_open_gesture.setVisibility(View.VISIBLE);
        }else {
            sc_set_gesture.setChecked(false);
            ll_open_gesture.setVisibility(View.GONE);
        }

        //指纹模块
        fingerprintIdentify = new FingerprintIdentify(activity);
        fingerprintIdentify.init();
        // Hardware counts as present when isFingerprintEnable() is true. Otherwise it depends on mSubFingerprint.mIsHardwareEnable, and a null mSubFingerprint
        // counts as no hardware.
        boolean isHardWareEnable = true;
        if (!fingerprintIdentify.isFingerprintEnable()) {
            com.wei.android.lib.fingerprintidentify.base.BaseFingerprint state = fingerprintIdentify.mSubFingerprint;
            isHardWareEnable = state != null && state.mIsHardwareEnable;
        }
        // Only two paths return early: a saved 0 (switch enabled and off), or a saved 1 with isFingerprintEnable()
        // true (switch on). No hardware, or a saved 1 while isFingerprintEnable() is false, falls through to the
        // reset below.
        if (isHardWareEnable) {
            sc_set_finger.setEnabled(true);
            // Only a value of exactly 1 counts as on. Any other value, such as 0 or 2, takes the
            // else branch, which unchecks the switch and returns with it still enabled.
            boolean isOpen = 1 == PayResultActivity.a.O("openFinger");
            if (isOpen) {
                sc_set_finger.setChecked(true);
                if (fingerprintIdentify.isFingerprintEnable()) {
                    return;
                }
            } else {
                sc_set_finger.setChecked(false);
                return;
            }
        }
        // The disabled state set here is what onClick's isEnabled() check later reads; the stored
        // value is forced to 0 first.
        PayResultActivity.a.V("openFinger", 0);
        sc_set_finger.setChecked(false);
        sc_set_finger.setEnabled(false);
    }

    @Override
    public void onThemeChanged() {
        // Tints the five row icons with the theme's primary color; they are looked up with
        // findViewById on each call because no field holds them.
        setTintedImage((ImageView) findViewById(R.id.icon_set_screen), R.drawable.ic_screen_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_set_gesture), R.drawable.ic_gesture_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_set_finger), R.drawable.ic_finger_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_set_safebox_pass), R.drawable.ic_safebox_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_set_timer), R.drawable.ic_timer_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));

        tintSwitch(sc_set_screen);      //屏幕
        tintSwitch(sc_set_finger);      //指纹
        tintSwitch(sc_set_gesture);     //锁屏
        tintSwitch(sc_set_safebox);     //私密

        styleTextView(tv_set_timer);
    }

    @Override
    @OnClick({R.id.im_back, R.id.view_set_screen, R.id.view_set_gesture, R.id.view_set_finger, R.id.view_set_timer, R.id.view_set_safebox_pass})
    public void onClick(View v) {
        // cls stays null for the back, screenshot and fingerprint rows, and for the safe-box row
        // when requireVip() returns false, so the final line then starts nothing.
        Class<?> cls = null;
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.view_set_screen://允许或禁止截屏
                // The switch flips first and its new state decides the rest: checked writes 1 and
                // clears FLAG_SECURE so screenshots are allowed, unchecked writes 0 and sets
                // FLAG_SECURE, which blocks screenshots of this window.
                sc_set_screen.setChecked(!sc_set_screen.isChecked());
                PayResultActivity.a.V("lockScreen", sc_set_screen.isChecked() ? 1 : 0);
                if (sc_set_screen.isChecked()) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
                break;
            case R.id.view_set_finger:
                // vibrate2() runs before the VIP check, so it happens whether or not requireVip()
                // lets the rest of this case run.
                vibrate2();
                if (UserSession.getInstance().requireVip()) {
                    // onCreate disabled the switch when there was no hardware, or when isFingerprintEnable() was
                    // false with a saved 1.
                    if (sc_set_finger.isEnabled()) {
                        if (fingerprintIdentify.isFingerprintEnable()) {
                            // Example: switch enabled and unchecked, isFingerprintEnable() true:
                            // the tap checks it and writes 1; a second tap unchecks it and writes
                            // 0.
                            sc_set_finger.setChecked(!sc_set_finger.isChecked());
                            if (sc_set_finger.isChecked()) {
                                PayResultActivity.a.V("openFinger", 1);
                            } else {
                                PayResultActivity.a.V("openFinger", 0);
                            }
                        } else {
                            // isFingerprintEnable() was already false to get here, so the outcome rests on mSubFingerprint.mIsRegisteredFingerprint. A
                            // null mSubFingerprint gives the enrol-fingerprint toast and resets the saved value
                            // to 0.
                            boolean isFingerprintEnable = fingerprintIdentify.isFingerprintEnable();
                            if (!isFingerprintEnable) {
                                com.wei.android.lib.fingerprintidentify.base.BaseFingerprint state1 = fingerprintIdentify.mSubFingerprint;
                                isFingerprintEnable = state1 != null && state1.mIsRegisteredFingerprint;
                            }
                            if (isFingerprintEnable) {
                                showToast("指纹解锁暂不可用");
                            } else{
                                showToast("请先到手机系统设置中录入指纹");
                                PayResultActivity.a.V("openFinger", 0);
                            }
                        }
                    } else {
                        // Any disabled switch ends here, whichever of onCreate's paths disabled
                        // it.
                        showToast("手机硬件无指纹模块");
                    }
                }
                break;
            case R.id.view_set_gesture:
                //手势或者锁屏密码
                vibrate2();
                cls = LockEditActivity.class;
                break;
            case R.id.view_set_timer:
                vibrate2();
                cls = LockTimeActivity.class;
                break;
            case R.id.view_set_safebox_pass:
                vibrate2();
                if (UserSession.getInstance().requireVip()) {
                    cls = LockSafeEditActivity.class;
                }
                break;
        }
        // The cast is needed because ActivityUtils.startActivity takes a Class of an Activity
        // subtype while cls is declared as Class<?>.
        if (cls != null) com.blankj.utilcode.util.ActivityUtils.startActivity((Class<? extends android.app.Activity>) cls);
    }

    @Override
    public void onResume() {
        // Re-reads the stored values on every resume, so values changed while another screen was
        // on top show here. Only checked states are set; the fingerprint switch keeps the enabled
        // state onCreate gave it.
        super.onResume();
        // Checked only when P returns exactly 1 for the key. This sets the switch but does not
        // touch FLAG_SECURE, which in this class only onClick changes.
        sc_set_screen.setChecked(1 == PayResultActivity.a.P("lockScreen", 1));
        sc_set_finger.setChecked(1 == PayResultActivity.a.P("openFinger", 0));
        //手势锁
        sc_set_gesture.setChecked(!TextUtils.isEmpty(PayResultActivity.a.Q("lockKey")));
        ll_open_gesture.setVisibility(sc_set_gesture.isChecked() ? View.VISIBLE : View.GONE);
        //锁定时间
        int time =PayResultActivity.a.P("lockTime", 0);
        if (88888888 == time) {
            tv_set_timer.setText("永不上锁");
        } else if (time != 0) {
            tv_set_timer.setText(time + "分钟后上锁");
        } else {
            tv_set_timer.setText("立即开启");
        }
        //私密箱
        sc_set_safebox.setChecked(!TextUtils.isEmpty(PayResultActivity.a.Q("safeLockKey")));
    }

    /**
     * The time picked in LockTimeActivity, in minutes, is stored under the key onResume and
     * BaseActivity read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LockTimeEvent event) {
        // A null event is ignored. Otherwise the minutes are written straight through, and the
        // timer text changes on the next onResume rather than here.
        if (event != null) {
            PayResultActivity.a.V("lockTime", event.getLockT());
        }
    }
}
