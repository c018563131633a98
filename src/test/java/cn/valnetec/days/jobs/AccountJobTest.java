package cn.valnetec.days.jobs;

import static cn.valnetec.days.jobs.ServerDriver.*;
import static org.junit.Assert.*;

import app.reminder.UserSession;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.fragment.SettingTabFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Issue 19: the account, from the settings tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        start(null);
    }

    @AfterClass
    public static void stopServer() {
        stop();
    }

    @Test
    public void signsInByEmailCode() throws Exception {
        HomeActivity home = signIn(AppDriver.startHome(), "ann@example.com");
        SettingTabFragment settings = home.settingFragment;
        assertEquals("ann", settings.tv_user_name.getText().toString());
        assertEquals("已使用0天", settings.tv_user_edit.getText().toString());
        assertEquals("开通会员", settings.tv_open_vip.getText().toString());
    }

    @Test
    public void refusesAnEmptyEmailAndAWrongCode() throws Exception {
        LoginActivity login = openLogin(AppDriver.startHome());
        click(login.tv_get_yzm);
        awaitToast("请输入邮箱");
        login.et_email.setText("bob@");
        click(login.bt_login);
        awaitToast("请输入正确的邮箱");

        login.et_email.setText("bob@example.com");
        click(login.tv_get_yzm);
        awaitToast("验证码发送成功");
        String code = server.lastEmailCode("bob@example.com");
        login.et_yzm.setText(code.equals("000000") ? "111111" : "000000");
        click(login.bt_login);
        awaitToast("验证码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void qqAndWechatEndInTheAppsMessage() throws Exception {
        LoginActivity login = openLogin(AppDriver.startHome());
        click(login.findViewById(R.id.tv_login_wx));
        awaitToast("您的设备未安装微信客户端");
        click(login.findViewById(R.id.tv_login_qq));
        awaitToast("错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
