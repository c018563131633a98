/*
 * Turns the server's WeChat payment parameters into a PayReq from the WeChat open SDK. It sends
 * the request through VipActivity.wxApi, which hands the payment to the WeChat app. Each field is
 * copied from the reply data by its lowercase key, and a missing key leaves that field null.
 */
package app.ui.account.callback;

import cn.valnetec.days.activity.user.VipActivity;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.tencent.mm.opensdk.modelpay.PayReq;

import com.alibaba.fastjson.JSONObject;

public class WeChatPayCallback extends ResponseCallback {
    @Override
    public void onSuccess(Object result) {
        BaseResp resp = (BaseResp) result;
        super.onSuccess(resp);
        if (resp != null && resp.isSuccess() && resp.getData() != null) {
            JSONObject data = resp.getData();
            if (data != null) {
                String appId = data.getString("appid");
                String partnerId = data.getString("partnerid");
                String prePayId = data.getString("prepayid");
                String pkg = data.getString("package");
                String nonceStr = data.getString("noncestr");
                String timeStamp = data.getString("timestamp");
                String extData = data.getString("extdata");
                String sign = data.getString("sign");

                PayReq req = new PayReq();
                req.appId = appId;
                req.partnerId = partnerId;
                req.prepayId = prePayId;
                req.packageValue = pkg;
                req.nonceStr = nonceStr;
                req.timeStamp = timeStamp;
                req.extData = extData;
                req.sign = sign;

                // When sendReq returns false the request was not sent, so a failure toast is
                // shown. A true result means only that it was sent; the payment outcome is not
                // handled in this callback.
                if (!activity.wxApi.sendReq(req)) {
                    activity.showToast("微信支付失败");
                }
            }
        }
    }

    public final VipActivity activity;

    public WeChatPayCallback(VipActivity activity) {
        super();
        this.activity = activity;
    }
}
