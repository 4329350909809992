/*
 * Triggers a named event twice through EventCounters and checks both the count and the entry
 * stored in the settings, which keeps the count together with a time.
 */
package club.soltetro.wordex.units.services.counters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import club.brivoza.architecture.core.units.ServiceController;
import club.soltetro.wordex.units.services.settings.SettingsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventCountersTest {

    @Test
    public void countsEventsAndStoresCountWithTime() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController.create(app, SettingsService.class);
        // The settings service comes first, because the counter service stores its counts there.
        ServiceController.create(app, EventCounterService.class);

        // An event that was never triggered counts as 0.
        assertEquals(0, EventCounters.countOf("appLaunch"));
        EventCounters.trigger("appLaunch");
        EventCounters.trigger("appLaunch");
        assertEquals(2, EventCounters.countOf("appLaunch"));
        assertTrue(SettingsService.shared().getEventCounter("appLaunch").matches("2:\\d+"));   // "count:timestamp"
    }
}
