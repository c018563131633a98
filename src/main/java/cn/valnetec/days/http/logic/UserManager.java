package cn.valnetec.days.http.logic;

import cn.valnetec.days.http.BaseCallback;
import cn.valnetec.days.http.CallProxy;
import cn.valnetec.days.http.HttpTools;

import com.alibaba.fastjson.JSONObject;

/**
 * The account requests: email codes and sign-in, QQ/WeChat sign-in and binding, the user's info,
 * sign-out and deleting the account. Each answer reaches the callback as a BaseResp; the user's
 * info is its data (UserInfoBean's fields), sign-in data is {accessToken, userInfo}.
 */
public class UserManager {

    public static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the server to mail a code to email; type "1" signs in, "2" binds the email.
     */
    public CallProxy sendEmailCode(String email, String type, BaseCallback callback) {
        JSONObject body = new JSONObject();
        body.put("email", email);
        body.put("type", type);
        return HttpTools.post("/user/emailCode", body, null, callback);
    }

    public CallProxy loginByEmail(String email, String code, BaseCallback callback) {
        JSONObject body = new JSONObject();
        body.put("email", email);
        body.put("code", code);
        return HttpTools.post("/user/login/email", body, null, callback);
    }

    public CallProxy loginByQQ(String qqToken, String openId, BaseCallback callback) {
        JSONObject body = new JSONObject();
        body.put("accessToken", qqToken);
        body.put("openId", openId);
        return HttpTools.post("/user/login/qq", body, null, callback);
    }

    public CallProxy loginByWechat(String wxCode, BaseCallback callback) {
        JSONObject body = new JSONObject();
        body.put("code", wxCode);
        return HttpTools.post("/user/login/wechat", body, null, callback);
    }

    public CallProxy bindEmail(String token, String email, String code, BaseCallback callback) {
        JSONObject body = new JSONObject();
        body.put("email", email);
        body.put("code", code);
        return HttpTools.post("/user/bind/email", body, token, callback);
    }

    public CallProxy bindQQ(String token, String qqToken, String openId, BaseCallback callback) {
        JSONObject body = new JSONObject();
        body.put("accessToken", qqToken);
        body.put("openId", openId);
        return HttpTools.post("/user/bind/qq", body, token, callback);
    }

    public CallProxy bindWechat(String token, String wxCode, BaseCallback callback) {
        JSONObject body = new JSONObject();
        body.put("code", wxCode);
        return HttpTools.post("/user/bind/wechat", body, token, callback);
    }

    public CallProxy unbindEmail(String token, BaseCallback callback) {
        return HttpTools.post("/user/unbind/email", null, token, callback);
    }

    public CallProxy unbindQQ(String token, BaseCallback callback) {
        return HttpTools.post("/user/unbind/qq", null, token, callback);
    }

    public CallProxy unbindWechat(String token, BaseCallback callback) {
        return HttpTools.post("/user/unbind/wechat", null, token, callback);
    }

    public CallProxy getUserAllInfo(String token, BaseCallback callback) {
        return HttpTools.get("/user/info", null, token, callback);
    }

    /**
     * Sends the changed fields (userName, userAvatar) as they are in params.
     */
    public CallProxy updateUser(String token, org.json.JSONObject params, BaseCallback callback) {
        return HttpTools.postJson("/user/update", params == null ? "{}" : params.toString(), token, callback);
    }

    /**
     * Ends the session of token on the server.
     */
    public CallProxy loginOut(String token, BaseCallback callback) {
        return HttpTools.post("/user/logout", null, token, callback);
    }

    /**
     * Deletes the account and everything the server keeps for it.
     */
    public CallProxy logoffAccount(String token, BaseCallback callback) {
        return HttpTools.post("/user/logoff", null, token, callback);
    }

    public CallProxy activationVip(String token, String code, BaseCallback callback) {
        JSONObject body = new JSONObject();
        body.put("code", code);
        return HttpTools.post("/user/activation", body, token, callback);
    }
}
