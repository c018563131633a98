package cn.valnetec.days.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.set.SetLockActivity;
import cn.valnetec.days.activity.set.SetPuzzleActivity;
import cn.valnetec.days.activity.set.lock.LockEditActivity;
import cn.valnetec.days.activity.set.puzzle.ThemeColorActivity;

import com.alipay.sdk.app.PayResultActivity;
import com.andrognito.patternlockview.PatternLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the app's start to the settings tab. */
    static HomeActivity settingsTab() {
        HomeActivity home = AppDriver.startHome();
        home.navigation.setSelectedItemId(R.id.nav_setting);
        idle();
        return home;
    }

    static <T extends Activity> T open(View root, int id, Class<T> next) {
        root.findViewById(id).performClick();
        return AppDriver.follow(next);
    }

    /** Draws a pattern through the given dots (row * 3 + column) with the finger. */
    static void draw(PatternLockView view, int... dots) {
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - cell * 3) / 2, top = (view.getHeight() - cell * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = left + cell * (dots[i] % 3 + 0.5f), y = top + cell * (dots[i] / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == dots.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_UP, x, y, 0));
        }
        idle();
    }

    @org.junit.Before
    public void tmpWork() { // TEMP until the home part initialises WorkManager
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        try { androidx.work.WorkManager.getInstance(app); } catch (IllegalStateException e) {
            androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
        }
    }

    @Test
    public void explore() {
        HomeActivity home = settingsTab();
        View tab = home.settingFragment.getView();
        SetPuzzleActivity puzzle = open(tab, R.id.view_set_puzzle, SetPuzzleActivity.class);
        puzzle.findViewById(R.id.view_today_anim).performClick();
        assertEquals(1, PayResultActivity.a.P("todayAnim", 0));
        ThemeColorActivity theme = open(puzzle.getWindow().getDecorView(), R.id.view_set_color, ThemeColorActivity.class);
        System.out.println("themes=" + theme.themes.size());
        SetLockActivity lock = open(tab, R.id.view_set_pass, SetLockActivity.class);
        LockEditActivity edit = open(lock.getWindow().getDecorView(), R.id.view_set_gesture, LockEditActivity.class);
        System.out.println("plv " + edit.mPatternLockView.getWidth() + "x" + edit.mPatternLockView.getHeight());
        draw(edit.mPatternLockView, 0, 1, 2, 5);
        System.out.println("tip " + edit.tv_tip.getText() + " temp=" + edit.lockTemp);
        draw(edit.mPatternLockView, 0, 1, 2, 5);
        System.out.println("tip " + edit.tv_tip.getText() + " key=" + PayResultActivity.a.Q("lockKey"));
    }
}
