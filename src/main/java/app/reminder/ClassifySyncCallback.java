/*
 * Handles the server's reply to the category sync step: a successful response posts a
 * ClassifyChangeEvent on the default EventBus when the BackupManager holds a listener, and on any
 * outcome (success, a response that is not a success, or a failure) that listener is told syncing
 * has finished.
 */
package app.reminder;

import cn.valnetec.days.event.ClassifyChangeEvent;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import app.listener.SyncListener;
import app.ui.day.DayController;

public class ClassifySyncCallback extends ResponseCallback {
    public final BackupManager syncListener;

    public ClassifySyncCallback(BackupManager backupManager) {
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
            SyncListener listener = this.syncListener.helper;
            if (listener != null) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ClassifyChangeEvent());
            }
        }
        // This runs whether or not the response succeeded, so the finished signal is sent even
        // when no event was posted.
        SyncListener listener2 = this.syncListener.helper;
        if (listener2 != null) {
            ((DayController.SyncFinishedListener) listener2).onSyncFinished();
        }
    }
}
