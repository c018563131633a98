/*
 * Receives the result of a file upload started by AccountInfoActivity.AvatarUploadTask. On success
 * it reads data.fileUrl from the JSON and passes it to AccountInfoActivity.updateAvatar for the
 * task's activity.
 */
package app.ui.account.callback;

import cn.valnetec.days.activity.user.AccountInfoActivity;
import cn.valnetec.days.http.QiNiuCallback;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarUploadCallback implements QiNiuCallback {
    public final AccountInfoActivity.AvatarUploadTask holder;

    public AvatarUploadCallback(AccountInfoActivity.AvatarUploadTask holder) {
        this.holder = holder;
    }

    @Override
    public void onProgress(double percent) {

    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A missing data object or fileUrl key throws JSONException, which is only printed, so
            // updateAvatar is not called.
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
