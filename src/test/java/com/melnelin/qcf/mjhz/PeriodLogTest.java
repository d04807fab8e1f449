/*
 * Opens Home on a stored period start, presses the period start and end buttons on the selected
 * pager day, and checks the cycle rows in LitePal, the stored preferences, the header title and
 * any error or confirm layer. Older days are reached through select, which turns the card pager to
 * an index counted from the first stored history start. homeWithHistory saves those 22-day rows
 * before Home opens, because Home reads them at startup. Refusals show a data error dialog and
 * leave rows and preferences as they were. errorDialogs counts such dialogs that are still
 * showing, across every dialog shown in the test.
 */
package com.melnelin.qcf.mjhz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.adapter.CardPagerAdapter;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Logging a period start or end on the selected day of Home. */
@RunWith(RobolectricTestRunner.class)
public class PeriodLogTest {

    private static String day(int offset) {
        return TestUtil.day(offset);
    }

    /**
     * Reads the header title, which names the phase and the day number of the selected date.
     */
    private static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.tv_top_day)).getText().toString();
    }

    /** Title of the card the pager shows. */
    private static String cardTitle(HomeActivity home) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Takes the card view at the pager's current item from the adapter, so this check follows
        // the pager rather than the header.
        View card = ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(pager.getCurrentItem());
        return ((TextView) card.findViewById(R.id.tv_adapter_title_day)).getText().toString();
    }

    /** Swipes the card pager (which starts at historyStart) to the day; Home selects it. */
    private static void select(HomeActivity home, String historyStart, String date) {
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(CommonUtil.getGapCount(historyStart, date));
        // Idles so Home reacts to the page change and selects the day; from day(-40) to day(-26)
        // the pager moves 14 pages.
        TestUtil.idle(1000);
    }

    private static void click(HomeActivity home, int button) {
        View view = home.findViewById(button);
        // Fails when Home hides the button for the selected day, so a test cannot press a button
        // that is not offered.
        assertEquals("button offered", View.VISIBLE, view.getVisibility());
        view.performClick();
        TestUtil.idle(1000);
    }

    private static int errorDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs are matched by their close icon, so only data error dialogs that are still
            // showing are counted.
            if (d.isShowing() && d.findViewById(R.id.iv_data_error_close) != null) {
                n++;
            }
        }
        return n;
    }

    private static void assertRow(String month, int cycle, int period, int cycleNum, String ovulation) {
        // Exactly one row per start month is expected, so a rewrite that inserts a row instead of
        // updating one fails here.
        List<HistogramBean> rows = DataSupport.where("month=?", month).find(HistogramBean.class);
        assertEquals(1, rows.size());
        HistogramBean row = rows.get(0);
        assertEquals(month, row.getMonth());
        assertEquals(cycle, row.getCycle());
        assertEquals(period, row.getPeriod());
        assertEquals(cycleNum, row.getCycleNum());
        assertEquals(ovulation, row.getOvulationFirstDay());
    }

    /** Stored 22-day cycles (oldest first, as they are saved) up to one 40 days ago; the current one began 18 days ago. */
    private static HomeActivity homeWithHistory(int... starts) {
        for (int start : starts) {
            HistogramBean row = new HistogramBean();
            row.setMonth(day(start));
            row.setCycle(22);
            row.setPeriod(5);
            row.setCycleNum(3);
            row.setOvulationFirstDay(day(start + 5));
            row.save();
        }
        // Sets isNotFirstInto and a logged five-day current period before Home reads its
        // preferences.
        PreferenceUtil.put("isNotFirstInto", true);
        PreferenceUtil.put("nowPeriodLength", 5);
        // The current period starts on day(-18), 22 days after day(-40), so it continues the
        // stored history.
        return TestUtil.openHome(day(-18), 22, 5).get();
    }

    @Test
    public void periodStartTodayClosesTheCycle() {
        HomeActivity home = TestUtil.openHome(day(-20), 28, 5).get();
        assertTrue(title(home).startsWith("Normal day"));
        click(home, R.id.btn_period_get);
        // 20 - 5 = 15 days after the period: type 3, ovulation right after the period
        assertRow(day(-20), 20, 5, 3, day(-15));
        // Today becomes the new start, and nowPeriodLength stays at the stored five days.
        assertEquals(day(0), PreferenceUtil.getString("lastDate", ""));
        assertEquals(5, PreferenceUtil.getInt("nowPeriodLength", 0));
        assertEquals("Period day 1", title(home));
        assertEquals("Period day 1", cardTitle(home));
        // AppConstant.dates holds padded dates, and day(4) is the fifth period day counted from
        // today.
        assertTrue(AppConstant.dates.contains(CommonUtil.compleDate(day(4))));
    }

    @Test
    public void periodStartUnder18DaysIsRefused() {
        HomeActivity home = TestUtil.openHome(day(-15), 22, 5).get();
        String before = title(home);
        click(home, R.id.btn_period_get);
        // A 15-day gap is under the 18-day minimum, so one error dialog shows and no row is
        // written.
        assertEquals(1, errorDialogs());
        assertTrue(DataSupport.findAll(HistogramBean.class).isEmpty());
        assertEquals(day(-15), PreferenceUtil.getString("lastDate", ""));
        assertEquals(before, title(home));
    }

    @Test
    public void earlierPeriodStartRewritesTheStoredCycle() {
        HomeActivity home = homeWithHistory(-62, -40);
        // From day(-40) to day(-26) is 14 days, under the minimum, so this start is refused and
        // the stored row keeps its saved values.
        select(home, day(-40), day(-26));
        click(home, R.id.btn_period_get);
        assertEquals(1, errorDialogs());
        assertRow(day(-40), 22, 5, 3, day(-35));
        assertEquals(day(-18), PreferenceUtil.getString("lastDate", ""));

        select(home, day(-40), day(-20));
        // Twenty days after day(-40) is accepted: that row's cycle becomes 20, and this day
        // replaces day(-18) as lastDate.
        click(home, R.id.btn_period_get);
        assertRow(day(-40), 20, 5, 3, day(-35));
        assertEquals(day(-20), PreferenceUtil.getString("lastDate", ""));
        assertEquals("Period day 1", title(home));
        // The older day(-62) row keeps its saved values, so only the row starting on day(-40) was
        // rewritten.
        assertRow(day(-62), 22, 5, 3, day(-57));
    }

    @Test
    public void periodEndShortensThePeriod() {
        HomeActivity home = TestUtil.openHome(day(-3), 28, 5).get();
        assertEquals("Period day 4", title(home));
        // Ending the period today, on day 4, keeps the three days before today, so nowPeriodLength
        // drops from 5 to 3 and today reads as normal day 1.
        click(home, R.id.btn_period_remove);
        assertEquals(3, PreferenceUtil.getInt("nowPeriodLength", 0));
        assertEquals("Normal day 1", title(home));
        assertEquals(0, errorDialogs());
    }

    @Test
    public void periodEndRefusals() {
        // on the first day: one error dialog however often the button is pressed
        HomeActivity home = TestUtil.openHome(day(0), 28, 5).get();
        click(home, R.id.btn_period_remove);
        // A second press on day 1 adds no dialog while the first one is still up.
        click(home, R.id.btn_period_remove);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_data_error_close).performClick();
        TestUtil.idle(500);
        assertEquals(0, errorDialogs());
        click(home, R.id.btn_period_remove);
        // Once the close icon has dismissed the dialog, another press shows an error again.
        assertEquals(1, errorDialogs());
        assertEquals(5, PreferenceUtil.getInt("nowPeriodLength", 0));

        // more than 15 days after the start
        home = TestUtil.openHome(day(-16), 28, 5).get();
        click(home, R.id.btn_period_remove);
        // Sixteen days after the start is past the 15-day limit; the count is 2 because the first
        // Home's dialog is still showing as well.
        assertEquals(2, errorDialogs());
        assertEquals(5, PreferenceUtil.getInt("nowPeriodLength", 0));
    }

    @Test
    public void periodEndTheDayAfterThePeriodAsksToConfirm() {
        HomeActivity home = TestUtil.openHome(day(-5), 28, 5).get();
        String before = title(home);
        // Today is day 6 of a five-day period, so the end button asks for confirmation instead of
        // writing or showing an error.
        click(home, R.id.btn_period_remove);
        View confirm = home.getWindow().getDecorView().findViewById(R.id.rl_confirm);
        assertNotNull(confirm);
        assertEquals(0, errorDialogs());
        assertEquals(5, PreferenceUtil.getInt("nowPeriodLength", 0));
        assertEquals(before, title(home));
        confirm.performClick();
        TestUtil.idle(1000);
        // Tapping the confirm layer removes it from the window.
        assertNull(home.getWindow().getDecorView().findViewById(R.id.rl_confirm));
    }

    @Test
    public void earlierPeriodEndRewritesTheStoredCycle() {
        HomeActivity home = homeWithHistory(-40);
        select(home, day(-40), day(-37));
        click(home, R.id.btn_period_remove);
        // period 3 of 22 days: 19 left, type 3 with ovulation right after the period
        assertRow(day(-40), 22, 3, 3, day(-37));
        assertEquals(0, errorDialogs());

        // Ending on the stored start day itself is refused, and the row keeps the period of 3
        // written above.
        select(home, day(-40), day(-40));
        click(home, R.id.btn_period_remove);
        assertEquals(1, errorDialogs());
        assertRow(day(-40), 22, 3, 3, day(-37));
    }
}
