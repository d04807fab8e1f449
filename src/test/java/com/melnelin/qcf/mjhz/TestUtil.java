package com.melnelin.qcf.mjhz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

/** Shared steps of the tests. */
public final class TestUtil {

    private TestUtil() {
    }

    /** Runs the main looper for the given time (ButterKnife's click listener needs a turn between clicks). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A date relative to today in the unpadded yyyy-M-d form the app stores. */
    public static String day(int offsetFromToday) {
        LocalDate d = LocalDate.now().plusDays(offsetFromToday);
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    /** Saves a finished setup, as the setup screens do. */
    public static void saveSetup(String lastDate, int cycleLength, int periodLength) {
        PreferenceUtil.put("lastDate", lastDate);
        PreferenceUtil.put("cycleLength", cycleLength);
        PreferenceUtil.put("periodLength", periodLength);
    }

    /** Opens Home after setup, with the first-run guide already seen, and lets its start-up work settle. */
    public static ActivityController<HomeActivity> openHome(String lastDate, int cycleLength, int periodLength) {
        saveSetup(lastDate, cycleLength, periodLength);
        PreferenceUtil.put("swipe", true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(1000);
        return home;
    }

    /** Draws the window for a second, as the device does each frame: the log panel slides from its draw pass. */
    public static void frames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            decor.draw(canvas);
            idle(16);
        }
    }

    /** The text of a TextView found under the given view. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Text of the latest toast; utilcode's ToastUtils shows a custom view. */
    public static String latestToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
