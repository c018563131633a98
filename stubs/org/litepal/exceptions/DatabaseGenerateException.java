// Stand-in for LitePal's org.litepal.exceptions.DatabaseGenerateException (LitePal is served by no
// registry here): thrown when the database cannot be configured, created or opened.
package org.litepal.exceptions;

public class DatabaseGenerateException extends RuntimeException {

    public DatabaseGenerateException(String message) {
        super(message);
    }
}
