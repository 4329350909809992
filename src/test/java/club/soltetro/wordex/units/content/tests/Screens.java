package club.soltetro.wordex.units.content.tests;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import club.soltetro.wordex.WordexLauncher;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the host for the tests of trainings, profile, settings and upgrade: starts the app from its launcher,
 * creates every screen the app starts and runs the queued work of the app's threads.
 */
public final class Screens {
    public final Application app = RuntimeEnvironment.getApplication();
    public final ArrayList<Activity> opened = new ArrayList<>();
    /** Intents for screens of other apps (system settings, web pages), in the order they were started. */
    public final ArrayList<Intent> external = new ArrayList<>();
    private final ArrayList<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** Starts the launcher (with a link, or null) and follows the screens it opens; returns the newest. */
    public Activity start(String link) {
        Intent intent = new Intent(app, WordexLauncher.class);
        if (link != null) intent.setData(Uri.parse(link));
        Robolectric.buildActivity(WordexLauncher.class, intent).setup();
        return follow();
    }

    /** Runs the queued work, 300 ms of clock at a time, and creates each screen started meanwhile; returns the top one. */
    public Activity follow() {
        for (int round = 0; round < 4; round++) {
            idle();
            // Robolectric hands the started screens back newest first: create them in the order they were started
            ArrayList<Intent> started = new ArrayList<>();
            for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null;
                    intent = shadowOf(app).getNextStartedActivity()) {
                started.add(0, intent);
            }
            for (Intent intent : started) {
                if (intent.getComponent() == null) {   // system screens (TTS settings, web pages)
                    external.add(intent);
                    continue;
                }
                try {
                    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                    controllers.add(controller);
                    opened.add(controller.get());
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                idle();
            }
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        idle();
        return top();
    }

    /** The newest screen that is not finishing. */
    public Activity top() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isFinishing()) return opened.get(i);
        }
        return null;
    }

    public <T extends Activity> T top(Class<T> expected) {
        Activity top = top();
        if (!expected.isInstance(top)) throw new AssertionError("top screen " + top + ", expected " + expected.getSimpleName());
        return expected.cast(top);
    }

    /** Clicks the view of the top screen, waits out the click throttles, follows the screens. */
    public Activity click(int viewId) {
        return click(top().findViewById(viewId));
    }

    public Activity click(View view) {
        if (view == null) throw new AssertionError("no such view on " + top() + " of " + opened);
        view.performClick();
        pause(Duration.ofMillis(1100));
        return follow();
    }

    /** The top screen goes to the background and comes back (e.g. from the system settings). */
    public Activity pauseAndResume() {
        ActivityController<? extends Activity> controller = controllers.get(opened.indexOf(top()));
        controller.pause().stop();
        follow();
        controller.restart().resume();
        return follow();
    }

    /** The back key on the top screen. */
    public Activity back() {
        top().onBackPressed();
        pause(Duration.ofMillis(600));
        return follow();
    }

    /** Every text shown by the top screen. */
    public ArrayList<String> texts() {
        ArrayList<String> texts = new ArrayList<>();
        collect(top().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, ArrayList<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf(looper).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Click callbacks are throttled on the wall clock. */
    public static void pause(Duration duration) {
        try {
            Thread.sleep(duration.toMillis());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
