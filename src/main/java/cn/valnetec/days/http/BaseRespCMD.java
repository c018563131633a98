/*
 * Command-style response whose string code marks success; data is a list of raw JSON objects.
 */
package cn.valnetec.days.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class BaseRespCMD {

    public String code;
    public String msg;
    public List<JSONObject> data;

    public String getCode() {
        return code;
    }

    public List<JSONObject> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }


    /**
     * Only the exact code "1" counts; a null, empty or other code is failure.
     */
    public boolean isSuccess(){
        return !TextUtils.isEmpty(code)&&"1".equals(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<JSONObject> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
