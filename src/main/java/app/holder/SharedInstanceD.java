/*
 * getInstance creates a new shared instance whenever the public field is null, else returns it.
 */
package app.holder;

public class SharedInstanceD {
    public static SharedInstanceD instance;

    public static SharedInstanceD getInstance() {
        if (instance == null) {
            instance = new SharedInstanceD();
        }
        return instance;
    }
}
