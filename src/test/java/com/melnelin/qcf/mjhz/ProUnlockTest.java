/*
 * Runs the launch path and the Home pro offer while the app stays unpaid and ads fail to load, and
 * checks how locked days on Home's card pager get unlocked. A day counts as unlocked once its
 * zero-padded date is appended to the lockDay preference, after which its card shows no lock. How
 * long ago splash_time was stored decides whether Splash waits for the interstitial and whether
 * Home shows the offer button and the locks; the tests set it just under or just over a day. Every
 * test stores its preferences before building an activity, because setup reads them.
 */
package com.melnelin.qcf.mjhz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.SplashActivity;
import com.melnelin.qcf.mjhz.adapter.CardPagerAdapter;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pro offer (PayUtil answers unpaid) and unlocking a locked day while the reward ad fails. */
@RunWith(RobolectricTestRunner.class)
public class ProUnlockTest {

    /**
     * One hour in milliseconds, 3,600,000, used to place splash_time relative to the current
     * clock.
     */
    private static final long HOUR = 3600_000L;

    /** Launches as the user does: SplashActivity (its interstitial fails, the 15 s fallback routes on), then Home. */
    private static HomeActivity launchHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 16000 ms runs past the 15 s fallback, so Splash has routed on by now.
        TestUtil.idle(16000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Builds Home from the intent Splash started, so Home gets whatever extras Splash put into
        // it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TestUtil.idle(1000);
        return home;
    }

    /** Today is the ovulation date of a 28-day cycle that started 14 days ago. */
    private static void ovulationToday() {
        TestUtil.saveSetup(TestUtil.day(-14), 28, 5);
        PreferenceUtil.put("swipe", true);
    }

    private static View card(HomeActivity home, int offset) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Moves relative to the current page without smooth scrolling, so card(home, 0) re-reads
        // the page now shown and card(home, 1) moves on by one day and stays there.
        pager.setCurrentItem(pager.getCurrentItem() + offset, false);
        TestUtil.idle(100);
        return ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(pager.getCurrentItem());
    }

    private static View layer(HomeActivity home, int id) {
        return home.getWindow().getDecorView().findViewById(id);
    }

    /** Taps the card's lock, then "not now"; the reward ad fails and its 4 s countdown runs out. */
    private static void tryUnlock(HomeActivity home, View card) {
        card.findViewById(R.id.ll_lock_adapter).performClick();
        TestUtil.idle(100);
        layer(home, R.id.btn_not_now).performClick();
        // 5000 ms outlasts the 4 s countdown.
        TestUtil.idle(5000);
    }

    @Test
    public void failingRewardAdStillUnlocksTheDay() {
        ovulationToday();
        HomeActivity home = launchHome();
        TextView title = home.findViewById(R.id.tv_top_day);
        // Before unlocking, the header shows Ovulation day 6; after unlocking it names the
        // Ovulation Date.
        assertEquals("Ovulation day 6", title.getText().toString());
        View today = card(home, 0);
        assertEquals(View.VISIBLE, today.findViewById(R.id.ll_lock_adapter).getVisibility());

        // The preloads at start have failed twice and more: the countdown unlocks at once.
        tryUnlock(home, today);
        String padded = CommonUtil.compleDate(TestUtil.day(0));
        // After this first unlock, lockDay holds only today's padded date.
        assertEquals(padded, PreferenceUtil.getString("lockDay", ""));
        today = card(home, 0);
        assertEquals(View.GONE, today.findViewById(R.id.ll_lock_adapter).getVisibility());
        assertEquals(home.getString(R.string.adapter_ovulation_date), TestUtil.text(today, R.id.tv_adapter_title_day));
        assertEquals("Ovulation Date", title.getText().toString());

        // The counter starts again: the next day fails once (toast), then one more failed load unlocks it.
        View tomorrow = card(home, 1);
        tryUnlock(home, tomorrow);
        // With the failure counter reset, a single failed load only shows a toast and leaves
        // lockDay unchanged.
        assertEquals("Data load failed, please try again！", TestUtil.latestToast());
        assertEquals(padded, PreferenceUtil.getString("lockDay", ""));
        tryUnlock(home, tomorrow);
        // The second failure unlocks tomorrow, and its padded date is appended straight after
        // today's.
        assertEquals(padded + CommonUtil.compleDate(TestUtil.day(1)), PreferenceUtil.getString("lockDay", ""));
        // The pager is still on tomorrow, so offset 0 checks that card.
        assertEquals(View.GONE, card(home, 0).findViewById(R.id.ll_lock_adapter).getVisibility());
    }

    @Test
    public void withoutNetworkTheDayStaysLocked() {
        ovulationToday();
        HomeActivity home = launchHome();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network means there is no connection when the unlock dialog opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The about icon opens a dialog with the same not-now button as a card's lock.
        home.findViewById(R.id.iv_about).performClick();
        TestUtil.idle(100);
        layer(home, R.id.btn_not_now).performClick();
        TestUtil.idle(5000);
        assertEquals(home.getString(R.string.net_error), TestUtil.latestToast());
        assertNotNull("the unlock dialog stays", layer(home, R.id.btn_not_now));
        // Nothing was appended: lockDay stays empty and today's card keeps its lock.
        assertEquals("", PreferenceUtil.getString("lockDay", ""));
        assertEquals(View.VISIBLE, card(home, 0).findViewById(R.id.ll_lock_adapter).getVisibility());
    }

    @Test
    public void buyingOnFirstRunLeavesTheAppUnpaid() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestUtil.idle(1000);
        View offer = splash.getWindow().getDecorView();
        // The price line is the limited-time label followed by US$5.99.
        assertEquals(splash.getString(R.string.limited_time) + "US$5.99", TestUtil.text(offer, R.id.tv_price));
        offer.findViewById(R.id.btn_pro_buy).performClick();
        TestUtil.idle(1000);
        assertFalse(PreferenceUtil.getBoolean("isPro", false));
        // Buy neither marks the app pro nor routes on; the back arrow is what leaves the offer, to
        // MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        offer.findViewById(R.id.iv_pro_back).performClick();
        TestUtil.idle(100);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceUtil.getBoolean("isPro", false));
    }

    @Test
    public void homeOfferOpensADayAfterSplashTimeAndStaysUnpaid() {
        ovulationToday();
        // 25 hours ago is past one day, so Home shows the offer button.
        PreferenceUtil.put("splash_time", System.currentTimeMillis() - 25 * HOUR);
        HomeActivity home = TestUtil.openHome(TestUtil.day(-14), 28, 5).get();
        View open = home.findViewById(R.id.iv_open_pro);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        TestUtil.idle(100);
        LinearLayout dots = (LinearLayout) layer(home, R.id.ll_point_group);
        // One dot for each offer page, five in all.
        assertEquals(5, dots.getChildCount());
        TestUtil.idle(3000); // the offer pages turn by themselves; the dot follows
        assertFalse(dots.getChildAt(0).isEnabled());
        // The enabled dot marks the page shown, so after one turn it is the second.
        assertTrue(dots.getChildAt(1).isEnabled());
        layer(home, R.id.btn_pro_buy).performClick();
        TestUtil.idle(100);
        assertFalse(PreferenceUtil.getBoolean("isPro", false));
        // The offer button stays because the app is still unpaid.
        assertEquals(View.VISIBLE, open.getVisibility());
        layer(home, R.id.iv_pro_back).performClick();
        TestUtil.idle(100);
        // Back removes the offer pager from the window.
        assertNull(layer(home, R.id.vp_pro));
    }

    @Test
    public void adsAndLocksFollowSplashTime() {
        // Under a day since splash_time: Splash routes on without the interstitial, no offer button, no locks.
        ovulationToday();
        // 23 hours is under a day.
        PreferenceUtil.put("splash_time", System.currentTimeMillis() - 23 * HOUR);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestUtil.idle(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Splash routed within a second, without waiting for an interstitial.
        assertNotNull(next);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TestUtil.idle(1000);
        assertEquals(View.GONE, home.findViewById(R.id.iv_open_pro).getVisibility());
        assertEquals(View.GONE, card(home, 0).findViewById(R.id.ll_lock_adapter).getVisibility());
        // With no lock, the header names the Ovulation Date directly.
        assertEquals("Ovulation Date", ((TextView) home.findViewById(R.id.tv_top_day)).getText().toString());

        // A day and more: Splash waits for the interstitial, which fails; the 15 s fallback routes on.
        PreferenceUtil.put("splash_time", System.currentTimeMillis() - 24 * HOUR - 60_000);
        // The extra minute keeps the elapsed time over 24 hours, 86,400,000 ms, so the check
        // cannot land on the boundary.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestUtil.idle(14000);
        // At 14 s nothing has started yet, so Splash is waiting instead of routing at once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestUtil.idle(2000);
        // By 16 s the fallback has routed to Home.
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
