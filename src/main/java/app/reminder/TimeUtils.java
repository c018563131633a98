package app.reminder;

/**
 * The current time in milliseconds, read from the app's ticking clock (TickClock).
 */
public class TimeUtils {

    public static long now() {
        return TickClock.getLastTick();
    }

    public static long currentTimeMillis() {
        return TickClock.getLastTick();
    }

    public static long currentTime() {
        return TickClock.getLastTick();
    }
}
