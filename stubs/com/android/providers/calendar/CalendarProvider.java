/* Stand-in for the device's calendar provider: a small ContentProvider written for this project so that
 * CalendarContract calls work where no calendar app exists (Robolectric). Tests and the start register it
 * with Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY); the app's
 * manifest does not declare it. */
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Calendars, events and reminders of {@link CalendarContract} in an in-memory SQLite database.
 * URIs: content://com.android.calendar/calendars|events|reminders, each also with "/&lt;id&gt;".
 * Query parameters (caller_is_syncadapter, account_name, ...) are ignored. Columns are named as in
 * CalendarContract; a column an insert or update brings that the table lacks is added.
 */
public class CalendarProvider extends ContentProvider {

    private static final String[] TABLES = {"calendars", "events", "reminders"};

    /** Matches: table index * 2 for the table, + 1 for one row by id. */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (int i = 0; i < TABLES.length; i++) {
            MATCHER.addURI(CalendarContract.AUTHORITY, TABLES[i], i * 2);
            MATCHER.addURI(CalendarContract.AUTHORITY, TABLES[i] + "/#", i * 2 + 1);
        }
    }

    private SQLiteDatabase db;
    private final Map<String, Set<String>> columns = new HashMap<>();

    @Override
    public boolean onCreate() {
        // The database is in memory and empty each time onCreate runs, so no calendar, event or
        // reminder outlives this provider instance; the device's provider keeps its data in a
        // database file.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (" + Calendars._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Calendars.ACCOUNT_NAME + " TEXT, " + Calendars.ACCOUNT_TYPE + " TEXT, "
                + Calendars.NAME + " TEXT, " + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, "
                + Calendars.CALENDAR_COLOR + " INTEGER, " + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, "
                + Calendars.OWNER_ACCOUNT + " TEXT, " + Calendars.VISIBLE + " INTEGER DEFAULT 1, "
                + Calendars.SYNC_EVENTS + " INTEGER DEFAULT 0, " + Calendars.CALENDAR_TIME_ZONE + " TEXT, "
                + Calendars.CAN_ORGANIZER_RESPOND + " INTEGER DEFAULT 1, " + Calendars.DELETED + " INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE events (" + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Events.CALENDAR_ID + " INTEGER, " + Events.TITLE + " TEXT, " + Events.DESCRIPTION + " TEXT, "
                + Events.EVENT_LOCATION + " TEXT, " + Events.DTSTART + " INTEGER, " + Events.DTEND + " INTEGER, "
                + Events.DURATION + " TEXT, " + Events.ALL_DAY + " INTEGER DEFAULT 0, "
                + Events.EVENT_TIMEZONE + " TEXT, " + Events.HAS_ALARM + " INTEGER DEFAULT 0, "
                + Events.RRULE + " TEXT, " + Events.DELETED + " INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE reminders (" + Reminders._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Reminders.EVENT_ID + " INTEGER, " + Reminders.MINUTES + " INTEGER, "
                + Reminders.METHOD + " INTEGER DEFAULT 0)");
        for (String table : TABLES) {
            Set<String> names = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
            columns.put(table, names);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        // Query parameters such as caller_is_syncadapter, account_name and account_type are never
        // read here, whereas the device's provider treats a sync-adapter caller, who has to name
        // the account, differently from an app.
        return db.query(TABLES[match / 2], projection, selection(match, selection),
                selectionArgs(match, uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        String table = TABLES[match / 2];
        addMissingColumns(table, values);
        long id = db.insert(table, null, values);
        if (id == -1) {
            return null;
        }
        return ContentUris.withAppendedId(CalendarContract.CONTENT_URI.buildUpon().appendPath(table).build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        addMissingColumns(TABLES[match / 2], values);
        return db.update(TABLES[match / 2], values, selection(match, selection), selectionArgs(match, uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        return db.delete(TABLES[match / 2], selection(match, selection), selectionArgs(match, uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // Nothing asks the stand-in for MIME types.
        return null;
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /** For a row URI, the id condition joined with the caller's selection. */
    private static String selection(int match, String selection) {
        if (match % 2 == 0) {
            return selection;
        }
        return selection == null || selection.isEmpty() ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] selectionArgs(int match, Uri uri, String[] selectionArgs) {
        if (match % 2 == 0) {
            return selectionArgs;
        }
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    private void addMissingColumns(String table, ContentValues values) {
        Set<String> names = columns.get(table);
        for (String key : values.keySet()) {
            if (names.add(key)) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + key + "\"");
            }
        }
    }
}
