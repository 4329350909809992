/*
 * Lets the user pick a level, dictionary (Course) or group (Unit) from a tree shown as an
 * expandable flat list. It finishes with the first tapped item whose class equals itemClass.
 * selectedLevel and selectedDictionary decide which branches are open, and collectItems rebuilds
 * the whole list from them after every non-finishing tap and on every focus gain. Under
 * Level.MY_DICTIONARY it adds marker rows that open creation flows. A newly created dictionary or
 * group finishes the pick only if it is of the wanted class, and action 1004 finishes with null.
 */
package club.soltetro.wordex.units.common.selector;

import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Group;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.content.embedded.dictionaries.create.DictionaryCreateUnit;
import club.soltetro.wordex.units.content.embedded.groups.create.GroupCreateController;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public class SelectController<T extends Group> extends MainController<SelectActivity, T> {

    private final Class<T> itemClass;

    private final ArrayList<Level> levels;

    private Level selectedLevel;

    private Course selectedDictionary;

    private Unit selectedGroup;

    public SelectController(Controller parent, int titleId, ArrayList<Level> levels, Class<T> itemClass, Callback<T> callback) {
        super(parent, callback);

        this.levels = levels;
        // With exactly one level it starts expanded, so its dictionaries show at once.
        if (this.levels.size() == 1)
            selectedLevel = this.levels.get(0);

        this.itemClass = itemClass;

        display(1, titleId);
        displayItems();
    }

    private void displayItems() {
        display(2, collectItems());
    }

    // Flattened tree: levels, the selected level's dictionaries, the selected dictionary's groups
    private ArrayList<Object> collectItems() {
        final ArrayList<Object> data = new ArrayList<>();

        for (Level level : levels) {
            data.add(level);

            // Only the selected level expands. For example, with levels L1, L2 and L3 where L2 is
            // selected and owns D1 and D2, the list is L1, L2, D1, D2, L3.
            if (level != selectedLevel)
                continue;

            final ArrayList<Course> dictionaries = DictionaryFacade.getDictionaries().getUnitsByOwner(level);

            for (Course dictionary : dictionaries) {
                data.add(dictionary);

                // selectedDictionary is compared by identity and is not reset when the level
                // changes. A dictionary from another level matches nothing here, so no groups
                // show.
                if (dictionary != selectedDictionary)
                    continue;

                final ArrayList<Unit> groups = dictionary.getChildren();
                for (Unit group : groups) {
                    data.add(group);
                }

                // Inside the dictionary loop, after the groups, so the add-group row appears only
                // below an expanded dictionary.
                if (level == Level.MY_DICTIONARY)
                    data.add(new AddGroupItem());
            }

            // The add-dictionary row closes the expanded block of MY_DICTIONARY, after all of its
            // dictionaries.
            if (level == Level.MY_DICTIONARY)
                data.add(new AddDictionaryItem());
        }

        return data;
    }

    @Override
    protected void onViewStateChanged(int state) {
        super.onViewStateChanged(state);

        switch (state) {
            case Activities.STATE_FOCUS_GAIN:
                displayItems();
                break;
        }
    }

    @Override
    @SuppressWarnings("all")
    protected void onUserAction(Action action) {
        super.onUserAction(action);

        switch (action.getId()) {
            case 1:
                final Object item = action.getData(null);
                // Exact class equality, not instanceof, so a subclass of Level, Course or Unit
                // falls through to the failed assertion.
                final Class itemClass = item.getClass();
                if (itemClass == Level.class) {
                    final Level level = (Level) item;
                    // Tapping the already selected level clears it and collapses it; tapping
                    // another level moves the selection. The dictionary and group branches work
                    // the same way.
                    selectedLevel = (level != selectedLevel) ? level : null;
                } else if (itemClass == Course.class) {
                    final Course dictionary = (Course) item;
                    selectedDictionary = (dictionary != selectedDictionary) ? dictionary : null;
                } else if (itemClass == Unit.class) {
                    final Unit group = (Unit) item;
                    selectedGroup = (group != selectedGroup) ? group : null;
                } else if (itemClass == AddDictionaryItem.class) {
                    new DictionaryCreateUnit(this, dictionaryCallback);
                } else if (itemClass == AddGroupItem.class) {
                    // selectedDictionary is the dictionary whose expanded block contains this
                    // marker.
                    new GroupCreateController(this, selectedDictionary, groupCallback);
                } else {
                    Asserts.fail("Unexpected", item, this.itemClass);
                }

                // A tap on the wanted class ends the pick with that item; any other tap only
                // updates the selection and redraws the list.
                if(itemClass == this.itemClass){
                    finish((T) item);
                    break;
                }
                displayItems();
                break;

            case 1004:
                finish(null);
                break;
        }
    }


    private final Callback<Course> dictionaryCallback = new Callback<Course>(this) {
        @Override
        protected void handle(Course dictionary) {
            onDictionaryPicked(dictionary);
        }

        protected void onDictionaryPicked(Course dictionary) {
            // A null result or a caller that wants another class leaves the screen open, and the
            // new dictionary shows up when the list is next rebuilt.
            if (itemClass == Course.class && dictionary != null)
                SelectController.this.finish((T) dictionary);
        }
    };

    private final Callback<Unit> groupCallback = new Callback<Unit>(this) {
        @Override
        protected void handle(Unit group) {
            onGroupPicked(group);
        }

        protected void onGroupPicked(Unit group) {
            // Same rule as for dictionaries: it finishes only when the caller wants a Unit and a
            // group was actually created.
            if (itemClass == Unit.class && group != null)
                SelectController.this.finish((T) group);
        }
    };

    /**
     * Field-less marker that only selects the add-dictionary row type; a new one is created on
     * every collectItems call.
     */
    static class AddDictionaryItem {
    }

    static class AddGroupItem {
    }
}
