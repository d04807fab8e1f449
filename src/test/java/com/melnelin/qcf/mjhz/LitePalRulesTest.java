/*
 * Checks the LitePal behaviour that the app's SymptomBean and HistogramBean storage depends on. It
 * covers lookup by parameterised where clauses, how list fields round-trip, update on a second
 * save, the counts deleteAll returns, the row order from findAll and what updateAll writes. The
 * symptom helper saves a day record at once. The cycle helper only builds a HistogramBean, so a
 * test can either save it as a new row or use it as the template for updateAll.
 */
package com.melnelin.qcf.mjhz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The LitePal rules the period log and the day records rest on, through the app's beans. */
@RunWith(RobolectricTestRunner.class)
public class LitePalRulesTest {

    /**
     * Saves immediately and returns the saved bean, so a later setter followed by save acts on the
     * same row.
     */
    private static SymptomBean symptom(String date, String mood, List<String> symptoms) {
        SymptomBean bean = new SymptomBean();
        bean.setDate(date);
        bean.setMood(mood);
        bean.setSymptoms(symptoms);
        bean.save();
        return bean;
    }

    /**
     * Period is fixed at 5 for every bean built here, and the returned bean is not saved.
     */
    private static HistogramBean cycle(String month, int cycle, int cycleNum, String ovulation) {
        HistogramBean bean = new HistogramBean();
        bean.setMonth(month);
        bean.setCycle(cycle);
        bean.setPeriod(5);
        bean.setCycleNum(cycleNum);
        bean.setOvulationFirstDay(ovulation);
        return bean;
    }

    @Test
    public void recordsAreFoundByDateWithTheirLists() {
        symptom("2024-3-1", "I'm   OK", Arrays.asList("Tender   Breasts", "Acne"));
        symptom("2024-3-10", "Sad", new ArrayList<>());
        // A null symptom list reads back as null, unlike the empty list stored for 2024-3-10, so
        // readers must handle both.
        SymptomBean blank = symptom("2024-3-2", "", null);

        // a value with a quote is matched as a parameter
        List<SymptomBean> ok = DataSupport.where("mood=?", "I'm   OK").find(SymptomBean.class);
        assertEquals(1, ok.size());
        assertEquals("2024-3-1", ok.get(0).getDate());
        assertEquals(Arrays.asList("Tender   Breasts", "Acne"), ok.get(0).getSymptoms());
        // Flow was never set, and it reads back as an empty string rather than null.
        assertEquals("", ok.get(0).getFlow());
        assertTrue(DataSupport.where("date=?", "2024-3-10").find(SymptomBean.class).get(0).getSymptoms().isEmpty());
        assertNull(DataSupport.where("date=?", "2024-3-2").find(SymptomBean.class).get(0).getSymptoms());
        // "2024-3-1" is not a prefix match of "2024-3-10"
        assertEquals(1, DataSupport.where("date=?", "2024-3-1").find(SymptomBean.class).size());

        // saving a row again updates it
        blank.setMood("Happy");
        blank.save();
        // Three rows remain after the second save of blank: it updated its row instead of
        // inserting a fourth.
        assertEquals(3, DataSupport.findAll(SymptomBean.class).size());
        assertEquals("Happy", DataSupport.where("date=?", "2024-3-2").find(SymptomBean.class).get(0).getMood());

        // deleteAll returns the number of rows removed, here the single 2024-3-1 row, which leaves
        // 2024-3-2 and 2024-3-10.
        assertEquals(1, DataSupport.deleteAll(SymptomBean.class, "date=?", "2024-3-1"));
        assertEquals(2, DataSupport.findAll(SymptomBean.class).size());
        assertTrue(DataSupport.where("date=?", "2024-3-1").find(SymptomBean.class).isEmpty());
    }

    @Test
    public void cyclesComeOldestFirstAndUpdateAllWritesWhatWasSet() {
        cycle("2024-1-1", 28, 4, "2024-1-10").save();
        cycle("2024-1-29", 28, 4, "2024-2-7").save();
        cycle("2024-2-26", 28, 4, "2024-3-6").save();
        // findAll returns the rows in the order they were saved.
        List<HistogramBean> all = DataSupport.findAll(HistogramBean.class);
        assertEquals(Arrays.asList("2024-1-1", "2024-1-29", "2024-2-26"),
                Arrays.asList(all.get(0).getMonth(), all.get(1).getMonth(), all.get(2).getMonth()));

        // as updateGetPeriod rewrites a cycle: only the matching row changes, and a field left
        // unset (type 2 has no ovulation day) keeps its stored value
        assertEquals(1, cycle("2024-1-29", 20, 2, null).updateAll("month=?", "2024-1-29"));
        HistogramBean changed = DataSupport.where("month=?", "2024-1-29").find(HistogramBean.class).get(0);
        assertEquals(20, changed.getCycle());
        assertEquals(2, changed.getCycleNum());
        // Period reads 5 because the template also carried 5, not because the field was skipped.
        assertEquals(5, changed.getPeriod());
        assertEquals("2024-2-7", changed.getOvulationFirstDay());
        assertEquals(28, DataSupport.where("month=?", "2024-1-1").find(HistogramBean.class).get(0).getCycle());
        // moving a cycle's start: the row is then found under the new month
        cycle("2024-2-20", 30, 4, "2024-3-2").updateAll("month=?", "2024-2-26");
        assertTrue(DataSupport.where("month=?", "2024-2-26").find(HistogramBean.class).isEmpty());
        assertEquals(30, DataSupport.where("month=?", "2024-2-20").find(HistogramBean.class).get(0).getCycle());
    }
}
