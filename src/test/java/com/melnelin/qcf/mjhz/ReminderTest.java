/*
 * Checks that turning on Home's reminder switch writes one calendar event per fertile day, titled
 * with the app name, at 9:00 with a zero-minute alert, and that turning it off deletes them.
 * Before each test a SlowCalendar provider is registered, so background look-ups of events are
 * slow; events() then polls the resolver until the set stops changing. nineOClock builds the
 * expected entry in the same "millis/minutes" form that events() returns. The switch state is read
 * from the "switch" preference, and the permission test calls onRequestPermissionsResult directly
 * with denied and then granted answers.
 */
package com.melnelin.qcf.mjhz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import com.android.providers.calendar.CalendarProvider;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The reminder switch writes the fertile days into the device calendar and takes them out again. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * The permission test compares this array with the request in order, so its order matters.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /** A device calendar that is slow to look events up, as a real provider behind IPC can be. */
    public static class SlowCalendar extends CalendarProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The test's own queries run on the main looper and are not slowed; only background
            // queries under /events wait one second.
            if (Looper.myLooper() != Looper.getMainLooper() && uri.getPath().startsWith("/events")) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the calling thread still sees it; the query
                    // then runs anyway.
                    Thread.currentThread().interrupt();
                }
            }
            return super.query(uri, projection, selection, args, sortOrder);
        }
    }

    @Before
    public void registerCalendar() {
        // slow look-ups make a delete that may overtake the adds do so
        Robolectric.setupContentProvider(SlowCalendar.class, CalendarContract.AUTHORITY);
    }

    /** Start times of the app's events with their alert minutes, once there are {@code count} of them, unchanged for 250 ms. */
    private static List<String> events(int count) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart (about 10 s), and stops after five reads in a row
        // with exactly count entries, each equal to the read before. Any difference sets same back
        // to 0. If the set never settles, the last read is returned so the caller's assertion
        // shows what was there.
        List<String> last = null;
        for (int i = 0, same = 0; i < 200 && same < 5; i++) {
            List<String> found = new ArrayList<>();
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                    CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events.DTSTART, CalendarContract.Events.DESCRIPTION, "_id"},
                    CalendarContract.Events.TITLE + "=?",
                    new String[]{RuntimeEnvironment.getApplication().getString(R.string.app_name)},
                    CalendarContract.Events.DTSTART)) {
                while (c.moveToNext()) {
                    // Every app-titled event must have one of the reminderEn descriptions as its
                    // text.
                    assertTrue(Arrays.asList(AppConstant.reminderEn).contains(c.getString(1)));
                    try (Cursor r = RuntimeEnvironment.getApplication().getContentResolver().query(
                            CalendarContract.Reminders.CONTENT_URI, new String[]{CalendarContract.Reminders.MINUTES},
                            CalendarContract.Reminders.EVENT_ID + "=?", new String[]{c.getString(2)}, null)) {
                        // An entry is the start in millis, plus "/" and the first reminder's
                        // minutes if there is one; an event without a reminder gives the bare
                        // millis and so never equals a nineOClock entry.
                        found.add(c.getLong(0) + (r.moveToFirst() ? "/" + r.getInt(0) : ""));
                    }
                }
            }
            // Example with count 3: reads of [a,b,c] after [a,b,c] raise same by one each time,
            // and one [a,b] read sets it back to 0.
            same = found.size() == count && found.equals(last) ? same + 1 : 0;
            last = found;
            Thread.sleep(50);
        }
        return last;
    }

    /** 9:00 of the day {@code offset} days from today, with its alert at the start, as the app writes it. */
    private static String nineOClock(int offset) {
        Calendar c = Calendar.getInstance();
        // Uses the default time zone; adding to DAY_OF_MONTH carries over month ends.
        c.add(Calendar.DAY_OF_MONTH, offset);
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() + "/0";
    }

    @Test
    public void switchOnAddsFertileDaysAndOffRemovesThem() throws Exception {
        // Last period three days ago, cycle 28, period 5.
        HomeActivity home = TestUtil.openHome(TestUtil.day(-3), 28, 5).get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        SwitchButton reminder = home.findViewById(R.id.switch_reminder);

        reminder.toggle(false);
        TestUtil.idle(500);
        // cycle 28, period 5: cycle days 14, 15 and 16, i.e. lastDate + 13..15
        assertEquals(Arrays.asList(nineOClock(10), nineOClock(11), nineOClock(12)), events(3));
        assertTrue(PreferenceUtil.getBoolean("switch", false));
        assertEquals(home.getString(R.string.reminder_success), TestUtil.latestToast());

        // The second toggle turns the reminder off; events(0) waits until the empty result is
        // steady, so a late add would be caught.
        reminder.toggle(false);
        TestUtil.idle(500);
        assertEquals(0, events(0).size());
        assertFalse(PreferenceUtil.getBoolean("switch", true));
    }

    @Test
    public void shortCycleRemindsEachFertileDay() throws Exception {
        // cycle 22, period 5 (gap 17): calculatePregnancyNow's result 8 reminds on days 3..5 after the period
        HomeActivity home = TestUtil.openHome(TestUtil.day(-1), 22, 5).get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        ((SwitchButton) home.findViewById(R.id.switch_reminder)).toggle(false);
        TestUtil.idle(500);
        // lastDate is today minus 1, so offsets 6 to 8 are lastDate plus 7 to 9.
        assertEquals(Arrays.asList(nineOClock(6), nineOClock(7), nineOClock(8)), events(3));
    }

    @Test
    public void withoutPermissionItAsksAndTheAnswerFinishesTheJob() throws Exception {
        HomeActivity home = TestUtil.openHome(TestUtil.day(-3), 28, 5).get();
        SwitchButton reminder = home.findViewById(R.id.switch_reminder);

        // Without calendar permission the toggle only asks for it: nothing is stored and no event
        // is written yet.
        reminder.toggle(false);
        TestUtil.idle(500);
        assertArrayEquals(CALENDAR, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertFalse(PreferenceUtil.getBoolean("switch", false));

        // refused: the switch stays stored off, nothing written
        home.onRequestPermissionsResult(0, CALENDAR,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(PreferenceUtil.getBoolean("switch", true));
        assertEquals(0, events(0).size());

        // granted: the handler opens the reminder
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        // The grant is applied before the handler runs, so the events it writes go through with
        // permission held.
        home.onRequestPermissionsResult(0, CALENDAR,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(PreferenceUtil.getBoolean("switch", false));
        assertEquals(Arrays.asList(nineOClock(10), nineOClock(11), nineOClock(12)), events(3));
    }
}
