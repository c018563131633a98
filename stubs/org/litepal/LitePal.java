// Stand-in for LitePal's org.litepal.LitePal (LitePal is served by no registry here): the static
// entry points the app calls, storing the beans in Android's SQLite through org.litepal.crud.Tables.
// The database's name, version and mapped classes come from assets/litepal.xml.
package org.litepal;

import android.content.Context;

import java.util.Collection;
import java.util.List;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Tables;

public class LitePal {

    /** Remembers the application context; the database is opened on first use. */
    public static void initialize(Context context) {
        Tables.initialize(context);
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return Tables.find(modelClass, null, null, null);
    }

    /** The row with the lowest id, or null when the table is empty. */
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = Tables.find(modelClass, null, null, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Deletes the rows matching the conditions (all rows when none are given); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Tables.deleteAll(modelClass, conditions);
    }

    /** Saves every bean in one transaction; true when all were saved. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        return Tables.saveAll(collection);
    }

    /** The largest value of the column, read as columnType (0 for a number when the table is empty). */
    public static <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        return Tables.max(modelClass, columnName, columnType);
    }
}
