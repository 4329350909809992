/*
 * Opens a group's screen that holds one word and checks the word jobs that use the select popups:
 * copy, move and delete. The copy goes into a group created with "new" in another dictionary, and
 * the screen then shows that group. The copy is then moved back with its stats and deleted without
 * confirmation. Each step is checked in the tree's children and in the stored rows through
 * host.query.
 */
package club.soltetro.wordex.units.content.embedded.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.actions.types.ActionItemLongClick;
import club.soltetro.wordex.Host;
import club.soltetro.wordex.units.content.embedded.dictionaries.select.DictionarySelectPopup;
import club.soltetro.wordex.units.content.embedded.groups.create.GroupCreateActivity;
import club.soltetro.wordex.units.content.embedded.groups.select.GroupSelectPopup;
import club.soltetro.wordex.units.content.embedded.levels.LevelsUnit;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.hierarchy.UnitTree;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group's screen: a word copied and moved into groups chosen in the select popups (one made with "new"), then deleted. */
@RunWith(RobolectricTestRunner.class)
public class WordMoveJobsTest {

    @Test
    public void copyMoveDelete() {
        Host host = Host.launch();
        UnitTree tree = DictionaryFacade.getDictionaries();
        Course travel = tree.createUnit("Travel");
        Unit verbs = tree.addSection(travel, "Verbs");
        // The word is made directly in the tree, so the group's screen opens with it at position
        // 0.
        Word word = tree.addItem(travel, verbs, "go", null, "идти");
        host.act(Host.action(LevelsUnit.ACTION_OPEN_LEVEL, null, Level.MY_DICTIONARY));
        host.act(new ActionItemClick(2, tree.getUnitsByOwner(Level.MY_DICTIONARY).indexOf(travel)));
        assertEquals(SensesActivity.class, host.act(new ActionItemClick(2, 0)).getClass());

        // copy into a group made with "new" in the select popup of another dictionary
        Course home = tree.createUnit("Home");
        host.act(new ActionItemLongClick(4, 0));
        assertEquals(DictionarySelectPopup.class, host.choose(2).getClass());
        assertEquals(GroupSelectPopup.class, host.act(pick(tree.getUnitsByOwner(Level.MY_DICTIONARY), home)).getClass());
        assertEquals(GroupCreateActivity.class, host.act(new ActionClick(2)).getClass());
        assertEquals(GroupSelectPopup.class, host.submit("Nouns").getClass());
        Unit nouns = home.getChild(0);
        assertEquals(SensesActivity.class, host.act(pick(home.getChildren(), nouns)).getClass());   // navigated to the target group
        Word copy = nouns.getChild(0);
        assertEquals("go", copy.getSource().getText());
        // The original is still child 0 of Verbs, so the word was copied and not moved.
        assertEquals(word, verbs.getChild(0));
        // The copy's row must carry the Nouns group id under Home.
        assertEquals(String.valueOf(nouns.getId()), host.query("SELECT F FROM T3 WHERE A=? AND E=?", copy.getId(), home.getId()));

        // move the copy, with its stats, back to Travel / Verbs
        copy.attemptFor(0);
        DictionaryFacade.getWords().recordStats(new ArrayList<>(Collections.singletonList(copy)), 0);
        host.act(new ActionItemLongClick(4, 0));
        assertEquals(DictionarySelectPopup.class, host.choose(3).getClass());
        assertEquals(GroupSelectPopup.class, host.act(pick(tree.getUnitsByOwner(Level.MY_DICTIONARY), travel)).getClass());
        assertEquals(SensesActivity.class, host.act(pick(travel.getChildren(), verbs)).getClass());
        assertEquals(0, nouns.childCount());
        // Verbs now holds the original and the moved copy.
        assertEquals(2, verbs.childCount());
        assertEquals(String.valueOf(verbs.getId()), host.query("SELECT F FROM T3 WHERE A=? AND E=?", copy.getId(), travel.getId()));
        // The stats row must point at Verbs in Travel too, not at Nouns in Home.
        assertEquals(String.valueOf(verbs.getId()), host.query("SELECT F FROM T1 WHERE A=? AND E=?", copy.getId(), travel.getId()));

        // delete, no confirmation
        host.act(new ActionItemLongClick(4, verbs.getChildren().indexOf(copy)));
        // Choice 4 deletes at once: the group's screen stays on top with no popup.
        assertEquals(SensesActivity.class, host.choose(4).getClass());
        assertEquals(1, verbs.childCount());
        assertFalse(verbs.getChildren().contains(copy));
        assertEquals("0", host.query("SELECT COUNT(*) FROM T3 WHERE A=?", copy.getId()));
        assertEquals("0", host.query("SELECT COUNT(*) FROM T1 WHERE A=?", copy.getId()));
    }

    /** A pick in a select popup: action 1 with the item's index and the item. */
    private static ActionItemClick pick(List<?> items, Object item) {
        ActionItemClick action = new ActionItemClick(1, items.indexOf(item));
        action.setData(null, item);
        return action;
    }
}
