package app.reminder;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the one thread of a TickClock: a daemon thread, so the clock never keeps the process
 * alive.
 */
public class TickThreadFactory implements ThreadFactory {
    public final TickClock clock;

    public TickThreadFactory(TickClock clock) {
        this.clock = clock;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "TickClock");
        thread.setDaemon(true);
        return thread;
    }
}
