/*
 * Scheduled by TickClock; each run stores the current System.currentTimeMillis() into the clock's
 * lastTick.
 */
package app.reminder;

/**
 * 更新lastTick
 */
public class TimeTickTask implements Runnable {
    public final TickClock clock;
    public TimeTickTask(TickClock clock) {
        this.clock = clock;
    }
    @Override
    public void run() {
        clock.lastTick.set(System.currentTimeMillis());
    }
}
