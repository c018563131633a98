package cn.valnetec.days.http;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Result of an image upload through QiNiuManager: the upload host's JSON reply on success, its
 * ResponseInfo on failure, and the progress (0 to 1) in between.
 */
public interface QiNiuCallback {

    void onSuccess(JSONObject response);

    void onFailure(ResponseInfo responseInfo);

    void onProgress(double percent);
}
