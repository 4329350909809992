/*
 * Controls the words screen: it holds the word list and an optional word group, works out their
 * level, pushes data to SensesActivity through numbered display codes and reacts to the numbered
 * actions it sends back. The constructor sends the title, the level and the create flag right
 * away. displayItems sends the script flag, the list, the training warning and, when there is a
 * group, three average scores. When the view is created, SensesNavigator may send one hint, and
 * actions open menus, speak a word, start one of three test modes or start word creation.
 */
package club.soltetro.wordex.units.content.embedded.words;

import android.util.SparseIntArray;

import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.content.embedded.EmbeddedController;
import club.soltetro.wordex.units.content.embedded.words.create.SenseCreateController;
import club.soltetro.wordex.units.content.embedded.words.menu.ShortcutContextMenu;
import club.soltetro.wordex.units.content.embedded.words.menu.WordContextMenu;
import club.soltetro.wordex.units.content.tests.TestController;
import club.soltetro.wordex.units.content.tests.screens.base.TrainingBaseController;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.hierarchy.UnitTree;
import club.soltetro.wordex.units.services.logging.Logs;
import club.soltetro.wordex.units.services.speech.SpeechFacade;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.actions.types.ActionItemLongClick;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public class SensesUnit extends EmbeddedController<SensesActivity> {

    private final Unit wordGroup;
    private final String title;
    private ArrayList<Word> words;
    private final Level level;
    private boolean shuffleOnStart;

    public SensesUnit(Controller parent, String title, Unit wordGroup, ArrayList<Word> words) {
        super(parent, null);

        // Without a group the level can come only from the words, so a missing group is allowed
        // only when the list is not empty.
        Asserts.isTrue(wordGroup != null || words.size() > 0);
        this.wordGroup = wordGroup;

        Asserts.notNull(words);
        this.words = words;

        Asserts.notNull(title);
        this.title = title;
        display(102, title);

        level = computeLevel();
        display(101, level);

        // isWordCreatable works out the level again instead of reading the field set just above.
        display(109, isWordCreatable());

        // Hides the more button, because its menu is built from the group.
        if (wordGroup == null) {
            display(10, false);
        }
    }

    // Level of the group's course if known, otherwise the level most of the words belong to
    private Level computeLevel() {
        UnitTree tree = DictionaryFacade.getDictionaries();

        if (wordGroup != null) {
            // The group's level id names its course in the dictionary tree. If that course is
            // missing, the problem is logged and the word-count fallback below is used.
            Course courseItem = (Course) tree.getItem(wordGroup.getLevel());
            if (courseItem != null) {
                return courseItem.toLevel();
            } else {
                Logs.logThrown("Crashed once, keep tracking...", this.title, this.wordGroup, this.words);
            }
        }

        SparseIntArray map = new SparseIntArray();
        for (Word word : words) {
            // Each word's level id names its unit, and that unit's level id names its course, so
            // two lookups are needed to reach the course.
            Unit unit = (Unit) tree.getItem(word.getLevel());
            Course course = (Course) tree.getItem(unit.getLevel());
            int levelCode = course.toLevel().getId();
            // SparseIntArray returns 0 for a key it does not hold, so the first word of a level
            // stores a count of 1.
            int value = map.get(levelCode);
            map.put(levelCode, value + 1);
        }

        Level maxLevel = null;
        int maxCount = 0;
        for (int index = 0; index < map.size(); index++) {
            int levelCode = map.keyAt(index);
            int value = map.get(levelCode);
            // The strict > keeps the first key reached on a tie, and keys are visited in ascending
            // order. For example, counts {2: 3, 5: 3} give level 2 and counts {2: 1, 5: 4} give
            // level 5. With no words the result is null.
            if (value > maxCount) {
                maxLevel = Level.fromId(levelCode);
                maxCount = value;
            }
        }

        return maxLevel;
    }

    @Override
    protected void displayItems() {
        if (shuffleOnStart) {
            // The list is copied before shuffling, so the caller's list keeps its order.
            // shuffleOnStart stays set, so every later call shuffles again.
            words = new ArrayList<>(words);
            Arrays.shuffle(words);
        }

        // The script flag goes out before the list so that the rows bind with it.
        display(4, getSession().isScriptOn());
        display(3, words);
        display(108, hasEnoughVariants());

        if (wordGroup != null) {
            display(105, (float) wordGroup.averageScore(0));
            display(106, (float) wordGroup.averageScore(1));
            display(107, (float) wordGroup.averageScore(2));
        }
    }

    boolean hasEnoughVariants() {
        return TrainingBaseController.hasEnoughVariants(words);
    }

    boolean isWordCreatable() {
        if(this.wordGroup == null) {
            return false;
        }

        Level level = computeLevel();
        return level == Level.MY_DICTIONARY;
    }

    @Override
    protected void onViewStateChanged(int state) {
        super.onViewStateChanged(state);
        switch (state) {
            // Hints are considered only when the view is created, not on later state changes.
            case Activities.STATE_CREATED:
                SensesNavigator.showSuggestion(this, this.words);
                break;
        }
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);

        switch (action.getId()) {
            case 1:
                shuffleOnStart = true;
                // Reuses displayItems to shuffle and resend the list, which also resends the
                // script flag, the warning and the scores.
                displayItems();
                break;

            case 2:
                new ShortcutContextMenu(this, this.wordGroup);
                break;

            case 3: {
                // The index refers to the list last sent with code 3, which is this same words
                // list, so the positions match.
                if (getSession().isPlayByClick()) {
                    int index = ((ActionItemClick) action).getIndex();
                    String text = words.get(index).getSource().getText();
                    SpeechFacade.speak(text);
                }
                break;
            }

            case 4: {
                int index = ((ActionItemLongClick) action).getIndex();
                Word word = words.get(index);
                new WordContextMenu(this, word);
                break;
            }

            // The reading, writing and listening actions start tests over the current word order,
            // with modes 0, 1 and 2.
            case 5:
                new TestController(this, this.level, this.title, this.words, 0);
                break;

            case 6:
                new TestController(this, this.level, this.title, this.words, 1);
                break;

            case 7:
                new TestController(this, this.level, this.title, this.words, 2);
                break;

            case 8: {
                // Creation targets this group, which is null when the screen was built from a word
                // list alone.
                new SenseCreateController(this, this.wordGroup, null, false, null);
                break;
            }
        }
    }

    //----------------------------------------------------------------------------------------------
}
