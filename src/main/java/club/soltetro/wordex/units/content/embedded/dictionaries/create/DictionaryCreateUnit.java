/*
 * Receives the name submitted by DictionaryCreateActivity, creates a dictionary from it and
 * finishes with the new Course as the result. When id 1004 arrives it finishes with null instead.
 * Missing or blank names are ignored and the popup stays open.
 */
package club.soltetro.wordex.units.content.embedded.dictionaries.create;

import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class DictionaryCreateUnit extends MainController<DictionaryCreateActivity, Course>
{
    public DictionaryCreateUnit(Controller parent, Callback<Course> callback)
    {
        super(parent, callback);
    }

    @Override
    protected void onUserAction(Action action)
    {
        super.onUserAction(action);
        switch(action.getId())
        {
            case 1:

                // Submitted text
                String newName = (String) action.getData(null);
                // For example, "  Verbs " is trimmed to "Verbs" and created, while "   " trims to
                // empty and breaks out without finishing.
                if (newName == null) break;
                newName = newName.trim();
                if (newName.isEmpty()) break;

                // Create dictionary
                Course dictionary = DictionaryFacade.getDictionaries().createUnit(newName);
                // The analytics event is logged only after createUnit returns, so ignored
                // submissions log nothing.
                Logs.logEvent(new AnalyticsEvents.DictionaryCreatedEvent());
                finish(dictionary);

                break;
            case 1004:
                finish(null);
                break;
        }
    }



}
