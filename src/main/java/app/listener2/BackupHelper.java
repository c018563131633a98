package app.listener2;

import app.ui.day.DayController;

/**
 * The sync-finished listener that a screen installs on BackupManager: its onBackupDone runs once
 * the cloud data has been pulled and merged (or the pull failed).
 */
public abstract class BackupHelper implements DayController.SyncFinishedListener {

    public abstract void onBackupDone();

    @Override
    public void onSyncFinished() {
        onBackupDone();
    }
}
