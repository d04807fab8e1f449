/*
 * Drives SplashActivity under Robolectric with different stored preferences and checks which
 * activity it starts next, or that it starts none. Each test stores its preferences through
 * TestUtil.saveSetup or PreferenceUtil before building the activity, because Splash reads them
 * during setup. The launch helper then idles for a second and reads the next started intent from
 * the shadow. The first-run test goes through the offer dialog, and the last test checks that
 * leaving Splash before its interstitial fallback fires starts nothing.
 */
package com.melnelin.qcf.mjhz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.PasswordActivity;
import com.melnelin.qcf.mjhz.activity.SplashActivity;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Where SplashActivity sends the user. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

    /**
     * Returns the intent Splash started after a 1000 ms idle, or null if it has started none yet;
     * preferences must be stored before calling, since setup runs the routing.
     */
    private Intent launch() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        TestUtil.idle(1000);
        SplashActivity a = c.get();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void freshInstallShowsOfferThenSetup() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        TestUtil.idle(1000);
        SplashActivity a = c.get();
        View tryButton = a.getWindow().getDecorView().findViewById(R.id.btn_pro_try);
        assertNotNull("offer dialog shown", tryButton);
        // Nothing has started before the try button is tapped, so on a fresh install routing waits
        // on the dialog.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        tryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Tapping try routes to MainActivity and finishes Splash, so back cannot return to it.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void completedSetupGoesHome() {
        TestUtil.saveSetup("2024-3-1", 28, 5);
        // a day-old splash_time keeps the interstitial off for this launch
        PreferenceUtil.put("splash_time", System.currentTimeMillis());
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void savedPasswordAsksForIt() {
        TestUtil.saveSetup("2024-3-1", 28, 5);
        PreferenceUtil.put("splash_time", System.currentTimeMillis());
        PreferenceUtil.put("password", "1234");
        Intent next = launch();
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        // The type extra is 2, the same value PasswordTest passes when it opens the launch gate.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void backingOutWhileTheInterstitialLoadsGoesNowhere() {
        TestUtil.saveSetup("2024-3-1", 28, 5);
        // no splash_time: the interstitial is due and its 15 s fallback timer starts
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        TestUtil.idle(1000);
        c.get().onBackPressed();
        // Splash is destroyed after back, so the idle below checks that the pending fallback timer
        // does not start anything once Splash is gone.
        c.pause().stop().destroy();
        // 16000 ms runs past the 15 s fallback timer.
        TestUtil.idle(16000);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
