package app.base;

/**
 * New numbers for classifies, from the app's one id generator (AppState.timeRange), so they never
 * repeat.
 */
public class HnRandom {

    public static final HnRandom instance = new HnRandom();

    public long generate() {
        return AppState.timeRange.nextId();
    }
}
