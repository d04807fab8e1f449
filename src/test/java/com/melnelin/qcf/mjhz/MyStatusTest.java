/*
 * Opens MyStatusActivity on values stored by the setup flow, checks that it displays them, moves
 * its three wheels and saves. Saving writes lastDate, cycleLength, periodLength and
 * nowPeriodLength, sets result 102 and finishes. The first test then delivers that result to Home
 * to see it recompute its header. The second test checks that a last date two months back is still
 * shown, and that saving it unchanged keeps the logged length of the current period.
 */
package com.melnelin.qcf.mjhz;

import static com.melnelin.qcf.mjhz.SetupTest.click;
import static com.melnelin.qcf.mjhz.SetupTest.text;
import static com.melnelin.qcf.mjhz.SetupTest.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.MyStatusActivity;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My status shows and edits the setup values; Home reloads on its 102 result. */
@RunWith(RobolectricTestRunner.class)
public class MyStatusTest {

    @Test
    public void editedStatusIsSavedAndHomeReloads() {
        HomeActivity home = TestUtil.openHome(TestUtil.day(-3), 28, 5).get();
        // The menu entry only records the started intent, so the status screen is built separately
        // below.
        assertEquals(MyStatusActivity.class.getName(), click(home, R.id.rl_setting_my_status));

        MyStatusActivity status = Robolectric.buildActivity(MyStatusActivity.class).setup().get();
        assertEquals(CommonUtil.transTodayContainWeekToEnglish(status, TestUtil.day(-3)), text(status, R.id.tv_status_last_date));
        assertEquals("28 days", text(status, R.id.tv_status_cycle));
        assertEquals("5 days", text(status, R.id.tv_status_period));
        View root = status.getWindow().getDecorView();
        // Each wheel moves by the given number of items: the date by 7 steps to ten days ago, the
        // cycle from 28 to 30 and the period from 5 to 4.
        wheel(root, R.id.wp_status_date, 7);
        wheel(root, R.id.wp_status_cycle, 2);
        wheel(root, R.id.wp_status_period, -1);
        assertEquals(CommonUtil.transTodayContainWeekToEnglish(status, TestUtil.day(-10)), text(status, R.id.tv_status_last_date));
        assertEquals("30 days", text(status, R.id.tv_status_cycle));
        assertEquals("4 days", text(status, R.id.tv_status_period));
        click(status, R.id.btn_status_save);
        assertEquals(TestUtil.day(-10), PreferenceUtil.getString("lastDate", ""));
        assertEquals(30, PreferenceUtil.getInt("cycleLength", 0));
        assertEquals(4, PreferenceUtil.getInt("periodLength", 0));
        // The start changed, so nowPeriodLength follows the new period length of 4 instead of
        // keeping a logged value.
        assertEquals(4, PreferenceUtil.getInt("nowPeriodLength", 0));
        assertEquals(102, shadowOf(status).getResultCode());
        assertTrue(status.isFinishing());

        // Hands Home the 102 result with no data intent, which is enough for Home to reload.
        shadowOf(home).receiveResult(new Intent(home, MyStatusActivity.class), 102, null);
        TestUtil.idle(1000);
        // With the period now starting ten days ago, today is cycle day 11.
        assertTrue(text(home, R.id.tv_top_content).startsWith("Cycle: day 11 "));
    }

    @Test
    public void olderDateStaysListedAndKeepsLoggedPeriod() {
        TestUtil.saveSetup(TestUtil.day(-60), 28, 5);
        // A logged length of 3, below the stored period of 5, shows whether saving overwrites it.
        PreferenceUtil.put("nowPeriodLength", 3);
        MyStatusActivity status = Robolectric.buildActivity(MyStatusActivity.class).setup().get();
        assertEquals(CommonUtil.transTodayContainWeekToEnglish(status, TestUtil.day(-60)), text(status, R.id.tv_status_last_date));
        click(status, R.id.btn_status_save);
        assertEquals(TestUtil.day(-60), PreferenceUtil.getString("lastDate", ""));
        // same start and length: the logged length of the current period stays
        assertEquals(3, PreferenceUtil.getInt("nowPeriodLength", 0));
    }
}
