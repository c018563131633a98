/*
 * Handles the reply to a nickname change from AccountInfoActivity. On success it shows the server
 * message, or a default success toast when that message is empty, and saves the returned user info
 * through AccountInfoActivity.saveUserInfo. On a failed reply it shows the message only if there
 * is one.
 */
package app.ui.account.callback;

import android.text.TextUtils;

import cn.valnetec.days.activity.user.AccountInfoActivity;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

public class NicknameUpdateCallback extends ResponseCallback {
    public final AccountInfoActivity activity;

    public NicknameUpdateCallback(AccountInfoActivity activity) {
        this.activity = activity;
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
                    activity.showToast("昵称修改成功");
                }
                // User info is saved only after a successful reply, and a null body changes
                // nothing.
                AccountInfoActivity.saveUserInfo(activity, body);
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
    }
}
