/*
 * Walks the app screen by screen on Robolectric: a DateServer on port 18080 and the calendar
 * provider are set up first, then the launch intent is opened and the loop shows at most ten
 * screens. The stack and startedWith lists run in parallel, with open pushing a controller and its
 * intent and popFinished removing both, so the intent that started an activity can go back with
 * its result. Each round idles, records the top screen, takes or provokes the next start, clears
 * finished activities and opens what was started.
 */
package com.melnelin.qcf.mjhz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.providers.calendar.CalendarProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.DateServer;

/**
 * The start: plays the host's part. It launches the manifest's launcher activity as Android would, runs the main
 * looper, follows every activity the app starts (handing results back down the stack), and for each screen prints
 * the activity's name and visible texts and writes a PNG of its window to target/screens/. Where a screen starts
 * nothing by itself, it taps the screen's first button, as a user moving on would. Run: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Controllers of live activities, bottom first; the last one is the screen being shown.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Kept the same length as stack: entry i is the intent that started stack entry i.
     */
    private final List<Intent> startedWith = new ArrayList<>();

    @After
    public void stopServer() throws Exception {
        // Runs after the test even when it fails, so the server started in start() does not
        // outlive it.
        DateServer.stop();
    }

    @Test
    public void start() throws Exception {
        DateServer.start(18080);
        // Registers the calendar provider under CalendarContract.AUTHORITY so the app's calendar
        // queries resolve during the walk.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        for (int screen = 1; screen <= 10 && !stack.isEmpty(); screen++) {
            Activity top = top();
            idle();
            show(screen, top);
            // Robolectric removes the intent from the activity's queue of started intents as it
            // returns it, so each start is taken once.
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                // Nothing was started on its own: tap the first button found, and end the walk
                // when there is none.
                Button button = firstButton(top.getWindow().getDecorView());
                if (button == null) {
                    break;
                }
                System.out.println("  tap: " + button.getText());
                button.performClick();
                idle();
                next = shadowOf(top).getNextStartedActivity();
            }
            // Done before open, so a screen that started another and finished itself is removed
            // first, and the new one goes onto what remains.
            popFinished();
            if (next == null) {
                // Stop if the stack emptied or the same activity is still on top, since nothing
                // moved; otherwise a lower activity came back into view and is shown next round.
                if (stack.isEmpty() || top() == top) {
                    break;
                }
                continue;
            }
            open(next);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent, because the component's class name is loaded to build the
        // activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(type, intent).setup());
        startedWith.add(intent);
    }

    /** Takes finished activities off the stack, handing each one's result to the activity below it. */
    private void popFinished() {
        while (!stack.isEmpty() && top().isFinishing()) {
            Activity done = top();
            stack.remove(stack.size() - 1).pause().stop().destroy();
            Intent startIntent = startedWith.remove(startedWith.size() - 1);
            if (!stack.isEmpty()) {
                // The lower activity receives the finished one's result code and intent, paired
                // with the intent that started it.
                shadowOf(top()).receiveResult(startIntent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                idle();
            }
        }
    }

    private void idle() {
        TestUtil.idle(2000);
    }

    private void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== screen " + screen + ": " + activity.getClass().getSimpleName());
        System.out.println("  texts: " + String.join(" | ", texts));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        // Width and height are kept at least 1 because createBitmap rejects zero sizes, which a
        // window that has not been laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getPath());
    }

    private void collectTexts(View view, List<String> texts) {
        // isShown also checks ancestors, so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so that each text stays on one printed line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first shown button, searching the top-most layer first (dialogs laid over the screen come last). */
    private Button firstButton(View view) {
        if (!view.isShown() || !view.isEnabled()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried last to first, so a view added later, such as a dialog's, wins
            // over those under it; a disabled or hidden group prunes its whole subtree.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                Button found = firstButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return view instanceof Button ? (Button) view : null;
    }
}
