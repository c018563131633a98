/*
 * getInstance creates the shared RemindDbHelper on first call, then returns that same one.
 */
package app.holder;

public class RemindDbHelper {
    public static RemindDbHelper instance;

    public static RemindDbHelper getInstance() {
        if (instance == null) {
            instance = new RemindDbHelper();
        }
        return instance;
    }
}
