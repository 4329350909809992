/*
 * Lets the user pick a dictionary owned by a given level, or create a new one first. The unit
 * sends the title and the level's dictionaries to DictionarySelectPopup, then answers its actions.
 * Id 1 finishes with the chosen Course, id 2 opens DictionaryCreateUnit, and id 1004 finishes with
 * null. A newly created dictionary is not chosen automatically; instead the list is reloaded so it
 * can be picked.
 */
package club.soltetro.wordex.units.content.embedded.dictionaries.select;

import club.soltetro.wordex.text.TextResource;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.content.embedded.dictionaries.create.DictionaryCreateUnit;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public class DictionarySelectUnit extends MainController<DictionarySelectPopup, Course>
{
    /**
     * Despite its name, this field holds the owning Level, and displayDictionaries lists the
     * Course items that belong to it.
     */
    private final Level dictionary;

    public DictionarySelectUnit(Controller controller, TextResource title, Level dictionary,  Callback<Course> callback)
    {
        super(controller, callback);

        Asserts.notNull(title);
        display(1, title);

        Asserts.notNull(dictionary);
        this.dictionary = dictionary;

        // chosenCallback is already initialized at this point, because field initializers run
        // after super and before the rest of the constructor body.
        displayDictionaries();
    }

    @Override
    protected void onUserAction(Action action)
    {
        super.onUserAction(action);

        switch (action.getId())
        {
            case 1:
                //Chosen dictionary
                Course dic = (Course) action.getData(null);
                finish(dic);
                break;
            case 2:
                //Add new dictionary
                new DictionaryCreateUnit(this, chosenCallback);
                break;
            case 1004: //back
                finish(null);
                break;
        }

    }

    private final Callback<Course> chosenCallback = new Callback<Course>(this)  {
        @Override
        protected void handle(Course data) {
            handleResult(data);
        }

        protected void handleResult(Course dictionary)
        {
            // A null result means creation was backed out, so the list is left as it is. A new
            // Course triggers a reload so that it appears in the list.
            if (dictionary != null)
            {
                displayDictionaries();
            }
        }
    };


    private void displayDictionaries()
    {
        // The list is queried fresh on each call, so the popup reflects any dictionary created
        // since the last display.
        ArrayList<Course> dics = DictionaryFacade.getDictionaries().getUnitsByOwner(dictionary);
        display(2, dics);
    }
}
