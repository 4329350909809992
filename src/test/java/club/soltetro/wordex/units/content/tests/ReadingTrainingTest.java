package club.soltetro.wordex.units.content.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.content.tests.result.TestResultActivity;
import club.soltetro.wordex.units.content.tests.screens.reading.ReadingTrainingActivity;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.soltetro.wordex.vocabulary.Word;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading from a group of the built-in wordbook: a question, four options, the direction switch, the score. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTrainingTest {

    @Test
    public void readingAsksAmongFourOptionsAndScoresTheAnswers() {
        Host host = Host.launch(Uri.parse("dictionary://club.soltetro.wordex/view?group=2"));
        host.follow();
        // There are five questions: the one checked in detail plus the four answered in the loop
        // at the end.
        SettingsService.shared().setTestLength(5);
        // The test relies on the default foreign-to-native direction, because the question is
        // looked up by its source text.
        assertTrue(SettingsService.shared().isTestReadingTargetToNative());

        ReadingTrainingActivity reading = (ReadingTrainingActivity) host.tap(R.id.fab_start_reading);

        // 1 question (the foreign word) + 3 distractors, all different, the right translation among them
        Word question = Trainings.wordWithSource(Trainings.questionText(reading));
        ArrayList<String> options = Trainings.options(reading);
        assertEquals(4, options.size());
        // The set has as many entries as the list only if no option repeats.
        assertEquals(4, new HashSet<>(options).size());
        assertTrue(options + " / " + question, options.contains(question.getTarget().getText()));

        // the direction switch asks the translation and offers the foreign words; it is saved
        host.tap(R.id.training_reading_direction);
        assertFalse(SettingsService.shared().isTestReadingTargetToNative());
        // The same question stays after switching, now shown by its translation.
        assertEquals(question.getTarget().getText(), Trainings.questionText(reading));
        assertTrue(Trainings.options(reading).contains(question.getSource().getText()));

        // a wrong option takes score from the question word, the right one adds it
        int right = Trainings.options(reading).indexOf(question.getSource().getText());
        Trainings.answer(host, reading, right == 0 ? 1 : 0);
        // A wrong answer keeps the same question and options, so the right index found before it
        // still applies.
        double afterWrong = question.attemptFor(0).getScore();
        Trainings.answer(host, reading, right);
        assertTrue(question.attemptFor(0).getScore() > afterWrong);
        assertTrue(question.attemptFor(0).isUpdated());

        // the other four questions, answered right at once, then the result screen
        for (int i = 0; i < 4; i++) {
            Word next = Trainings.wordWithTarget(Trainings.questionText(reading));
            Trainings.answer(host, reading, Trainings.options(reading).indexOf(next.getSource().getText()));
        }
        assertNotNull(host.top(TestResultActivity.class));
    }
}
