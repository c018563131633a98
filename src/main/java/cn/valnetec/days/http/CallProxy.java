/*
 * Wraps an OkHttp Call with an optional tag so callers can cancel it or check whether it is
 * cancelled; setTag returns this for chaining.
 */
package cn.valnetec.days.http;

import okhttp3.Call;

/**
 * <p>
 * 请求的代理类
 */
public class CallProxy {

    public Object mTag;

    public Call mCall;

    public CallProxy(Call call) {
        mCall = call;
    }

    public void cancel() {
        mCall.cancel();
    }

    public boolean isCanceled() {
        return mCall.isCanceled();
    }

    public CallProxy setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }
}
