/*
 * Declares only a public static instance field of its own type, initially null.
 */
package app.reminder;

public class SingletonHolder {
    public static SingletonHolder instance;
}
