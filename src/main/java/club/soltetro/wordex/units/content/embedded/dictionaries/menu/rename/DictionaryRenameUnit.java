/*
 * Controls the renaming of one dictionary. It sends the Course to DictionaryRenameActivity to
 * pre-fill the field, validates the submitted title and saves it. It finishes with true after a
 * save and with false on id 1004. Blank submissions are ignored and keep the popup open.
 */
package club.soltetro.wordex.units.content.embedded.dictionaries.menu.rename;

import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class DictionaryRenameUnit extends MainController<DictionaryRenameActivity, Boolean>
{
    private final Course dictionary;

    public DictionaryRenameUnit(Controller parent, Course dictionary, Callback<Boolean> callback)
    {
        super(parent, callback);
        this.dictionary = dictionary;
        // Display tag 1 matches the case in DictionaryRenameActivity.onDisplayContent that fills
        // in and selects the name.
        display(1, dictionary);
    }

    @Override
    protected void onUserAction(Action action)
    {
        super.onUserAction(action);

        switch(action.getId())
        {
            case 1:

                //Submitted text
                String newName = (String) action.getData(null);
                if (newName == null) break;
                // For example, "  Fruits " becomes "Fruits", while a title of only spaces trims to
                // empty and is ignored.
                newName = newName.trim();
                if (newName.isEmpty()) break;

                // Update dictionary
                dictionary.setTitle(newName);
                DictionaryFacade.getDictionaries().renameUnit(dictionary);
                Logs.logEvent(new AnalyticsEvents.DictionaryRenamedEvent());
                finish(true);
                break;

            case 1004:
                finish(false);
                break;
        }
    }
}
