/*
 * Checks the spaced-repetition rules of Card: weight, ready and due states, the limit's range,
 * retention and interval. It also checks the score steps of the reading, writing and listening
 * exercises made by ExerciseFactory. Times are set relative to Times.current() in days, and scores
 * are compared within 1e-6.
 */
package club.soltetro.wordex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import club.brivoza.architecture.java.structures.exceptions.AssertException;
import club.brivoza.architecture.java.utils.Times;
import club.soltetro.wordex.memo.card.Card;
import club.soltetro.wordex.memo.exercise.ExerciseFactory;
import club.soltetro.wordex.memo.exercise.ListeningExercise;
import club.soltetro.wordex.memo.exercise.ReadingExercise;
import club.soltetro.wordex.memo.exercise.WritingExercise;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemoRulesTest {
    private static final double E = 1e-6;

    /**
     * Turns a day count into a past commit time, keeping fractional days, as 38.5 needs.
     */
    private static long daysAgo(double days) {
        return Times.current() - (long) (days * Times.DAY_MSEC);
    }

    @Test
    public void weightFollowsScheduleAndScore() {
        assertEquals(1, new Card().computeWeight(), E);                 // never scored
        assertFalse(new Card().isReady());

        // limit 50 %: interval 2500/50 - 250/9 = 22.2 days, nearest table step 28, next repetition at 61 - 22.2 = 38.8 days
        Card recent = new Card(daysAgo(38.5), 0.8, 50);
        assertTrue(recent.isReady());
        assertFalse(recent.isDue());
        assertEquals(0.2, recent.computeWeight(), E);                    // 1 - score
        Card old = new Card(daysAgo(39), 0.8, 50);
        assertTrue(old.isDue());
        // A due card weighs 2, ten times the 0.2 of the same score and limit not yet due.
        assertEquals(2, old.computeWeight(), E);

        // Score 1 would give weight 0. The result is Double.MIN_NORMAL instead, compared with zero
        // tolerance.
        assertEquals(Double.MIN_NORMAL, new Card(daysAgo(2), 1, 100).computeWeight(), 0);
    }

    @Test
    public void limitsAreCheckedAndRetentionDecays() {
        Card outOfRange = new Card(daysAgo(2), 0.8, 5);                 // limit below 10 %: the card starts over
        assertEquals(0, outOfRange.getCommitTime());
        assertEquals(0, outOfRange.getScore(), 0);
        assertEquals(0, new Card(Times.current() + Times.DAY_MSEC, 0.8, 50).getCommitTime()); // future commit ignored

        // learned: (1 - 25 / (22.2 + 2 + 250/9)) * 100
        assertEquals(51.923, new Card(daysAgo(2), 0.8, 50).getRetention(), 1e-3);
        // As traced above, 22.2 + 2 + 27.78 = 52 and 1 - 25/52 = 0.51923, so the learned card
        // keeps 51.923 %.
        assertEquals(50, new Card(daysAgo(2), 0.3, 50).getRetention(), E);   // not learned: the limit itself
        assertEquals(100, new Card(daysAgo(2), 0.3, 100).getRetention(), E);

        Card card = new Card(daysAgo(2), 0.8, 50);
        card.setCommitTime(Times.current());                             // the limit becomes the retention reached
        // With the limit at 51.923, 2500/48.077 ≈ 52.0, and less 27.78 that gives about 24.2 days,
        // checked to 1e-2.
        assertEquals(2500 / (100 - 51.923) - 250. / 9, card.getIntervalDays(), 1e-2);
    }

    @Test
    public void readingStepsByRoundAndResponseTime() {
        // The second argument picks the exercise kind, as the casts show: 0 reading, 1 writing, 2
        // listening.
        ReadingExercise reading = (ReadingExercise) ExerciseFactory.create(7, 0);
        reading.markCorrect(1, 2.5f);                                    // round 1 has no step
        assertEquals(0, reading.getScore(), E);
        reading.markCorrect(2, 2.5f);
        assertEquals(0.30, reading.getScore(), E);
        reading.markIncorrect(3, 2.5f);                                  // -0.6: 0.3 * 0.4
        assertEquals(0.12, reading.getScore(), E);
        reading.markRefreshed(2, 2.5f);                                  // +0.04 of the distance to 1
        // 0.12 + 0.88 * 0.04 = 0.1552: a positive step moves the score that share of the way to 1.
        assertEquals(0.12 + 0.88 * 0.04, reading.getScore(), E);

        ReadingExercise fast = (ReadingExercise) ExerciseFactory.create(7, 0);
        // 2.5 s is the reference response time in these checks, so 1.25 s gives 0.3 + 0.7 * 0.2 =
        // 0.44.
        fast.markCorrect(2, 1.25f);                                      // twice as fast: step + (1 - step) * 0.2
        assertEquals(0.3 + 0.7 * 0.2, fast.getScore(), E);
        ReadingExercise slow = (ReadingExercise) ExerciseFactory.create(7, 0);
        slow.markCorrect(2, 5f);                                         // twice as slow: step * 0.9
        assertEquals(0.27, slow.getScore(), E);

        // The already scored reading exercise still rejects a loss in round 1 with
        // AssertException. Reaching the AssertionError fails the test.
        try {
            reading.markIncorrect(1, 2.5f);
            throw new AssertionError("round 1 cannot be lost");
        } catch (AssertException expected) {
        }
    }

    @Test
    public void listeningAndWritingSteps() {
        ListeningExercise listening = (ListeningExercise) ExerciseFactory.create(7, 2);
        listening.markCorrect(2, 2.5f);
        assertEquals(0.25, listening.getScore(), E);
        // Negative steps scale the score: 0.25 * (1 - 0.5) = 0.125, then 0.125 * (1 - 0.9) =
        // 0.0125.
        listening.markHeld(3, 2.5f);                                     // -0.5 without correction
        assertEquals(0.125, listening.getScore(), E);
        listening.markProbed(2, 2.5f);                                   // -0.9
        assertEquals(0.0125, listening.getScore(), E);

        // steps fall linearly with the letter position, 4/10 .. 1/10 for 4 letters
        WritingExercise writing = (WritingExercise) ExerciseFactory.create(7, 1);
        writing.markCorrect(0, 4, 1f);                                   // 0.4 * 0.85
        assertEquals(0.34, writing.getScore(), E);
        writing.markIncorrect(3, 4, 1f);                                 // 0.1 * -0.5
        // Position 3's step of 0.1 times -0.5 is -0.05, so the score falls to 0.34 * 0.95 = 0.323.
        // Position 0 with -0.25 then takes 10 % off, leaving 0.2907.
        assertEquals(0.34 * 0.95, writing.getScore(), E);
        writing.markProbed(0, 4, 1f);                                    // 0.4 * -0.25
        assertEquals(0.34 * 0.95 * 0.9, writing.getScore(), E);
    }
}
