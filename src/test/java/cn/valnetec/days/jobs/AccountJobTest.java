/*
 * Drives the account screens end to end under Robolectric against the shared test server: signing
 * in by email code, refused input, profile edits, the two ways of signing out, unbinding and
 * rebinding, and token expiry. The helpers and the server come from ServerDriver's static imports.
 * The server is started once for the class, and a test that changes a server setting restores it.
 * signedInWithADay and galleryPicture build starting states used by several tests.
 */
package cn.valnetec.days.jobs;

import static cn.valnetec.days.jobs.ServerDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.reminder.UserSession;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.HomeActivity;
import cn.valnetec.days.activity.user.AccountBindActivity;
import cn.valnetec.days.activity.user.AccountInfoActivity;
import cn.valnetec.days.activity.user.BindEmailActivity;
import cn.valnetec.days.activity.user.LoginActivity;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.fragment.SettingTabFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The account, from the settings tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for every test in the class, stopped after the last one.
        start(null);
    }

    @AfterClass
    public static void stopServer() {
        stop();
    }

    @Test
    public void signsInByEmailCode() throws Exception {
        HomeActivity home = signIn(startHome(), "ann@example.com");
        SettingTabFragment settings = home.settingFragment;
        assertEquals("ann", settings.tv_user_name.getText().toString());
        assertEquals("已使用0天", settings.tv_user_edit.getText().toString());
        assertEquals("开通会员", settings.tv_open_vip.getText().toString());
    }

    @Test
    public void refusesAnEmptyEmailAndAWrongCode() throws Exception {
        LoginActivity login = openLogin(startHome());
        // Both checks happen before any request: first an empty email, then the malformed "bob@".
        click(login.tv_get_yzm);
        awaitToast("请输入邮箱");
        login.et_email.setText("bob@");
        click(login.bt_login);
        awaitToast("请输入正确的邮箱");

        login.et_email.setText("bob@example.com");
        click(login.tv_get_yzm);
        awaitToast("验证码发送成功");
        String code = server.lastEmailCode("bob@example.com");
        // Picks a code that must differ from the one issued: 111111 if the server sent 000000,
        // otherwise 000000.
        login.et_yzm.setText(code.equals("000000") ? "111111" : "000000");
        click(login.bt_login);
        awaitToast("验证码错误");
        // After the refusal, the login screen stays open and no session exists.
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void qqAndWechatEndInTheAppsMessage() throws Exception {
        LoginActivity login = openLogin(startHome());
        click(login.findViewById(R.id.tv_login_wx));
        awaitToast("您的设备未安装微信客户端");
        click(login.findViewById(R.id.tv_login_qq));
        awaitToast("错误");
        // The QQ attempt ends in an error toast with its progress dialog no longer showing and
        // nobody signed in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /** A picture in the phone's gallery: 600 x 400, blue. */
    static Uri galleryPicture() throws Exception {
        // Written under the cache directory so that a file Uri can be returned as the gallery's
        // result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery/photo.png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void accountInfoChangesNicknameAndAvatar() throws Exception {
        HomeActivity home = signIn(startHome(), "cat@example.com");
        click(home.settingFragment.getView().findViewById(R.id.rl_login));
        AccountInfoActivity info = open(AccountInfoActivity.class);
        assertEquals("cat", info.tv_nick_name.getText().toString());

        click(info.findViewById(R.id.rl_nick_name));
        MaterialDialog input = dialog();
        input.getInputEditText().setText("Cathy");
        click(input.getActionButton(DialogAction.POSITIVE));
        awaitToast("昵称修改成功");
        assertEquals("Cathy", info.tv_nick_name.getText().toString());
        assertEquals("Cathy", home.settingFragment.tv_user_name.getText().toString());

        // pick from the gallery, crop in uCrop, then the app compresses and uploads it
        click(info.findViewById(R.id.rl_head));
        // Clicking the avatar row starts a pick intent for a result. Answering it with the gallery
        // file makes the screen start the uCrop intent next.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        UCropActivity ucrop = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        View done = null;
        // uCrop's confirm control is found by its ✓ text among the touchable views of its window.
        for (View v : ucrop.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "✓".contentEquals(((TextView) v).getText())) done = v;
        }
        click(done);
        await(ucrop::isFinishing);
        // uCrop's result code and intent are handed back to the account screen as though uCrop had
        // returned them.
        shadowOf(info).receiveResult(crop.intent, shadowOf(ucrop).getResultCode(), shadowOf(ucrop).getResultIntent());
        awaitToast("头像修改成功");

        String avatar = UserSession.getInstance().getUserInfo().getUserAvatar();
        assertTrue(avatar, avatar.startsWith(server.getBaseUrl()));
        Bitmap uploaded;
        try (InputStream in = new URL(avatar).openStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        // The avatar URL must point at the test server, and the downloaded image must be square,
        // so the 600 x 400 picture was cropped to equal sides.
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
        await(() -> info.niv_head.getDrawable() != null);
    }

    /** Signs dan in, adds a day and opens the account screen (AccountInfoActivity, then AccountBindActivity). */
    static AccountBindActivity signedInWithADay() throws Exception {
        HomeActivity home = signIn(startHome(), "dan@example.com");
        // One day is saved locally so that the sign-out tests can check whether it survives.
        DaysJobTest.saveInDays(DaysJobTest.newDay(home, R.id.nav_zdsr, "Trip"));
        click(home.settingFragment.getView().findViewById(R.id.rl_login));
        AccountInfoActivity info = open(AccountInfoActivity.class);
        click(info.findViewById(R.id.rl_account_manager));
        AccountBindActivity bind = open(AccountBindActivity.class);
        // The bound email fills in after the account details arrive, so waiting for it means the
        // screen has loaded.
        await(() -> "dan@example.com".equals(bind.tv_email.getText().toString()));
        return bind;
    }

    @Test
    public void signsOutKeepingTheLocalDays() throws Exception {
        AccountBindActivity bind = signedInWithADay();
        click(bind.bt_close_account);
        // POSITIVE on the sign-out dialog signs out and keeps the local days, which leaves 1 row.
        click(dialog().getActionButton(DialogAction.POSITIVE));
        await(bind::isFinishing);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(1, LitePal.findAll(RemindBean.class).size());
    }

    @Test
    public void signsOutClearingTheLocalDays() throws Exception {
        AccountBindActivity bind = signedInWithADay();
        click(bind.bt_close_account);
        // NEUTRAL leads to a second dialog, whose POSITIVE signs out and deletes the local days,
        // which leaves 0 rows.
        click(dialog().getActionButton(DialogAction.NEUTRAL));
        click(dialog().getActionButton(DialogAction.POSITIVE));
        await(bind::isFinishing);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(0, LitePal.findAll(RemindBean.class).size());
    }

    @Test
    public void unbindingTheLastWayInDeletesTheAccount() throws Exception {
        AccountBindActivity bind = signedInWithADay();
        click(bind.view_bind_email);
        // Email is dan's only way in, so unbinding it deletes the account. setVip then returns
        // false because the server no longer knows the email.
        click(dialog().getActionButton(DialogAction.POSITIVE));
        awaitToast("账号注销成功");
        // The dialog that follows is closed with NEGATIVE, by which point the screen has already
        // finished.
        click(dialog().getActionButton(DialogAction.NEGATIVE));
        assertTrue(bind.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse("the account is gone", server.setVip("dan@example.com", 0, null));
        assertEquals("the local days stay", 1, LitePal.findAll(RemindBean.class).size());
    }

    @Test
    public void unbindsTheEmailThenBindsAnotherWithACode() throws Exception {
        HomeActivity home = signIn(startHome(), "fay@example.com");
        // Linking QQ first leaves a second way in, so unbinding the email only removes the email
        // and keeps the account.
        server.linkQq("fay@example.com", "qq-fay", "Fay");
        click(home.settingFragment.getView().findViewById(R.id.rl_login));
        click(open(AccountInfoActivity.class).findViewById(R.id.rl_account_manager));
        AccountBindActivity bind = open(AccountBindActivity.class);
        await(() -> "Fay".equals(bind.tv_qq.getText().toString()));
        click(bind.view_bind_email);
        click(dialog().getActionButton(DialogAction.POSITIVE));
        awaitToast("解绑邮箱成功");

        click(bind.view_bind_email);
        BindEmailActivity email = open(BindEmailActivity.class);
        email.et_email.setText("fay@example.org");
        // the sign-in's code was sent just now: the resend countdown carries over, then runs out
        assertTrue(email.tv_get_yzm.getText().toString().startsWith("重新发送("));
        // 130 seconds on the main looper's clock run out the countdown left over from the
        // sign-in's code.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(130));
        assertEquals("获取验证码", email.tv_get_yzm.getText().toString());
        click(email.tv_get_yzm);
        awaitToast("验证码发送成功");
        email.et_yzm.setText(server.lastEmailCode("fay@example.org"));
        click(email.bt_login);
        await(email::isFinishing);
        assertEquals("fay@example.org", UserSession.getInstance().getUserInfo().getUserEmail());
        assertEquals("fay@example.org", bind.tv_email.getText().toString());
    }

    @Test
    public void anExpiredTokenSignsTheUserOut() throws Exception {
        HomeActivity home;
        // The lifetime is 0 only for the sign-in; finally restores the hour even if signIn fails,
        // so later tests get lasting tokens.
        server.setTokenLifetime(0);
        try {
            // the sign-in gets a token that has expired when it is first used
            home = signIn(startHome(), "eve@example.com");
        } finally {
            server.setTokenLifetime(60 * 60 * 1000L);
        }
        click(home.settingFragment.getView().findViewById(R.id.rl_login));
        AccountInfoActivity info = open(AccountInfoActivity.class);
        // Opening account info uses the expired token: the screen shows the expiry toast, closes
        // and signs the user out.
        awaitToast("当前登录已过期,请重新登录!");
        assertTrue(info.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        open(LoginActivity.class);
        assertEquals("开通会员", home.settingFragment.tv_open_vip.getText().toString());
    }
}
