package app.net.impl;

import android.os.Handler;
import android.os.Looper;

import app.net.api.ApiClient;

import java.util.concurrent.TimeUnit;

import l.e0;

public class OkHttpApiClient implements ApiClient {

    public e0 okHttpClient;

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public OkHttpApiClient() {
        e0.a builder = new e0.a();
        builder.a(15L,TimeUnit.SECONDS);
        okHttpClient = new e0(builder);
    }



}
