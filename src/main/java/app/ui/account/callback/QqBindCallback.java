/*
 * Handles the reply to binding a QQ account in AccountBindActivity. isShowError returns true while
 * isShowNotice returns false, so the base class's error display stays on for this request. A
 * successful reply shows a toast and saves the returned user info. onFinish closes
 * activity.progressDialog, which this class itself never creates.
 */
package app.ui.account.callback;

import android.text.TextUtils;

import cn.valnetec.days.activity.user.AccountBindActivity;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;
import app.base.Snippets;

public class QqBindCallback extends ResponseCallback {
    public final AccountBindActivity activity;

    public QqBindCallback(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isShowError() {
        return true;
    }

    @Override
    public boolean isShowNotice() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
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
                    activity.showToast("QQ绑定成功");
                }
                // User info is saved after the toast, and the failed branch leaves user info
                // untouched.
                activity.saveUserInfo(body);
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
        // The null and isShowing checks cover a dialog that was never created or was already
        // closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
