/*
 * Drives Home and RecordActivity under Robolectric to check that recording a day stores at most
 * one SymptomBean row per date, and that Home's lists, day card and add dialog show it. Each test
 * calls openHome, taps an entry point, then record() plays the RecordActivity that Home started:
 * it taps views by tag, optionally sets a note, closes by save or back, and passes the result code
 * back into Home. row() reads the LitePal table directly to see what was stored, and items()
 * counts a Home list. The tests share the homeController and home fields, so openHome must run
 * before record, openAddDialog or dialogView.
 */
package com.melnelin.qcf.mjhz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.RecordActivity;
import com.melnelin.qcf.mjhz.adapter.CardPagerAdapter;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** Recording a day through RecordActivity, and what Home shows of it. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /**
     * Kept so record() can pause and resume Home around the child activity; openHome sets it.
     */
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;

    /**
     * Cycle length 28 and period length 5 are fixed here; only the last period date changes, given
     * as a TestUtil.day string.
     */
    private void openHome(String lastDate) {
        homeController = TestUtil.openHome(lastDate, 28, 5);
        home = homeController.get();
    }

    /** Runs the RecordActivity that Home started, with the given choices, and hands its result back to Home. */
    private RecordActivity record(String note, boolean save, String... taps) {
        // Idle first so the click that starts RecordActivity has run and its Intent is queued;
        // otherwise getNextStartedActivity returns null and the next line throws.
        TestUtil.idle(500);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), started.getComponent().getClassName());
        // Home is paused while RecordActivity runs and resumed after the result, following the
        // device lifecycle order so Home's resume sees the result.
        homeController.pause();
        // Built from the started Intent, so RecordActivity gets the same extras Home put in, such
        // as selectDate and isPeriod.
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, started).setup().get();
        for (String tap : taps) {
            // Each tap is a view tag in RecordActivity's window and must match exactly, repeated
            // spaces included; an unknown tag gives null and a NullPointerException.
            record.getWindow().getDecorView().findViewWithTag(tap).performClick();
        }
        // The note is set after the taps; null leaves the note field as RecordActivity filled it.
        if (note != null) {
            ((EditText) record.findViewById(R.id.et_record_note)).setText(note);
        }
        record.findViewById(save ? R.id.tv_record_save : R.id.iv_record_back).performClick();
        assertTrue(record.isFinishing());
        // The result goes back with null data, so Home can act only on the code: 101, 103 or
        // RESULT_CANCELED in these tests.
        shadowOf(home).receiveResult(started, shadowOf(record).getResultCode(), null);
        homeController.resume();
        TestUtil.idle(1000);
        return record;
    }

    private static SymptomBean row(String date) {
        // A second row for the same date fails the assertion below; a date with no row returns
        // null.
        List<SymptomBean> rows = DataSupport.where("date=?", date).find(SymptomBean.class);
        assertTrue(rows.size() <= 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static int items(Activity a, int recycler) {
        RecyclerView view = a.findViewById(recycler);
        // A list that is not VISIBLE counts as 0, so callers cannot tell a hidden list from an
        // empty one.
        return view.getVisibility() == View.VISIBLE ? view.getAdapter().getItemCount() : 0;
    }

    @Test
    public void recordingADayFromHome() {
        // With a last period two days ago and period length 5, today is the third period day, so
        // isPeriod is expected to be true.
        openHome(TestUtil.day(-2));
        home.findViewById(R.id.iv_add).performClick();
        RecordActivity record = record("slept well", true, "Light", "Quintic", "I'm   OK", "Albumen",
                "Tender   Breasts", "Cramps", "Folic   acid");
        Intent started = record.getIntent();
        assertEquals(TestUtil.day(0), started.getStringExtra("selectDate"));
        assertTrue(started.getBooleanExtra("isPeriod", false));
        // 101 is the code for a newly saved day; the edit in the next test returns 103.
        assertEquals(101, shadowOf(record).getResultCode());

        SymptomBean saved = row(TestUtil.day(0));
        assertEquals("Light", saved.getFlow());
        assertEquals("Quintic", saved.getSex());
        assertEquals("I'm   OK", saved.getMood());
        assertEquals("Albumen", saved.getLeucorrhea());
        // Cramps comes first though it was tapped second, so the stored list does not follow tap
        // order.
        assertEquals(Arrays.asList("Cramps", "Tender   Breasts"), saved.getSymptoms());
        assertEquals(Arrays.asList("Folic   acid"), saved.getMedicines());
        assertEquals("slept well", saved.getNotes());
        assertTrue(saved.isPeriod());

        // flow, sex, mood, leucorrhea and the add icon; then symptom, medicine, note
        assertEquals(5, items(home, R.id.moodlist_recyclerview));
        assertEquals(3, items(home, R.id.moodlist_second_recyclerview));
        // Once today has a record the add icon is hidden; the last test checks that it comes back
        // when the row is deleted.
        assertEquals(View.GONE, home.findViewById(R.id.iv_add).getVisibility());
    }

    private static int icon(View parent, int id) {
        // Robolectric's drawable shadow gives the resource id the drawable was created from, so it
        // can be compared with mipmap ids.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private View dialogView(int id) {
        // Searching from Home's decor view also finds views that a dialog added to this window; it
        // returns null once the dialog is gone.
        return home.getWindow().getDecorView().findViewById(id);
    }

    /** Taps the day's first icon on Home: the add dialog opens with the record. */
    private RecyclerView openAddDialog() {
        ((RecyclerView) home.findViewById(R.id.moodlist_recyclerview)).getChildAt(0).performClick();
        // The dialog needs an idle pass to open before its list can be found.
        TestUtil.idle(500);
        return (RecyclerView) dialogView(R.id.rc_add_symptoms);
    }

    private static String texts(RecyclerView list) {
        // Joins each laid-out child's text with ';': rows with tv_add_symptoms_flow use it, the
        // others fall back to the note field. Flow Medium, mood Sad and note cold give
        // "Medium;;Sad;cold;", with an empty entry between flow and mood.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView t = item.findViewById(R.id.tv_add_symptoms_flow);
            b.append(t != null ? t.getText() : ((TextView) item.findViewById(R.id.et_record_notes)).getText()).append(';');
        }
        return b.toString();
    }

    @Test
    public void editingFromTheAddDialog() {
        openHome(TestUtil.day(-2));
        home.findViewById(R.id.iv_add).performClick();
        // Saves flow Medium, mood Sad and note cold for today, with Home starting RecordActivity
        // from the add icon.
        record("cold", true, "Medium", "Sad");
        // the day's card shows the first icons
        ViewPager pager = home.findViewById(R.id.viewPager);
        View card = ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(pager.getCurrentItem());
        // iv_first shows the flow icon and iv_second the mood icon.
        assertEquals(R.mipmap.icon_flow_medium, icon(card, R.id.iv_first));
        assertEquals(R.mipmap.icon_mood_sad, icon(card, R.id.iv_second));
        RecyclerView list = openAddDialog();
        assertEquals("Medium;;Sad;cold;", texts(list));

        // leaving without saving changes nothing
        dialogView(R.id.iv_add_symptoms).performClick();
        // Angry is tapped but the back icon is used, so the stored mood stays Sad.
        RecordActivity record = record(null, false, "Angry");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(record).getResultCode());
        assertEquals("Sad", row(TestUtil.day(0)).getMood());

        // it opens on the saved values: only the mood changes; 103 refreshes the open dialog
        dialogView(R.id.iv_add_symptoms).performClick();
        record = record(null, true, "Happy");
        // 103 is the code for editing an existing day.
        assertEquals(103, shadowOf(record).getResultCode());
        SymptomBean saved = row(TestUtil.day(0));
        assertEquals("Medium", saved.getFlow());
        assertEquals("Happy", saved.getMood());
        assertEquals("cold", saved.getNotes());
        // The same list object shows the new mood without the dialog being reopened.
        assertEquals("Medium;;Happy;cold;", texts(list));
    }

    @Test
    public void endingThePeriodDropsTheFlow() {
        // A last period three days ago still puts today inside the 5-day period.
        openHome(TestUtil.day(-3));
        home.findViewById(R.id.iv_add).performClick();
        record(null, true, "Heavy", "Sad");
        // today stops being a period day: changeFlow keeps the mood, drops the flow
        home.findViewById(R.id.btn_period_remove).performClick();
        // Idle so the change is written and Home reloads before the row is read.
        TestUtil.idle(1000);
        SymptomBean saved = row(TestUtil.day(0));
        assertEquals("", saved.getFlow());
        assertEquals("Sad", saved.getMood());
        // Only the mood and the add icon are left in the first list.
        assertEquals(2, items(home, R.id.moodlist_recyclerview));

        // outside the period there is no flow to record; clearing the mood removes the row
        openAddDialog();
        dialogView(R.id.iv_add_symptoms).performClick();
        // Tapping Sad again clears the selected mood, so the day has nothing left and saving
        // deletes its row.
        RecordActivity record = record(null, true, "Sad");
        // The default is true, so this fails if the extra is missing as well as when it is true.
        assertFalse(record.getIntent().getBooleanExtra("isPeriod", true));
        assertEquals(View.GONE, record.findViewById(R.id.ll_record_flow_section).getVisibility());
        assertNull(row(TestUtil.day(0)));
        // The add dialog is closed once the day has no record.
        assertNull(dialogView(R.id.rc_add_symptoms));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_add).getVisibility());
    }
}
