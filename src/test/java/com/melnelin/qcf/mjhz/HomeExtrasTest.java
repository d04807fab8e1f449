/*
 * Robolectric checks of Home's first-run guide, its slide-up log panel and its calendar legend
 * dialog. Touches are sent as synthetic MotionEvents or performClick calls, with the looper idled
 * afterwards. The saved outcome is read back through PreferenceUtil: the swipe flag once the guide
 * ends, and the firstSlide flag once back closes the panel.
 */
package com.melnelin.qcf.mjhz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.adapter.CardPagerAdapter;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.widget.RxDialogCalendar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The first-run guide, the slide-up log panel and the calendar legend dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest {

    /** A finger drag over the activity's window. */
    private static void drag(Activity a, float x0, float y0, float x1, float y1) {
        // One timestamp serves as the down time of all four events, which are spaced 50 ms apart,
        // with a move through the midpoint.
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x1, y1, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x1, y1, 0));
        // Idling lets posted work run before the caller checks any views.
        TestUtil.idle(100);
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void firstRunGuideStepsThroughAndIsSaved() {
        // Home is built directly after saving the setup; the swipe flag is still unset, so the
        // guide shows on this open.
        TestUtil.saveSetup(TestUtil.day(-3), 28, 5);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestUtil.idle(1000);
        SlidingUpPanelLayout panel = home.findViewById(R.id.sliding_layout);
        // In step one the horizontal hint is up and the vertical one is hidden.
        assertEquals(View.VISIBLE, visibility(home, R.id.rl_swipe_left_or_right));
        assertEquals(View.VISIBLE, visibility(home, R.id.rl_swipe_horizon));
        assertEquals(View.GONE, visibility(home, R.id.rl_swipe_vertical));

        // A drag from x 40 to x 260 at nearly the same height moves the guide to its vertical
        // step.
        drag(home, 40, 200, 260, 210);  // left to right
        assertEquals(View.GONE, visibility(home, R.id.rl_swipe_horizon));
        assertEquals(View.VISIBLE, visibility(home, R.id.rl_swipe_vertical));
        // A drag from y 400 up to y 150 ends the swipe hints and shows the tap guide.
        drag(home, 160, 400, 160, 150); // upwards
        assertEquals(View.GONE, visibility(home, R.id.rl_swipe_left_or_right));
        assertEquals(View.VISIBLE, visibility(home, R.id.rl_click_guide));
        // The add hint is placed at the card adapter's getPositions() result, with index 0 as the
        // left margin and index 1 as the top margin.
        int[] add = ((CardPagerAdapter) ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter()).getPositions();
        RelativeLayout.LayoutParams hint = (RelativeLayout.LayoutParams) home.findViewById(R.id.iv_guide_add).getLayoutParams();
        assertEquals(add[0], hint.leftMargin);
        assertEquals(add[1], hint.topMargin);

        // The first tap expands the panel and shows the camera hint but saves nothing yet; only
        // the second tap hides the guide, collapses the panel and stores swipe as true.
        home.findViewById(R.id.rl_click_guide).performClick();
        TestUtil.frames(home);
        assertEquals(View.VISIBLE, visibility(home, R.id.rl_guide_camera_click));
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertFalse(PreferenceUtil.getBoolean("swipe", false));
        home.findViewById(R.id.rl_click_guide).performClick();
        TestUtil.frames(home);
        assertEquals(View.GONE, visibility(home, R.id.rl_click_guide));
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertTrue(PreferenceUtil.getBoolean("swipe", false));

        // A new Home reads the stored flag and shows no guide.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestUtil.idle(1000);
        assertEquals(View.GONE, visibility(again, R.id.rl_swipe_left_or_right));
        assertEquals(View.GONE, visibility(again, R.id.rl_click_guide));
    }

    @Test
    public void backClosesTheLogPanelBeforeLeaving() {
        HomeActivity home = TestUtil.openHome(TestUtil.day(-3), 28, 5).get();
        SlidingUpPanelLayout panel = home.findViewById(R.id.sliding_layout);
        View drag = home.findViewById(R.id.dragView);
        // While collapsed, the drag view is transparent; expanding the panel makes it opaque,
        // fades the pull-up label out and leaves firstSlide unset.
        assertEquals(0f, drag.getAlpha(), 0.001f);
        home.findViewById(R.id.tv_pull_up_calendar).performClick();
        TestUtil.frames(home);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertEquals(1f, drag.getAlpha(), 0.001f);
        assertEquals(0f, home.findViewById(R.id.tv_pull_up_calendar).getAlpha(), 0.001f);
        assertFalse(PreferenceUtil.getBoolean("firstSlide", false));

        // Back with the panel open collapses it instead of finishing, and marks firstSlide as
        // true.
        home.onBackPressed();
        TestUtil.frames(home);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertFalse(home.isFinishing());
        assertTrue(PreferenceUtil.getBoolean("firstSlide", false));

        home.findViewById(R.id.tv_pull_up_calendar).performClick();
        TestUtil.frames(home);
        home.findViewById(R.id.iv_logs_pull_down).performClick();
        TestUtil.frames(home);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        // With the panel already collapsed by the pull-down icon, back finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void calendarLegendClosesOnTap() {
        HomeActivity home = TestUtil.openHome(TestUtil.day(-3), 28, 5).get();
        home.findViewById(R.id.iv_add_not).performClick();
        TestUtil.idle(100);
        // ShadowDialog returns the most recently shown dialog, here the one opened by the tap.
        Dialog legend = ShadowDialog.getLatestDialog();
        assertTrue(legend instanceof RxDialogCalendar);
        assertTrue(legend.isShowing());
        assertTrue(shadowOf(legend).isCancelableOnTouchOutside());
        // Besides being cancelable by an outside touch, the dialog closes when its own rl_calendar
        // view is tapped.
        legend.findViewById(R.id.rl_calendar).performClick();
        TestUtil.idle(100);
        assertFalse(legend.isShowing());
    }
}
