package cn.valnetec.days.http;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Base of the app's request callbacks. A reply is bound to BaseResp (the type argument of its
 * superclass) and handed to onSuccess, which the callbacks override and cast.
 */
public class ResponseCallback extends EntityCallback<BaseResp> {

    /**
     * When true, a failed request shows its message as a toast.
     */
    public boolean isShowError() {
        return false;
    }

    /**
     * When true (and errors are not shown), a failed request is noted in the log.
     */
    public boolean isShowNotice() {
        return true;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Exception ex) {
        String message = ex == null ? null : ex.getMessage();
        if (TextUtils.isEmpty(message)) {
            message = ERR_MSG;
        }
        if (isShowError()) {
            ToastUtils.showShort(message);
        } else if (isShowNotice()) {
            Log.w("ResponseCallback", message, ex);
        }
    }
}
