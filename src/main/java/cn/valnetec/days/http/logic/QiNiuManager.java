package cn.valnetec.days.http.logic;

import cn.valnetec.days.http.BaseCallback;
import cn.valnetec.days.http.CallProxy;
import cn.valnetec.days.http.HttpTools;
import cn.valnetec.days.http.QiNiuCallback;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import org.json.JSONObject;

/**
 * Picture uploads: the server grants an upload token for a file name (UpTokenData: key, token,
 * userId), then Qiniu's SDK uploads the file to the upload host (HttpTools.getUploadUrl()) as a
 * form upload. The host's JSON answer ({"data":{"key","fileUrl",...}}) reaches
 * QiNiuCallback.onSuccess; a refused or broken upload reaches onFailure with the SDK's
 * ResponseInfo. All on the main thread.
 */
public class QiNiuManager {

    public static QiNiuManager instance;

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

    public void uploadImage(File file, String key, String upToken, String userId, final QiNiuCallback callback) {
        HttpUrl url = HttpUrl.parse(HttpTools.getUploadUrl());
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{url.host() + ":" + url.port()}))
                .useHttps(url.isHttps())
                .build();
        Map<String, String> params = new HashMap<>();
        params.put("x:userId", userId == null ? "" : userId);
        UploadOptions options = new UploadOptions(params, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                callback.onProgress(percent);
            }
        }, null);
        new UploadManager(config).put(file, key, upToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(info);
                }
            }
        }, options);
    }
}
