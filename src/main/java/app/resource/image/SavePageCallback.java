/*
 * Handles a response carrying PageData for the local image whose file name is held in
 * fragment.title. While the request runs, a non-cancelable progress dialog is kept in
 * fragment.confirmDialog. On success, the returned imageUrl replaces that file name wherever a
 * reminder or the main, detail or lock background URL still holds it. The local copy at
 * fragment.imagePath is then deleted, the local list reloaded and an ImageUploadEvent posted.
 */
package app.resource.image;

import android.text.TextUtils;

import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.resp.PageData;
import cn.valnetec.days.event.ImageUploadEvent;
import cn.valnetec.days.event.RemindChangeEvent;
import cn.valnetec.days.fragment.resource.LocalImageTabFragment;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.data.RemindStore;
import app.reminder.SyncRecorder;
import app.reminder.SyncSettings;
import app.reminder.ThemeStyler;

import java.io.File;

import com.blankj.utilcode.util.FileUtils;

public class SavePageCallback extends ResponseCallback {
    public final LocalImageTabFragment fragment;

    public SavePageCallback(LocalImageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // autoDismiss, cancelable and canceledOnTouchOutside are all off, so the dialog stays open
        // until onFinish dismisses it.
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(fragment.context);
        builder.title("保存中");
        builder.content("请稍等...");
        builder.progress(true, 0);
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        fragment.confirmDialog = builder.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // The dialog stored in onStart is closed here, with a guard for when it is missing or
        // already hidden.
        if (null != fragment.confirmDialog && fragment.confirmDialog.isShowing()) {
            fragment.confirmDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        BaseResp baseResp = (BaseResp) object;
        super.onSuccess(baseResp);

        // A null or unsuccessful response leaves reminders, backgrounds and the local file
        // untouched.
        if (baseResp == null || !baseResp.isSuccess()) {
            return;
        }

        try {
            // Exceptions from the conversion or any later step are caught and printed, and every
            // step after the failing one is skipped.
            PageData pageData = baseResp.getData().toJavaObject(PageData.class);
            if (pageData == null) {
                return;
            }

            fragment.remindList.clear();
            fragment.remindList.addAll(RemindStore.getInstance().getAll());

            for (RemindBean remindBean : fragment.remindList) {
                boolean changed = false;

                // A reminder whose small or big URL equals title, for example "abc.jpg", gets
                // pageData's imageUrl instead. Only the URL fields are set here; setSmallBg and
                // setBigBg are not called.
                if (!TextUtils.isEmpty(remindBean.getSmallBgUrl()) && remindBean.getSmallBgUrl().equals(fragment.title)) {
                    remindBean.setSmallBgUrl(pageData.getImageUrl());
                    changed = true;
                }
                if (!TextUtils.isEmpty(remindBean.getBigBgUrl()) && remindBean.getBigBgUrl().equals(fragment.title)) {
                    remindBean.setBigBgUrl(pageData.getImageUrl());
                    changed = true;
                }

                // Only changed reminders are recorded for sync (when enabled), saved and announced
                // through a RemindChangeEvent.
                if (changed) {
                    if (SyncSettings.getInstance().isSyncEnabled()) {
                        SyncRecorder.getInstance().recordRemindChange(remindBean);
                    }

                    remindBean.save();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RemindChangeEvent(remindBean.getrType(), remindBean.getClassify(), remindBean.getClassify()));
                }
            }

            // For each background key, W replaces the URL with imageUrl only when the value Q
            // returns equals title. No background change event is posted here.
            String mainBgUrl = PayResultActivity.a.Q("mainBgUrl");
            if (!TextUtils.isEmpty(mainBgUrl)) {
                if (mainBgUrl.equals(fragment.title)) {
                    PayResultActivity.a.W("mainBgUrl", pageData.getImageUrl());
                }
            }

            String detailBgUrl = PayResultActivity.a.Q("detailBgUrl");
            if (!TextUtils.isEmpty(detailBgUrl)) {
                if (detailBgUrl.equals(fragment.title)) {
                    PayResultActivity.a.W("detailBgUrl", pageData.getImageUrl());
                }

            }

            String lockBgUrl = PayResultActivity.a.Q("lockBgUrl");
            if (!TextUtils.isEmpty(lockBgUrl)) {
                if (lockBgUrl.equals(fragment.title)) {
                    PayResultActivity.a.W("lockBgUrl", pageData.getImageUrl());
                }
            }

            // The local copy is removed once the references point at the remote URL. The list
            // reloads only if the path resolves to a File.
            File file = FileUtils.getFileByPath(fragment.imagePath);
            if (file != null) {
                file.delete();
                fragment.loadLocalImages();
            }

            // This event is posted whether or not the local file was found.
            org.greenrobot.eventbus.EventBus.getDefault().post(new ImageUploadEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
