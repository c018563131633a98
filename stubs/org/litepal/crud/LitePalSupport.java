// Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal is served by no registry here):
// the base of the stored beans. save() and delete() work on the bean's row in Android's SQLite
// through Tables.
package org.litepal.crud;

public class LitePalSupport {

    /** The id of the bean's row once it is saved or loaded; 0 while it is not. */
    long baseObjId;

    /**
     * Updates the bean's row when it has one (known from a save or load, else from its id field),
     * otherwise inserts a new row and sets the id. False when the row is refused (e.g. a unique
     * column already holds the value).
     */
    public boolean save() {
        return Tables.save(this);
    }

    /** Deletes the bean's row; returns how many rows went (0 for a bean never saved). */
    public int delete() {
        return Tables.delete(this);
    }

    /** Forgets the row, so the next save inserts (callers also set id to 0). */
    public void clearSavedState() {
        baseObjId = 0;
    }
}
