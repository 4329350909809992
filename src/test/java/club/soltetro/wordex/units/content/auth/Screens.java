package club.soltetro.wordex.units.content.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import club.soltetro.wordex.Boot;
import club.soltetro.wordex.R;
import club.soltetro.wordex.WordexLauncher;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays the host for the sign-in and invite tests: creates each activity the app starts and answers the sign-in SDKs' screens. */
public final class Screens {

    /** The newest screen that is not closed. */
    public static Activity top;

    private static final ArrayList<ActivityController<? extends Activity>> shown = new ArrayList<>();

    /** The last intent for an outside SDK's screen (no component in the app), started by {@link #top} for a result. */
    public static Intent outside;

    public static Activity launch(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordexLauncher.class);
        if (link != null) intent.setData(Uri.parse(link));
        shown.add(Robolectric.buildActivity(WordexLauncher.class, intent).setup());
        return follow();
    }

    /**
     * Runs the app's queued work and creates each activity it starts, in start order, pausing the one below;
     * when the newest ones close, the one below is resumed. Returns the newest screen.
     */
    public static Activity follow() {
        Application app = RuntimeEnvironment.getApplication();
        for (List<Intent> intents = Boot.startedActivities(app); ; intents = Boot.startedActivities(app)) {
            ActivityController<? extends Activity> below = null;
            for (ActivityController<? extends Activity> screen : shown) {
                if (!screen.get().isFinishing()) below = screen;
            }
            if (intents.isEmpty()) {
                if (below != null && below.get() != top) {
                    top = below.get();
                    below.restart().resume();
                    continue;
                }
                return top;
            }
            for (Intent intent : intents) {
                if (intent.getComponent() == null) {
                    outside = intent;
                    continue;
                }
                if (below != null && !below.get().isFinishing()) below.pause().stop();
                try {
                    below = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                shown.add(below);
                top = below.get();
            }
        }
    }

    public static Activity click(int id) throws InterruptedException {
        Thread.sleep(1000); // the buttons ignore a click within 1 s of the last one (wall-clock time)
        top.findViewById(id).performClick();
        return follow();
    }

    /** The outside screen returns its result to the provider screen under it. */
    public static Activity answer(int resultCode, Intent data) {
        shadowOf(top).receiveResult(outside, resultCode, data);
        return follow();
    }

    /** The texts shown in the newest screen's content. */
    public static String texts() {
        ArrayList<String> texts = new ArrayList<>();
        collect(top.findViewById(R.id.activity_content_container), texts);
        return texts.toString();
    }

    private static void collect(View view, ArrayList<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
