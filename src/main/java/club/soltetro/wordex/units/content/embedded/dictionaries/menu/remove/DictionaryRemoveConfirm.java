/*
 * Asks through a yes/no popup whether to remove a dictionary. Yes deletes the dictionary and then
 * the word statistics tied to it, logs an analytics event and finishes with true. No and cancel
 * both finish with false, which callers such as DictionaryContextMenu treat as nothing having
 * changed.
 */
package club.soltetro.wordex.units.content.embedded.dictionaries.menu.remove;

import club.soltetro.wordex.R;
import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.units.base.popup.yes_no.YesNoPopup;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class DictionaryRemoveConfirm extends YesNoPopup
{
    private final Course dictionary;

    public DictionaryRemoveConfirm(Controller controller, Course dictionary, Callback<Boolean> callback)
    {
        super(controller, callback);
        this.dictionary = dictionary;

        setTitleRes(R.string.dictionary_remove_title);
        setMessageRes(R.string.dictionary_remove_question);
    }

    //=================================================
    //  Callbacks
    //=================================================

    @Override
    protected void onYes()
    {
        // Both the dictionary and its word stats are removed before the event is logged and true
        // is reported.
        DictionaryFacade.getDictionaries().removeUnit(dictionary);
        DictionaryFacade.getWords().deleteStatsForUnit(dictionary);

        Logs.logEvent(new AnalyticsEvents.DictionaryRemovedEvent());
        finish(true);
    }

    @Override
    protected void onNo()
    {
        finish(false);
    }

    @Override
    protected void onCancel()
    {
        // Dismissing the popup is handled the same way as answering No.
        finish(false);
    }
}
