package app.holder;

/**
 * This holds one shared instance in a public static field; its users create it on first use.
 */
public class SharedInstanceF {
    public static SharedInstanceF instance;
}
