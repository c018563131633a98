// Stand-in for LitePal's org.litepal.FluentQuery (LitePal is served by no registry here): the
// query that LitePal.where(...) starts, run against Android's SQLite through org.litepal.crud.Tables.
package org.litepal;

import java.util.List;

import org.litepal.crud.Tables;

public class FluentQuery {

    private final String[] conditions;
    private String orderBy;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** An SQL order, e.g. "position" or "position desc". */
    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Tables.find(modelClass, conditions, orderBy, null);
    }

    /** The first matching row, or null when none matches. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = Tables.find(modelClass, conditions, orderBy, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
