/*
 * Receives the result of a file upload started by AccountInfoActivity.BackgroundUploadTask. On
 * success it reads data.fileUrl and passes it to AccountInfoActivity.updateAvatar for the task's
 * activity, and progress and failure reports are ignored.
 */
package app.ui.account.callback;

import cn.valnetec.days.activity.user.AccountInfoActivity;
import cn.valnetec.days.http.QiNiuCallback;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundUploadCallback implements QiNiuCallback {
    public final AccountInfoActivity.BackgroundUploadTask holder;

    public BackgroundUploadCallback(AccountInfoActivity.BackgroundUploadTask holder) {
        this.holder = holder;
    }

    @Override
    public void onProgress(double percent) {

    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // If the data object or fileUrl key is missing, a JSONException is thrown and only
            // printed, and no update call is made.
            String fileUrl = response.getJSONObject("data").getString("fileUrl");
            AccountInfoActivity.updateAvatar(holder.activity, fileUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(ResponseInfo responseInfo) {

    }
}
