/*
 * Exercises NoticeActivity, AboutActivity and SettingActivity using SetupTest's click and text
 * helpers. click returns the started activity's class name or data URI, or null if nothing
 * started. The settings test starts DateServer on port 18080 and watches the "1903" log tag for
 * the date line written in onNext. stopServer runs after each test.
 */
package com.melnelin.qcf.mjhz;

import static com.melnelin.qcf.mjhz.SetupTest.click;
import static com.melnelin.qcf.mjhz.SetupTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;

import com.melnelin.qcf.mjhz.activity.AboutActivity;
import com.melnelin.qcf.mjhz.activity.MyStatusActivity;
import com.melnelin.qcf.mjhz.activity.NoticeActivity;
import com.melnelin.qcf.mjhz.activity.SettingActivity;
import com.melnelin.qcf.mjhz.activity.WebViewActivity;
import com.melnelin.qcf.mjhz.util.CommonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import server.DateServer;

/** The version screen, about and settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void stopServer() throws Exception {
        // Runs after every test, including the ones that never start the server.
        DateServer.stop();
    }

    @Test
    public void noticeShowsVersionAndBackCloses() {
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals("Version 1.0", text(notice, R.id.tv_notice_version));
        click(notice, R.id.iv_notice_back);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void aboutChecksUpdateSharesScoresAndOpensPages() {
        ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity about = c.get();
        // The share text and the score entry both use this store URL for the app's own package.
        String market = "market://details?id=" + about.getPackageName();
        assertEquals("Version 1.0", text(about, R.id.tv_about_version));
        // no newer version: no update dialog at start, a toast when asked
        assertNull(about.getWindow().getDecorView().findViewById(R.id.btn_update_zh));
        // click returns null because nothing is started; a toast appears instead.
        assertNull(click(about, R.id.rl_about_update));
        assertEquals(about.getString(R.string.lastest_version), TestUtil.latestToast());
        about.findViewById(R.id.rl_setting_invited).performClick();
        TestUtil.idle(100);
        Intent share = shadowOf(about).getNextStartedActivity();
        // The share intent is a chooser, and the send intent is wrapped in its EXTRA_INTENT, so it
        // is unwrapped to read the text.
        assertEquals(market, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(market, click(about, R.id.rl_setting_score));
        assertEquals("https://example.com/terms", click(about, R.id.tv_terms_of_use));
        // the page guard holds until the screen is resumed
        assertNull(click(about, R.id.tv_privacy));
        // Pausing and resuming the screen releases the guard, so the second tap opens the page.
        c.pause().resume();
        assertEquals("https://example.com/privacy", click(about, R.id.tv_privacy));
    }

    @Test
    public void settingsShowValuesFetchServiceDateAndOpenLinks() throws Exception {
        DateServer.start(18080);
        // Last period three days ago, cycle 29, period 6; the three values checked below come from
        // this.
        TestUtil.saveSetup(TestUtil.day(-3), 29, 6);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(CommonUtil.transTodayToEnglish(TestUtil.day(-3)), text(setting, R.id.tv_setting_last_period));
        assertEquals("29", text(setting, R.id.tv_setting_cycle));
        assertEquals("6", text(setting, R.id.tv_setting_period));
        assertEquals("Period V1.0", text(setting, R.id.tv_setting_bottom));
        // onNext logs the date the stand-in server sent
        String logged = null;
        // Polls up to 100 times, 50 ms apart (about 5 s), and ends as soon as an ERROR item
        // starting with "date: " shows up; a later match in the same pass replaces an earlier one.
        for (int i = 0; i < 100 && logged == null; i++) {
            Thread.sleep(50);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("1903")) {
                logged = item.type == Log.ERROR && item.msg.startsWith("date: ") ? item.msg : logged;
            }
        }
        // The message passed is the logged text or "null", so a failure shows what arrived.
        assertTrue(String.valueOf(logged), logged != null && logged.matches("date: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        assertEquals(MyStatusActivity.class.getName(), click(setting, R.id.rl_status));
        assertEquals(WebViewActivity.class.getName(), click(setting, R.id.rl_setting_feedback));
        setting.findViewById(R.id.rl_setting_invited).performClick();
        TestUtil.idle(100);
        Intent share = shadowOf(setting).getNextStartedActivity();
        // As on the about screen, the chooser wraps a send intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("market://details?id=" + setting.getPackageName(), click(setting, R.id.rl_setting_score));
        // with no store app the score entry toasts instead
        shadowOf(setting.getApplication()).checkActivities(true);
        assertNull(click(setting, R.id.rl_setting_score));
        assertEquals("Android Application market not installed", TestUtil.latestToast());
    }
}
