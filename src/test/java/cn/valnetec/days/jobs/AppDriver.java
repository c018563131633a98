package cn.valnetec.days.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.SplashActivity;
import cn.valnetec.days.base.DaysApp;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.base.AppState;
import app.base.StoragePaths;
import app.reminder.UserSession;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;
import com.android.providers.calendar.CalendarProvider;
import com.blankj.utilcode.util.Utils;

import ui.click.DebouncedClickListener;

import java.util.LinkedList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: starts the app from its launcher, agrees to the first-run dialog and follows the app's intents. */
public final class AppDriver {

    private AppDriver() {
    }

    private static Application process;
    private static final LinkedList<Intent> started = new LinkedList<>();

    /**
     * What Android does when it starts the app's process, once per test (each test has its own Application):
     * blankj's Utils is initialised (its UtilsFileProvider does it on a device), the preferences start empty
     * (blankj keeps its SPUtils per name across the tests of one JVM) and the manifest's WorkManagerInitializer
     * sets up WorkManager (Robolectric creates providers only when queried); the app's statics that a previous
     * test left set start as in a new process. Call it first when a test stores settings before the first launch.
     */
    public static void startProcess() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == process) {
            return;
        }
        process = app;
        started.clear();
        try { // FileProvider keeps its path roots per authority; a new process builds them anew for this test's folders
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            // the event bus lives as long as the process: the earlier tests' screens leave it
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Utils.init(app);
        PayResultActivity.a.c().clear(true);
        StoragePaths.init();
        AppState.lockActive = false;
        UserSession.instance = null;
        DaysApp.fontTypeface = null;
        DebouncedClickListener.clickEnabled = true;
        if (WorkManagerImpl.getInstance() != null) {
            WorkManagerImpl.getInstance().getWorkDatabase().close();
        }
        Configuration conf = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, conf, new WorkManagerTaskExecutor(conf.getTaskExecutor()), true));
        // the device's calendar provider (content://com.android.calendar), which Robolectric does not have
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarProvider.AUTHORITY);
    }

    /** Starts the launcher activity as the home screen's icon does. */
    public static SplashActivity launch() {
        startProcess();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** The latest dialog shown: right after a first launch, the splash's agreement dialog. */
    public static MaterialDialog agreementDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses one of the dialog's own buttons ("同意" is POSITIVE, "不同意" NEGATIVE). */
    public static void press(MaterialDialog dialog, DialogAction which) {
        dialog.getActionButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view as a tap does and lets the main looper run what the click posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The oldest activity intent the app started that no call here has taken yet (Robolectric hands out the newest). */
    public static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        LinkedList<Intent> newer = new LinkedList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            newer.addFirst(i);
        }
        started.addAll(newer);
        return started.pollFirst();
    }

    /** Takes the next intent the app started, checks its target and brings that activity up from it. */
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent next = nextStarted();
        assertNotNull("no activity started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Presses "同意" on the agreement dialog and brings up the HomeActivity the splash started. */
    public static HomeActivity agreeAndFollow(MaterialDialog dialog) {
        press(dialog, DialogAction.POSITIVE);
        return follow(HomeActivity.class);
    }

    /** Launches, agrees through the dialog when it shows, and returns the HomeActivity the splash opened. */
    public static HomeActivity startHome() {
        launch();
        MaterialDialog dialog = agreementDialog();
        if (dialog != null && dialog.isShowing()) {
            press(dialog, DialogAction.POSITIVE);
        }
        return follow(HomeActivity.class);
    }
}
