/*
 * Drives the app through the Host helper from a group link to the senses screen. It then checks
 * that the first tap on the start button shows the training-modes help with the free daily limit,
 * that its premium link opens the upgrade screen, and that its button returns to the senses list.
 */
package club.soltetro.wordex.units.content.help;

import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.ViewGroup;

import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.content.embedded.words.SensesActivity;
import club.soltetro.wordex.units.content.help.training_modes.TrainingModesHelpPopup;
import club.soltetro.wordex.units.content.upgrade.UpgradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Before the first training the start button explains the training modes and the free daily limit. */
@RunWith(RobolectricTestRunner.class)
public class TrainingModesHelpTest {

    @Test
    public void firstStartExplainsTheModesAndOffersTheUpgrade() {
        // The link opens group 2, and follow() builds the screens the launch queued and returns
        // the newest one, here the senses list.
        Host host = Host.launch(Uri.parse("dictionary://club.soltetro.wordex/view?group=2"));
        SensesActivity senses = (SensesActivity) host.follow();

        // The tap goes to the first child inside the fab_start container rather than to the
        // container itself.
        assertTrue(host.tap(((ViewGroup) senses.findViewById(R.id.fab_start)).getChildAt(0)) instanceof TrainingModesHelpPopup);
        assertTrue(host.texts().contains("Without premium you can take 10 trainings a day."));
        assertTrue(host.tap(R.id.help_training_modes_premium) instanceof UpgradeActivity);
        // Back leaves the upgrade screen and returns to the popup, so its own button can be tapped
        // next.
        host.back();
        assertTrue(host.tap(R.id.help_training_modes_button) instanceof SensesActivity);
    }
}
