package com.melnelin.qcf.mjhz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.adapter.CardPagerAdapter;
import com.melnelin.qcf.mjhz.bean.CardItem;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

/** What Home shows once setup is done. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void adsOff() {
        // a fresh splash_time keeps ads, and with them the day locks, off (onResume)
        PreferenceUtil.put("splash_time", System.currentTimeMillis());
        AppConstant.isAdShow = false;
    }

    private static boolean shown(HomeActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a day's cell in a calendar: the week strip (rows 1) or the month grid (rows 6), Sunday first. */
    private static void tap(HomeActivity a, int calendarId, int offset, int rows) {
        View grid = ((ViewGroup) a.findViewById(calendarId)).getChildAt(0);
        LocalDate d = LocalDate.now().plusDays(offset);
        int index = rows == 1 ? d.getDayOfWeek().getValue() % 7
                : d.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + d.getDayOfMonth() - 1;
        float x = (index % 7 + 0.5f) * grid.getWidth() / 7f;
        float y = (index / 7 + 0.5f) * grid.getHeight() / rows;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestUtil.idle(1000);
    }

    /** Global layout listeners on the window's observer (the framework keeps them in a private list). */
    private static int layoutListeners(View v) throws Exception {
        Field field = ViewTreeObserver.class.getDeclaredField("mOnGlobalLayoutListeners");
        field.setAccessible(true);
        Object list = field.get(v.getViewTreeObserver());
        Method size = list.getClass().getDeclaredMethod("size");
        size.setAccessible(true);
        return (int) size.invoke(list);
    }

    @Test
    public void homeShowsTodayMarksAndCards() throws Exception {
        // cycle day 13 of 28 with a 5-day period: ovulation window day 4; its day 6 (today + 2) is the ovulation date
        SymptomBean yesterday = new SymptomBean();
        yesterday.setDate(TestUtil.day(-1));
        yesterday.setMood("Happy");
        yesterday.save();
        HomeActivity a = TestUtil.openHome(TestUtil.day(-12), 28, 5).get();
        View root = a.getWindow().getDecorView();
        assertEquals("Ovulation day 4", TestUtil.text(root, R.id.tv_top_day));
        assertEquals("Cycle: day 13    Pregnancy：High", TestUtil.text(root, R.id.tv_top_content));
        assertTrue(shown(a, R.id.btn_period_remove) && !shown(a, R.id.btn_period_get));

        ViewPager pager = a.findViewById(R.id.viewPager);
        CardPagerAdapter cards = (CardPagerAdapter) pager.getAdapter();
        assertEquals(12 + 1 + 7, cards.getCount());
        assertEquals(12, pager.getCurrentItem());
        View today = cards.getCardViewAt(12);
        assertEquals("Ovulation day 4", TestUtil.text(today, R.id.tv_adapter_title_day));
        assertTrue(cards.getCardViewAt(11).findViewById(R.id.rl_recycler).getVisibility() == View.VISIBLE);
        View ovulation = cards.getCardViewAt(14);
        assertEquals("Ovulation Date", TestUtil.text(ovulation, R.id.tv_adapter_title_day));
        int chance = Integer.parseInt(TestUtil.text(ovulation, R.id.tv_days));
        assertTrue(chance + "%", chance >= 83 && chance <= 87);
        CardItem last = cards.getCardDatas().get(12 + 7); // cycle day 20: the first normal day after the window
        assertEquals(TestUtil.day(7), CommonUtil.transDate(last.getDate()));
        assertEquals(2, last.getCycleNum());
        assertEquals(1, last.getDays());

        // a day of this month on the log calendar: its ovulation mark gives the title; pager and week strip follow
        int inMonth = LocalDate.now().getDayOfMonth() > 1 ? -1 : 1;
        tap(a, R.id.log_calendarView, inMonth, 6);
        assertEquals("Ovulation day " + (4 + inMonth), TestUtil.text(root, R.id.tv_top_day));
        assertEquals(12 + inMonth, pager.getCurrentItem());
        // yesterday's record shows in the mood list; a future day shows the future-record note instead
        assertTrue(shown(a, inMonth < 0 ? R.id.rl_home_top_moodlist : R.id.tv_home_future_record));
        // a day of the week the strip now shows (the tapped day's): the pager, then the log calendar and the title follow
        LocalDate tapped = LocalDate.now().plusDays(inMonth);
        int inWeek = LocalDate.now().minusDays(3).isBefore(tapped.minusDays(tapped.getDayOfWeek().getValue() % 7)) ? 3 : -3;
        tap(a, R.id.calendarView, inWeek, 1);
        assertEquals(12 + inWeek, pager.getCurrentItem());
        assertEquals("Ovulation day " + (4 + inWeek), TestUtil.text(root, R.id.tv_top_day));
        assertTrue(shown(a, R.id.tv_top_log_today));

        // swiping through the cards and back: each page the pager still holds keeps one layout listener, dropped pages none
        for (int item : new int[]{0, 19, 0, 19, pager.getCurrentItem()}) {
            pager.setCurrentItem(item);
            TestUtil.idle(1000);
        }
        assertEquals(pager.getChildCount(), layoutListeners(pager));
    }

    /** Opens Home on a clean slate (no settings, no history) after the given setup. */
    private static HomeActivity open(String lastDate, int cycle, int period, boolean notFirstRun) {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
        DataSupport.deleteAll(HistogramBean.class);
        PreferenceUtil.put("splash_time", System.currentTimeMillis());
        PreferenceUtil.put("isNotFirstInto", notFirstRun);
        PreferenceUtil.put("nowPeriodLength", period);
        return TestUtil.openHome(lastDate, cycle, period).get();
    }

    @Test
    public void todaysPhaseBoundariesInTheThreeBands() {
        // {cycle, period, days since lastDate, title (and today's card title), whether "period started" is offered}
        Object[][] cases = {
                {28, 5, 4, "Period day 5", false}, {28, 5, 5, "Normal day 1", false},
                {28, 5, 8, "Normal day 4", false}, {28, 5, 9, "Ovulation day 1", false},
                {28, 5, 14, "Ovulation Date", false}, {28, 5, 18, "Ovulation day 10", false}, {28, 5, 19, "Normal day 1", true},
                {20, 5, 5, "Ovulation day 1", false}, {20, 5, 6, "Ovulation Date", false}, {20, 5, 10, "Ovulation day 6", false},
                {20, 5, 11, "Normal day 1", true},
                {12, 5, 4, "Period day 5", false}, {12, 5, 5, "Normal day 1", true},
        };
        for (Object[] c : cases) {
            int gap = (Integer) c[2];
            HomeActivity a = open(TestUtil.day(-gap), (Integer) c[0], (Integer) c[1], false);
            String what = c[0] + "/" + c[1] + " day " + (gap + 1);
            assertEquals(what, c[3], TestUtil.text(a.getWindow().getDecorView(), R.id.tv_top_day));
            assertEquals(what, c[4], shown(a, R.id.btn_period_get));
            assertEquals(what, !(Boolean) c[4], shown(a, R.id.btn_period_remove));
            // today's card says the same
            View card = ((CardPagerAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter()).getCardViewAt(gap);
            assertEquals(what, c[3], TestUtil.text(card, R.id.tv_adapter_title_day));
        }
    }

    @Test
    public void initRollsLastDateForwardAndKeepsHistory() {
        // first run: whole cycles are skipped, no history
        open(TestUtil.day(-60), 28, 5, false);
        assertEquals(TestUtil.day(-4), PreferenceUtil.getString("lastDate", null));
        assertEquals(0, DataSupport.findAll(HistogramBean.class).size());
        // later runs, one cycle passed: the cycle that ended is stored, with its ovulation start
        for (int[] c : new int[][]{{28, 9, 4}, {20, 5, 3}, {12, -1, 2}}) {
            open(TestUtil.day(-c[0] - 2), c[0], 5, true);
            assertEquals(TestUtil.day(-2), PreferenceUtil.getString("lastDate", null));
            List<HistogramBean> rows = DataSupport.findAll(HistogramBean.class);
            assertEquals(1, rows.size());
            HistogramBean row = rows.get(0);
            assertEquals(TestUtil.day(-c[0] - 2), row.getMonth());
            assertEquals(c[0], row.getCycle());
            assertEquals(5, row.getPeriod());
            assertEquals(c[2], row.getCycleNum());
            assertEquals(c[1] < 0 ? "" : TestUtil.day(-c[0] - 2 + c[1]), row.getOvulationFirstDay());
        }
        // two cycles or more: lastDate moves by whole cycles, one row per two cycles, from one cycle on
        HomeActivity a = open(TestUtil.day(-60), 28, 5, true);
        assertEquals(TestUtil.day(-4), PreferenceUtil.getString("lastDate", null));
        List<HistogramBean> rows = DataSupport.findAll(HistogramBean.class);
        assertEquals(1, rows.size());
        assertEquals(TestUtil.day(-32), rows.get(0).getMonth());
        // the cards start at that stored cycle and count its days from its own start
        CardPagerAdapter cards = (CardPagerAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter();
        assertEquals(32 + 1 + 7, cards.getCount());
        for (int[] c : new int[][]{{0, 0, 1}, {5, 2, 1}, {9, 1, 1}, {27, 2, 9}, {28, 0, 1}}) {
            CardItem item = cards.getCardDatas().get(c[0]);
            assertEquals("card " + c[0], c[1] + "/" + c[2], item.getCycleNum() + "/" + item.getDays());
        }
        // and the log calendar marks and reads its days the same way
        LocalDate now = LocalDate.now(), back = now.minusDays(30); // one month back, or two early in March
        for (int m = now.getYear() * 12 + now.getMonthValue() - back.getYear() * 12 - back.getMonthValue(); m > 0; m--) {
            flingMonth(a, false);
        }
        tap(a, R.id.log_calendarView, -30, 6);
        assertEquals("Period day 3", TestUtil.text(a.getWindow().getDecorView(), R.id.tv_top_day));
    }

    /** Flings the log calendar to the next month (or the previous one). */
    private static void flingMonth(HomeActivity a, boolean next) {
        View log = a.findViewById(R.id.log_calendarView);
        long t = SystemClock.uptimeMillis();
        float[] xs = next ? new float[]{280, 200, 100, 40} : new float[]{40, 100, 200, 280};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            log.dispatchTouchEvent(MotionEvent.obtain(t, t + 15 * i, action, xs[i], 100, 0));
        }
        TestUtil.idle(500);
    }

    @Test
    public void nextMonthMarksAndTheTodayButtons() {
        // the 2nd of next month is day 2 of the next (predicted) 40-day cycle
        LocalDate next = LocalDate.now().plusMonths(1).withDayOfMonth(2);
        int ahead = (int) (next.toEpochDay() - LocalDate.now().toEpochDay());
        HomeActivity a = open(TestUtil.day(ahead - 41), 40, 5, false);
        View root = a.getWindow().getDecorView();
        String todayTitle = TestUtil.text(root, R.id.tv_top_day);
        String thisMonth = TestUtil.text(root, R.id.tv_log_title);

        flingMonth(a, true);
        assertEquals(next.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + next.getYear(),
                TestUtil.text(root, R.id.tv_log_title));
        assertTrue(shown(a, R.id.btn_period_today) && !shown(a, R.id.btn_period_get));
        a.findViewById(R.id.btn_period_today).performClick();
        TestUtil.idle(1000);
        assertEquals(thisMonth, TestUtil.text(root, R.id.tv_log_title));

        flingMonth(a, true);
        tap(a, R.id.log_calendarView, ahead, 6);
        assertEquals("Period day 2", TestUtil.text(root, R.id.tv_top_day));
        assertTrue(shown(a, R.id.tv_home_future_record));
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(41, pager.getCurrentItem());
        // cards reach a week past the selected day, or past the end of its week (Sunday to Saturday) if the strip moved to it
        boolean weekMoved = next.minusDays(next.getDayOfWeek().getValue() % 7).isAfter(LocalDate.now());
        int toSaturday = weekMoved ? 6 - next.getDayOfWeek().getValue() % 7 : 0;
        assertEquals(41 + toSaturday + 1 + 7, pager.getAdapter().getCount());

        a.findViewById(R.id.tv_top_log_today).performClick();
        TestUtil.idle(1000);
        assertEquals(41 - ahead, pager.getCurrentItem());
        assertEquals(thisMonth, TestUtil.text(root, R.id.tv_log_title));
        assertEquals(todayTitle, TestUtil.text(root, R.id.tv_top_day));
        assertTrue(!shown(a, R.id.tv_top_log_today));

        // an 18/4 cycle (the 10-19 band) on its last day: ten days on is day 10 of the predicted cycle, after its window
        a = open(TestUtil.day(-17), 18, 4, false);
        if (LocalDate.now().plusDays(10).getMonthValue() != LocalDate.now().getMonthValue()) {
            flingMonth(a, true);
        }
        tap(a, R.id.log_calendarView, 10, 6);
        assertEquals("Normal day 1", TestUtil.text(a.getWindow().getDecorView(), R.id.tv_top_day));
        assertEquals("Cycle: day 10    Pregnancy：Medium", TestUtil.text(a.getWindow().getDecorView(), R.id.tv_top_content));
    }
}
