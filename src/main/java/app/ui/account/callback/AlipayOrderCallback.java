/*
 * Handles the server reply to an Alipay order request. A non-empty orderInfo string from a
 * successful reply is stored on VipActivity.orderNo, and an AlipayTask is then started on a new
 * thread.
 */
package app.ui.account.callback;

import android.text.TextUtils;

import cn.valnetec.days.activity.user.VipActivity;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.alibaba.fastjson.JSONObject;

public class AlipayOrderCallback extends ResponseCallback {
    @Override
    public void onSuccess(Object result) {
        BaseResp resp = (BaseResp) result;
        super.onSuccess(resp);
        if (resp != null && resp.isSuccess() && resp.getData() != null) {
            JSONObject data = resp.getData();
            if (data != null) {
                String orderInfo = data.getString("orderInfo");
                if (!TextUtils.isEmpty(orderInfo)) {
                    // This is set before the thread starts because AlipayTask reads the order
                    // string back from this field.
                    activity.orderNo = orderInfo;
                    new Thread(new AlipayTask(activity)).start();
                }
            }
        }
    }

    public final VipActivity activity;

    public AlipayOrderCallback(VipActivity activity) {
        super();
        this.activity = activity;
    }
}
