/*
 * Plain JUnit checks of CommonUtil's date helpers, which take and return year-month-day strings
 * with or without leading zeros, and of the pregnancy-chance numbers derived from a date and a
 * base value. One block switches the default time zone and restores it afterwards.
 */
package com.melnelin.qcf.mjhz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnelin.qcf.mjhz.util.CommonUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

/** The date helpers under Home's phases, marks and cards. */
public class CommonUtilTest {

    @Test
    public void gapsAndDateStringsInEveryForm() {
        assertEquals(2, CommonUtil.getGapCount("2024-2-28", "2024-3-1"));
        // The sign follows the order: the count is the second date minus the first.
        assertEquals(-2, CommonUtil.getGapCount("2024-03-01", "2024-2-28"));
        // 2024-2-31 rolls over to March 2 because February 2024 has 29 days, so the gap is 0.
        assertEquals(0, CommonUtil.getGapCount("2024-2-31", "2024-03-02"));
        assertEquals(366, CommonUtil.getGapCount("2024-1-1", "2025-1-1"));
        // across a daylight-saving change the count stays whole days
        TimeZone zone = TimeZone.getDefault();
        // Both week spans below cross one of this zone's clock changes, where a day is not 24
        // hours long.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            assertEquals(7, CommonUtil.getGapCount("2024-3-28", "2024-4-4"));
            assertEquals(7, CommonUtil.getGapCount("2024-10-24", "2024-10-31"));
            assertEquals("2024-4-1", CommonUtil.getDateAfter("2024-3-30", 2));
        } finally {
            TimeZone.setDefault(zone);
        }
        // The one-date form counts from that date to today, so three days ago gives 3.
        assertEquals(3, CommonUtil.getGapCount(TestUtil.day(-3)));
        assertEquals(-5, CommonUtil.getGapCount(TestUtil.day(5)));

        assertEquals("2025-1-2", CommonUtil.getDateAfter("2024-12-30", 3));
        assertEquals("2024-2-29", CommonUtil.getDateAfter("2024-03-01", -1));
        assertEquals("2024-3-2", CommonUtil.getDateAfter("2024-2-31", 0));
        // compleDate pads month and day to two digits, and transDate removes the padding.
        assertEquals("2024-03-07", CommonUtil.compleDate("2024-3-7"));
        assertEquals("2024-3-7", CommonUtil.transDate("2024-03-07"));
        assertEquals(Arrays.asList("2024-02-28", "2024-02-29", "2024-03-01"), CommonUtil.getDays("2024-2-28", "2024-3-1"));
        // getDays includes both ends, and it returns nothing when the start is after the end.
        assertEquals(0, CommonUtil.getDays("2024-3-2", "2024-3-1").size());
        assertEquals("2024-03-07", CommonUtil.getDateToString(CommonUtil.getStringToDate("2024-3-7")));

        assertEquals(0, CommonUtil.isDateOneBigger("2024-3", "2024-03"));
        assertEquals(1, CommonUtil.isDateOneBigger("2025-1", "2024-12"));
        // 0 means equal months, 1 means the first is later and 2 means it is earlier; 2024-2
        // against 2024-12 gives 2, so months are compared as numbers and not as text.
        assertEquals(2, CommonUtil.isDateOneBigger("2024-2", "2024-12"));
    }

    @Test
    public void pregnancyChanceOnlyReachesTheOvulationRangeOnTheOvulationDay() {
        Set<String> peak = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            String date = CommonUtil.getDateAfter("2024-3-1", i);
            int ovulation = Integer.parseInt(CommonUtil.getOvulationRate(date, 85));
            assertTrue(date + ": " + ovulation, ovulation >= 83 && ovulation <= 87);
            // A second call for the same date returns the same value, so the variation depends on
            // the date alone.
            assertEquals(String.valueOf(ovulation), CommonUtil.getOvulationRate(date, 85));
            peak.add(String.valueOf(ovulation));
            int next = Integer.parseInt(CommonUtil.getOvulationRate(date, 75));
            // With base 75 the value stays below 83 and never reaches the peak range.
            assertTrue(date + ": " + next, next < 83 && next >= 73);
            int low = Integer.parseInt(CommonUtil.getOvulationRate(date, 30));
            assertTrue(date + ": " + low, low >= 28 && low <= 32);
            int normal = CommonUtil.getWeek(date);
            assertTrue(date + ": " + normal, normal >= 5 && normal <= 11 && normal < low);
        }
        assertTrue("varies by date", peak.size() > 1);
        assertEquals(5, CommonUtil.getWeek("2024-3-3"));   // a Sunday
        assertEquals(11, CommonUtil.getWeek("2024-03-09")); // a Saturday
    }
}
