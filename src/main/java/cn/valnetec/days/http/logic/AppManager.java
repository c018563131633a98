package cn.valnetec.days.http.logic;

import cn.valnetec.days.http.BaseCallback;
import cn.valnetec.days.http.BaseRespCMD;
import cn.valnetec.days.http.CallProxy;
import cn.valnetec.days.http.HttpTools;

import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * History of today, the VIP products and their orders, and the app's newest version.
 */
public class AppManager {

    public static AppManager instance;

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * What happened on this month and day in past years; with today false, every entry the
     * server holds. The answer has the list form (code, msg, data list) and reaches the callback's
     * onSuccess(Object) as a BaseRespCMD.
     */
    public CallProxy history(boolean today, BaseCallback callback) {
        Map<String, String> params = new HashMap<>();
        if (today) {
            Calendar calendar = Calendar.getInstance();
            params.put("month", String.valueOf(calendar.get(Calendar.MONTH) + 1));
            params.put("day", String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        }
        return HttpTools.get("/history", params, null, new CmdCallback(callback));
    }

    public CallProxy getProducts(String token, BaseCallback callback) {
        return HttpTools.get("/products", null, token, callback);
    }

    /**
     * Orders the product; the answer's data is the OrderEntity, unpaid.
     */
    public CallProxy submitOrder(String token, String productId, BaseCallback callback) {
        JSONObject body = new JSONObject();
        body.put("productId", productId);
        return HttpTools.post("/order/submit", body, token, callback);
    }

    /**
     * WeChat pay parameters for the order (appid, partnerid, prepayid, package, noncestr,
     * timestamp, extdata, sign).
     */
    public CallProxy payFor(String token, String orderId, BaseCallback callback) {
        JSONObject body = new JSONObject();
        body.put("orderId", orderId);
        return HttpTools.post("/order/wxPay", body, token, callback);
    }

    /**
     * The Alipay order string for the order (data.orderInfo).
     */
    public CallProxy aliPayFor(String token, String orderId, BaseCallback callback) {
        JSONObject body = new JSONObject();
        body.put("orderId", orderId);
        return HttpTools.post("/order/aliPay", body, token, callback);
    }

    /**
     * The newest version the server offers (VersionInfo).
     */
    public CallProxy checkUpdate(BaseCallback callback) {
        return HttpTools.get("/app/version", null, null, callback);
    }

    /**
     * Parses an answer of the list form as BaseRespCMD and hands every step on to the caller's
     * callback, on the main thread as the client posts them.
     */
    public static class CmdCallback extends BaseCallback<BaseRespCMD> {

        public final BaseCallback target;

        public CmdCallback(BaseCallback target) {
            this.target = target;
        }

        @Override
        public void onStart() {
            target.onStart();
        }

        @Override
        public void onFinish() {
            target.onFinish();
        }

        @Override
        public void onCancelled() {
            target.onCancelled();
        }

        @Override
        public void onSuccess(BaseRespCMD result) {
            target.onSuccess((Object) result);
        }

        @Override
        public void onFailure(Exception ex) {
            target.onFailure(ex);
        }
    }
}
