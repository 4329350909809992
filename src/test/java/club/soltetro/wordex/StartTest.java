/*
 * Starts the app without Host, as a launcher would. It checks that the manifest's Application is
 * WordexApp and seeds a newer release number. It then builds each activity the launch chain starts
 * until no more are started. The last one built must be the Levels screen, showing the own
 * dictionary and level titles, with its update button visible.
 */
package club.soltetro.wordex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import club.soltetro.wordex.units.content.embedded.levels.LevelsActivity;
import club.soltetro.wordex.units.services.backend.BackendAccess;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A fresh install started from the launcher icon: the manifest's Application, the launcher, the Levels screen,
 * whose update check finds a newer release in the database.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsLevels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WordexApp);
        // Stores release 5934 at the path the Levels screen's update check reads, as the class
        // comment says, so that check finds a newer release.
        BackendAccess.database().writeValue("/application/meta/release/version_number", 5934, null, null);

        Activity newest = null;
        // Each pass builds and sets up every intent of the current list, then asks Boot for the
        // intents started meanwhile. The loop ends when that list is empty, and newest keeps the
        // last activity built.
        for (List<Intent> intents = List.of(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
                !intents.isEmpty(); intents = Boot.startedActivities(app)) {
            for (Intent intent : intents) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                newest = Robolectric.buildActivity(cls, intent).setup().get();
            }
        }

        assertEquals(LevelsActivity.class, newest.getClass());
        ArrayList<String> texts = new ArrayList<>();
        collectTexts(newest.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("My dictionary"));
        assertTrue(texts.toString(), texts.contains("Beginner"));
        assertTrue(texts.toString(), texts.contains("Proficient"));
        assertTrue(newest.findViewById(R.id.actionbar_update_button).isShown());
    }

    private static void collectTexts(View view, ArrayList<String> texts) {
        // Walks the whole decor view and keeps every TextView's text, hidden and empty ones
        // included.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
