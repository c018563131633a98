/*
 * Handles the reply to the reminder list sync and chains the next step. The shared CloudSyncMerger
 * turns a successful response into a follow-up payload, which is sent with SyncManager.addSync
 * under the current access token and answered by a ClassifySyncCallback. When there is nothing to
 * send, or the request failed, this callback itself tells the BackupManager's listener that
 * syncing has finished.
 */
package app.reminder;

import android.text.TextUtils;

import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;
import cn.valnetec.days.http.logic.SyncManager;

import app.listener.SyncListener;
import app.ui.day.DayController;

public class ListSyncCallback extends ResponseCallback {
    public final BackupManager syncListener;

    public ListSyncCallback(BackupManager backupManager) {
        this.syncListener = backupManager;
    }

    @Override
    public void onFailure(Exception exc) {
        super.onFailure(exc);
        SyncListener listener = this.syncListener.helper;
        if (listener != null) {
            ((DayController.SyncFinishedListener) listener).onSyncFinished();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        BaseResp baseResp = (BaseResp) obj;
        super.onSuccess(baseResp);
        if (baseResp != null && baseResp.isSuccess()) {
            // The shared merger is created lazily on first use.
            if (CloudSyncMerger.instance == null) {
                CloudSyncMerger.instance = new CloudSyncMerger();
            }
            String c = CloudSyncMerger.instance.buildSyncResult(baseResp);
            // An empty result or the marker "noChanged" means nothing is left to send, so control
            // falls through to the finished signal.
            if (!TextUtils.isEmpty(c) && !"noChanged".equals(c)) {
                BackupManager baseD4Activity = this.syncListener;
                if (baseD4Activity != null) {
                    SyncManager.getInstance().addSync(UserSession.getInstance().getAccessToken(), c, new ClassifySyncCallback(baseD4Activity));
                    // Returns early so that ClassifySyncCallback sends the finished signal once
                    // the second request completes.
                    return;
                } else {
                    throw null;
                }
            }
        }
        SyncListener listener = this.syncListener.helper;
        if (listener != null) {
            ((DayController.SyncFinishedListener) listener).onSyncFinished();
        }
    }
}
