package app.ui.account.callback;

import cn.valnetec.days.activity.user.VipActivity;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.tencent.mm.opensdk.modelpay.PayReq;

import g.b.a.e_2;

/**
 * Turns the server's payment parameters into a WeChat PayReq and hands it to WeChat.
 */
public class WeChatPayCallback extends ResponseCallback {
    @Override
    public void onSuccess(Object result) {
        BaseResp resp = (BaseResp) result;
        super.onSuccess(resp);
        if (resp != null && resp.isSuccess() && resp.getData() != null) {
            e_2 data = resp.getData();
            if (data != null) {
                // A missing key is passed into the request unchanged, as whatever the lookup
                // returns.
                String appId = data.o("appid");
                String partnerId = data.o("partnerid");
                String prePayId = data.o("prepayid");
                String pkg = data.o("package");
                String nonceStr = data.o("noncestr");
                String timeStamp = data.o("timestamp");
                String extData = data.o("extdata");
                String sign = data.o("sign");

                PayReq req = new PayReq();
                req.appId = appId;
                req.partnerId = partnerId;
                req.prepayId = prePayId;
                req.packageValue = pkg;
                req.nonceStr = nonceStr;
                req.timeStamp = timeStamp;
                req.extData = extData;
                req.sign = sign;

                // false means the request could not be sent. true does not mean the payment
                // succeeded.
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
