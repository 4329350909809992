/*
 * Adds two words to a new dictionary, gives each an attempt, records their statistics, and counts
 * the recorded rows and time stamps. It then deletes the statistics through the dictionary. The
 * native library and the dictionary controller are set up first, because both the tree and the
 * statistics manager come from the dictionary facade.
 */
package club.soltetro.wordex.units.services.statistics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import club.brivoza.architecture.core.units.ServiceController;
import club.soltetro.wordex.data.jni.NativeBridgeHolder;
import club.soltetro.wordex.units.services.dictionary.DictionaryController;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.hierarchy.UnitTree;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Trainings recorded into T1 (current) and T2 (history), counted, and deleted with their dictionary. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatsManagerTest {
    @BeforeClass
    public static void loadLibrary() {
        System.loadLibrary("bridge");
    }

    @Test
    public void recordsTrainingsCountsThemAndDeletesThemWithTheDictionary() {
        Application app = RuntimeEnvironment.getApplication();
        NativeBridgeHolder.init(app);
        ServiceController.create(app, DictionaryController.class);
        UnitTree tree = DictionaryFacade.getDictionaries();
        StatsManager stats = DictionaryFacade.getWords();
        Course course = tree.createUnit("Travel");
        Unit group = tree.addSection(course, "Verbs");
        ArrayList<Word> words = new ArrayList<>();
        words.add(tree.addItem(course, group, "go", null, "идти"));
        words.add(tree.addItem(course, group, "run", null, "бежать"));
        // Each word gets an attempt at 0 before recording, the same argument that recordStats
        // receives.
        for (Word word : words) {
            word.attemptFor(0);
        }

        stats.recordStats(words, 0);
        // One row per word, 2 in all.
        assertEquals(2, stats.getStats().size());
        // The two rows from this single call give one stamp, counted once for today and once
        // overall.
        assertEquals(1, stats.countTodayStamps());
        assertEquals(1, stats.countDistinctStamps());

        stats.deleteStatsForUnit(course);                 // by the dictionary's id: column E
        // Deleting by the dictionary removes both rows, since both words belong to it.
        assertEquals(0, stats.getStats().size());
    }
}
