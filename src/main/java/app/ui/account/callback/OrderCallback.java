/*
 * Handles the reply to an order-creation request. The data from a successful reply becomes an
 * OrderEntity stored on VipActivity.order. If that order has an id, AppManager sends a second
 * request for payment parameters that matches the activity's chosen pay type. WeChatPayCallback or
 * AlipayOrderCallback receives that reply and carries on the payment.
 */
package app.ui.account.callback;

import android.text.TextUtils;

import app.reminder.UserSession;
import cn.valnetec.days.activity.user.VipActivity;
import cn.valnetec.days.entity.OrderEntity;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;
import cn.valnetec.days.http.logic.AppManager;

public class OrderCallback extends ResponseCallback {
    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(Object result) {
        BaseResp resp = (BaseResp) result;
        super.onSuccess(resp);
        if (resp != null && resp.isSuccess() && resp.getData() != null) {
            activity.order = resp.getData().toJavaObject(OrderEntity.class);
            if (activity.order != null && !TextUtils.isEmpty(activity.order.getOrderId())) {
                VipActivity vipActivity = activity;
                String payType = vipActivity.payType;
                String accessToken = UserSession.getInstance().getAccessToken();
                String orderId = activity.order.getOrderId();
                // payType must equal "wxPay" or "aliPay" exactly. Any other value, including null,
                // leaves the order created but starts no payment request.
                if ("wxPay".equals(payType)) {
                    AppManager.getInstance().payFor(accessToken, orderId, new WeChatPayCallback(vipActivity));
                } else if ("aliPay".equals(payType)) {
                    AppManager.getInstance().aliPayFor(accessToken, orderId, new AlipayOrderCallback(vipActivity));
                }
            }
        }
    }

    public final VipActivity activity;

    public OrderCallback(VipActivity activity) {
        super();
        this.activity = activity;
    }
}
