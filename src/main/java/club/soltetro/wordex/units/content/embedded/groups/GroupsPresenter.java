/*
 * Presenter for one course's group screen: it pushes data to GroupsActivity under numbered display
 * keys and turns numbered user actions into new controllers. The constructor sends the level, the
 * title and the long-press flag. displayItems and displayProgress send the group list, the
 * hasEnoughVariants flag and the scores, and onViewStateChanged may request the first-run hint.
 * Row indexes that come back in actions 2 and 3 are looked up in model.getChildren(), the same
 * list sent under key 2.
 */
package club.soltetro.wordex.units.content.embedded.groups;

import android.util.SparseArray;

import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.content.embedded.EmbeddedController;
import club.soltetro.wordex.units.content.embedded.groups.create.GroupCreateController;
import club.soltetro.wordex.units.content.embedded.groups.menu.GroupMenuController;
import club.soltetro.wordex.units.content.embedded.groups.menu.GroupShortcutController;
import club.soltetro.wordex.units.content.embedded.words.SensesUnit;
import club.soltetro.wordex.units.content.importing.DictionaryImportUnit;
import club.soltetro.wordex.units.content.tests.TestController;
import club.soltetro.wordex.units.content.tests.screens.base.TrainingBaseController;
import club.soltetro.wordex.units.services.counters.EventCounters;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.actions.types.ActionItemLongClick;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;

public class GroupsPresenter extends EmbeddedController<GroupsActivity> {

    private Course model;

    public GroupsPresenter(Controller controller, Course course)
    {
        super(controller, null);
        // The course must be non-null before the display calls below read it.
        Asserts.notNull(course);
        model = course;
        display(101, model.toLevel());
        display(102, model.getTitle());
        // True only for MY_DICTIONARY, which makes the activity attach its long-press listener.
        display(109, model.toLevel() == Level.MY_DICTIONARY);
    }

    @Override
    protected void displayItems() {
        display(2, model.getChildren());
        display(108, TrainingBaseController.hasEnoughVariants(model.allWords()));
    }

    @Override
    protected void displayProgress() {
        // Only groups scoring above zero get an entry. A score of 0.42 puts 0.42f under the
        // group's id, and the row shows 42, while a zero score leaves no entry and hides the
        // badge.
        SparseArray<Float> map = new SparseArray<>();
        for (Unit group : model.getChildren()) {
            double score = group.averageScoreOverall();
            if (score > 0)
                map.put(group.getId(), (float) score);
        }
        display(3, map);

        // Course-wide scores for indexes 0, 1 and 2, the same numbers that actions 4, 5 and 6 pass
        // to TestController as the mode.
        float readingScore = (float) model.weightedScore(0);
        float writingScore = (float) model.weightedScore(1);
        float listeningScore = (float) model.weightedScore(2);
        display(105, readingScore);
        display(106, writingScore);
        display(107, listeningScore);
    }

    @Override
    protected void onViewStateChanged(int state)
    {
        super.onViewStateChanged(state);
        switch (state)
        {
            case Activities.STATE_CREATED:
                // The hint at row 0 shows when the wordsList counter is still zero. For
                // MY_DICTIONARY it also shows when that counter is non-zero but the newWord
                // counter is zero.
                int pick = EventCounters.countOf("wordsList");
                if (pick == 0) {
                    display(9, 0);
                } else if (model.toLevel() == Level.MY_DICTIONARY) {
                    int manual = EventCounters.countOf("newWord");
                    if (manual == 0) display(9, 0);
                }
                break;
        }
    }

    @Override
    protected void onUserAction(Action action)
    {
        // The base handler runs first; ids 1 to 8 are the ones dispatched by GroupsActivity's
        // callbacks.
        super.onUserAction(action);

        switch (action.getId())
        {
            case 1:
                new GroupShortcutController(this, model);
                break;

            case 2:
                ActionItemClick clickAction = (ActionItemClick)action;
                int pos = clickAction.getIndex();
                // List.get throws on an index outside the children list, so the index must match
                // the list the view is showing.
                Unit group = model.getChildren().get(pos);
                openGroup(group);
                break;

            case 3:
                // Fails unless the course is MY_DICTIONARY, the only case in which the view
                // listens for long presses.
                Asserts.equal(Level.MY_DICTIONARY, model.toLevel());
                ActionItemLongClick longClickAction = (ActionItemLongClick) action;
                int longPos = longClickAction.getIndex();
                Unit longGroup = model.getChildren().get(longPos);
                new GroupMenuController(this, model, longGroup);
                break;

            case 4:
                // The last argument is the mode: 0 for the reading button, 1 for writing and 2 for
                // listening.
                new TestController(this, model.toLevel(), model.getTitle(), model.allWords(), 0);
                break;

            case 5:
                new TestController(this, model.toLevel(), model.getTitle(), model.allWords(), 1);
                break;

            case 6:
                new TestController(this, model.toLevel(), model.getTitle(), model.allWords(), 2);
                break;

            case 7:
                new GroupCreateController(this, model, null);
                break;

            case 8:
                new DictionaryImportUnit(this, model);
                break;
        }
    }

    private void openGroup(Unit group)
    {
        String title = group.getTitle();
        new SensesUnit(this, title, group, group.getChildren());
    }
}
