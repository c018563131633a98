/*
 * Lets a signed-in user attach an email address by requesting a verification code and then
 * submitting the address with that code. A 120-second resend countdown is kept in countdown and
 * canSendCode and is advanced once a second by CountdownHandler. onCreate resumes the countdown
 * from the emailTime value, so reopening the screen does not reset the wait. Both network requests
 * share one progressDialog, which the callback's onStart shows and onFinish dismisses. A
 * successful bind goes through handleBindResult, which replaces the local user record, posts an
 * EmailBindEvent and closes the screen.
 */
package cn.valnetec.days.activity.user;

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

import cn.valnetec.days.R;
import cn.valnetec.days.database.litepal.UserInfoBean;
import cn.valnetec.days.event.EmailBindEvent;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;
import cn.valnetec.days.http.logic.UserManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.base.SwipeBackActivity;
import app.reminder.TickClock;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.reminder.UserSession;

import common.util.CalendarUtils;
import com.blankj.utilcode.util.RegexUtils;
import lib.ui.res.util.ColorUtils;

import java.lang.ref.WeakReference;

import org.litepal.LitePal;

public class BindEmailActivity extends SwipeBackActivity implements View.OnClickListener {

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
     * Seconds left before a new code may be requested. The code button needs this to be exactly 0
     * together with canSendCode, so any positive value blocks a resend.
     */
    public int countdown = 120;
    /**
     * Becomes true once the countdown has run out, or when none was running at startup. It is set
     * back to false on every tick while the countdown is still running.
     */
    public boolean canSendCode = false;
    /**
     * Drives the countdown with messages whose what is 100. Each message shows the current value,
     * decrements it and schedules the next message a second later, until the value is below 1. The
     * activity is held through a WeakReference so a pending message does not keep a closed
     * activity reachable; if the activity is gone, the message is dropped and the chain stops.
     */
    public static class CountdownHandler extends Handler {
        public final WeakReference<BindEmailActivity> activityRef;

        public CountdownHandler(BindEmailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindEmailActivity activity = activityRef.get();
            super.handleMessage(msg);

            if (activity == null) return;

            if (msg.what == 100) {
                // Example: with countdown 2 the label shows 重新发送(2s) and countdown becomes 1. A
                // second later it shows 1s and becomes 0. The next message finds 0, restores 获取验证码
                // and re-enables sending, so the last value shown is 1.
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
    }

    /**
     * Created by the field initializer, so it already exists when onCreate posts the first delayed
     * message.
     */
    public final CountdownHandler handler = new CountdownHandler(this);

    public MaterialDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        ButterKnife.bind(this);
        // Prefills the address with the emailNum value, which onClick passes to
        // PayResultActivity.a.W before requesting a code, and places the cursor at the end.
        String num = PayResultActivity.a.Q("emailNum");
        if (!TextUtils.isEmpty(num)) {
            et_email.setText(num);
            et_email.setSelection(num.length());
        }
        // emailTime holds the tick saved after the last successful code request. It is parsed as a
        // long, so a non-numeric value makes Long.parseLong throw here.
        String lastTime = PayResultActivity.a.Q("emailTime");
        if (!TextUtils.isEmpty(lastTime)) {
            long now = TickClock.getLastTick();
            // Example: a code sent 30000 ms ago gives seconds 30, so countdown becomes 90 and the
            // label shows 90s. Countdown then drops to 89, and the handler takes over one second
            // later.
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
            // No earlier request is recorded, so sending is allowed at once.
            countdown = 0;
            canSendCode = true;
        }
        im_back.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        tv_get_yzm.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the status bar mode, back-icon tint and button style each time the screen
        // comes to the front, so they follow the current ThemeManager and ThemeStyler state.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity,R.color.day_content_text));
        styleButton(bt_login);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_get_yzm:
                // Taps while a countdown runs are ignored without any message; only countdown 0
                // together with canSendCode lets a request through.
                if (countdown == 0 && canSendCode) {
                    if (TextUtils.isEmpty(et_email.getText())) {
                        showToast("请输入邮箱");
                        return;
                    }
                    if (!RegexUtils.isEmail(et_email.getText())) {
                        showToast("请输入正确的邮箱");
                        return;
                    }
                    // The address is stored before the request, so it is prefilled next time even
                    // if sending fails.
                    PayResultActivity.a.W("emailNum", et_email.getText().toString());
                    // The type argument here is "2"; the login screen passes "1" to the same call.
                    UserManager.getInstance().sendEmailCode(et_email.getText().toString(), "2", new ResponseCallback() {
                        @Override
                        public void onFailure(Exception e) {
                            super.onFailure(e);
                            CalendarUtils.logError(e, e);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                            builder.title("验证码发送中");
                            builder.content("请稍等...");
                            builder.progress(true, 0);
                            builder.autoDismiss(false);
                            builder.cancelable(false);
                            builder.canceledOnTouchOutside(false);
                            progressDialog = builder.show();
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            BaseResp response = (BaseResp) obj;
                            super.onSuccess(response);
                            if (response != null) {
                                if (response.isSuccess()) {
                                    // Only a successful response records the send time and
                                    // restarts the wait. Setting countdown to 120 blocks resends
                                    // at once, and canSendCode turns false on the first handler
                                    // tick a second later.
                                    String now = String.valueOf(TickClock.getLastTick());
                                    PayResultActivity.a.W("emailTime", now);
                                    countdown = 120;
                                    handler.sendEmptyMessageDelayed(100, 1000);
                                    // The server's message is preferred over the fixed text. A
                                    // failed response that has no message shows nothing.
                                    if (!TextUtils.isEmpty(response.getMessage())) {
                                        showToast(response.getMessage());
                                    } else {
                                        showToast("验证码发送成功");
                                    }

                                } else {
                                    if (!TextUtils.isEmpty(response.getMessage())) {
                                        showToast(response.getMessage());
                                    }
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.bt_login:
                // Submitting re-checks the address and requires a code, but it does not depend on
                // the countdown, so a code obtained earlier can still be used.
                if (TextUtils.isEmpty(et_email.getText())) {
                    showToast("请输入邮箱");
                    return;
                }
                if (!RegexUtils.isEmail(et_email.getText())) {
                    showToast("请输入正确的邮箱");
                    return;
                }
                if (TextUtils.isEmpty(et_yzm.getText())) {
                    showToast("请输入验证码");
                    return;
                }
                // Sends the access token from UserSession together with the address and the
                // entered code.
                UserManager.getInstance().bindEmail(UserSession.getInstance().getAccessToken(), et_email.getText().toString(),
                        et_yzm.getText().toString(), new ResponseCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                super.onFailure(e);
                                CalendarUtils.logError(e, e);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                builder.title("邮箱绑定中");
                                builder.content("请稍等...");
                                builder.progress(true, 0);
                                builder.autoDismiss(false);
                                builder.cancelable(false);
                                builder.canceledOnTouchOutside(false);
                                progressDialog = builder.show();
                            }

                            @Override
                            public void onSuccess(Object obj) {
                                BaseResp response = (BaseResp) obj;
                                super.onSuccess(response);
                                if (response != null) {
                                    if (response.isSuccess()) {
                                        if (!TextUtils.isEmpty(response.getMessage())) {
                                            showToast(response.getMessage());
                                        } else {
                                            showToast("邮箱绑定成功");
                                        }
                                        // Reached only after a successful response. The toast is
                                        // shown first, and then the returned data is applied.
                                        handleBindResult(BindEmailActivity.this, response);
                                    } else {
                                        if (!TextUtils.isEmpty(response.getMessage())) {
                                            showToast(response.getMessage());
                                        }
                                    }
                                }
                            }
                        });
                break;
        }

    }

    /**
     * Converts the response data to a UserInfoBean and makes it the only stored UserInfoBean row.
     * It then clears UserSession's userInfo so it no longer points at the old record, posts an
     * EmailBindEvent and finishes the activity. With no data, or a null conversion, nothing
     * changes and the screen stays open. An exception is passed to CalendarUtils.logError, and
     * because finish is the last step, the screen also stays open.
     */
    public static void handleBindResult(BindEmailActivity activity, BaseResp response) {
        if (response.getData() != null) {
            try {
                UserInfoBean userInfo = response.getData().toJavaObject(UserInfoBean.class);
                if (userInfo != null) {
                    // Deleting all rows before the save leaves this record as the only
                    // UserInfoBean in the table.
                    LitePal.deleteAll(UserInfoBean.class);
                    userInfo.save();
                    UserSession.getInstance().userInfo = null;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EmailBindEvent());
                    activity.finish();
                }

            } catch (Exception e) {
                CalendarUtils.logError(e, e);
            }
        }
    }
}
