/*
 * Base activity that gives every subclass shared lifecycle behavior. It tracks itself in DaysApp's
 * activities list, finishes an older tracked LockActivity or HomeActivity when a new one is
 * created, listens for AppThemeEvent on EventBus, and applies the app typeface and theme colors.
 * onStop records AppState.pauseTime once the whole app leaves the foreground, and the next
 * onResume compares that time with the current tick to decide whether to open LockActivity.
 * onStart sets up the system bars and then calls the onLoadData and onThemeChanged hooks, which
 * subclasses override. onConfigurationChanged maps system night mode and the stored settings to a
 * theme index and posts AppThemeEvent, which each registered activity handles in onMessageEvent.
 */
package app.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.activity.set.lock.LockActivity;
import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;
import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.activity.user.VipActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.event.AppThemeEvent;

import com.alipay.sdk.app.PayResultActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import app.reminder.TickClock;
import app.reminder.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Both are set to this in onCreate, so they are null before then. The helpers below use
     * activity as their Context.
     */
    public Activity activity;
    public Activity context;
    /**
     * Holds -1 until onCreate reads the theme primary color. onResume compares against it to
     * detect a theme change made while this screen was hidden.
     */
    public int themeColor = -1;
    /**
     * Cleared by onStop only when the whole app has left the foreground. onResume considers the
     * inactivity lock only while this is false, then sets it back to true.
     */
    public boolean foreground = true;
    /**
     * Makes onResume apply the typeface only on its first run for this instance.
     */
    public boolean fontApplied = false;
    /**
     * Reused by onResume and updateViewFont. Each fill clears it first, so it holds only the most
     * recently walked tree.
     */
    public List<View> fontViews;
    /**
     * Last seen value for the appTheme key. onMessageEvent refreshes the UI only when the stored
     * value differs from it.
     */
    public int themeSetting = 0;

    /**
     * Subclasses can set these to false to skip the typeface pass or the inactivity lock check in
     * onResume.
     */
    public boolean fontEnabled = true;
    public boolean lockEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // Enter animation; finish plays the reverse pair.
        overridePendingTransition(R.anim.layout_down_up, R.anim.layout_center);
        activity = BaseActivity.this;
        context = BaseActivity.this;

        DaysApp app = DaysApp.getInstance();

        // The scan runs before this activity is added to the list, so any LockActivity or
        // HomeActivity found is an older instance. If several exist, the last one in the list
        // wins.
        boolean findLock = false;
        boolean findMain = false;
        Activity lockActivity = null;
        Activity homeActivity = null;

        if(app.activities != null){
            if (app.activities != null && app.activities.size() > 0) {
                for (Activity ac : app.activities) {
                    if (ac instanceof LockActivity) {
                        findLock = true;
                        lockActivity = ac;
                    }
                    if (ac instanceof HomeActivity) {
                        findMain = true;
                        homeActivity = ac;
                    }
                }
            }
        }

        // A new LockActivity or HomeActivity replaces its tracked predecessor: the older one is
        // removed from the list and finished.
        if (this instanceof LockActivity && findLock && lockActivity != null) {
            app.activities.remove(lockActivity);
            lockActivity.finish();
        }

        if(this instanceof HomeActivity && findMain && homeActivity != null) {
            app.activities.remove(homeActivity);
            homeActivity.finish();
        }

        // Guarded so the list holds each activity once.
        if (!app.activities.contains(this)) {
            app.activities.add(this);
        }

        // themeSetting seeds the comparison made in onMessageEvent, and themeColor seeds the one
        // made in onResume.
        themeSetting = PayResultActivity.a.O("appTheme");
        themeColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The lock check runs only when this is not the lock screen, the app had been sent to the
        // background, and no lock is already showing.
        if (!(activity instanceof LockActivity) && !foreground && !AppState.lockActive) {
            // If one of the listed marker fields holds its marker value, this screen is returning
            // from a flow it started. The marker is cleared and the lock is skipped once, so the
            // next return is checked normally.
            if (activity instanceof DayEditActivity && "photoAlbum".equals(((DayEditActivity) activity).pickMode)) {
                ((DayEditActivity) activity).pickMode = "";
            } else if (activity instanceof ImageSetActivity && "photoAlbum".equals(((ImageSetActivity) activity).fromType)) {
                ((ImageSetActivity) activity).fromType = "";
            } else if (activity instanceof LoginActivity && "qqLogin".equals(((LoginActivity) activity).loginType)) {
                ((LoginActivity) activity).loginType = "";
            } else if (activity instanceof LoginActivity && "wxLogin".equals(((LoginActivity) activity).loginType)) {
                ((LoginActivity) activity).loginType = "";
            } else if(activity instanceof VipActivity && "vipPay".equals(((VipActivity) activity).payChannel)) {
                ((VipActivity) activity).payChannel = "";
            } else if (lockEnabled) {
                // pauseTime was stored from the same TickClock source in onStop. The difference
                // divided by 1000 * 60 gives whole minutes by integer division. For example,
                // 200000 / 60000 = 3, so a lockTime of 3 triggers the lock and a lockTime of 4
                // does not.
                AppState.currentTime = TickClock.getLastTick();
                // Locking applies only when a non-empty lockKey is stored.
                if (!TextUtils.isEmpty(PayResultActivity.a.Q("lockKey")) && !AppState.lockActive) {
                    int lockTime = PayResultActivity.a.P("lockTime", 0);
                    long outTime = (AppState.currentTime - AppState.pauseTime) / (1000 * 60);

                    // A lockTime of 0 locks on every return with a non-negative elapsed time. The
                    // value 88888888 is excluded, so that setting never locks.
                    if (outTime >= lockTime && 88888888 != lockTime) {
                        startActivity(new Intent(activity, LockActivity.class));
                        // Set right away so that other activities' onResume checks skip locking
                        // while the flag is true.
                        AppState.lockActive = true;
                        // If the process is no longer at foreground importance, a HOME intent also
                        // sends the user to the launcher.
                        if (!isAppInForeground()) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            startActivity(intent);
                        }
                    }
                }
            }
        }

        // Calls onThemeChanged only if the theme primary color differs from the last one seen,
        // then remembers the new color.
        if (themeColor != ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary)) {
            themeColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
            onThemeChanged();
        }

        // Set only after the lock check, because that check needs the value recorded by onStop.
        foreground = true;
        // Walks the whole decor view once per instance and sets the typeface on each TextView
        // found. Views added later need updateViewFont.
        if (fontEnabled && !fontApplied) {
            fontApplied = true;
            Typeface fontType = DaysApp.fontTypeface;
            if (fontType != null) {
                if (fontViews == null) {
                    fontViews = new ArrayList<View>();
                } else {
                    fontViews.clear();
                }
                fontViews.addAll(collectChildViews(getWindow().getDecorView()));
                if (fontViews != null && fontViews.size() > 0) {
                    for (View item : fontViews) {
                        if (item instanceof TextView) {
                            ((TextView) item).setTypeface(fontType);
                        } else if (item instanceof EditText) {
                            ((EditText) item).setTypeface(fontType);
                        }
                    }
                }
            }
        }

        // A lockScreen value of 1 clears FLAG_SECURE. Any other value sets it, which blocks
        // screenshots and hides the window content in the recent apps view.
        int lockScreen = PayResultActivity.a.P("lockScreen", 1);
        if (1 == lockScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. It sets a transparent status bar with dark icons and a transparent
        // navigation bar, then calls the data and theme hooks, so subclasses reload each time the
        // screen becomes visible. When the color has changed, onThemeChanged runs here and again
        // in the following onResume.
        com.gyf.immersionbar.ImmersionBar h = com.gyf.immersionbar.ImmersionBar.with(this);
        h.statusBarDarkFont(true, .2f);
        h.transparentStatusBar();
        h.navigationBarColor(R.color.transparent);
        h.init();

        onLoadData();
        onThemeChanged();
    }

    /**
     * Hook for subclasses, called from onStart before onThemeChanged; empty by default.
     */
    public void onLoadData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Records the pause tick only when the whole app has left the foreground, not when
        // switching between its own screens, and never for the lock screen itself. This way the
        // lock timer measures only time spent outside the app.
        if (!isAppInForeground() && !(activity instanceof LockActivity)) {
            AppState.pauseTime = TickClock.getLastTick();
            foreground = false; // 此时已退出应用
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation, the reverse of the one set in onCreate.
        overridePendingTransition(R.anim.layout_center, R.anim.layout_up_down);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. The instance is also dropped from the tracked
        // list.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (DaysApp.getInstance().activities.contains(this)) {
            DaysApp.getInstance().activities.remove(this);
        }
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) ToastUtils.showShort(msg);
    }

    /**
     * Vibrates for 50 ms only when the app config's vibrate setting is 1.
     */
    public void vibrate2() {
        int mode = DaysApp.getInstance().getAppConfig().getVibrate();
        if (1 == mode) {
            Vibrator vibration = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibration.vibrate(50);
        }
    }

    /**
     * Hook for subclasses to restyle their views. It is called from onStart, and from onResume
     * when the theme color has changed.
     */
    public void onThemeChanged() {

    }

    /**
     * Delivered on the main thread. It refreshes the UI only if the stored appTheme value differs
     * from themeSetting, so repeated events for the same theme do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppThemeEvent event) {
        if (event != null) {
            int theme = PayResultActivity.a.O("appTheme");
            if (themeSetting != theme) {
                themeSetting = theme;
                com.jolky.magicasakurax.utils.ThemeUtils.refreshUI(activity, new com.jolky.magicasakurax.utils.ThemeUtils.ExtraRefreshable() {});
            }
        }
    }

    /**
     * Applies the app typeface to every descendant of the given view but not to the view itself,
     * because collectChildViews returns only descendants. Does nothing when no typeface is loaded.
     */
    public void updateViewFont(View view) {
        Typeface fontType = DaysApp.fontTypeface;
        if (fontType != null) {
            if (fontViews == null) {
                fontViews = new ArrayList<View>();
            } else {
                fontViews.clear();
            }
            fontViews.addAll(collectChildViews(view));
            if (fontViews != null && fontViews.size() > 0) {
                for (View item : fontViews) {
                    if (item instanceof TextView) {
                        ((TextView) item).setTypeface(fontType);
                    } else if (item instanceof EditText) {
                        ((EditText) item).setTypeface(fontType);
                    }
                }
            }
        }
    }

    /**
     * Builds a depth-first, pre-order list of all descendants of view, excluding view itself; a
     * non-ViewGroup gives an empty list. For example, a root holding A (which contains a1) and B
     * yields [A, a1, B].
     */
    public final List<View> collectChildViews(View view) {
        List<View> viewList = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View childView = parent.getChildAt(i);
                viewList.add(childView);
                viewList.addAll(collectChildViews(childView));
            }
        }
        return viewList;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the night bits of uiMode are compared; any other value falls through with no
        // change.
        int currentMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Both branches pick theme 0, or theme 1 or 2 from nightColor (0 gives 1, any other value
        // gives 2). They post AppThemeEvent only when setAppTheme returns true. The branches
        // differ only for darkMod values other than 0 and 1: with darkMod 2, night mode gives the
        // nightColor theme and day mode gives theme 0, so that value follows the system.
        switch (currentMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                int darkMode = PayResultActivity.a.P("darkMod", 0);
                if (0 == darkMode) {
                    if (ThemeManager.getInstance().setAppTheme(0)) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new AppThemeEvent());
                    }
                } else {
                    int nightThemeIndex = PayResultActivity.a.P("nightColor", 0);
                    if (0 == nightThemeIndex) {
                        if (ThemeManager.getInstance().setAppTheme(1)) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new AppThemeEvent());
                        }
                    } else {
                        if (ThemeManager.getInstance().setAppTheme(2)) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new AppThemeEvent());
                        }
                    }
                }
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                if (1 == PayResultActivity.a.P("darkMod", 0)) {
                    if (0 == PayResultActivity.a.P("nightColor", 0)) {
                        if (ThemeManager.getInstance().setAppTheme(1)) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new AppThemeEvent());
                        }
                    } else {
                        if (ThemeManager.getInstance().setAppTheme(2)) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new AppThemeEvent());
                        }
                    }
                } else {
                    if (ThemeManager.getInstance().setAppTheme(0)) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new AppThemeEvent());
                    }
                }
                break;
        }
    }

    /**
     * Returns true only when a running process named after this package has IMPORTANCE_FOREGROUND.
     * A null process list counts as not in the foreground.
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every tracked activity except noActivity, including this one unless it is
     * noActivity, then starts HomeActivity and finishes this.
     */
    public void window(Activity noActivity) {
        for(Activity item: DaysApp.getInstance().activities) {
            if(item != null && item != noActivity) {
                item.finish();
            }
        }

        startActivity(new Intent(activity, HomeActivity.class));
        finish();
    }

    /**
     * Text gets the theme primary color. Hints use day_content_text at alpha 50 of 255, about 20%
     * opacity.
     */
    public void styleTextView(TextView view) {
        view.setTextColor(ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        view.setHintTextColor(com.blankj.utilcode.util.ColorUtils.setAlphaComponent(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text), 50));
    }

    /**
     * Same colors as styleTextView, applied to an EditText.
     */
    public void styleEditText(EditText view) {
        view.setTextColor(ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        view.setHintTextColor(com.blankj.utilcode.util.ColorUtils.setAlphaComponent(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text), 50));
    }

    public void tintSwitch(SwitchCompat switchCompat) {
        // ColorStateList takes the first matching state set. The empty set matches anything, so it
        // must stay last as the unchecked fallback.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };

        // By position in colors, the checked thumb gets the theme primary color and the unchecked
        // thumb gets okWhite.
        int normalColorId = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);
        int checkedColorId = com.blankj.utilcode.util.ColorUtils.getColor(R.color.okWhite);

        int[] colors = new int[]{normalColorId, checkedColorId};
        ColorStateList thumbColor = new ColorStateList(states, colors);
        switchCompat.getThumbDrawable().setTintList(thumbColor);

        // For the track, the checked state uses the primary color at alpha 70 and the unchecked
        // state uses day_content_text at alpha 50.
        int normalTrack = com.blankj.utilcode.util.ColorUtils.setAlphaComponent(ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary), 70);
        int checkedTrack = com.blankj.utilcode.util.ColorUtils.setAlphaComponent(com.jolky.magicasakurax.utils.ThemeUtils.getColorById(activity, R.color.day_content_text), 50);

        colors = new int[]{normalTrack, checkedTrack};
        ColorStateList trackColor = new ColorStateList(states, colors);
        switchCompat.getTrackDrawable().setTintList(trackColor);
    }

    public void setTintedImage(ImageView imageView, int resId, int color) {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(activity, resId);
        if (drawable != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other uses
            // of the same resource. A missing drawable leaves the ImageView unchanged.
            Drawable mutableDrawable = drawable.mutate();
            mutableDrawable.setTint(color);
            imageView.setImageDrawable(mutableDrawable);
        }
    }

    public void styleButton(Button button) {
        // Corners are 5 dp. The pressed color is the primary color at alpha 75 of 255.
        int radius = com.blankj.utilcode.util.ConvertUtils.dp2px(5.0F);
        int primaryColor = ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(primaryColor);
        normalDrawable.setCornerRadius(radius);

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(com.blankj.utilcode.util.ColorUtils.setAlphaComponent(primaryColor, 75));
        pressedDrawable.setCornerRadius(radius);

        // 创建StateListDrawable并添加状态
        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable uses the first matching entry, and a negative attribute means that
        // state must be absent. The first four entries cover every unpressed combination, and
        // pressed while selected also stays normal. So only a press on an unselected button shows
        // the translucent drawable.
        selector.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, normalDrawable);
        selector.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, normalDrawable);
        selector.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, normalDrawable); // 当获得焦点时使用正常状态
        selector.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, normalDrawable);
        selector.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}, normalDrawable);
        selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);

        // 设置背景为选择器
        button.setBackground(selector);
    }


}
