/*
 * Account-binding screen: it shows which of email, QQ and WeChat are linked to the signed-in user,
 * and lets the user link, unlink, sign out or close the account. Clicks go through onClick. A
 * binding starts either in BindEmailActivity, in the QQ SDK login (whose result comes back through
 * onActivityResult to tencentListener), or in a WeChat auth request (whose code is handled in
 * onMessageEvent(WxLoginEvent)). Server calls go through UserManager with the session access
 * token. Unbind responses are stored by saveUserInfo, which replaces the local UserInfoBean row,
 * repaints the views and posts UserStatusEvent. The single progressDialog field is shared by every
 * flow, so whichever flow showed it last is the one whose callbacks dismiss it.
 */
package cn.valnetec.days.activity.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.database.litepal.AppConfigBean;
import cn.valnetec.days.database.litepal.ClassifyBean;
import cn.valnetec.days.database.litepal.OperateBean;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.database.litepal.RemindTimeBean;
import cn.valnetec.days.database.litepal.UserInfoBean;
import cn.valnetec.days.event.EmailBindEvent;
import cn.valnetec.days.event.UserStatusEvent;
import cn.valnetec.days.event.WxLoginEvent;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;
import cn.valnetec.days.http.logic.UserManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ui.account.callback.AccountLogoutCallback;
import app.ui.account.callback.BindResultCallback;
import app.ui.account.callback.LogoutCallback;
import app.ui.account.callback.QqBindCallback;
import app.ui.account.callback.WeChatBindCallback;
import app.base.StoragePaths;
import app.base.SwipeBackActivity;
import app.reminder.ThemeManager;
import app.reminder.ThemeStyler;
import app.reminder.UserSession;

import com.tencent.tauth.Tencent;

import common.util.CalendarUtils;
import lib.ui.res.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import lib.tools.android.util.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.LitePal;

public class AccountBindActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Created and registered in onCreate. onClick relies on it already existing when it checks for
     * the WeChat client and sends the auth request.
     */
    public IWXAPI wxApi;
    /**
     * Recreated through Tencent.createInstance on each QQ bind tap. It is null until the first
     * such tap.
     */
    public Tencent tencentApi;
    /**
     * Looked up lazily the first time the user id is tapped, then reused.
     */
    public ClipboardManager clipboardManager;
    @BindView(R.id.tv_user_id)
    public TextView tv_user_id;
    @BindView(R.id.tv_qq)
    public TextView tv_qq;
    @BindView(R.id.tv_wx)
    public TextView tv_wx;
    @BindView(R.id.tv_email)
    public TextView tv_email;

    @BindView(R.id.bt_bind_email)
    public TextView bt_bind_email;
    @BindView(R.id.bt_bind_qq)
    public TextView bt_bind_qq;
    @BindView(R.id.bt_bind_wx)
    public TextView bt_bind_wx;
    @BindView(R.id.view_bind_email)
    public View view_bind_email;
    @BindView(R.id.view_bind_qq)
    public View view_bind_qq;
    @BindView(R.id.view_bind_wx)
    public View view_bind_wx;
    @BindView(R.id.bt_close_account)
    public Button bt_close_account;

    @BindView(R.id.im_back)
    public ImageView im_back;
    /**
     * One dialog reference shared by the WeChat bind, the QQ bind and all three unbind flows. Each
     * flow overwrites it when it shows its dialog and dismisses it only if it is still showing.
     */
    public MaterialDialog progressDialog;
    /**
     * Set to "qqLogin" or "wxLogin" when a QQ or WeChat binding starts.
     */
    public String loginType = "";
    public boolean bindingInProgress = false;

    @Override
    public void onLoadData() {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        // Tints the back arrow with the content text color so it stays visible on the themed
        // background.
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind. The bound fields are null until bind
        // runs, so every setOnClickListener below depends on this order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind);
        ButterKnife.bind(this);

        // 加载用户信息
        UserManager.getInstance().getUserAllInfo(UserSession.getInstance().getAccessToken(), new BindResultCallback(this));

        // 设置监听器
        im_back.setOnClickListener(this);
        // Taps land on the whole row views, not on the bt_bind_* labels. Those labels are only
        // restyled by setBindButtonStyle.
        view_bind_email.setOnClickListener(this);
        view_bind_qq.setOnClickListener(this);
        view_bind_wx.setOnClickListener(this);
        bt_close_account.setOnClickListener(this);
        // Tapping the user id copies it to the clipboard (see onClick).
        tv_user_id.setOnClickListener(this);

        // 初始化微信API
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Registering the app id with the WeChat SDK must happen before sendReq in onClick.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // 设置QQ登录监听
        tencentListener = new com.tencent.tauth.IUiListener() {
            // Called when the QQ login succeeds. It gets the login result and, when that result is
            // a JSONObject holding an access token and an openid, forwards both to bindQQ together
            // with the app's own session token.
            @Override
            public void onComplete(Object o) {
                try {
                    // A non-JSONObject or null result falls through every branch, so the progress
                    // dialog is left showing.
                    if (o != null && o instanceof JSONObject) {
                        String access_token = ((JSONObject) o).getString("access_token");
                        String openId = ((JSONObject) o).getString("openid");

                        // An empty token or openid ends the flow here: the dialog is dismissed and
                        // nothing is sent to the server.
                        if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(openId)) {
                            // The values are read again from the JSON rather than reusing the
                            // locals. Both readings come from the same object, so they match.
                            bindQQ(
                                    UserSession.getInstance().getAccessToken(),
                                    ((JSONObject) o).getString("access_token"),
                                    ((JSONObject) o).getString("openid")
                            );
                        } else if (progressDialog != null && progressDialog.isShowing()) {
                            // Closes the "绑定中" dialog shown before tencentApi.login.
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // getString throws when a key is absent. The error is logged and the dialog is
                    // dismissed so the screen is not left blocked.
                    CalendarUtils.logError(e, e);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(com.tencent.tauth.UiError authError) {
                // Shows the SDK's own error message when it has one, otherwise a generic error
                // text.
                if (authError != null && !TextUtils.isEmpty(authError.errorMessage)) {
                    showToast(authError.errorMessage);
                } else {
                    showToast("错误");
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                // The user backed out of the QQ login, so the blocking dialog is closed.
                showToast("取消");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };

    }

    @Override
    public void onThemeChanged() {
        // Reapplies the theme button style to the sign-out button whenever the theme switches.
        styleButton(bt_close_account);
    }


    /**
     * Handles the outcome of the WeChat authorization. A blocking progress dialog is shown first,
     * then dispatched on the result code: "OK" with a code calls bindWx, while "DENIED" and
     * "CANCEL" show a message and dismiss. For "OK", the dialog stays open until the bind callback
     * closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxLoginEvent event) {
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
        builder.title("绑定中");
        builder.content("请稍等...");
        builder.progress(true, 0);
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        // The dialog cannot be cancelled by back press or outside touch, so only the branches
        // below or the bind callback close it.
        progressDialog = builder.show();
        if (event != null) {
            // The string compare is written constant-first, so a null result code simply matches
            // no branch.
            if ("OK".equals(event.getResultCode())) {
                // An "OK" result with an empty code is treated as a failed bind and goes no
                // further.
                if (!TextUtils.isEmpty(event.getWxCode())) {
                    String access_token = UserSession.getInstance().getAccessToken();
                    String wxCode = event.getWxCode();
                    bindWx(access_token, wxCode);
                } else {
                    showToast("绑定失败");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } else if ("DENIED".equals(event.getResultCode())) {
                showToast("用户拒绝授权");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else if ("CANCEL".equals(event.getResultCode())) {
                showToast("用户取消授权");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } else {
            showToast("绑定失败");
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // Forwards the activity result to the QQ SDK, which delivers the login outcome to
        // tencentListener's onComplete, onError or onCancel.
        Tencent.onActivityResultData(i, i1, intent, tencentListener);
    }


    /**
     * Assigned in onCreate, so it is already set by the time tencentApi.login and onActivityResult
     * pass it to the SDK.
     */
    public com.tencent.tauth.IUiListener tencentListener;

    /**
     * 绑定微信账号
     */
    public void bindWx(String userToken, String wxCode) {
        // Sends the session token plus the one-time WeChat code to the server. WeChatBindCallback
        // gets this activity so it can reach its dialog and views.
        UserManager.getInstance().bindWechat(userToken, wxCode, new WeChatBindCallback(this));
    }

    /**
     * 绑定QQ账号
     */
    public void bindQQ(String userToken, String qqToken, String qqOpenId) {
        // Sends the session token with the QQ access token and openid. QqBindCallback gets this
        // activity so it can reach its dialog and views.
        UserManager.getInstance().bindQQ(userToken, qqToken, qqOpenId, new QqBindCallback(this));
    }

    /**
     * 注销账号
     */
    public void logoffAccount(String userToken) {
        // With an empty token no request is sent and nothing is shown, so the logoff dialog closes
        // with no effect.
        if (!TextUtils.isEmpty(userToken)) {
            UserManager.getInstance().logoffAccount(userToken, new AccountLogoutCallback(this));
        }
    }

    public void logout(String userToken) {
        // With an empty token the server sign-out is skipped. The local clearing done by the
        // caller still happens.
        if (!TextUtils.isEmpty(userToken)) {
            UserManager.getInstance().loginOut(userToken, new LogoutCallback(this));
        }
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(BaseResp d) {
        // A response without data leaves the stored user info and the views unchanged.
        if (d.getData() != null) {
            try {
                // Converts the response's data object into a UserInfoBean. A conversion error is
                // caught below and only logged.
                UserInfoBean userInfoBean = d.getData().toJavaObject(UserInfoBean.class);
                if (userInfoBean != null) {
                    // Deletes all existing rows before saving, so the table holds just the newest
                    // user record.
                    LitePal.deleteAll(UserInfoBean.class);
                    userInfoBean.save();
                    // Clears the session's held userInfo before updateBindingViews reads it back
                    // through getUserInfo.
                    UserSession.getInstance().userInfo = null;
                    updateBindingViews();
                    // Tells other subscribers the user's binding state changed.
                    EventBus.getDefault().post(new UserStatusEvent());
                }
            } catch (Exception e) {
                CalendarUtils.logError(e, e);
            }
        }
    }

    /**
     * Shown instead of an unbind dialog when the tapped binding is the only one left. Confirming
     * calls logoffAccount with the session token. It cannot be cancelled by outside touch or back
     * press, only by the two buttons.
     */
    public final void showLogoffDialog() {
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
        builder.title("注销账号");
        builder.content("当前为最后一个绑定项,再次解绑将会注销账号,注销账号将删除该账号上的所有信息,包括您的服务端数据和VIP订单信息,注销后无法找回您的数据,确定要注销账号吗?");
        builder.negativeText("取消");
        builder.positiveText("确认注销");
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                logoffAccount(UserSession.getInstance().getAccessToken());
            }
        });
        builder.show();
    }

    /**
     * Counts how many of email, QQ openId and WeChat openId are non-empty. For example, email plus
     * QQ gives 2 and returns true, while only WeChat gives 1 and returns false. With no user info
     * the count stays 0, so the result is false.
     */
    public final boolean hasMultipleBindings() {
        int bindCount = 0;
        if (UserSession.getInstance().getUserInfo() != null) {
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getUserEmail())) {
                bindCount++;
            }
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getQqOpenId())) {
                bindCount++;
            }
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getWechatOpenId())) {
                bindCount++;
            }
        }
        return bindCount > 1;
    }
    /**
     * Repaints the id, email, QQ and WeChat rows from the session's user info. When getUserInfo
     * returns null, nothing is changed.
     */
    public final void updateBindingViews() {
        if (UserSession.getInstance().getUserInfo() != null) {
            // 用户ID显示
            if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getUserId())) {
                // With no user id the row is hidden and its text is reset to the bare label.
                tv_user_id.setVisibility(View.GONE);
                tv_user_id.setText("用户id:");
            } else {
                tv_user_id.setVisibility(View.VISIBLE);
                // The shown text is the "用户id:" label followed by the id. onClick copies this
                // whole text, label included.
                tv_user_id.setText(CalendarUtils.newBuilder("用户id:").append(UserSession.getInstance().getUserInfo().getUserId()).toString());
            }

            // 邮箱绑定状态
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getUserEmail())) {
                tv_email.setText(UserSession.getInstance().getUserInfo().getUserEmail());
                tv_email.setVisibility(View.VISIBLE);
                // A bound row gets the plain content text color and the "已绑定" label.
                setBindButtonStyle(bt_bind_email, ColorUtils.getColor(activity, R.color.day_content_text), "已绑定");
            } else {
                tv_email.setText("");
                tv_email.setVisibility(View.GONE);
                // An unbound row gets the theme's primary color and the "+绑定" label, marking it as
                // actionable.
                setBindButtonStyle(bt_bind_email, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary), "+绑定");
            }

            // QQ绑定状态
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getQqOpenId())) {
                // The binding is decided by the QQ openId, but the row displays the QQ name.
                tv_qq.setText(UserSession.getInstance().getUserInfo().getQqName());
                tv_qq.setVisibility(View.VISIBLE);
                setBindButtonStyle(bt_bind_qq, ColorUtils.getColor(activity, R.color.day_content_text), "已绑定");
            } else {
                tv_qq.setText("");
                tv_qq.setVisibility(View.GONE);
                setBindButtonStyle(bt_bind_qq, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary), "+绑定");
            }

            // 微信绑定状态
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getWechatOpenId())) {
                // Like QQ, the check is on the WeChat openId and the displayed text is the WeChat
                // name.
                tv_wx.setText(UserSession.getInstance().getUserInfo().getWechatName());
                tv_wx.setVisibility(View.VISIBLE);
                setBindButtonStyle(bt_bind_wx, ColorUtils.getColor(activity, R.color.day_content_text), "已绑定");
            } else {
                tv_wx.setText("");
                tv_wx.setVisibility(View.GONE);
                setBindButtonStyle(bt_bind_wx, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary), "+绑定");
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmailBindEvent event) {
        if (event != null) {
            // Only refreshes the views from the session's current user info. Nothing is saved
            // here.
            updateBindingViews();
        }
    }

    /**
     * 设置绑定按钮样式
     */
    public final void setBindButtonStyle(TextView tv, int color, String text) {
        // Text and border share one color, so a button reads as a single outlined label.
        tv.setTextColor(color);
        tv.setText(text);
        // The cast requires each bind label's background to be a GradientDrawable. Any other
        // drawable makes it throw ClassCastException. The 1dp stroke is recoloured in place on
        // that drawable.
        GradientDrawable background = (GradientDrawable) tv.getBackground();
        background.setStroke(SizeUtils.dp2px(1.0F), color);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Ids that are not listed do nothing.
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;

            case R.id.tv_user_id:
                clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the TextView text exactly as shown, so the clipboard gets "用户id:"
                // followed by the id.
                ClipData userId = ClipData.newPlainText("userId", tv_user_id.getText());
                clipboardManager.setPrimaryClip(userId);
                showToast("用户id复制成功!");
                break;

            case R.id.view_bind_email:
                // Every bind row does nothing until user info has loaded.
                if (UserSession.getInstance().getUserInfo() != null) {
                    // No email bound yet, so binding happens in BindEmailActivity.
                    // onMessageEvent(EmailBindEvent) later refreshes this screen.
                    if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getUserEmail())) {
                        startActivity(new Intent(activity, BindEmailActivity.class));
                    } else {
                        // Unbinding is only offered while another binding remains. Removing the
                        // last one goes to the account logoff dialog instead.
                        if (hasMultipleBindings()) {
                            MaterialDialog.Builder emailBuilder = ThemeStyler.getInstance().createDialogBuilder(activity);
                            emailBuilder.title("解绑邮箱");
                            emailBuilder.content("解绑邮箱账号后将无法继续使用它登录重要日子");
                            emailBuilder.negativeText("取消");
                            emailBuilder.positiveText("解绑");
                            emailBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                    // The request runs only after the user confirms. Its callbacks
                                    // share progressDialog with the other flows.
                                    UserManager.getInstance().unbindEmail(UserSession.getInstance().getAccessToken(), new ResponseCallback() {
                                        @Override
                                        public void onStart() {
                                            // The progress dialog is shown when the request starts
                                            // and stored in the shared field so onFinish can find
                                            // it.
                                            super.onStart();
                                            MaterialDialog.Builder progressBuilder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                            progressBuilder.title("解绑邮箱中");
                                            progressBuilder.content("请稍等...");
                                            progressBuilder.progress(true, 0);
                                            progressBuilder.autoDismiss(false);
                                            progressBuilder.cancelable(false);
                                            progressBuilder.canceledOnTouchOutside(false);
                                            progressDialog = progressBuilder.show();
                                        }

                                        @Override
                                        public void onFinish() {
                                            // The dialog is dismissed in onFinish, so it closes
                                            // whether the request succeeded or failed.
                                            super.onFinish();
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Exception e) {
                                            super.onFailure(e);
                                            CalendarUtils.logError(e, e);
                                        }

                                        @Override
                                        public void onSuccess(Object data) {
                                            BaseResp d = (BaseResp) data;
                                            super.onSuccess(d);
                                            if (d != null) {
                                                if (d.isSuccess()) {
                                                    if (!TextUtils.isEmpty(d.getMessage())) {
                                                        showToast(d.getMessage());
                                                    } else {
                                                        showToast("解绑邮箱成功");
                                                    }
                                                    saveUserInfo(d);
                                                } else {
                                                    if (!TextUtils.isEmpty(d.getMessage())) {
                                                        showToast(d.getMessage());
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public boolean isShowError() {
                                            return true;
                                        }

                                        @Override
                                        public boolean isShowNotice() {
                                            return false;
                                        }
                                    });
                                }
                            });
                            emailBuilder.show();
                        } else {
                            showLogoffDialog();
                        }
                    }
                }
                break;

            case R.id.view_bind_qq:
                if (UserSession.getInstance().getUserInfo() != null) {
                    if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getQqOpenId())) {
                        // Marks that a QQ login is in progress.
                        loginType = "qqLogin";
                        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                        // The dialog and login start only when the SDK reports no valid session.
                        if (!tencentApi.isSessionValid()) {
                            MaterialDialog.Builder bindBuilder = ThemeStyler.getInstance().createDialogBuilder(activity);
                            bindBuilder.title("绑定中");
                            bindBuilder.content("请稍等...");
                            bindBuilder.progress(true, 0);
                            bindBuilder.autoDismiss(false);
                            bindBuilder.cancelable(false);
                            bindBuilder.canceledOnTouchOutside(false);
                            // The dialog is shown before login so that every tencentListener
                            // outcome has a dialog to dismiss.
                            progressDialog = bindBuilder.show();
                            // The result returns through onActivityResult, which routes it to
                            // tencentListener.
                            tencentApi.login(this, "", tencentListener);
                        }
                    } else {
                        // Same rule as email: unbind only while another binding remains, otherwise
                        // offer the account logoff.
                        if (hasMultipleBindings()) {
                            // 多绑定时直接显示解绑确认对话框
                            MaterialDialog.Builder qqBuilder = ThemeStyler.getInstance().createDialogBuilder(activity);
                            qqBuilder.title("解绑QQ");
                            qqBuilder.content("解绑QQ账号后将无法继续使用它登录重要日子");
                            qqBuilder.negativeText("取消");
                            qqBuilder.positiveText("解绑");
                            qqBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                    // Same request flow as the email unbind: a progress dialog on
                                    // start, dismissal in onFinish, and saveUserInfo on success.
                                    UserManager.getInstance().unbindQQ(UserSession.getInstance().getAccessToken(), new ResponseCallback() {
                                        @Override
                                        public void onStart() {
                                            super.onStart();
                                            MaterialDialog.Builder progressBuilder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                            progressBuilder.title("解绑QQ中");
                                            progressBuilder.content("请稍等...");
                                            progressBuilder.progress(true, 0);
                                            progressBuilder.autoDismiss(false);
                                            progressBuilder.cancelable(false);
                                            progressBuilder.canceledOnTouchOutside(false);
                                            progressDialog = progressBuilder.show();
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Exception e) {
                                            super.onFailure(e);
                                            CalendarUtils.logError(e, e);
                                        }

                                        @Override
                                        public void onSuccess(Object data) {
                                            BaseResp d = (BaseResp) data;
                                            super.onSuccess(d);
                                            if (d != null) {
                                                if (d.isSuccess()) {
                                                    if (!TextUtils.isEmpty(d.getMessage())) {
                                                        showToast(d.getMessage());
                                                    } else {
                                                        showToast("解绑QQ成功");
                                                    }
                                                    saveUserInfo(d);
                                                } else {
                                                    if (!TextUtils.isEmpty(d.getMessage())) {
                                                        showToast(d.getMessage());
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                            qqBuilder.show();
                        } else {
                            showLogoffDialog();
                        }
                    }
                }
                break;

            case R.id.view_bind_wx:
                if (UserSession.getInstance().getUserInfo() != null) {
                    if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getWechatOpenId())) {
                        // Marks that a WeChat login is in progress.
                        loginType = "wxLogin";
                        // Without the WeChat client no auth request can be sent. The return leaves
                        // onClick right away.
                        if (!wxApi.isWXAppInstalled()) {
                            showToast("您的设备未安装微信客户端");
                            return;
                        }
                        SendAuth.Req req = new SendAuth.Req();
                        // Asks for user-info scope. The resulting code is turned into a server
                        // bind in onMessageEvent(WxLoginEvent) through bindWx.
                        req.scope = "snsapi_userinfo";
                        wxApi.sendReq(req);
                    } else {
                        // The WeChat row uses the same last-binding rule as email and QQ.
                        if (hasMultipleBindings()) {
                            // 多绑定时直接显示解绑确认对话框
                            MaterialDialog.Builder wxBuilder = ThemeStyler.getInstance().createDialogBuilder(activity);
                            wxBuilder.title("解绑微信");
                            wxBuilder.content("解绑微信账号后将无法继续使用它登录重要日子");
                            wxBuilder.negativeText("取消");
                            wxBuilder.positiveText("解绑");
                            wxBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                    // Same request flow as the other unbinds, with WeChat-specific
                                    // texts.
                                    UserManager.getInstance().unbindWechat(UserSession.getInstance().getAccessToken(), new ResponseCallback() {
                                        @Override
                                        public void onStart() {
                                            super.onStart();
                                            MaterialDialog.Builder progressBuilder = ThemeStyler.getInstance().createDialogBuilder(activity);
                                            progressBuilder.title("解绑微信中");
                                            progressBuilder.content("请稍等...");
                                            progressBuilder.progress(true, 0);
                                            progressBuilder.autoDismiss(false);
                                            progressBuilder.cancelable(false);
                                            progressBuilder.canceledOnTouchOutside(false);
                                            progressDialog = progressBuilder.show();
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Exception e) {
                                            super.onFailure(e);
                                            CalendarUtils.logError(e, e);
                                        }

                                        @Override
                                        public void onSuccess(Object data) {
                                            BaseResp d = (BaseResp) (data);
                                            super.onSuccess(d);
                                            if (d != null) {
                                                if (d.isSuccess()) {
                                                    if (!TextUtils.isEmpty(d.getMessage())) {
                                                        showToast(d.getMessage());
                                                    } else {
                                                        showToast("解绑微信成功");
                                                    }
                                                    saveUserInfo(d);
                                                } else {
                                                    if (!TextUtils.isEmpty(d.getMessage())) {
                                                        showToast(d.getMessage());
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public boolean isShowError() {
                                            return true;
                                        }

                                        @Override
                                        public boolean isShowNotice() {
                                            return false;
                                        }
                                    });
                                }
                            });
                            wxBuilder.show();
                        } else {
                            showLogoffDialog();
                        }
                    }
                }
                break;

            // Sign-out dialog with two actions. "确认" signs out and keeps local reminders. The
            // neutral "退出并清空" opens a second confirmation that also wipes local data and files.
            case R.id.bt_close_account:
                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity);
                builder.title("退出登录");
                builder.content("确定要退出登录吗?");
                builder.negativeText("取消");
                builder.positiveText("确认");
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        // Calls PayResultActivity.a.W with "syncTime" and an empty string before
                        // the local rows are deleted.
                        PayResultActivity.a.W("syncTime", "");
                        // Only the user record and OperateBean rows are deleted. Reminders,
                        // classifications, config and reminder times stay on the device.
                        LitePal.deleteAll(UserInfoBean.class);
                        LitePal.deleteAll(OperateBean.class);
                        UserSession.getInstance().userInfo = null;
                        // Tells other subscribers the user is gone before the server call is made.
                        EventBus.getDefault().post(new UserStatusEvent());
                        // The server sign-out uses the token read here, before UserSession.logout
                        // runs.
                        logout(UserSession.getInstance().getAccessToken());
                        UserSession.getInstance().logout();
                    }
                });
                builder.neutralText("退出并清空");
                builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        // Second confirmation that cannot be dismissed by outside touch or back
                        // press, since this action wipes every local table and the data and cache
                        // directories.
                        MaterialDialog.Builder clearBuilder = ThemeStyler.getInstance().createDialogBuilder(activity);
                        clearBuilder.title("退出并清空");
                        clearBuilder.content("确定要清空本地数据吗?本地数据一旦清空将无法还原,请确保数据已备份!");
                        clearBuilder.negativeText("取消");
                        clearBuilder.positiveText("确认");
                        clearBuilder.cancelable(false);
                        clearBuilder.canceledOnTouchOutside(false);
                        clearBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                PayResultActivity.a.W("syncTime", "");
                                LitePal.deleteAll(UserInfoBean.class);
                                LitePal.deleteAll(OperateBean.class);
                                // Besides the user and OperateBean rows, all reminder,
                                // classification, app-config and reminder-time rows are removed.
                                LitePal.deleteAll(RemindBean.class);
                                LitePal.deleteAll(ClassifyBean.class);
                                LitePal.deleteAll(AppConfigBean.class);
                                LitePal.deleteAll(RemindTimeBean.class);

                                // Deletes the app's data and cache directories from StoragePaths.
                                FileUtil.deleteFile(StoragePaths.getDataDir());
                                FileUtil.deleteFile(StoragePaths.getCacheDir());

                                UserSession.getInstance().userInfo = null;
                                EventBus.getDefault().post(new UserStatusEvent());
                                // The same order as a plain sign-out: notify subscribers, call the
                                // server sign-out with the current token, then UserSession.logout.
                                logout(UserSession.getInstance().getAccessToken());
                                UserSession.getInstance().logout();
                            }
                        });
                        clearBuilder.show();
                    }
                });
                builder.show();
                break;
        }
    }
}
