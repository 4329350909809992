/*
 * Builds a seven-word pool by hand with no dictionary. Word 7 shares word 0's source text, and
 * word 5 carries a Reading attempt. The selector then redraws the selection 50 times, and every
 * draw is checked for size, uniqueness, no matching words and no repeated question.
 */
package club.soltetro.wordex.units.content.tests.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import club.soltetro.wordex.memo.card.Card;
import club.soltetro.wordex.memo.exercise.ExerciseFactory;
import club.soltetro.wordex.vocabulary.Phrase;
import club.soltetro.wordex.vocabulary.Word;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The question and its 3 distractors: drawn by the mode's weights, never a repeat, never two words that match. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WordSelectorTest {

    @Test
    public void oneQuestionAndThreeDistractorsByWeight() {
        ArrayList<Word> pool = new ArrayList<>();
        // Ids 1 to 6, source texts w0 to w5, target texts t0 to t5, all in unit 1.
        for (int i = 0; i < 6; i++) pool.add(new Word(i + 1, 1, new Phrase("w" + i, null, null), new Phrase("t" + i, null, null)));
        pool.add(new Word(7, 1, new Phrase("w0", null, null), new Phrase("other", null, null)));   // matches word 0
        // word 5 is learned in Reading: its weight is the smallest there is, the others have 1
        Word learned = pool.get(5);
        // The attempt's card is stamped two days back, 2 × 86,400,000 ms before now.
        learned.addAttempt(ExerciseFactory.create(learned.getId(), 0, new Card(System.currentTimeMillis() - 2 * 86400000L, 1, 100)));

        // The 4 here matches the option count asserted in every round.
        WordSelector selector = new WordSelector(null, pool, 0, 4);
        Word previous = null;
        for (int round = 0; round < 50; round++) {
            selector.reset();
            Word question = selector.getCurrent();
            ArrayList<Word> options = selector.getSelected();

            // A question is never asked twice in a row. In round 0, previous is null, so the check
            // passes trivially.
            assertNotSame(previous, question);
            assertEquals(4, options.size());
            assertEquals(4, new HashSet<>(options).size());
            assertTrue(options.contains(question));
            // No distractor may match the question: when word 0 is asked, word 7 must not be among
            // its options.
            for (Word option : options) assertFalse(option != question && option.matches(question));
            // Across all 50 rounds, the learned word never appears, whether as the question or as
            // a distractor.
            assertFalse(options.contains(learned));
            previous = question;
        }
    }
}
