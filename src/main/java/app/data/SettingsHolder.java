/*
 * Declares only a static instance field, which no shown code assigns.
 */
package app.data;

public class SettingsHolder {

    public static SettingsHolder instance;
}
