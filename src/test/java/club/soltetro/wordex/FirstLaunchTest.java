/*
 * Launches a fresh install through Host and checks what only the first launch does: the launch
 * counter at 1, a single own dictionary with one group, a shortcut-install broadcast named Wordex,
 * and the joined-build user property in the analytics log.
 */
package club.soltetro.wordex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import club.soltetro.wordex.units.services.counters.EventCounters;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A fresh install's first launch is counted and adds the default dictionary, the app's shortcut and the joined build. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    @Test
    public void firstLaunchIsCountedAndAddsTheDefaults() {
        Host host = Host.launch();
        // follow runs four 300 ms rounds of clock after the launch settles, so work the launch
        // posts with a delay has run before the checks.
        host.follow();

        assertEquals(1, EventCounters.countOf("appLaunch"));
        List<Course> mine = DictionaryFacade.getDictionaries().getUnitsByOwner(Level.MY_DICTIONARY);
        assertEquals(1, mine.size());
        assertEquals(List.of(1000001, 1000002), List.of(mine.get(0).getId(), mine.get(0).getChild(0).getId()));
        assertEquals(List.of("My dictionary", "My group"), List.of(mine.get(0).getTitle(), mine.get(0).getChild(0).getTitle()));
        // Broadcasts are read from the Robolectric shadow of the application, and the shortcut
        // request must be the first one sent.
        List<Intent> broadcasts = shadowOf(host.app).getBroadcastIntents();
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcasts.get(0).getAction());
        assertEquals("Wordex", broadcasts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.equals("user property wx_app_version_joined=5933")));
    }
}
