package club.soltetro.wordex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import club.soltetro.wordex.units.services.counters.EventCounters;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.vocabulary.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** A launch after a counted one is counted too, and does none of the first launch's work again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaterLaunchTest.LaunchedBefore.class)
public class LaterLaunchTest {

    /** The app as it starts when one launch was counted before (the counter's "count:time" setting). */
    public static class LaunchedBefore extends WordexApp {
        @Override
        public void onCreate() {
            // Stored with commit before super.onCreate, so the app's own startup already finds one
            // counted launch: count 1 at time 1.
            getSharedPreferences("wordex.settings", Context.MODE_PRIVATE).edit().putString("eng_appLaunch", "1:1").commit();
            super.onCreate();
        }
    }

    @Test
    public void laterLaunchIsCountedOnly() {
        Host host = Host.launch();
        host.follow();

        // The stored 1 plus this launch.
        assertEquals(2, EventCounters.countOf("appLaunch"));
        assertEquals(0, DictionaryFacade.getDictionaries().getUnitsByOwner(Level.MY_DICTIONARY).size());
        // No shortcut broadcast and no joined-build property: these come only with the first
        // counted launch.
        assertTrue(shadowOf(host.app).getBroadcastIntents().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().noneMatch(log -> log.msg.contains("app_version_joined")));
    }
}
