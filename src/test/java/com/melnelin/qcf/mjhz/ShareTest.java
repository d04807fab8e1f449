/*
 * Robolectric tests for the share dialog that iv_about opens on Home: rl_album must write one PNG
 * into CommonUtil.getFileDir, at the size of rl_share_top, then ask the media scanner for it and
 * toast save_success, while rl_more_shares must start an ACTION_SEND whose stream is that PNG
 * behind the utilcode file provider. shareDialog builds the scene, and pngs, assertCard,
 * assertStreamIsCard and scanOf read back what the actions left. In the permission test, the
 * storage grant is set on the shadow application and the answer is delivered by calling
 * onRequestPermissionsResult by hand. The static AppConstant.isAdShow is put back after each test,
 * and FileProvider's root cache is emptied before each one.
 */
package com.melnelin.qcf.mjhz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.util.AppConstant;
import com.melnelin.qcf.mjhz.util.CommonUtil;
import com.melnelin.qcf.mjhz.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;

/** The share dialog of a day saves its card to the album or sends it through the chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The single permission both actions depend on, kept as an array because grantPermissions,
     * denyPermissions and onRequestPermissionsResult all take arrays.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @After
    public void adsOffAgain() {
        // lockedDayAsksToUnlockInstead sets this static flag to true, and static state can outlive
        // a test, so it is cleared to keep the ad setting from reaching other tests.
        AppConstant.isAdShow = false;
    }

    @Before
    public void forgetFileRoots() {
        // FileProvider caches its roots statically; each Robolectric test has other storage folders
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Home as a pro user, with the share dialog of today opened from iv_about. */
    private static HomeActivity shareDialog(boolean storageGranted) {
        // With false nothing is granted, so the first tap on an action has to request the
        // permission.
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        // Stored before the activity is built, in the same way openHome stores the setup values
        // before setup() runs.
        PreferenceUtil.put("isPro", true);
        // The last period started three days ago, with a 28-day cycle and a 5-day period; the
        // dialog still opens on today, as checked at 111.
        HomeActivity home = TestUtil.openHome(TestUtil.day(-3), 28, 5).get();
        home.findViewById(R.id.iv_about).performClick();
        TestUtil.idle(500);
        return home;
    }

    /**
     * Searches the activity's decor view and returns null for an id that is not there;
     * lockedDayAsksToUnlockInstead relies on that null when rl_album is absent.
     */
    private static View view(HomeActivity home, int id) {
        return home.getWindow().getDecorView().findViewById(id);
    }

    /** The PNG files in the picture folder. */
    private static File[] pngs(HomeActivity home) {
        File[] files = new File(CommonUtil.getFileDir(home)).listFiles((dir, name) -> name.endsWith(".png"));
        // listFiles returns null when the folder is missing or cannot be listed, so an empty array
        // is returned instead, which lets tests assert a count of 0 without a
        // NullPointerException.
        return files == null ? new File[0] : files;
    }

    /** The saved file is the captured card: a PNG of the card's size. */
    private static void assertCard(HomeActivity home, File png) {
        // decodeFile returns null for a file that is not a readable image, so the assertNotNull
        // shows the file is a real image.
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        assertNotNull(saved);
        View card = view(home, R.id.rl_share_top);
        // Equal width and height show the bitmap was taken from the card view at one pixel per
        // view pixel.
        assertEquals(card.getWidth(), saved.getWidth());
        assertEquals(card.getHeight(), saved.getHeight());
    }

    /** The intent streams the one saved card, served by the app's file provider. */
    private static void assertStreamIsCard(HomeActivity home, Intent send) {
        File[] files = pngs(home);
        assertEquals(1, files.length);
        assertCard(home, files[0]);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(home.getPackageName() + ".utilcode.fileprovider", stream.getAuthority());
        // The last path segment ties the content URI to the file on disk, since the provider
        // serves it under the same name.
        assertEquals(files[0].getName(), stream.getLastPathSegment());
    }

    private static Intent scanOf(File png) {
        // The shadow records every broadcast the application sent during the test.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            // Both the action and the file URI must match, so a scan request for some other file
            // does not count.
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())
                    && Uri.fromFile(png).equals(intent.getData())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void albumSavesTheCardAndAsksTheScanner() {
        HomeActivity home = shareDialog(true);
        assertEquals(CommonUtil.transRecordTitleDayToEnglish(TestUtil.day(0)),
                ((TextView) view(home, R.id.tv_add_symptoms_date)).getText().toString());

        view(home, R.id.rl_album).performClick();
        TestUtil.idle(500);
        File[] files = pngs(home);
        assertEquals(1, files.length);
        assertCard(home, files[0]);
        assertNotNull(scanOf(files[0]));
        assertEquals(home.getString(R.string.save_success), TestUtil.latestToast());
    }

    @Test
    public void shareSendsThePngThroughTheChooser() {
        HomeActivity home = shareDialog(true);
        view(home, R.id.rl_more_shares).performClick();
        TestUtil.idle(500);

        // getNextStartedActivity removes the intent from the queue as it returns it; the actual
        // send intent sits inside the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertStreamIsCard(home, send);
    }

    @Test
    public void withoutStorageItAsksAndTheAnswerCompletesTheAction() {
        HomeActivity home = shareDialog(false);
        view(home, R.id.rl_album).performClick();
        TestUtil.idle(500);
        // Without the permission, the tap only requests it and writes no file, so the folder is
        // still empty.
        assertEquals(STORAGE[0], shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, pngs(home).length);

        // The shadow's state is granted first so it agrees with the GRANTED answer that is
        // delivered next with request code 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        home.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        File[] files = pngs(home);
        assertEquals(1, files.length);
        assertCard(home, files[0]);
        assertNotNull(scanOf(files[0]));
        // the storage answer is not taken for the calendar one
        assertFalse(PreferenceUtil.getBoolean("switch", false));

        // The album's file is deleted so that the later count of one PNG refers only to the
        // share's file.
        files[0].delete();
        // Storage is denied again so the share action also has to go through the request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        view(home, R.id.rl_more_shares).performClick();
        TestUtil.idle(500);
        assertEquals(0, pngs(home).length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        home.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant this test reads an ACTION_SEND directly from the next started activity,
        // where shareSendsThePngThroughTheChooser unwraps a chooser.
        Intent send = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertStreamIsCard(home, send);
    }

    @Test
    public void lockedDayAsksToUnlockInstead() {
        // With ads on and no isPro stored, tapping iv_about shows a dialog with btn_not_now in
        // place of the share items.
        AppConstant.isAdShow = true;
        HomeActivity home = TestUtil.openHome(TestUtil.day(-3), 28, 5).get();
        home.findViewById(R.id.iv_about).performClick();
        TestUtil.idle(500);
        assertNull(view(home, R.id.rl_album));
        assertNotNull(view(home, R.id.btn_not_now));

        // once the day is unlocked, the share dialog opens
        PreferenceUtil.put("lockDay", CommonUtil.compleDate(TestUtil.day(0)));
        // The lock dialog is closed through iv_data_error_close before iv_about is tapped a second
        // time.
        view(home, R.id.iv_data_error_close).performClick();
        TestUtil.idle(500);
        home.findViewById(R.id.iv_about).performClick();
        TestUtil.idle(500);
        assertNotNull(view(home, R.id.rl_album));
    }
}
