package club.soltetro.wordex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import club.soltetro.wordex.units.services.settings.SettingsService;
import example.ratings.RatingServer;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Boots the app under Robolectric from a plain main() (runs itself with JUnitCore) and plays the host:
 * it starts the launcher activity (with the deep link given as argument, if any), then every activity the app starts,
 * and prints the newest one's visible texts and view ids.
 */
@RunWith(RobolectricTestRunner.class)
public class Boot {
    @Test
    public void start() throws ClassNotFoundException, IOException {
        Application app = RuntimeEnvironment.getApplication();
        // the rating server stand-in on this machine, in place of the code's remote one
        SettingsService.shared().setRatingUrl(new RatingServer().start(0));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // main sets this property from its first argument.
        String link = System.getProperty("boot.link");
        if (link != null) launch.setData(Uri.parse(link));
        Activity newest = null;
        // the launcher intent as a home screen would send it, then the intents the app started, in their order
        for (List<Intent> intents = List.of(launch); !intents.isEmpty(); intents = startedActivities(app)) {
            for (Intent intent : intents) {
                Class<? extends Activity> cls =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() drives create, start, resume and visible, so views are laid out before
                // they are printed.
                newest = Robolectric.buildActivity(cls, intent).setup().get();
                System.out.println("Boot: started " + cls.getSimpleName() + " in " + app.getClass().getSimpleName());
            }
        }
        // newest is never null here, since the first round always holds the launch intent.
        System.out.println("Boot: visible views of " + newest.getClass().getSimpleName() + ":");
        print(newest.getWindow().getDecorView());
    }

    /** Lets background Looper threads finish their queues, runs what they posted to the main Looper, returns the started activities in start order. */
    public static List<Intent> startedActivities(Application app) {
        // Three rounds, since work one Looper runs can post more work to another.
        for (int round = 0; round < 3; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper()) shadowOf(looper).idle(); // waits for that thread's queued work
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The shadow hands out the most recent start first; adding each at the front yields the
        // start order.
        LinkedList<Intent> started = new LinkedList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) started.addFirst(intent); // newest first
        return started;
    }

    static void print(View view) {
        // Hidden views are skipped together with all their children.
        if (!view.isShown()) return;
        // Views with text are printed with it; other views only when they have an id.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + " " + name(view) + ": " + ((TextView) view).getText());
        } else if (view.getId() != View.NO_ID) {
            System.out.println("  " + view.getClass().getSimpleName() + " " + name(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }

    private static String name(View view) {
        // Views without an id print an empty name, so a resource lookup is made only for ids that
        // are set.
        return view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
    }

    public static void main(String[] args) {
        // Set before the tests run, so the Robolectric runner sees it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The link reaches start() through a system property, as JUnitCore passes no arguments to
        // the test.
        if (args.length > 0) System.setProperty("boot.link", args[0]);
        Result result = JUnitCore.runClasses(Boot.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("Boot: " + (result.wasSuccessful() ? "OK" : "FAILED"));
        // Robolectric leaves non-daemon threads behind: exit explicitly (exec:java would wait forever)
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
