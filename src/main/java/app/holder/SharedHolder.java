/*
 * Holds one static, publicly writable SharedHolder reference that stays null until assigned.
 */
package app.holder;

public class SharedHolder {
    public static SharedHolder instance;
}
