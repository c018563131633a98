// Stand-in for the device's calendar provider (content://com.android.calendar), which Robolectric does not have:
// the calendars, events and reminders tables over an in-memory SQLite database, with the columns of
// android.provider.CalendarContract that apps write. Deleting a calendar deletes its events, and deleting an
// event deletes its reminders, as the system provider does. The runs and tests register it under the authority
// "com.android.calendar" (Robolectric.setupContentProvider).
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class CalendarProvider extends ContentProvider {

    public static final String AUTHORITY = "com.android.calendar";

    private static final String[] TABLES = {"calendars", "events", "reminders"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (int table = 0; table < TABLES.length; table++) {
            MATCHER.addURI(AUTHORITY, TABLES[table], table * 2);
            MATCHER.addURI(AUTHORITY, TABLES[table] + "/#", table * 2 + 1);
        }
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, account_name TEXT,"
                        + " account_type TEXT, calendar_displayName TEXT, visible INTEGER, calendar_color INTEGER,"
                        + " calendar_access_level INTEGER, sync_events INTEGER, calendar_timezone TEXT, ownerAccount TEXT,"
                        + " canOrganizerRespond INTEGER, isPrimary INTEGER)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT,"
                        + " description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, duration TEXT, allDay INTEGER,"
                        + " hasAlarm INTEGER, rrule TEXT, rdate TEXT, eventTimezone TEXT)");
                db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER,"
                        + " method INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown calendar URI " + uri);
        }
        return code;
    }

    /** The selection, narrowed to the row id when the URI names one. */
    private static String where(Uri uri, String selection) {
        if (match(uri) % 2 == 0) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Events are read from the bare table here, so a projection or selection naming calendar
        // columns such as account_name fails, unlike the system provider, whose events query joins
        // in the owning calendar's columns.
        return helper.getReadableDatabase().query(TABLES[match(uri) / 2], projection, where(uri, selection), selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Any row is stored as given here, unlike the system provider, which rejects events
        // lacking required fields such as dtstart or eventTimezone and lets only callers marked as
        // a sync adapter insert calendars.
        long id = helper.getWritableDatabase().insert(TABLES[match(uri) / 2], null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLES[match(uri) / 2], values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = TABLES[match(uri) / 2];
        String rows = "SELECT _id FROM " + table + (where(uri, selection) == null ? "" : " WHERE " + where(uri, selection));
        db.beginTransaction();
        try {
            if ("calendars".equals(table)) {
                db.execSQL("DELETE FROM reminders WHERE event_id IN (SELECT _id FROM events WHERE calendar_id IN (" + rows + "))",
                        selectionArgs == null ? new Object[0] : selectionArgs);
                db.execSQL("DELETE FROM events WHERE calendar_id IN (" + rows + ")", selectionArgs == null ? new Object[0] : selectionArgs);
            } else if ("events".equals(table)) {
                db.execSQL("DELETE FROM reminders WHERE event_id IN (" + rows + ")", selectionArgs == null ? new Object[0] : selectionArgs);
            }
            int count = db.delete(table, where(uri, selection), selectionArgs);
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public String getType(Uri uri) {
        return (match(uri) % 2 == 0 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + TABLES[match(uri) / 2];
    }
}
