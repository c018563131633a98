/*
 * Lazily creates a SharedSingleton on the first getInstance call and returns that same object on
 * every later call.
 */
package app.holder;

public class SharedSingleton {
    public static SharedSingleton instance;

    public static SharedSingleton getInstance() {
        if (instance == null) {
            instance = new SharedSingleton();
        }

        return instance;
    }



}
