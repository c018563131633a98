package cn.valnetec.days.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.fragment.SettingTabFragment;
import cn.valnetec.days.http.HttpTools;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.DaysServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobTest {

    static DaysServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new DaysServer().start(0);
        System.setProperty(HttpTools.KEY_SERVER_URL, server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HttpTools.KEY_SERVER_URL);
    }

    @Before
    public void workManager() {
        // TEMPORARY until the app's start initializes WorkManager under Robolectric
        try {
            androidx.work.WorkManager.initialize(org.robolectric.RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        } catch (IllegalStateException alreadyDone) {
        }
    }

    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    static void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From the settings tab's login row: asks for a code, signs in with it; returns the new home. */
    static HomeActivity signIn(HomeActivity home, String email) throws Exception {
        SettingTabFragment settings = home.settingFragment;
        settings.getView().findViewById(cn.valnetec.days.R.id.rl_login).performClick();
        LoginActivity login = AppDriver.follow(LoginActivity.class);
        login.et_email.setText(email);
        login.tv_get_yzm.performClick();
        await(() -> server.lastEmailCode(email) != null);
        awaitToast("验证码发送成功");
        login.et_yzm.setText(server.lastEmailCode(email));
        login.bt_login.performClick();
        await(login::isFinishing);
        return AppDriver.follow(HomeActivity.class);
    }

    @Test
    public void signsInByEmailCode() throws Exception {
        HomeActivity home = signIn(AppDriver.startHome(), "ann@example.com");
        SettingTabFragment settings = home.settingFragment;
        assertEquals("ann", settings.tv_user_name.getText().toString());
        assertEquals("已使用0天", settings.tv_user_edit.getText().toString());
        assertEquals("开通会员", settings.tv_open_vip.getText().toString());
    }
}
