/*
 * Creates an app shortcut, a level shortcut and a dictionary shortcut through a ShortcutController
 * bound to a Root over a bare Robolectric activity. It then reads back the broadcasts Robolectric
 * recorded and checks each one's action, its launcher target, its name and the deep-link query.
 * The broadcast indexes follow the order of the three create calls.
 */
package club.soltetro.wordex.units.links.shortcut;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import club.brivoza.architecture.core.units.Root;
import club.brivoza.architecture.core.units.RootController;
import club.soltetro.wordex.WordexLauncher;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Phrase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Home-screen shortcuts: INSTALL_SHORTCUT broadcasts whose intents open the launcher, with a deep link for a level or dictionary. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortcutControllerTest {

    /**
     * Root.create takes a RootController class. This one's onStart does nothing, so the controller
     * is built without starting any screen.
     */
    static class Screen extends RootController {
        @Override
        protected void onStart() {
        }
    }

    @Test
    public void shortcutsOpenTheLauncher() {
        // setup() takes the activity through create, start and resume before it is handed to
        // Root.create.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShortcutController shortcuts = new ShortcutController(Root.create(Screen.class, activity));

        shortcuts.createAppShortcut();
        shortcuts.createLevelShortcut(Level.BEGINNER);
        shortcuts.createDictionaryShortcut(new Course(2146483649, Level.ELEMENTARY.getId(), new Phrase("Travel", null, null), new Phrase("Путешествия", null, null)));

        // Every broadcast sent through the test application is listed in send order: app, then
        // level, then dictionary.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(3, broadcasts.size());
        for (Intent broadcast : broadcasts) {
            assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
            Intent target = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            assertEquals(WordexLauncher.class.getName(), target.getComponent().getClassName());
        }
        assertEquals("Wordex", broadcasts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals("Beginner", broadcasts.get(1).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent level = broadcasts.get(1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // Level.BEGINNER is written as level=0 in the shortcut's link.
        assertEquals("dictionary://club.soltetro.wordex/view?level=0", level.getDataString());
        Intent entry = broadcasts.get(2).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The course's level, Level.ELEMENTARY, is written as level=1, and its id 2146483649
        // becomes the dictionary parameter.
        assertEquals("1", entry.getData().getQueryParameter("level"));
        assertEquals("2146483649", entry.getData().getQueryParameter("dictionary"));
        // Only the latest toast is read, so this checks the message shown for the last shortcut.
        assertEquals("Shortcut created", ShadowToast.getTextOfLatestToast());
    }
}
