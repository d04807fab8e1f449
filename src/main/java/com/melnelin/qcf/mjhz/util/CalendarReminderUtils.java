/*
 * Stores reminders through the Android Calendar content provider. addCalendarEvent first gets the
 * id of the app's own calendar from obtainCalendarId, which creates that calendar if it doesn't
 * exist yet. It then inserts the event on that calendar and a reminder row that points at the new
 * event's id. deleteCalendarEvent finds events by title and, for each one, removes its reminder
 * rows and then the event row.
 */
package com.melnelin.qcf.mjhz.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Writes reminders into the device calendar: a local calendar account of the app, events on it
 * and an alert for each event. Needs the calendar permissions.
 */
public class CalendarReminderUtils {
    /**
     * With the local account type, this name is the key that obtainCalendarId looks up, so
     * changing it creates a second calendar on next use and leaves the old one in place.
     */
    private static final String ACCOUNT_NAME = "cycle_reminder@local";
    private static final String CALENDAR_NAME = "cycle_reminder";
    /**
     * This is the name that calendar apps show for the calendar.
     */
    private static final String CALENDAR_DISPLAY_NAME = "Cycle reminders";
    /** Length of an event. */
    private static final long EVENT_DURATION = 60 * 60 * 1000L;

    /**
     * Id of the app's local calendar, created on first use; -1 when it can't be made.
     */
    private static long obtainCalendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Looks for an existing calendar of this account; the two selection arguments fill the ?
        // placeholders in order.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
        // A null cursor is treated like "not found", so the code goes on to create the calendar.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Column 0 is _ID, the only column in the projection.
                    return cursor.getLong(0);
                }
            } finally {
                // The finally block also closes the cursor on the early return above.
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.rgb(0xFF, 0x38, 0x8B));
        // Owner access lets this calendar hold events that the app inserts and deletes.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // Calendars rows may only be inserted as a sync adapter, which needs the caller flag plus
        // the account name and type in the URI; with ACCOUNT_TYPE_LOCAL no real device account has
        // to exist.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = resolver.insert(uri, values);
        // The new row's id is the last path segment of the returned URI, and a null URI means the
        // insert failed.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * Adds an event of one hour starting at beginTimeMillis with an alert remindMinutes before it.
     *
     * @return whether the event was written
     */
    public static boolean addCalendarEvent(Context context, String title, String description,
                                           long beginTimeMillis, int remindMinutes) {
        // The calendar lookup runs on every call; a -1 from a failed creation stops here, before
        // any row is written.
        long calendarId = obtainCalendarId(context);
        if (calendarId < 0) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, beginTimeMillis);
        // The provider needs an end time for a one-off event; for example, a 9:00 start ends at
        // 10:00.
        event.put(CalendarContract.Events.DTEND, beginTimeMillis + EVENT_DURATION);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone when an event is inserted.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        // Ties the alert to the event through the id parsed from the event URI.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        // Minutes before DTSTART; 0, which notifyMonth passes, fires the alert at the start.
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // If this insert fails, the event stays in the calendar without an alert and the method
        // returns false.
        return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }

    /**
     * Deletes every event with this title (with their alerts).
     */
    public static void deleteCalendarEvent(Context context, String title) {
        ContentResolver resolver = context.getContentResolver();
        // Matches the title in every calendar on the device, not only in the app's own calendar.
        Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + "=?", new String[]{title}, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // The id is turned into text because selection arguments are strings.
                String id = String.valueOf(cursor.getLong(0));
                resolver.delete(CalendarContract.Reminders.CONTENT_URI,
                        CalendarContract.Reminders.EVENT_ID + "=?", new String[]{id});
                resolver.delete(CalendarContract.Events.CONTENT_URI,
                        CalendarContract.Events._ID + "=?", new String[]{id});
            }
        } finally {
            // The cursor is closed even when a delete throws.
            cursor.close();
        }
    }
}
