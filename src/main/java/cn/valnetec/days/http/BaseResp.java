package cn.valnetec.days.http;

import com.alibaba.fastjson.JSONObject;

/**
 * 服务端通用返回体: code, message and a data object. code 200 is success; data is read by the
 * callbacks with toJavaObject into the type they expect.
 */
public class BaseResp {

    public static final int CODE_SUCCESS = 200;

    public int code;
    public String message;
    public JSONObject data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }

    public boolean isSuccess() {
        return CODE_SUCCESS == code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
