/*
 * Controller for the dictionaries screen of one Level. It loads that level's courses and words
 * from DictionaryFacade, sends them to DictionariesActivity as numbered display messages, and
 * handles the numbered actions the activity dispatches by opening menus, test screens, or create
 * and import units. displayItems fills the dictionaries field, and displayProgress and the click
 * cases then reuse it, so list positions refer to that stored list. When the view is first
 * created, event counters decide whether to point the user at the first row.
 */
package club.soltetro.wordex.units.content.embedded.dictionaries;

import android.util.SparseArray;

import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.content.embedded.EmbeddedController;
import club.soltetro.wordex.units.content.embedded.dictionaries.create.DictionaryCreateUnit;
import club.soltetro.wordex.units.content.embedded.dictionaries.menu.DictionaryContextMenu;
import club.soltetro.wordex.units.content.embedded.dictionaries.menu.DictionaryPinMenu;
import club.soltetro.wordex.units.content.embedded.groups.GroupsPresenter;
import club.soltetro.wordex.units.content.importing.DictionaryImportUnit;
import club.soltetro.wordex.units.content.tests.TestController;
import club.soltetro.wordex.units.content.tests.screens.base.TrainingBaseController;
import club.soltetro.wordex.units.services.counters.EventCounters;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.hierarchy.UnitTree;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.actions.types.ActionItemLongClick;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public class DictionariesUnit extends EmbeddedController<DictionariesActivity> {

    private final Level kind;
    private ArrayList<Course> dictionaries;


    public DictionariesUnit(Controller parent, Level kind) {
        super(parent, null);
        Asserts.notNull(kind);
        this.kind = kind;

        // UI
        display(101, kind);
        display(102, kind.getDisplayName());
        // Id 109 enables long-click context menus only for MY_DICTIONARY, which matches the assert
        // in action 3.
        display(109, kind == Level.MY_DICTIONARY);
    }

    @Override
    protected void displayItems() {
        UnitTree tree = DictionaryFacade.getDictionaries();
        // The list is stored because later actions index into it by list position.
        dictionaries = tree.getUnitsByOwner(kind);
        display(2, dictionaries);
        // Tells the screen whether this level's words are enough for the training screens.
        display(108, TrainingBaseController.hasEnoughVariants(tree.getItemsByOwner(kind)));
    }

    @Override
    protected void displayProgress() {
        // This method iterates the dictionaries field, so it relies on displayItems having run
        // before it.
        SparseArray<Float> progress = new SparseArray<>();
        for (Course course : dictionaries) {
            double score = course.averageScore();
            // Only positive scores are stored. For example, a course scoring 0.42 gets 0.42f and
            // shows as 42 in its row, while a course scoring 0 gets no entry and its badge is
            // hidden.
            if (score > 0) progress.put(course.getId(), (float) score);
        }
        display(3, progress);
        // update levels
        float beginner = (float) kind.averageScore(0);
        // The averages for levels 0, 1 and 2 are sent to ids 105, 106 and 107.
        float intermediate = (float) kind.averageScore(1);
        float advanced = (float) kind.averageScore(2);
        display(105, beginner);
        display(106, intermediate);
        display(107, advanced);
    }

    @Override
    protected void onViewStateChanged(int newState) {
        super.onViewStateChanged(newState);
        switch (newState) {
            case Activities.STATE_CREATED:
                // With no groupsList events recorded, any level except MY_DICTIONARY points at row
                // 0. With some recorded, MY_DICTIONARY points at row 0 until a newWord event is
                // counted. MY_DICTIONARY with no groupsList events gets no hint.
                int count = EventCounters.countOf("groupsList");
                if (count == 0) {
                    if (kind != Level.MY_DICTIONARY) {
                        display(9, 0);
                    }
                } else if (kind == Level.MY_DICTIONARY) {
                    count = EventCounters.countOf("newWord");
                    if (count == 0) display(9, 0);
                }
                break;
        }
    }

    @Override
    protected void onUserAction(Action ev) {
        super.onUserAction(ev);
        switch (ev.getId()) {
            case 1:
                new DictionaryPinMenu(this, kind);
                break;
            case 2:
                // The position indexes the stored dictionaries list, which is the same list the
                // adapter shows.
                int position = ((ActionItemClick) ev).getIndex();
                Course course = dictionaries.get(position);
                new GroupsPresenter(this, course);
                break;
            case 4:
                // Cases 4, 5 and 6 differ only in the last argument (0, 1 or 2), and each uses
                // every word that getItemsByOwner returns for this level.
                ArrayList<Word> words = DictionaryFacade.getDictionaries().getItemsByOwner(kind);
                String title = kind.getDisplayName();
                new TestController(this, kind, title, words, 0);
                break;
            case 5:
                words = DictionaryFacade.getDictionaries().getItemsByOwner(kind);
                title = kind.getDisplayName();
                new TestController(this, kind, title, words, 1);
                break;
            case 6:
                words = DictionaryFacade.getDictionaries().getItemsByOwner(kind);
                title = kind.getDisplayName();
                new TestController(this, kind, title, words, 2);
                break;
            case 3:
                // Long clicks are enabled only for MY_DICTIONARY, so this check ties action 3 to
                // that level.
                Asserts.equal(Level.MY_DICTIONARY, kind);
                position = ((ActionItemLongClick) ev).getIndex();
                course = dictionaries.get(position);
                new DictionaryContextMenu(this, course);
                break;
            case 7:
                new DictionaryCreateUnit(this, null);
                break;
            case 8:
                // The cast selects the constructor overload that takes a Course.
                new DictionaryImportUnit(this, (Course) null);
                break;
        }
    }

}
