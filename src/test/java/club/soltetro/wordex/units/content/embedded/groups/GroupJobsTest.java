/*
 * Opens a newly made dictionary's group screen and checks each group job in the UnitTree and in
 * the stored rows through host.query. In order, the test creates, renames, pins the dictionary,
 * moves the group with a word and its stats to a dictionary created in the select popup, and
 * removes the group after confirmation. After the move the screen shows the target dictionary, and
 * the removal happens there.
 */
package club.soltetro.wordex.units.content.embedded.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.actions.types.ActionItemLongClick;
import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.two_buttons.TwoButtonsPopup;
import club.soltetro.wordex.units.content.embedded.dictionaries.create.DictionaryCreateActivity;
import club.soltetro.wordex.units.content.embedded.dictionaries.select.DictionarySelectPopup;
import club.soltetro.wordex.units.content.embedded.groups.create.GroupCreateActivity;
import club.soltetro.wordex.units.content.embedded.groups.menu.rename.GroupRenameActivity;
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

/** A dictionary's screen: a group created, renamed, moved to a new dictionary chosen in the select popup, and removed; the dictionary pinned. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    @Test
    public void createRenamePinMoveRemove() {
        Host host = Host.launch();
        UnitTree tree = DictionaryFacade.getDictionaries();
        // Created through the tree before opening the level, so it is in the list; its position is
        // looked up rather than assumed.
        Course travel = tree.createUnit("Travel");
        host.act(Host.action(LevelsUnit.ACTION_OPEN_LEVEL, null, Level.MY_DICTIONARY));
        int index = tree.getUnitsByOwner(Level.MY_DICTIONARY).indexOf(travel);
        assertEquals(GroupsActivity.class, host.act(new ActionItemClick(2, index)).getClass());

        // create
        assertEquals(GroupCreateActivity.class, host.act(new ActionClick(7)).getClass());
        assertEquals(GroupsActivity.class, host.submit("Verbs").getClass());
        // Child 0, because Travel had no groups before.
        Unit verbs = travel.getChild(0);
        assertEquals("Verbs", verbs.getTitle());
        assertEquals("Verbs", host.query("SELECT U1 FROM T3 WHERE A=? AND E=?", verbs.getId(), travel.getId()));

        // rename from the long-click menu
        host.act(new ActionItemLongClick(3, 0));
        assertEquals(GroupRenameActivity.class, host.choose(1).getClass());
        assertEquals(GroupsActivity.class, host.submit("Motion").getClass());
        assertEquals("Motion", host.query("SELECT U1 FROM T3 WHERE A=?", verbs.getId()));

        // pin the dictionary from the "more" menu
        host.act(new ActionClick(1));
        host.choose(1);
        List<Intent> broadcasts = shadowOf(host.app).getBroadcastIntents();
        Intent shortcut = broadcasts.get(broadcasts.size() - 1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut URI's "dictionary" parameter must be Travel's id as text.
        assertEquals(String.valueOf(travel.getId()), shortcut.getData().getQueryParameter("dictionary"));

        // move, with its word and stats, to a dictionary made with "new" in the select popup
        Word word = tree.addItem(travel, verbs, "go", null, "идти");
        word.attemptFor(0);
        DictionaryFacade.getWords().recordStats(new ArrayList<>(Collections.singletonList(word)), 0);
        host.act(new ActionItemLongClick(3, 0));
        // Menu choice 2 opens the dictionary select popup, whose ActionClick(2) opens the create
        // screen.
        assertEquals(DictionarySelectPopup.class, host.choose(2).getClass());
        assertEquals(DictionaryCreateActivity.class, host.act(new ActionClick(2)).getClass());
        assertEquals(DictionarySelectPopup.class, host.submit("Home").getClass());
        ArrayList<Course> mine = tree.getUnitsByOwner(Level.MY_DICTIONARY);
        // The last unit of the level is taken as the new one; the title check confirms it is
        // "Home".
        Course home = mine.get(mine.size() - 1);
        assertEquals("Home", home.getTitle());
        // Built by hand with action id 1, Home's position and Home attached, the same way the pick
        // helpers elsewhere build it.
        ActionItemClick pick = new ActionItemClick(1, mine.size() - 1);
        pick.setData(null, home);
        assertEquals(GroupsActivity.class, host.act(pick).getClass());          // navigated to the target dictionary
        assertTrue(home.getChildren().contains(verbs));
        // Checking both dictionaries' children shows the group was moved and not copied.
        assertFalse(travel.getChildren().contains(verbs));
        assertEquals(String.valueOf(home.getId()), host.query("SELECT E FROM T3 WHERE A=?", verbs.getId()));
        assertEquals(String.valueOf(home.getId()), host.query("SELECT E FROM T3 WHERE A=?", word.getId()));
        // The group, its word and its stats row must all return Home's id as text.
        assertEquals(String.valueOf(home.getId()), host.query("SELECT E FROM T1 WHERE A=?", word.getId()));

        // remove, with its word and stats, after "yes"
        host.act(new ActionItemLongClick(3, 0));
        // Choice 3 removes the group only after confirmation, so the two-button popup must open
        // and button_2 confirms it.
        assertEquals(TwoButtonsPopup.class, host.choose(3).getClass());
        assertEquals(GroupsActivity.class, host.click(R.id.button_2).getClass());
        assertEquals(0, home.childCount());
        // ?1 reuses the group id for both comparisons, so no row may refer to it either way.
        assertEquals("0", host.query("SELECT COUNT(*) FROM T3 WHERE A=?1 OR F=?1", verbs.getId()));
        assertEquals("0", host.query("SELECT COUNT(*) FROM T1 WHERE A=?", word.getId()));
    }
}
