/*
 * Keeps a millisecond timestamp that one scheduled thread refreshes every period milliseconds, 1
 * for the shared instance, so getLastTick reads a cached value instead of calling
 * System.currentTimeMillis. The nested Holder creates the instance, and starts its thread, only
 * when first used.
 */
package app.reminder;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 本地时钟，每1毫秒更新一次
 */
public class TickClock {
    public static class Holder {
        public static final TickClock instance = new TickClock(1);
    }
    public static long getLastTick() {
        return Holder.instance.lastTick.get();
    }

    public final long period;
    public final AtomicLong lastTick;

    private TickClock(long period) {
        this.period = period;

        // Seeded with the current time so a read before the first tick still returns a real
        // timestamp.
        lastTick = new AtomicLong(System.currentTimeMillis());
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new TickThreadFactory(this));
        TimeTickTask task = new TimeTickTask(this);
        executor.scheduleAtFixedRate(task, this.period, this.period, TimeUnit.MILLISECONDS);
    }
}
