/*
 * Process-wide static flags and timestamps that BaseActivity reads and writes to decide when to
 * show LockActivity.
 */
package app.base;

import app.reminder.SnowflakeIdGenerator;

public class AppState {

    public static final SnowflakeIdGenerator timeRange = new SnowflakeIdGenerator(2L, 3L);
    public static boolean lockActive = false;
    public static long pauseTime = 0L;
    public static long currentTime = 0L;
}
