/*
 * Drives one Reading training through the Host: one right answer, then back twice, to check the
 * leave popup's two buttons and what is saved when the training ends early. The first back is
 * cancelled and the second is confirmed, so the Reading screen must survive the first popup
 * unchanged.
 */
package club.soltetro.wordex.units.content.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import club.soltetro.wordex.Host;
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
        Host host = Host.launch(Uri.parse("dictionary://club.soltetro.wordex/view?group=2"));
        host.follow();
        // The tap returns the screen it opened, here the Reading training for group 2.
        ReadingTrainingActivity reading = (ReadingTrainingActivity) host.tap(R.id.fab_start_reading);
        Word answered = Trainings.wordWithSource(Trainings.questionText(reading));
        // The index of the right translation among the options, so exactly one right answer is
        // given before leaving.
        Trainings.answer(host, reading, Trainings.options(reading).indexOf(answered.getTarget().getText()));

        assertTrue(host.back() instanceof TwoButtonsPopup);
        assertTrue(host.texts().contains("Leave the training?"));
        // The same Reading activity instance comes back after button_1, not a new training.
        assertSame(reading, host.tap(R.id.button_1));

        host.back();
        // Back again reopens the popup, and button_2 confirms leaving.
        host.tap(R.id.button_2);
        assertTrue(host.top() instanceof TestResultActivity);
        // The attempt no longer reads as updated, the same state the result test checks after a
        // finished, committed training.
        assertFalse(answered.attemptFor(0).isUpdated());
        // The early-ended training is stamped as one training of today.
        assertEquals(1, DictionaryFacade.getWords().countTodayStamps());
    }
}
