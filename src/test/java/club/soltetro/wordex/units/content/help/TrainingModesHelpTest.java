package club.soltetro.wordex.units.content.help;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.content.embedded.words.SensesActivity;
import club.soltetro.wordex.units.content.help.training_modes.TrainingModesHelpPopup;
import club.soltetro.wordex.units.content.tests.Screens;
import club.soltetro.wordex.units.content.upgrade.UpgradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Before the first training the start button explains the training modes and the free daily limit. */
@RunWith(RobolectricTestRunner.class)
public class TrainingModesHelpTest {

    @Test
    public void firstStartExplainsTheModesAndOffersTheUpgrade() {
        Screens screens = new Screens();
        SensesActivity senses = (SensesActivity) screens.start("dictionary://club.soltetro.wordex/view?group=2");

        assertTrue(screens.click(((ViewGroup) senses.findViewById(R.id.fab_start)).getChildAt(0)) instanceof TrainingModesHelpPopup);
        assertTrue(screens.texts().contains("Without premium you can take 10 trainings a day."));
        assertTrue(screens.click(R.id.help_training_modes_premium) instanceof UpgradeActivity);
        screens.back();
        assertTrue(screens.click(R.id.help_training_modes_button) instanceof SensesActivity);
    }
}
