/*
 * Reads the settings' defaults, changes a few of them, and checks the new values both through the
 * service and in the shared preferences file it writes to. Last, it checks that the random id
 * stays the same across reads.
 */
package club.soltetro.wordex.units.services.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import club.brivoza.architecture.core.units.ServiceController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsServiceTest {

    @Test
    public void defaultsUntilSetThenStoredValues() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController.create(app, SettingsService.class);
        SettingsService settings = SettingsService.shared();

        // Default test lengths before anything is stored: 16 in general, 8 for writing and 12 for
        // listening.
        assertEquals(16, settings.getTestLength());
        assertEquals(8, settings.getTestLengthWriting());
        assertEquals(12, settings.getTestLengthListening());
        assertTrue(settings.isScriptOn());
        assertTrue(settings.isPlayByClick());
        assertTrue(settings.isAutoPlay());
        // No import folder is stored by default, so null comes back.
        assertNull(settings.getImportLastDir());
        assertEquals("http://www.ratings.example/", settings.getRatingUrl());

        settings.setTestLength(24);
        settings.setScriptOn(false);
        settings.setImportLastDir("/sdcard/Download");
        assertEquals(24, settings.getTestLength());
        assertFalse(settings.isScriptOn());
        assertEquals("/sdcard/Download", settings.getImportLastDir());
        // Reading the preference straight from the file shows the value was stored there; the
        // fallback 0 would show it was not.
        assertEquals(24, app.getSharedPreferences("wordex.settings", Context.MODE_PRIVATE).getInt("settings_test_length", 0));

        // the id sent to the rating server is made once and then kept
        int id = settings.getRandomId();
        assertEquals(id, settings.getRandomId());
    }
}
