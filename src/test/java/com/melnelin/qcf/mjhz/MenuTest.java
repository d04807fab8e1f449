/*
 * Exercises HomeActivity's side menu with Home opened on a period that began three days earlier.
 * It toggles the slide menu, closes it with back, checks what each menu entry starts and switches
 * language through the language sheet. The click helper from SetupTest is read here as returning
 * what the tap started: a class name, a URI string, or null when nothing started. Each language
 * switch goes through a wheel picker and a confirm tap, then idles so the recreated activity shows
 * the new strings.
 */
package com.melnelin.qcf.mjhz;

import static com.melnelin.qcf.mjhz.SetupTest.click;
import static com.melnelin.qcf.mjhz.SetupTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melnelin.qcf.mjhz.activity.AboutActivity;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.NoticeActivity;
import com.melnelin.qcf.mjhz.activity.PwdProtectActivity;
import com.melnelin.qcf.mjhz.slidemenu.SlideMenuLayout;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The side menu, its entries and the language sheet. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void slideMenuOpensClosesAndStartsItsEntries() {
        ActivityController<HomeActivity> c = TestUtil.openHome(TestUtil.day(-3), 28, 5);
        HomeActivity home = c.get();
        SlideMenuLayout menu = home.findViewById(R.id.mainSlideMenu);
        SlidingUpPanelLayout panel = home.findViewById(R.id.sliding_layout);
        // Opening the menu hides the sliding calendar panel and its pull-up hint, and closing it
        // brings the panel back to COLLAPSED.
        click(home, R.id.iv_home_slide);
        // Lets the menu animation frames run before the open state is read.
        TestUtil.frames(home);
        assertTrue(menu.isRightSlideOpen());
        assertEquals(PanelState.HIDDEN, panel.getPanelState());
        assertEquals(View.GONE, home.findViewById(R.id.tv_pull_up_calendar).getVisibility());
        click(home, R.id.iv_home_slide);
        TestUtil.frames(home);
        assertFalse(menu.isRightSlideOpen());
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        click(home, R.id.iv_home_slide);
        // With the menu open, back closes the menu and Home does not finish.
        home.onBackPressed();
        assertFalse(menu.isRightSlideOpen());
        assertFalse(home.isFinishing());

        assertEquals(PwdProtectActivity.class.getName(), click(home, R.id.rl_setting_pwd));
        assertEquals(AboutActivity.class.getName(), click(home, R.id.rl_setting_invited));
        assertEquals(NoticeActivity.class.getName(), click(home, R.id.rl_setting_version));
        // the guarded entries open once until Home is back in front
        assertNull(click(home, R.id.rl_setting_feedback));
        // Pausing and resuming puts Home back in front, which re-arms the guard for one more
        // guarded entry.
        c.pause().resume();
        assertTrue(click(home, R.id.rl_setting_feedback).startsWith("mailto:"));
        c.pause().resume();
        // The rate entry opens the store page for the app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(), click(home, R.id.rl_setting_more));
    }

    @Test
    public void languageSheetAppliesTheOtherLanguage() {
        ActivityController<HomeActivity> c = TestUtil.openHome(TestUtil.day(-3), 28, 5);
        // The title reads day 4 because the period began three days before today.
        assertEquals("Period day 4", text(c.get(), R.id.tv_top_day));
        chooseSecondLanguage(c.get());
        // applyLanguage recreates the open activities in the new locale
        assertEquals("zh", PreferenceUtil.getString("language", ""));
        assertEquals("▲ 日历", text(c.get(), R.id.tv_pull_up_calendar));
        assertEquals("姨妈期第4天", text(c.get(), R.id.tv_top_day));
        // in Chinese the wheel lists Chinese first, so its second entry is English
        chooseSecondLanguage(c.get());
        assertEquals("en", PreferenceUtil.getString("language", ""));
        assertEquals("Period day 4", text(c.get(), R.id.tv_top_day));
    }

    private static void chooseSecondLanguage(HomeActivity home) {
        click(home, R.id.rl_setting_language);
        // Scrolling 1.2 items leaves the wheel on index 1, the second language in the list as
        // currently ordered.
        SetupTest.wheel(home.getWindow().getDecorView(), R.id.wheelpicker, 1.2f);
        click(home, R.id.iv_pop_select);
        // Idles 3000 ms so the language change and the recreation settle before any strings are
        // read.
        TestUtil.idle(3000);
    }
}
