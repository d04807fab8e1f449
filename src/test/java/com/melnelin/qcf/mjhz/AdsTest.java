/*
 * Checks how screens behave when their ads do not load: the splash ad screen must close on its own
 * within a time window, the settings screen must still hold two banner views, and Home's add
 * dialog must show or hide its banner row according to the splash_time preference. Each test
 * builds activities with Robolectric and advances the main looper with TestUtil.idle so that
 * delayed work runs.
 */
package com.melnelin.qcf.mjhz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.SettingActivity;
import com.melnelin.qcf.mjhz.activity.SplashAdActivity;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ads, all failing to load through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void splashAdScreenFinishesWhenTheInterstitialFails() {
        SplashAdActivity ad = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        // After 14 seconds of idling the screen is still open, and after 16 it has finished, so
        // the close must fall between those two marks.
        TestUtil.idle(14000);
        assertFalse(ad.isFinishing());
        TestUtil.idle(2000);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void settingsBannerFallsBackToTheLayoutAdView() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        TestUtil.idle(1000);
        ViewGroup facebook = c.get().findViewById(R.id.bannerAdContainer);
        // The container holds exactly one child, the com.facebook.ads AdView, while the layout's
        // own adView is the com.google.android.gms.ads AdView.
        assertEquals(1, facebook.getChildCount());
        assertTrue(facebook.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(c.get().findViewById(R.id.adView) instanceof com.google.android.gms.ads.AdView);
        // Tearing down through the controller and then idling lets destroy-time work run inside
        // this test.
        c.pause().stop().destroy();
        TestUtil.idle(1000);
    }

    /** The add dialog lists the day's record with a banner row after the first entry, shown only while ads are on. */
    @Test
    public void addDialogAdRowFollowsIsAdShow() {
        SymptomBean s = new SymptomBean();
        s.setDate(TestUtil.day(0));
        s.setFlow("Light");
        s.setSex("");
        s.setMood("Happy");
        s.setLeucorrhea("");
        s.setNotes("");
        s.save();
        // no splash_time yet: ads are on (the app-open ad on Home fails quietly)
        assertEquals(View.VISIBLE, adRow(TestUtil.openHome(TestUtil.day(-3), 28, 5).get()).getVisibility());
        // With the current time stored as splash_time, a second Home must hide the same row.
        PreferenceUtil.put("splash_time", System.currentTimeMillis());
        assertEquals(View.GONE, adRow(TestUtil.openHome(TestUtil.day(-3), 28, 5).get()).getVisibility());
    }

    private static View adRow(HomeActivity home) {
        home.findViewById(R.id.rl_home_top_moodlist).performClick();
        TestUtil.idle(1000);
        RecyclerView list = home.getWindow().getDecorView().findViewById(R.id.rc_add_symptoms);
        // Three items, with the banner row at index 1, after the first entry.
        assertEquals(3, list.getAdapter().getItemCount());
        return list.getChildAt(1).findViewById(R.id.adView);
    }
}
