/*
 * Opens the MY_DICTIONARY level's screen and checks each dictionary job against the in-memory
 * UnitTree and against the database through host.query. The steps run in order on that one screen:
 * create (a blank name is refused and the name is trimmed), rename from the long-click menu, pin
 * via a broadcast shortcut intent, and remove after confirmation. The removal is shown to take the
 * dictionary's group, word and stats with it.
 */
package club.soltetro.wordex.units.content.embedded.dictionaries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemLongClick;
import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.two_buttons.TwoButtonsPopup;
import club.soltetro.wordex.units.content.embedded.dictionaries.create.DictionaryCreateActivity;
import club.soltetro.wordex.units.content.embedded.dictionaries.menu.rename.DictionaryRenameActivity;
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

/** My dictionary's screen: a dictionary created, renamed and removed; the level pinned to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryJobsTest {

    @Test
    public void createRenamePinRemove() {
        Host host = Host.launch();
        assertEquals(DictionariesActivity.class, host.act(Host.action(LevelsUnit.ACTION_OPEN_LEVEL, null, Level.MY_DICTIONARY)).getClass());
        UnitTree tree = DictionaryFacade.getDictionaries();
        // Counted before creating, so the refused blank name can be shown to add nothing.
        int count = tree.getUnitsByOwner(Level.MY_DICTIONARY).size();

        // create: an empty name is refused, the popup stays
        assertEquals(DictionaryCreateActivity.class, host.act(new ActionClick(7)).getClass());
        assertEquals(DictionaryCreateActivity.class, host.submit("  ").getClass());
        assertEquals(count, tree.getUnitsByOwner(Level.MY_DICTIONARY).size());
        // The name is stored without its surrounding spaces, as both the title and the stored row
        // show.
        assertEquals(DictionariesActivity.class, host.submit(" Travel ").getClass());
        ArrayList<Course> mine = tree.getUnitsByOwner(Level.MY_DICTIONARY);
        // The last unit of the level is taken as the new one, which relies on new dictionaries
        // being added at the end of the list.
        Course travel = mine.get(mine.size() - 1);
        assertEquals("Travel", travel.getTitle());
        assertEquals("Travel", host.query("SELECT U1 FROM T3 WHERE A=? AND E=-1 AND F=-1", travel.getId()));

        // rename from the long-click menu
        host.act(new ActionItemLongClick(3, mine.indexOf(travel)));
        // Choice 1 of the long-click menu opens the rename screen, and submitting returns to the
        // dictionaries screen.
        assertEquals(DictionaryRenameActivity.class, host.choose(1).getClass());
        assertEquals(DictionariesActivity.class, host.submit("Journeys").getClass());
        assertEquals("Journeys", host.query("SELECT U1 FROM T3 WHERE A=?", travel.getId()));

        // pin the level from the "more" menu
        host.act(new ActionClick(1));
        host.choose(1);
        List<Intent> broadcasts = shadowOf(host.app).getBroadcastIntents();
        // The last broadcast is taken as the shortcut request; its EXTRA_SHORTCUT_INTENT holds a
        // URI whose "level" parameter must be the level id as text.
        Intent shortcut = broadcasts.get(broadcasts.size() - 1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(String.valueOf(Level.MY_DICTIONARY.getId()), shortcut.getData().getQueryParameter("level"));

        // remove, with its group, word and stats, after "yes"
        Unit group = tree.addSection(travel, "Verbs");
        Word word = tree.addItem(travel, group, "go", null, "идти");
        word.attemptFor(0);
        DictionaryFacade.getWords().recordStats(new ArrayList<>(Collections.singletonList(word)), 0);
        host.act(new ActionItemLongClick(3, mine.indexOf(travel)));
        // Removal first asks with a two-button popup; the dictionary is gone only after button_2
        // is clicked.
        assertEquals(TwoButtonsPopup.class, host.choose(0).getClass());
        assertEquals(DictionariesActivity.class, host.click(R.id.button_2).getClass());
        assertFalse(tree.getUnitsByOwner(Level.MY_DICTIONARY).contains(travel));
        // getItem returns null for the removed word's id.
        assertNull(tree.getItem(word.getId()));
        // ?1 binds the one argument to both comparisons, so a single id checks both columns.
        assertEquals("0", host.query("SELECT COUNT(*) FROM T3 WHERE A=?1 OR E=?1", travel.getId()));
        assertEquals("0", host.query("SELECT COUNT(*) FROM T1 WHERE E=?", travel.getId()));
    }
}
