/*
 * Handles a bind reply for AccountBindActivity. A successful body goes straight to
 * activity.saveUserInfo, and a failed one shows the server message if there is one. The failure
 * and raw-response overrides only delegate to ResponseCallback.
 */
package app.ui.account.callback;

import android.text.TextUtils;

import cn.valnetec.days.activity.user.AccountBindActivity;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import okhttp3.Response;

public class BindResultCallback extends ResponseCallback {
    public final AccountBindActivity activity;

    public BindResultCallback(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
    }

    @Override
    public void onResponse(Response response) {
        super.onResponse(response);
    }

    @Override
    public void onSuccess(Object t) {
        BaseResp body = (BaseResp) t;
        super.onSuccess(body);

        if (body != null) {
            if (body.isSuccess()) {
                // Unlike QqBindCallback and WeChatBindCallback, no success toast is shown before
                // saving.
                activity.saveUserInfo(body);
            } else {
                if (!TextUtils.isEmpty(body.getMessage())) {
                    activity.showToast(body.getMessage());
                }
            }
        }
    }
}
