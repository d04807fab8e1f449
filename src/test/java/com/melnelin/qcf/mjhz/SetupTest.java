/*
 * Walks first-run setup from MainActivity through last period, cycle length and period length to
 * Home, checking that each choice lands in PreferenceUtil. It also tests the picker widgets' end
 * stops, fling and selection callbacks. The static helpers drag, wheel, click and text are
 * imported by other tests as well. drag sends a made-up touch gesture and then idles so pickers
 * settle, and wheel turns item counts into pixels for it. Each setup screen is built fresh rather
 * than from the started intent, and the 101 result is passed back by hand to check that the
 * earlier screens finish.
 */
package com.melnelin.qcf.mjhz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.activity.CycleLengthActivity;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.LastPeriodActivity;
import com.melnelin.qcf.mjhz.activity.PeriodLengthActivity;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.BitmapScrollPicker;
import com.melnelin.qcf.mjhz.widget.ScrollPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Get started, last period, cycle length, period length, Home. Also the steps of the menu tests. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    /** Drags a picker by (dx, dy): slowly, so it settles on the nearest item, or fast, so it flings. */
    static void drag(View v, float dx, float dy, boolean fast) {
        // Slow: moves at t+1000 and t+2000, then the finger holds still until t+4000 before
        // lifting, so release speed is near zero and the picker settles. Fast: moves at t+10 and
        // t+20 and lifts at t+20, so it flings.
        long t = SystemClock.uptimeMillis(), step = fast ? 10 : 1000, end = t + (fast ? 2 : 4) * step;
        // The gesture starts at the view's center, so the view must already be laid out.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + step, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2 * step, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        // Repeating the last position at end makes the release speed reflect whether the finger
        // paused.
        v.dispatchTouchEvent(MotionEvent.obtain(t, end, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, end, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Three seconds lets settle and fling animations finish.
        TestUtil.idle(3000);
    }

    /** Scrolls a WheelPicker slowly by a number of items (one item is its selected text size times 2.2). */
    static void wheel(View root, int id, float items) {
        View v = root.findViewById(id);
        // One item is 18sp × 1.2 × 2.2, cut to int. At a scale of 1 that is 47.52, giving 47 px.
        float item = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                v.getResources().getDisplayMetrics()) * 1.2f * 2.2f);
        // A negative dy drags upward. In setup, 3.2 items this way settles on the date three days
        // back, and 100 items stops on the oldest date.
        drag(v, 0, -items * item, false);
    }

    /** Clicks a view of the activity's window and returns the activity it started (class name or data), if any. */
    static String click(Activity a, int id) {
        a.getWindow().getDecorView().findViewById(id).performClick();
        TestUtil.idle(500);
        Intent next = shadowOf(a).getNextStartedActivity();
        // An explicit component gives its class name; otherwise the data string, such as a market
        // URI; null when nothing started.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found.
        return ((TextView) a.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    @Test
    public void setupChainSavesValuesAndOpensHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LastPeriodActivity.class.getName(), click(main, R.id.btn_get_started));

        LastPeriodActivity last = Robolectric.buildActivity(LastPeriodActivity.class).setup().get();
        // 3.2 items settles on the nearest whole item, 3, which is three days ago.
        wheel(last.getWindow().getDecorView(), R.id.wheelpicker, 3.2f);
        assertEquals(CycleLengthActivity.class.getName(), click(last, R.id.btn_continue));
        // click ran the continue button first, so the chosen date is already stored.
        assertEquals(TestUtil.day(-3), PreferenceUtil.getString("lastDate", ""));

        CycleLengthActivity cycle = Robolectric.buildActivity(CycleLengthActivity.class).setup().get();
        assertEquals(CommonUtil.transTodayContainWeekToEnglish(cycle, TestUtil.day(-3)) + " "
                + cycle.getString(R.string.period_date), text(cycle, R.id.tv_period_date));
        BitmapScrollPicker cyclePicker = cycle.findViewById(R.id.picker_03_horizontal);
        // 30 is preselected; two items to the left of it is 28
        drag(cyclePicker, 2 * cyclePicker.getItemWidth(), 0, false);
        assertEquals("28", text(cycle, R.id.tv_cycle_length_day));
        assertEquals(PeriodLengthActivity.class.getName(), click(cycle, R.id.btn_continue));
        assertEquals(28, PreferenceUtil.getInt("cycleLength", 0));

        PeriodLengthActivity period = Robolectric.buildActivity(PeriodLengthActivity.class).setup().get();
        assertEquals("5", text(period, R.id.tv_period_length_day));
        BitmapScrollPicker periodPicker = period.findViewById(R.id.picker_period_length);
        // One item width to the left moves 5 to 6.
        drag(periodPicker, -periodPicker.getItemWidth(), 0, false);
        assertEquals(HomeActivity.class.getName(), click(period, R.id.btn_continue));
        assertEquals(6, PreferenceUtil.getInt("periodLength", 0));
        assertEquals(101, shadowOf(period).getResultCode());
        assertTrue(period.isFinishing());

        // the 101 result closes the earlier setup screens
        shadowOf(cycle).receiveResult(new Intent(cycle, PeriodLengthActivity.class), 101, null);
        assertTrue(cycle.isFinishing());
        assertEquals(101, shadowOf(cycle).getResultCode());
        shadowOf(last).receiveResult(new Intent(last, CycleLengthActivity.class), 101, null);
        assertTrue(last.isFinishing());
    }

    @Test
    public void pickersStopAtTheirEndsAndReportTheRestingItem() {
        LastPeriodActivity last = Robolectric.buildActivity(LastPeriodActivity.class).setup().get();
        // 100 items is past the wheel's range, so it stops at its last entry.
        wheel(last.getWindow().getDecorView(), R.id.wheelpicker, 100);
        click(last, R.id.btn_continue);
        // the oldest day offered is the longest cycle (50 days) back
        assertEquals(TestUtil.day(-50), PreferenceUtil.getString("lastDate", ""));

        PeriodLengthActivity period = Robolectric.buildActivity(PeriodLengthActivity.class).setup().get();
        BitmapScrollPicker picker = period.findViewById(R.id.picker_period_length);
        // a fling carries the strip past the item the finger left it on
        drag(picker, -picker.getItemWidth(), 0, true);
        // A slow drag of one item would give 6, so a value above 6 shows the fling carried
        // further.
        assertTrue(Integer.parseInt(text(period, R.id.tv_period_length_day)) > 6);
        drag(picker, -20 * picker.getItemWidth(), 0, false);
        // Twenty items left goes past the end, and the picker rests on its largest value.
        assertEquals("15", text(period, R.id.tv_period_length_day));
        drag(picker, 20 * picker.getItemWidth(), 0, false);
        // Twenty items right rests on the smallest value.
        assertEquals("2", text(period, R.id.tv_period_length_day));

        final List<String> heard = new ArrayList<>();
        // Set after the picker rests at position 0, with value 2. onScrollSelect is heard for each
        // item passed, and onSelected once the picker rests.
        picker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView v, int position) {
                heard.add("rest " + position);
            }

            @Override
            public void onScrollSelect(int position) {
                heard.add("at " + position);
            }
        });
        // 2.3 widths to the left passes positions 1 and 2 and rounds to rest on 2.
        drag(picker, -2.3f * picker.getItemWidth(), 0, false);
        assertEquals("[at 1, at 2, rest 2]", heard.toString());
    }
}
