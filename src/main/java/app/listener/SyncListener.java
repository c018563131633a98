package app.listener;

/**
 * A listener that BackupManager holds while a cloud sync runs (see DayController.SyncFinishedListener
 * for the one that is told when it ends).
 */
public interface SyncListener {
}
