package cn.valnetec.days.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.reminder.UserSession;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.SplashActivity;
import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.activity.user.VipActivity;
import cn.valnetec.days.http.HttpTools;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.DaysServer;

/** Test helper for the jobs against the server stand-in on loopback: waits for the app's requests, reads its toasts, signs a user in. */
public final class ServerDriver {

    private ServerDriver() {
    }

    public static DaysServer server;

    /** Starts the stand-in (on its own data file when one is given) and points the app at it. */
    public static DaysServer start(File dataFile) throws IOException {
        server = (dataFile == null ? new DaysServer() : new DaysServer(dataFile)).start(0);
        System.setProperty(HttpTools.KEY_SERVER_URL, server.getBaseUrl());
        return server;
    }

    public static void stop() {
        server.stop();
        System.clearProperty(HttpTools.KEY_SERVER_URL);
    }

    /** Runs the main looper until done holds (the app's requests answer on OkHttp's threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out (last toast: " + toast() + ")", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** A tap: ButterKnife's click listeners take the next tap only after the main looper ran once more. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the app's latest toast (blankj's ToastUtils shows it in a view of its own). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        List<String> texts = toast.getView() == null ? new ArrayList<>() : texts(toast.getView(), new ArrayList<>());
        return texts.isEmpty() ? ShadowToast.getTextOfLatestToast() : texts.get(0);
    }

    public static void awaitToast(String text) throws Exception {
        await(() -> text.equals(toast()));
    }

    public static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** The dialog the app showed last, once it is showing. */
    public static MaterialDialog dialog() throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static final List<ActivityController<? extends Activity>> task = new ArrayList<>();
    private static Application taskApp;

    /**
     * Brings up the activity the app started, as Android would: screens that finished are destroyed first, and
     * all of them when the intent clears the task (the app restarts its home that way after a sign-in).
     */
    public static <T extends Activity> T open(Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        if (app != taskApp) {
            task.clear();
            taskApp = app;
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        boolean clearTask = (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        for (Iterator<ActivityController<? extends Activity>> it = task.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> screen = it.next();
            if (clearTask || screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                it.remove();
            }
        }
        ActivityController<T> screen = Robolectric.buildActivity(expected, next).setup();
        task.add(screen);
        return screen.get();
    }

    /** Closes every screen the app has open, as when its process ends. */
    public static void closeAll() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<? extends Activity> screen : task) {
            screen.pause().stop().destroy();
        }
        task.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the app, agrees to the first-run dialog when it shows and returns the home screen. */
    public static HomeActivity startHome() {
        AppDriver.launch();
        MaterialDialog agreement = AppDriver.agreementDialog();
        if (agreement != null && agreement.isShowing()) {
            AppDriver.press(agreement, DialogAction.POSITIVE);
        }
        return open(HomeActivity.class);
    }

    /** Opens LoginActivity from the settings tab's account row. */
    public static LoginActivity openLogin(HomeActivity home) {
        click(home.settingFragment.getView().findViewById(R.id.rl_login));
        return open(LoginActivity.class);
    }

    /** Asks for a code and signs in with it, as a user reading the mail would; returns the home the app restarts. */
    public static HomeActivity signIn(HomeActivity home, String email) throws Exception {
        LoginActivity login = openLogin(home);
        login.et_email.setText(email);
        click(login.tv_get_yzm);
        awaitToast("验证码发送成功");
        login.et_yzm.setText(server.lastEmailCode(email));
        click(login.bt_login);
        await(login::isFinishing);
        open(SplashActivity.class);
        return open(HomeActivity.class);
    }

    /** Makes the signed-in user a member through the stand-in's operator hook; the app learns it from VipActivity's refresh. */
    public static void becomeMember(HomeActivity home, String email) throws Exception {
        assertTrue(server.setVip(email, 1, "2099-12-31 00:00:00"));
        click(home.settingFragment.getView().findViewById(R.id.view_set_vip));
        VipActivity vip = open(VipActivity.class);
        click(vip.bt_flash);
        await(() -> UserSession.getInstance().isMember());
        vip.finish();
    }

    /** Whether a dialog with this title is showing. */
    public static boolean showing(Dialog dialog, String title) {
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView(), new ArrayList<>()).contains(title);
    }
}
