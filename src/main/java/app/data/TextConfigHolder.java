/*
 * Declares only a static instance field, which no shown code assigns.
 */
package app.data;

public class TextConfigHolder {

    public static TextConfigHolder instance;
}
