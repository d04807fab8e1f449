/*
 * Covers setting a four-digit password in PwdProtectActivity and checking it at the
 * PasswordActivity gate that Splash opens with type 2. The stored password preference links the
 * two screens: the protect screen writes or clears it, and the gate compares the typed entry
 * against it. Refusals are checked through the latest toast and through the stored value staying
 * unchanged.
 */
package com.melnelin.qcf.mjhz;

import static com.melnelin.qcf.mjhz.SetupTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.PasswordActivity;
import com.melnelin.qcf.mjhz.activity.PwdProtectActivity;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The password set in the menu and the password gate at launch. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Fills the EditText with the given id; the cast fails if that id names another kind of view.
     */
    private static void enter(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void setPasswordThenGateRefusesWrongAndLetsRightEntryIn() {
        PwdProtectActivity protect = Robolectric.buildActivity(PwdProtectActivity.class).setup().get();
        // The off button is hidden while no password is stored and appears once one is saved.
        assertEquals(View.GONE, protect.findViewById(R.id.btn_pwd_off).getVisibility());
        enter(protect, R.id.et_pwd_new, "2580");
        enter(protect, R.id.et_pwd_again, "2580");
        click(protect, R.id.btn_pwd_save);
        assertEquals("2580", PreferenceUtil.getString("password", ""));
        assertEquals(View.VISIBLE, protect.findViewById(R.id.btn_pwd_off).getVisibility());

        PasswordActivity gate = Robolectric.buildActivity(PasswordActivity.class, new Intent().putExtra("type", 2)).setup().get();
        enter(gate, R.id.et_password, "2581");
        // A wrong entry starts nothing, leaves the gate open and clears the field for another try.
        assertNull(click(gate, R.id.btn_password_confirm));
        assertEquals(gate.getString(R.string.password_wrong), TestUtil.latestToast());
        assertFalse(gate.isFinishing());
        assertEquals("", ((EditText) gate.findViewById(R.id.et_password)).getText().toString());
        enter(gate, R.id.et_password, "2580");
        // The right entry starts Home and finishes the gate, so back cannot return to it.
        assertEquals(HomeActivity.class.getName(), click(gate, R.id.btn_password_confirm));
        assertTrue(gate.isFinishing());
    }

    @Test
    public void protectRefusesMismatchAndShortEntriesAndClears() {
        PreferenceUtil.put("password", "2580");
        PwdProtectActivity protect = Robolectric.buildActivity(PwdProtectActivity.class).setup().get();
        enter(protect, R.id.et_pwd_new, "1111");
        enter(protect, R.id.et_pwd_again, "1112");
        click(protect, R.id.btn_pwd_save);
        // Both entries have four digits, so this refusal comes from the mismatch alone.
        assertEquals(protect.getString(R.string.pwd_protect_not_match), TestUtil.latestToast());
        enter(protect, R.id.et_pwd_again, "111");
        enter(protect, R.id.et_pwd_new, "111");
        click(protect, R.id.btn_pwd_save);
        // Matching three-digit entries are refused for their length, and the stored 2580 survives
        // both refusals.
        assertEquals(protect.getString(R.string.pwd_protect_need_four), TestUtil.latestToast());
        assertEquals("2580", PreferenceUtil.getString("password", ""));

        click(protect, R.id.btn_pwd_off);
        // The default x would come back if the key were removed, so reading an empty string means
        // turning the password off stores an empty one.
        assertEquals("", PreferenceUtil.getString("password", "x"));
        assertEquals(View.GONE, protect.findViewById(R.id.btn_pwd_off).getVisibility());
    }
}
