/*
 * Handles the server reply to an account-cancellation request made from AccountBindActivity.
 * onStart puts up a modal spinner stored in activity.progressDialog, and onFinish dismisses it, so
 * the two bracket the request. A successful reply clears the local user rows and the session,
 * posts a UserStatusEvent and asks the activity to log out. It then offers a second dialog whose
 * buttons hand off to ClearDataConfirmListener or FinishDialogListener. Failures go to
 * Snippets.reportError.
 */
package app.ui.account.callback;

import android.text.TextUtils;

import cn.valnetec.days.activity.user.AccountBindActivity;
import cn.valnetec.days.database.litepal.OperateBean;
import cn.valnetec.days.database.litepal.UserInfoBean;
import cn.valnetec.days.event.UserStatusEvent;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.reminder.ThemeStyler;
import app.reminder.UserSession;

import org.litepal.LitePal;
import app.base.Snippets;

public class AccountLogoutCallback extends ResponseCallback {
    public final AccountBindActivity activity;

    public AccountLogoutCallback(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isShowError() {
        // Returning false here and in isShowNotice opts this request out of the base class's error
        // and notice display, so a failure is reported but not shown.
        return false;
    }

    @Override
    public boolean isShowNotice() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
        builder.title("账号注销中");
        builder.content("请稍等...");
        builder.progress(true, 0);
        // With autoDismiss, cancelable and canceledOnTouchOutside all off, the spinner stays up
        // until onFinish dismisses it.
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        activity.progressDialog = builder.show();
    }

    @Override
    public void onSuccess(Object t) {
        BaseResp body = (BaseResp) t;
        super.onSuccess(body);
        if (body != null) {
            if (body.isSuccess()) {
                if (!TextUtils.isEmpty(body.getMessage())) {
                    activity.showToast(body.getMessage());
                } else {
                    activity.showToast("账号注销成功");
                }
                // LogoutCallback checks this flag: while it is true, that callback creates no
                // spinner and does not finish the activity, so the clear-data prompt below can
                // stay open.
                activity.bindingInProgress = true;
                PayResultActivity.a.W("syncTime", "");
                LitePal.deleteAll(UserInfoBean.class);
                LitePal.deleteAll(OperateBean.class);
                UserSession.getInstance().userInfo = null;
                org.greenrobot.eventbus.EventBus.getDefault().post(new UserStatusEvent());
                // The access token is read here, before UserSession.logout() runs on the next
                // line.
                activity.logout(UserSession.getInstance().getAccessToken());
                UserSession.getInstance().logout();

                //询问是否清空本地数据
                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
                builder.title("提示");
                builder.content("账号已经注销成功,是否需要清空本地数据,请确保数据已备份!");
                builder.negativeText("取消");
                builder.positiveText("确认");
                builder.cancelable(false);
                builder.canceledOnTouchOutside(false);
                // The positive button opens a second confirmation before anything is deleted, and
                // the negative button only finishes the activity.
                builder.onPositive(new ClearDataConfirmListener(activity));
                builder.onNegative(new FinishDialogListener(activity));
                builder.show();
            } else {
                if (!TextUtils.isEmpty(body.getMessage())) {
                    activity.showToast(body.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
        Snippets.reportError(exception, exception);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
