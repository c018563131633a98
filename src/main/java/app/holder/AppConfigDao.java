package app.holder;

/**
 * This holds one shared instance in a public static field; its users create it on first use.
 */
public class AppConfigDao {
    public static AppConfigDao instance;
}
