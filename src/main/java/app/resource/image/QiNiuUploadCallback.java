/*
 * Receives the outcome of a local image upload for LocalImageTabFragment. On success it passes the
 * response JSON to savePictureRecord, and on either outcome it closes the fragment's upload
 * dialog.
 */
package app.resource.image;

import cn.valnetec.days.fragment.resource.LocalImageTabFragment;
import cn.valnetec.days.http.QiNiuCallback;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public class QiNiuUploadCallback implements QiNiuCallback {
    public final LocalImageTabFragment fragment;

    public QiNiuUploadCallback(LocalImageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(ResponseInfo responseInfo) {
        // The null and isShowing checks make the dismiss harmless when no upload dialog exists or
        // it is already closed.
        if (null != fragment.uploadDialog && fragment.uploadDialog.isShowing()) {
            fragment.uploadDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // savePictureRecord is called before the dialog is dismissed.
        LocalImageTabFragment.savePictureRecord(fragment, jsonObject);

        if (null != fragment.uploadDialog && fragment.uploadDialog.isShowing()) {
            fragment.uploadDialog.dismiss();
        }
    }

    @Override
    public void onProgress(double percent) {
    }
}
