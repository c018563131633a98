package cn.valnetec.days.http;

import android.text.TextUtils;

import app.net.NetworkHolder;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the app's requests to its server and sends them through NetworkHolder's client. The
 * server's address is a setting: the system property "days.server.url" (default
 * http://127.0.0.1:8765); pictures go to "days.upload.url", by default the same server. The access
 * token goes in the Authorization header as "Bearer token".
 */
public class HttpTools {

    public static final String KEY_SERVER_URL = "days.server.url";
    public static final String KEY_UPLOAD_URL = "days.upload.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8765";

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static String getServerUrl() {
        return trimSlash(System.getProperty(KEY_SERVER_URL, DEFAULT_SERVER_URL));
    }

    public static String getUploadUrl() {
        return trimSlash(System.getProperty(KEY_UPLOAD_URL, getServerUrl()));
    }

    public static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * GET of path on the server with the given query parameters (null for none).
     */
    public static CallProxy get(String path, Map<String, String> params, String token, BaseCallback callback) {
        HttpUrl.Builder url = HttpUrl.parse(getServerUrl() + path).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(url.build()).get();
        return send(builder, token, callback);
    }

    /**
     * POST of path on the server with the body as JSON (null for an empty object).
     */
    public static CallProxy post(String path, JSONObject body, String token, BaseCallback callback) {
        String json = body == null ? "{}" : body.toJSONString();
        return postJson(path, json, token, callback);
    }

    public static CallProxy postJson(String path, String json, String token, BaseCallback callback) {
        Request.Builder builder = new Request.Builder().url(getServerUrl() + path).post(RequestBody.create(JSON, json));
        return send(builder, token, callback);
    }

    public static CallProxy send(Request.Builder builder, String token, BaseCallback callback) {
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", "Bearer " + token);
        }
        return NetworkHolder.client.request(builder.build(), callback);
    }
}
