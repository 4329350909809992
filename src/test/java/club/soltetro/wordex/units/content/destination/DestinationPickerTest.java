/*
 * Starts the app from a deep-link URI that carries shared text, which opens the dictionary select
 * popup. In that popup and then the group popup the test creates and picks a dictionary and a
 * group, and reaches the word form prefilled with the shared word. It then shows that saving
 * without the word keeps the form and focuses the field, and that "save and open" stores the word
 * and shows its group. The second part runs a SelectController whose only item is MY_DICTIONARY
 * and checks that tapping it returns the level, both at once and after stepping into a dictionary
 * and a group.
 */
package club.soltetro.wordex.units.content.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.soltetro.wordex.AppNavigator;
import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.common.selector.SelectActivity;
import club.soltetro.wordex.units.common.selector.SelectController;
import club.soltetro.wordex.units.content.embedded.dictionaries.create.DictionaryCreateActivity;
import club.soltetro.wordex.units.content.embedded.dictionaries.select.DictionarySelectPopup;
import club.soltetro.wordex.units.content.embedded.groups.create.GroupCreateActivity;
import club.soltetro.wordex.units.content.embedded.groups.select.GroupSelectPopup;
import club.soltetro.wordex.units.content.embedded.words.SensesActivity;
import club.soltetro.wordex.units.content.embedded.words.create.SenseCreateActivity;
import club.soltetro.wordex.units.request.DeepLinkRequest;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Text shared from another app: a dictionary and a group made with "new" in the select popups, the word saved there and
 * its group opened. A level selector with its one level preselected returns that level when it is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class DestinationPickerTest {

    @Test
    public void sharedWordSavedAndOpened() {
        // The URI is assembled from these parts; the text "house" ends up as the form's target
        // word.
        DeepLinkRequest add = new DeepLinkRequest();
        add.setScheme("dictionary");
        add.setAuthority("club.soltetro.wordex");
        add.setPath("/add");
        add.setText("house");
        Host host = Host.launch(add.toUri());
        assertEquals(DictionarySelectPopup.class, host.top().getClass());

        // host.act returns the screen on top after the action, and the assertions compare its
        // class.
        assertEquals(DictionaryCreateActivity.class, host.act(new ActionClick(2)).getClass());
        assertEquals(DictionarySelectPopup.class, host.submit("Home").getClass());
        // Taken as element 0 of the level's units, which holds only while "Home" is the first
        // dictionary at that level.
        Course home = DictionaryFacade.getDictionaries().getUnitsByOwner(Level.MY_DICTIONARY).get(0);
        // Picking the dictionary's item, with the dictionary attached, leads on to the group
        // popup.
        assertEquals(GroupSelectPopup.class, host.act(pick(0, home)).getClass());
        assertEquals(GroupCreateActivity.class, host.act(new ActionClick(2)).getClass());
        assertEquals(GroupSelectPopup.class, host.submit("Rooms").getClass());
        // Child 0 is "Rooms", because the new dictionary had no groups before it.
        Unit rooms = home.getChild(0);
        assertEquals(SenseCreateActivity.class, host.act(pick(0, rooms)).getClass());
        assertEquals("house", ((TextView) host.top().findViewById(R.id.sense_target_word)).getText().toString());

        host.type(R.id.sense_native_word, "дом");
        host.type(R.id.sense_target_word, "");
        host.press(R.id.sense_new_save_and_open_button);                 // the word missing: its field is pointed at
        // Focus on the emptied target field is the only sign of the refusal; the form stays on
        // top.
        assertTrue(host.top().findViewById(R.id.sense_target_word).isFocused());
        host.type(R.id.sense_target_word, "house");
        assertEquals(SensesActivity.class, host.act(new ActionClick(3)).getClass());   // save and open the group
        Word word = rooms.getChild(0);
        assertEquals("house", word.getSource().getText());
        // host.query returns text, so the group id is compared through String.valueOf; the word id
        // and the dictionary id bind to the two placeholders in that order.
        assertEquals(String.valueOf(rooms.getId()), host.query("SELECT F FROM T3 WHERE A=? AND E=? AND U3='дом'", word.getId(), home.getId()));

        // the level tapped at once, then after opening its dictionary and group
        AppNavigator navigator = ServiceController.create(RuntimeEnvironment.getApplication(), AppNavigator.class, 5);
        // Levels returned by the selector; both runs must add MY_DICTIONARY.
        ArrayList<Level> picked = new ArrayList<>();
        Callback<Level> result = new Callback<Level>(null) {
            @Override
            protected void handle(Level level) {
                picked.add(level);
            }
        };
        // The same Runnable starts both runs, so each one opens an identical selector whose only
        // item is the level.
        Runnable select = () -> new SelectController<>(navigator, R.string.app_name, new ArrayList<>(List.of(Level.MY_DICTIONARY)), Level.class, result);
        navigator.execute(select);
        assertEquals(SelectActivity.class, host.settle().getClass());
        // The first run taps the level at index 0 right away.
        host.act(pick(0, Level.MY_DICTIONARY));
        navigator.execute(select);
        assertEquals(SelectActivity.class, host.settle().getClass());
        // The second run acts on the dictionary at index 1 and the group at index 2 before tapping
        // the level; picked still shows only the level returned.
        host.act(pick(1, home));
        host.act(pick(2, rooms));
        host.act(pick(0, Level.MY_DICTIONARY));
        assertEquals(List.of(Level.MY_DICTIONARY, Level.MY_DICTIONARY), picked);
    }

    /**
     * Uses the given index as it stands, with action id 1 and the item attached under a null key;
     * WordMoveJobsTest's pick looks the index up in a list instead.
     */
    private static ActionItemClick pick(int index, Object item) {
        ActionItemClick action = new ActionItemClick(1, index);
        action.setData(null, item);
        return action;
    }
}
