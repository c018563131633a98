/*
 * Sends requests through one OkHttpClient and carries every BaseCallback call of request onto the
 * main thread through mainHandler. request posts onStart, enqueues the call, then turns OkHttp's
 * outcome into onCancelled, onFailure or the result parseData posts, and last onFinish. These all
 * go through the one main-thread handler in posting order, so a caller sees start, then the
 * outcome, then finish. enqueue is the raw path with no thread switch.
 */
package app.net.impl;

import android.os.Handler;
import android.os.Looper;

import app.net.api.ApiClient;

import cn.valnetec.days.http.BaseCallback;
import cn.valnetec.days.http.CallProxy;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.OkHttpClient;

public class OkHttpApiClient implements ApiClient {

    public OkHttpClient okHttpClient;

    /**
     * Built on the main looper, so posted tasks run on the main thread whichever thread creates
     * the client.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public OkHttpApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(15L,TimeUnit.SECONDS);
        okHttpClient = builder.build();
    }

    @Override
    public CallProxy request(Request request, final BaseCallback callback) {
        // onStart runs before the call goes out, so a dialog it shows is up before any answer.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        return enqueue(request, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A cancelled call also arrives here; isCanceled separates it so the callback gets
                // onCancelled instead of an error.
                if (call.isCanceled()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCancelled();
                        }
                    });
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
                postFinish(callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Posts onSuccess or onFailure, then onResponse, to the main thread.
                    callback.parseData(response, mainHandler, null);
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                } finally {
                    // Closed in finally so the response is released whether parseData returns or
                    // throws an IOException.
                    response.close();
                }
                postFinish(callback);
            }
        });
    }

    /**
     * onFinish comes last, after the outcome the same handler already holds.
     */
    public void postFinish(final BaseCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }

    @Override
    public CallProxy enqueue(Request request, okhttp3.Callback callback) {
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
        // Only the Call is wrapped; the given callback still runs on OkHttp's dispatcher thread.
        return new CallProxy(call);
    }

    /**
     * Runs at once when already on the main thread, otherwise posted to it.
     */
    @Override
    public void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

}
