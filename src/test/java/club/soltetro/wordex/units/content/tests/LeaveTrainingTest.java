package club.soltetro.wordex.units.content.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.two_buttons.TwoButtonsPopup;
import club.soltetro.wordex.units.content.tests.result.TestResultActivity;
import club.soltetro.wordex.units.content.tests.screens.reading.ReadingTrainingActivity;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.vocabulary.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back during a training asks first; "No" stays, "Yes" ends it early with the answers given so far saved. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTrainingTest {

    @Test
    public void leavingATrainingIsConfirmedAndKeepsTheAnswersGiven() {
        Screens screens = new Screens();
        screens.start("dictionary://club.soltetro.wordex/view?group=2");
        ReadingTrainingActivity reading = (ReadingTrainingActivity) screens.click(R.id.fab_start_reading);
        Word answered = Trainings.wordWithSource(Trainings.questionText(reading));
        Trainings.answer(screens, reading, Trainings.options(reading).indexOf(answered.getTarget().getText()));

        assertTrue(screens.back() instanceof TwoButtonsPopup);
        assertTrue(screens.texts().contains("Leave the training?"));
        assertSame(reading, screens.click(R.id.button_1));

        screens.back();
        screens.click(R.id.button_2);
        assertTrue(screens.top() instanceof TestResultActivity);
        assertFalse(answered.attemptFor(0).isUpdated());
        assertEquals(1, DictionaryFacade.getWords().countTodayStamps());
    }
}
