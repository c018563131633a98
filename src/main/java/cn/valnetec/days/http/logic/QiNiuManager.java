/*
 * Runs a picture upload in two calls: uploadToken gets a key and upload token for a file name, and
 * uploadImage then sends the file with them through NetworkHolder's client. The multipart form is
 * wrapped in ProgressBody, so progress, success and failure all go to the same QiNiuCallback, each
 * posted through runOnMain. Every failure is described by a ResponseInfo that info() builds. The
 * static block runs when the class loads, so it runs before info() or the upload can create a
 * ResponseInfo.
 */
package cn.valnetec.days.http.logic;

import app.net.NetworkHolder;

import cn.valnetec.days.http.BaseCallback;
import cn.valnetec.days.http.CallProxy;
import cn.valnetec.days.http.HttpTools;
import cn.valnetec.days.http.QiNiuCallback;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picture uploads: the server grants an upload token for a file name (UpTokenData: key, token,
 * userId), then the file goes to the upload host (HttpTools.getUploadUrl() + "/") as a
 * multipart form with token, key and file, the way a storage form upload takes it. The host's
 * JSON answer ({"data":{"key","fileUrl",...}}) reaches QiNiuCallback.onSuccess; a refused or
 * broken upload reaches onFailure with its ResponseInfo. All on the main thread.
 */
public class QiNiuManager {

    /**
     * Serves both as the suffix of the upload URL and as the path recorded in every ResponseInfo.
     */
    public static final String UPLOAD_PATH = "/";

    public static QiNiuManager instance;

    static {
        // the SDK's ResponseInfo would otherwise record each result and send the records to its maker's log host
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
    }

    /** The SDK's result of an upload that went to host and path and took duration ms. */
    public static ResponseInfo info(JSONObject json, int status, String host, String path, long duration, String error) {
        // Only json, status, host, path, duration and error come from the caller. Every other
        // argument of the SDK's factory is null or 0, and host is given in two of its places.
        return ResponseInfo.create(json, status, null, null, null, host, path, host, 0, duration, 0, error, null, 0);
    }

    public static QiNiuManager getInstance() {
        if (instance == null) {
            synchronized (QiNiuManager.class) {
                if (instance == null) {
                    instance = new QiNiuManager();
                }
            }
        }
        return instance;
    }

    public CallProxy uploadToken(String token, String fileName, BaseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fileName", fileName);
        return HttpTools.get("/upload/token", params, token, callback);
    }

    public CallProxy uploadImage(File file, String key, String upToken, String userId, final QiNiuCallback callback) {
        final String url = HttpTools.getUploadUrl() + UPLOAD_PATH;
        // The host is read once, so every outcome of this upload reports the same host.
        final String host = okhttp3.HttpUrl.parse(url).host();
        // A missing file or a directory sends no request. onFailure gets InvalidFile with a
        // duration of 0, and the method returns null instead of a CallProxy, so callers must allow
        // a null return.
        if (file == null || !file.isFile()) {
            final ResponseInfo info = info(null, ResponseInfo.InvalidFile, host, UPLOAD_PATH, 0, "file not found");
            NetworkHolder.client.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(info);
                }
            });
            return null;
        }
        // A null token, key or userId is sent as an empty string, so the form always has all four
        // parts. The file part's type comes from contentType(file).
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", upToken == null ? "" : upToken)
                .addFormDataPart("key", key == null ? "" : key)
                .addFormDataPart("x:userId", userId == null ? "" : userId)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(contentType(file)), file))
                .build();
        Request request = new Request.Builder().url(url).post(new ProgressBody(body, callback)).build();
        // Every duration below is measured from here, so it includes both the time spent in the
        // queue and the transfer.
        final long start = System.currentTimeMillis();
        return NetworkHolder.client.enqueue(request, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // call.isCanceled() separates a cancelled upload from a network error. A null
                // exception message becomes the text "null" through String.valueOf.
                int status = call.isCanceled() ? ResponseInfo.Cancelled : ResponseInfo.NetworkError;
                fail(info(null, status, host, UPLOAD_PATH, System.currentTimeMillis() - start, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // The body is read in full, and the response is closed in finally even if
                    // reading throws. After that, only the status code, the message and
                    // isSuccessful are used.
                    text = response.body() == null ? "" : response.body().string();
                } finally {
                    response.close();
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    // not JSON: reported below as a failure with the HTTP status
                }
                long duration = System.currentTimeMillis() - start;
                // Success needs both a 2xx status and a body that parses as JSON. A 200 answer
                // with an HTML body still goes to fail, with status 200.
                if (response.isSuccessful() && json != null) {
                    final JSONObject result = json;
                    NetworkHolder.client.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } else {
                    // The error text is chosen in order: the JSON "error" field, then "message",
                    // then the HTTP reason phrase. For example, {"error":"expired token"} with
                    // status 401 reports "expired token" and 401.
                    String error = json != null ? json.optString("error", json.optString("message", response.message())) : response.message();
                    fail(info(json, response.code(), host, UPLOAD_PATH, duration, error));
                }
            }

            // Shared by the network-error path and the refused-response path, so both reach
            // onFailure on the main thread in the same way.
            public void fail(final ResponseInfo info) {
                NetworkHolder.client.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(info);
                    }
                });
            }
        });
    }

    /**
     * The name is lower-cased with Locale.ROOT, so "PHOTO.JPG" gives image/jpeg. Any extension not
     * listed gives application/octet-stream.
     */
    public static String contentType(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".gif")) {
            return "image/gif";
        }
        if (name.endsWith(".webp")) {
            return "image/webp";
        }
        if (name.endsWith(".json")) {
            return "application/json";
        }
        return "application/octet-stream";
    }

    /**
     * The form as it is, reporting the share sent so far (0 to 1) to onProgress on the main
     * thread, once per whole percent.
     */
    public static class ProgressBody extends RequestBody {

        public final RequestBody delegate;
        public final QiNiuCallback callback;

        public ProgressBody(RequestBody delegate, QiNiuCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // If the wrapped form cannot say its length (total -1) or the length is 0, every write
            // reports 100.
            final long total = contentLength();
            // The counting sink sits under an Okio buffer, so bytes are counted as the buffer
            // passes chunks down, not one by one.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // For example, with a total of 2,000,000 bytes, 500,000 written gives 25. A
                    // chunk that spans several percents reports only the last of them.
                    final int percent = total <= 0 ? 100 : (int) (written * 100 / total);
                    // The value is reported only when the percent changes, which keeps repeated
                    // equal values off the main thread's queue.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        NetworkHolder.client.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(percent / 100.0);
                            }
                        });
                    }
                }
            });
            delegate.writeTo(counting);
            // The buffer above the counting sink may still hold the last bytes. Without this flush
            // they would never reach the network sink or the count, and the final percent would
            // never be reported.
            counting.flush();
        }
    }
}
