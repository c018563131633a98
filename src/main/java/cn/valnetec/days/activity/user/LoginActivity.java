/*
 * Signs the user in by one of three routes: an emailed verification code, QQ authorization or
 * WeChat authorization. The email route uses the same 120-second resend countdown as the bind
 * screen. LoginHandler drives it through handleCountdownMessage, and onCreate resumes it from the
 * emailTime value. Network results go to callback objects built with this activity, and the static
 * helpers handleLoginData, addSyncAfterLogin and loginByQq take the activity as an argument and
 * are not called within this class. handleLoginData either restarts the home screen or, for a
 * member with sync enabled, starts fetching sync data.
 */
package cn.valnetec.days.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.AgreementActivity;
import cn.valnetec.days.database.litepal.UserInfoBean;
import cn.valnetec.days.entity.resp.LoginData;
import cn.valnetec.days.event.UserStatusEvent;
import cn.valnetec.days.event.WxLoginEvent;
import cn.valnetec.days.http.logic.SyncManager;
import cn.valnetec.days.http.logic.UserManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.keepalive.AppUtil;
import app.base.SwipeBackActivity;
import app.reminder.SyncSettings;
import app.reminder.TickClock;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.reminder.UserSession;
import app.ui.account.callback.EmailLoginCallback;
import app.ui.account.callback.QqLoginCallback;
import app.ui.account.callback.QqLoginListener;
import app.ui.account.callback.SyncDataCallback;
import app.ui.account.callback.SyncFinishCallback;
import app.ui.account.callback.VerifyCodeCallback;
import app.ui.account.callback.WeChatLoginCallback;

import common.util.CalendarUtils;
import com.blankj.utilcode.util.RegexUtils;
import lib.ui.res.util.ColorUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * <p>
 * 登录界面
 * <p/>
 */
public class LoginActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.im_back)
    public ImageView im_back;
    @BindView(R.id.et_email)
    public EditText et_email;
    @BindView(R.id.et_yzm)
    public EditText et_yzm;
    @BindView(R.id.tv_get_yzm)
    public TextView tv_get_yzm;
    @BindView(R.id.bt_login)
    public Button bt_login;
    /**
     * One dialog field shared by the QQ and WeChat paths; each new attempt replaces it.
     */
    public MaterialDialog progressDialog;

    /**
     * Same rule as on the bind screen: a code may be requested only when countdown is 0 and this
     * is true.
     */
    public boolean canSendCode = false;
    public int countdown = 120;

    /**
     * Holds the activity weakly and passes each message on to handleCountdownMessage. Messages
     * that arrive after the activity has been collected are dropped, which ends the countdown
     * chain.
     */
    public static class LoginHandler extends Handler {
        public final WeakReference<LoginActivity> activityRef;

        public LoginHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = activityRef.get();
            super.handleMessage(msg);

            if (activity == null) return;

            handleCountdownMessage(activity, msg);
        }
    }

    public final LoginHandler handler = new LoginHandler(this);
    /**
     * Set to emailLogin, qqLogin or wxLogin when the matching button is tapped, before that
     * route's checks run. It therefore records the last route chosen even if that attempt stops at
     * validation.
     */
    public String loginType = "";

    /**
     * Created and registered in onCreate, so the WeChat button relies on onCreate having run
     * first.
     */
    public IWXAPI wxApi;
    public Tencent tencentApi;
    /**
     * The same listener instance is passed to Tencent.login and to Tencent.onActivityResultData,
     * which is how the QQ result reaches it.
     */
    public IUiListener qqListener;

    @Override
    public void onLoadData() {
        // Applies the status bar mode and back-icon tint for the current theme; the rest of the
        // styling is done in onThemeChanged.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity,R.color.day_content_text));
    }

    /**
     * The annotation binds all six ids to this method, so it is the single dispatcher, keyed by
     * view id.
     */
    @OnClick({R.id.im_back, R.id.tv_get_yzm, R.id.bt_login, R.id.tv_login_wx, R.id.tv_login_qq, R.id.tv_agreement})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_agreement:// 用户协议
                com.blankj.utilcode.util.ActivityUtils.startActivity(AgreementActivity.class);
                break;
            case R.id.tv_get_yzm:
                // Unlike the bind screen, a tap during the countdown shows a toast instead of
                // being ignored.
                if (countdown == 0 && canSendCode) {
                    String msg = "";
                    if (TextUtils.isEmpty(et_email.getText())) {
                        msg = "请输入邮箱";
                        showToast(msg);
                        return;
                    } else if (!RegexUtils.isEmail(et_email.getText())) {
                        msg = "请输入正确的邮箱";
                        showToast(msg);
                        return;
                    }
                    // The address is stored before sending, so onCreate can prefill it later.
                    PayResultActivity.a.W("emailNum", et_email.getText().toString());
                    // Passes type argument "1", where the bind screen passes "2"; the result goes
                    // to VerifyCodeCallback.
                    UserManager.getInstance().sendEmailCode(et_email.getText().toString(), "1", new VerifyCodeCallback(LoginActivity.this));
                } else {
                    showToast("您操作的太快了,请稍后再试");
                }
                break;
            case R.id.bt_login:
                loginType = "emailLogin";
                if (TextUtils.isEmpty(et_email.getText())) {
                    String msg = "请输入邮箱";
                    showToast(msg);
                    return;
                }
                if (!RegexUtils.isEmail(et_email.getText())) {
                    String msg = "请输入正确的邮箱";
                    showToast(msg);
                    return;
                }
                if (TextUtils.isEmpty(et_yzm.getText())) {
                    String msg = "请输入验证码";
                    showToast(msg);
                    return;
                }
                // The three checks above must all pass before loginByEmail is called; its response
                // goes to EmailLoginCallback.
                UserManager.getInstance().loginByEmail(et_email.getText().toString(), et_yzm.getText().toString(), new EmailLoginCallback(LoginActivity.this));
                break;
            case R.id.tv_login_qq:
                loginType = "qqLogin";
                // A new Tencent instance is created on every tap and kept in tencentApi. When its
                // session is already valid, this branch shows nothing and starts no login.
                tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                if (!tencentApi.isSessionValid()) {
                    MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                    builder.title("QQ登录中");
                    builder.content("请稍等...");
                    builder.progress(true, 0);
                    builder.autoDismiss(false);
                    builder.cancelable(false);
                    builder.canceledOnTouchOutside(false);
                    // The spinner cannot be dismissed by the user, so it stays up until other code
                    // dismisses progressDialog.
                    progressDialog = builder.show();
                    tencentApi.login(LoginActivity.this, "", qqListener);
                }
                break;
            case R.id.tv_login_wx:
                loginType = "wxLogin";
                // Checked before the request is built, so a device without WeChat gets a toast and
                // no request is sent.
                if (!wxApi.isWXAppInstalled()) {
                    showToast("您的设备未安装微信客户端");
                    return;
                }
                final SendAuth.Req req = new SendAuth.Req();
                // Only the authorization request is sent here; the reply comes back later as a
                // WxLoginEvent, which onMessageEvent handles.
                req.scope = "snsapi_userinfo";
                wxApi.sendReq(req);
                break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // wxApi and qqListener are set up here, before any tap can use them; the QQ Tencent
        // instance itself is created later, on each tap.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        qqListener = new QqLoginListener(LoginActivity.this);
        String num = PayResultActivity.a.Q("emailNum");
        if (!TextUtils.isEmpty(num)) {
            et_email.setText(num);
            et_email.setSelection(num.length());
        }
        // Uses the same resume logic as the bind screen. Example: a code sent 100 seconds ago
        // gives seconds 100, so countdown becomes 20, the label shows 20s, and the handler's first
        // tick starts at 19.
        String lastTime = PayResultActivity.a.Q("emailTime");
        if (!TextUtils.isEmpty(lastTime)) {
            long now = TickClock.getLastTick();
            int seconds = (int) ((now - Long.parseLong(lastTime)) / 1000);
            if (seconds < 120) {
                countdown = 120 - seconds;
                tv_get_yzm.setText(CalendarUtils.newBuilder("重新发送(").append(countdown).append("s)").toString());
                countdown--;
                handler.sendEmptyMessageDelayed(100, 1000);
                canSendCode = false;
            } else {
                countdown = 0;
                canSendCode = true;
            }
        } else {
            countdown = 0;
            canSendCode = true;
        }
    }

    /**
     * Runs on the main thread, so the dialog and toasts can be created directly.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxLoginEvent Event) {
        // The dialog is shown before the event is inspected. The empty-code, DENIED, CANCEL and
        // null-event paths dismiss it here. The path with a usable code leaves it up while the
        // login request runs.
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
        builder.title("微信登录中");
        builder.content("请稍等...");
        builder.progress(true, 0);
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        progressDialog = builder.show();
        if (Event != null) {
            if ("OK".equals(Event.getResultCode())) {
                if (!TextUtils.isEmpty(Event.getWxCode())) {
                    String code = Event.getWxCode();
                    // Exchanges the WeChat authorization code through loginByWechat;
                    // WeChatLoginCallback receives the result.
                    UserManager.getInstance().loginByWechat(code, new WeChatLoginCallback(LoginActivity.this));

                } else {
                    showToast("微信登录失败");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } else if ("DENIED".equals(Event.getResultCode())) {
                showToast("用户拒绝授权");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else if ("CANCEL".equals(Event.getResultCode())) {
                showToast("用户取消授权");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } else {
            showToast("微信登录失败");
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    // 验证码倒计时处理
    public static void handleCountdownMessage(LoginActivity activity, Message msg) {
        // Example: with countdown 1 the label shows 重新发送(1s), countdown becomes 0 and one more
        // message is scheduled. That message finds 0, restores 获取验证码 and sets canSendCode, which
        // unlocks the code button.
        if (msg.what == 100) {
            if (activity.countdown >= 1) {
                activity.tv_get_yzm.setText(CalendarUtils.newBuilder("重新发送(").append(activity.countdown).append("s)").toString());
                activity.countdown--;
                activity.handler.sendEmptyMessageDelayed(100, 1000);
                activity.canSendCode = false;
            } else {
                activity.tv_get_yzm.setText("获取验证码");
                activity.canSendCode = true;
            }
        }

    }

    // 登录结果处理
    public static void handleLoginData(LoginActivity activity, LoginData loginData) {
        // An empty token is not written, so any accessToken value saved before is left as it was.
        if (!TextUtils.isEmpty(loginData.getAccessToken())) {
            PayResultActivity.a.W("accessToken", loginData.getAccessToken());
        }
        UserInfoBean userInfo = loginData.getUserInfo();
        if (userInfo != null) {
            // Deleting first leaves the new record as the only UserInfoBean row. When the user
            // info is null, the old rows are kept.
            LitePal.deleteAll(UserInfoBean.class);
            userInfo.save();
        }
        // Non-members and users with sync turned off skip syncing: a UserStatusEvent is posted and
        // the app restarts at the home screen.
        if (!UserSession.getInstance().isMember() || !SyncSettings.getInstance().isSyncEnabled()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new UserStatusEvent());
            AppUtil.restartHome(activity);
            return;
        }
        // The token is read from UserSession rather than taken from loginData. When it is empty,
        // this method does nothing further.
        String accessToken = UserSession.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            SyncManager.getInstance().getSync(accessToken, new SyncDataCallback(activity, accessToken));
        }
    }

    public static void addSyncAfterLogin(LoginActivity activity, String accountId, String accountUrl) {
        // Both values are required; if either one is empty, no sync is added and no callback will
        // run.
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(accountUrl)) return;
        SyncManager.getInstance().addSync(accountId, accountUrl, new SyncFinishCallback(activity));
    }

    @Override
    public void onThemeChanged() {
        // Restyles the two input fields, the code label and the login button for the new theme.
        collectChildViews(et_email);
        collectChildViews(et_yzm);
        styleTextView(tv_get_yzm);
        styleButton(bt_login);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the QQ SDK can deliver the login outcome to qqListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 使用QQ授权结果登录
    public static void loginByQq(LoginActivity activity, String accountId, String accountPassword) {
        // Passes the QQ account id and password on to loginByQQ; QqLoginCallback receives the
        // response.
        UserManager.getInstance().loginByQQ(accountId, accountPassword, new QqLoginCallback(activity));
    }

}
