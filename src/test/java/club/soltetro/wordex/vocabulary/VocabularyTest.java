/*
 * Robolectric tests of the vocabulary model: how the Language aliases and resources resolve, how
 * Level maps ids and names, and how a Word matches other words and keeps its exercise attempts.
 */
package club.soltetro.wordex.vocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import club.soltetro.wordex.memo.exercise.WritingExercise;
import club.soltetro.wordex.model.Language;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VocabularyTest {
    @Test
    public void languageMapping() {
        Context context = RuntimeEnvironment.getApplication();
        // the language being learned is English, the learner's own Russian
        assertSame(Language.ENGLISH, Language.TARGET);
        assertSame(Language.ENGLISH, Language.LATIN);
        assertSame(Language.RUSSIAN, Language.NATIVE);
        assertSame(Language.RUSSIAN, Language.CYRILLIC);
        assertEquals("en", Language.ENGLISH.getCode());
        assertEquals(new Locale("ru"), Language.RUSSIAN.getLocale());
        assertEquals("English", context.getString(Language.ENGLISH.getNameRes()));
        assertEquals("Russian", context.getString(Language.RUSSIAN.getNameRes()));

        assertEquals("Elementary", Level.ELEMENTARY.getDisplayName());
        assertEquals("Мой словарь", Level.MY_DICTIONARY.getLocalName());
        assertSame(Level.PROFICIENT, Level.fromId(6));
    }

    @Test
    public void wordsMatchOnEitherSideAndCreateAttempts() {
        Word word = new Word(3, 2, new Phrase("bread", "bred", null), new Phrase("хлеб", null, null));
        // A shared English text matches even when other phrase parts differ (bred against null), a
        // shared Russian text matches too, and a word sharing neither does not.
        assertTrue(word.matches(new Word(4, 2, new Phrase("bread", null, null), new Phrase("булка", null, null))));
        assertTrue(word.matches(new Word(5, 2, new Phrase("loaf", null, null), new Phrase("хлеб", null, null))));
        assertFalse(word.matches(new Word(6, 2, new Phrase("milk", null, null), new Phrase("молоко", null, null))));

        // attemptFor(1) gives a WritingExercise whose index is the word's first constructor value,
        // 3, and a second call returns that same object.
        WritingExercise writing = (WritingExercise) word.attemptFor(1);
        assertEquals(3, writing.getIndex());
        assertSame(writing, word.attemptFor(1));
        writing.markCorrect(0, 1, 1f);
        // One correct mark gives a score of 0.85 at 1, compared within 1e-9 because the score is a
        // double.
        assertEquals(0.85, word.scoreAt(1), 1e-9);
    }
}
