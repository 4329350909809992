/*
 * Builds a small history before opening the profile: one reading training answered fully right
 * with the test length set to 5, then a stored rating of 42. The profile counters are checked, and
 * each entry point is then tapped and backed out of in turn: the reading word list, the popup for
 * the empty writing list, settings and upgrade.
 */
package club.soltetro.wordex.units.content.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonPopup;
import club.soltetro.wordex.units.content.embedded.words.SensesActivity;
import club.soltetro.wordex.units.content.settings.SettingsScreenActivity;
import club.soltetro.wordex.units.content.tests.Trainings;
import club.soltetro.wordex.units.content.tests.screens.reading.ReadingTrainingActivity;
import club.soltetro.wordex.units.content.upgrade.UpgradeActivity;
import club.soltetro.wordex.units.services.settings.SettingsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile, from the actionbar avatar: vocabulary per mode, counters, word lists, settings and upgrade. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsVocabularyCountersAndOpensListsSettingsAndUpgrade() {
        Host host = Host.launch(Uri.parse("dictionary://club.soltetro.wordex/view?group=2"));
        host.follow();
        // Set before the training opens, so that run uses this length.
        SettingsService.shared().setTestLength(5);
        ReadingTrainingActivity reading = (ReadingTrainingActivity) host.tap(R.id.fab_start_reading);
        // Every question answered correctly gives the reading vocabulary its words, while writing
        // stays at 0.
        Trainings.answerAllRight(host, reading);
        host.back();
        // Set after the training and before the profile opens, and shown unchanged as "42".
        SettingsService.shared().setLevelZero(42);

        ProfileScreenActivity profile = (ProfileScreenActivity) host.tap(R.id.actionbar_avatar);
        // One completed training counts as one test.
        assertEquals("1", text(profile, R.id.profile_test_counter));
        assertEquals("42", text(profile, R.id.profile_rating_counter));
        assertNotEquals("0", text(profile, R.id.profile_reading_vocabulary));
        assertEquals("0", text(profile, R.id.profile_writing_vocabulary));
        // The upgrade button is visible on this profile, and it is tapped at the end.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_upgrade_button).getVisibility());

        // word lists: the Reading vocabulary, none yet for Writing
        assertTrue(host.tap(R.id.profile_reading_vocabulary) instanceof SensesActivity);
        host.back();
        // With no writing words, a one-button popup is shown in place of a list.
        assertTrue(host.tap(R.id.profile_writing_vocabulary) instanceof OneButtonPopup);
        assertTrue(host.texts().contains("No words yet"));
        // Closing the popup returns to the profile for the next taps.
        host.tap(R.id.popup_one_button_button);

        assertTrue(host.tap(R.id.profile_settings_button) instanceof SettingsScreenActivity);
        host.back();
        assertTrue(host.tap(R.id.profile_upgrade_button) instanceof UpgradeActivity);
    }

    private static String text(ProfileScreenActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }
}
