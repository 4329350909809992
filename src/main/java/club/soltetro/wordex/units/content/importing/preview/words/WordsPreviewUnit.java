/*
 * Controller for a read-only preview of one Chapter. It pushes the chapter name and word list to
 * WordsPreviewActivity when it is constructed, before any user action. When the session's
 * play-by-click setting is on, it speaks the headword of a tapped row. Action 1004 finishes it
 * with null.
 */
package club.soltetro.wordex.units.content.importing.preview.words;

import club.soltetro.wordex.model.Chapter;
import club.soltetro.wordex.model.WordEntry;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.services.speech.SpeechFacade;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;

public class WordsPreviewUnit extends MainController<WordsPreviewActivity, Void>
{
    private final Chapter preview;

    public WordsPreviewUnit(Controller mediator, Chapter preview)
    {
        super(mediator, null);
        Asserts.notNull(preview);
        // A chapter with no words fails this check before anything is displayed.
        Asserts.notEmpty(preview.words);
        this.preview = preview;
        display(1, preview.name);
        display(2, preview.words);
    }

    @Override
    protected void onUserAction(final Action action)
    {
        super.onUserAction(action);
        switch(action.getId()){
            case 1:
                if(getSession().isPlayByClick()){
                    final ActionItemClick itemClick = (ActionItemClick) action;
                    final int index = itemClick.getIndex();
                    // The index comes from the tapped row of the list built from this same
                    // preview.words, so it selects the entry that was shown in that row.
                    final WordEntry sense = preview.words.get(index);
                    SpeechFacade.speak(sense.headword);
                }
                break;
            case 1004:
                finish(null);
                break;
            default:
                break;
        }
    }
}
