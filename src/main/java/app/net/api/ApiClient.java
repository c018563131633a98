package app.net.api;

import cn.valnetec.days.http.BaseCallback;
import cn.valnetec.days.http.CallProxy;

import okhttp3.Request;

/**
 *网络请求统一接口
 */
public interface ApiClient {

    /**
     * Sends the request. The callback's onStart, the parsed result (BaseCallback.parseData),
     * onFailure and onFinish all run on the main thread.
     */
    CallProxy request(Request request, BaseCallback callback);

    /**
     * Sends the request and hands the raw answer to the OkHttp callback on OkHttp's thread.
     */
    CallProxy enqueue(Request request, okhttp3.Callback callback);

    /**
     * Runs the task on the main thread.
     */
    void runOnMain(Runnable task);
}
