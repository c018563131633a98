/*
 * First step of uploading a local image. While the token request runs, a non-cancelable preparing
 * dialog is held in fragment.progressDialog. On success, the converted UpTokenData is handed to
 * LocalImageTabFragment.uploadToQiniu together with the fragment.
 */
package app.resource.image;

import cn.valnetec.days.entity.resp.UpTokenData;
import cn.valnetec.days.fragment.resource.LocalImageTabFragment;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.afollestad.materialdialogs.MaterialDialog;

import app.reminder.ThemeStyler;

/**
 * 获取上传token
 */
public class UpTokenCallback extends ResponseCallback {
    public final LocalImageTabFragment fragment;

    public UpTokenCallback(LocalImageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(fragment.context);
        builder.title("准备中");
        builder.content("请稍等...");
        builder.progress(true, 0);
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        // The dialog is stored on the fragment so that onFinish can close it.
        fragment.progressDialog = builder.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // It is dismissed only if it exists and is still showing, so a second finish call does
        // nothing.
        if (null != fragment.progressDialog && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        BaseResp baseResp = (BaseResp) object;
        super.onSuccess(baseResp);
        // Besides a null or failed response, a null data payload also stops here, before
        // toJavaObject would be called on it.
        if (baseResp == null || !baseResp.isSuccess() || baseResp.getData() == null) {
            return;
        }

        try {
            UpTokenData upTokenData = baseResp.getData().toJavaObject(UpTokenData.class);
            if (upTokenData == null) {
                return;
            }

            // The upload starts only with a non-null converted token. Any exception from the
            // conversion or from starting the upload is printed, and no upload follows.
            LocalImageTabFragment.uploadToQiniu(fragment, upTokenData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
