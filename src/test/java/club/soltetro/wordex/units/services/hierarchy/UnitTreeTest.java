/*
 * Builds dictionaries, groups and a word through the tree held by the dictionary controller, then
 * renames, moves and removes them. A second UnitTree loaded from a new KnowledgeDatabase checks
 * that each change was stored. The native library and NativeBridgeHolder are set up before the
 * controller is created.
 */
package club.soltetro.wordex.units.services.hierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import club.brivoza.architecture.core.units.ServiceController;
import club.soltetro.wordex.data.database.KnowledgeDatabase;
import club.soltetro.wordex.data.jni.NativeBridgeHolder;
import club.soltetro.wordex.units.services.dictionary.DictionaryController;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Dictionaries, groups and words in table T3, read back by a new tree as at the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnitTreeTest {
    @BeforeClass
    public static void loadLibrary() {
        System.loadLibrary("bridge");
    }

    @Test
    public void createRenameMoveRemoveRoundTrip() {
        Application app = RuntimeEnvironment.getApplication();
        NativeBridgeHolder.init(app);
        ServiceController.create(app, DictionaryController.class);
        UnitTree tree = DictionaryFacade.getDictionaries();
        // Counted before the defaults are added, so the later total is this number plus "My
        // dictionary" and "Travel".
        int builtIn = tree.getUnits().size();

        DictionaryFacade.initDefaults();                       // "My dictionary" with "My group"
        Course first = tree.getUnitsByOwner(Level.MY_DICTIONARY).get(0);
        assertEquals("My dictionary", first.getTitle());
        assertEquals("My group", first.getChild(0).getTitle());

        Course second = tree.createUnit("Travel");
        Unit group = tree.addSection(first, "Verbs");
        // The new word goes into the "Verbs" group of the first dictionary, and the tree hands
        // back the same object for its id.
        Word word = tree.addItem(first, group, "go", "ɡəʊ", "идти");
        assertSame(word, tree.getItem(word.getId()));
        // Each rename sets the title on the object and then passes the object to the tree; the
        // reloaded titles check that the new names were stored.
        second.setTitle("Journeys");
        tree.renameUnit(second);
        group.setTitle("Motion verbs");
        tree.renameSection(group);
        // After the move "Verbs" hangs under the second dictionary, so the first keeps only "My
        // group", which is removed next.
        tree.moveSection(second, first, group);
        tree.removeSection(first, first.getChild(0));      // "My group"

        UnitTree reloaded = new UnitTree(new KnowledgeDatabase(app));
        ArrayList<Course> mine = reloaded.getUnitsByOwner(Level.MY_DICTIONARY);
        assertEquals(builtIn + 2, reloaded.getUnits().size());
        // Traced: the first dictionary lost "Verbs" to the move and "My group" to the removal,
        // leaving 0 children.
        assertEquals(0, mine.get(0).childCount());
        assertEquals("Journeys", mine.get(1).getTitle());
        Unit moved = mine.get(1).getChild(0);
        assertEquals("Motion verbs", moved.getTitle());
        // The word is still found by its id after the reload, although its group moved to another
        // dictionary.
        assertEquals("go", ((Word) reloaded.getItem(word.getId())).getSource().getText());

        // Removing the dictionary also takes its words, so the reloaded tree keeps one own
        // dictionary and finds no word for the id.
        tree.removeUnit(second);
        reloaded = new UnitTree(new KnowledgeDatabase(app));
        assertEquals(1, reloaded.getUnitsByOwner(Level.MY_DICTIONARY).size());
        assertNull(reloaded.getItem(word.getId()));
    }
}
