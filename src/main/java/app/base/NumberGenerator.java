package app.base;

/**
 * New numbers for days and picture names, from the app's one id generator (AppState.timeRange), so
 * they never repeat.
 */
public class NumberGenerator {

    public static final NumberGenerator INSTANCE = new NumberGenerator();
    public static final NumberGenerator instance = INSTANCE;

    public long nextNumber() {
        return AppState.timeRange.nextId();
    }

    public long getNumber() {
        return AppState.timeRange.nextId();
    }
}
