/*
 * Keeps one shared InstanceHolder, created on the first getInstance call under a class lock. It
 * holds no other state.
 */
package app.reminder;

public class InstanceHolder {
    public static InstanceHolder instance;

    public static InstanceHolder getInstance() {
        if (instance == null) {
            synchronized (InstanceHolder.class) {
                if (instance == null) {
                    instance = new InstanceHolder();
                }
            }
        }
        return instance;
    }
}
