package app.ui.day;

import app.listener.SyncListener;

/**
 * Holds the listener type of the days list's cloud sync.
 */
public class DayController {

    /**
     * Told by ListSyncCallback and ClassifySyncCallback when a sync has ended, whatever its result.
     */
    public interface SyncFinishedListener extends SyncListener {
        void onSyncFinished();
    }
}
