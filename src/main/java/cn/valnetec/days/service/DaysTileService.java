/*
 * A Quick Settings tile that opens the day-editing screen when tapped and always shows as
 * inactive. onClick launches DayEditActivity and collapses the panel, then resets the tile's
 * state. onTileAdded sets the same inactive state, so the tile never appears switched on. The
 * listening and removal callbacks only log.
 */
package cn.valnetec.days.service;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.util.Log;

import cn.valnetec.days.activity.day.DayEditActivity;

public class DaysTileService extends TileService {
    public final String TAG = "DaysTileService";

    @Override
    public void onClick() {
        super.onClick();
        Intent intent = new Intent(this, DayEditActivity.class);
        // A service has no activity task of its own, so the activity must be started in a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityAndCollapse(intent);

        // The guard skips the state update when no tile object is available.
        if (getQsTile() != null) {
            getQsTile().setState(Tile.STATE_INACTIVE);
            getQsTile().updateTile();
        }

    }

    @Override
    public void onStartListening() {
        Log.d(TAG, "onStartListening");
    }

    @Override
    public void onStopListening() {
        Log.d(TAG, "onStopListening");
    }

    @Override
    public void onTileAdded() {
        Log.d(TAG, "onTileAdded");
        if (getQsTile() != null) {
            getQsTile().setState(Tile.STATE_INACTIVE);
            getQsTile().updateTile();
        }

    }

    @Override
    public void onTileRemoved() {
        Log.d(TAG, "onTileRemoved");
    }

}
