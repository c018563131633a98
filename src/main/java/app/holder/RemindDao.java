/*
 * getInstance creates the shared RemindDao on first call, then returns that one.
 */
package app.holder;

public class RemindDao {
    public static RemindDao instance;

    public static RemindDao getInstance() {
        if (instance == null) {
            instance = new RemindDao();
        }
        return instance;
    }
}
