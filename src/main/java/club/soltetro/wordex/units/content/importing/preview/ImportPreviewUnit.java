/*
 * Controller that starts an ImportTask for a file URI as soon as it is built, shows the parsed
 * Wordbook in ImportPreviewActivity and finally passes it to the onFinish callback. The task
 * reports a code and a book through importResultCallback. On code 1 the book is stored and
 * displayed; on codes 2 to 4 an ImportErrorPopup is shown, and its finishCallback ends this unit
 * with null. displayResult runs both when the import succeeds and whenever the view regains focus,
 * so the values appear whichever of those happens last. Activity actions 1 and 2 open the preview
 * or finish with the book, and 1004 finishes with null.
 */
package club.soltetro.wordex.units.content.importing.preview;

import android.net.Uri;

import club.soltetro.wordex.R;
import club.soltetro.wordex.model.Chapter;
import club.soltetro.wordex.model.Wordbook;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.content.importing.popup.ImportErrorPopup;
import club.soltetro.wordex.units.content.importing.preview.words.WordsPreviewUnit;
import club.soltetro.wordex.units.content.importing.xml.ImportTask;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public class ImportPreviewUnit extends MainController<ImportPreviewActivity, Wordbook>
{
    /**
     * Stays null until the import reports code 1. While it is null, displayResult shows nothing,
     * and action 2 finishes with null.
     */
    private Wordbook result;

    public ImportPreviewUnit(Controller parent, Uri fileUri, Callback<Wordbook> onFinish)
    {
        super(parent, onFinish);
        Asserts.notNull(fileUri);
        // The task's outcome arrives later through importResultCallback, not as a return value.
        new ImportTask(this, fileUri, importResultCallback);
    }

    @Override
    protected void onViewStateChanged(final int viewState)
    {
        super.onViewStateChanged(viewState);
        switch(viewState){
            // If the import finished before the screen gained focus, the earlier display may not
            // have been seen, so the values are sent again here.
            case Activities.STATE_FOCUS_GAIN:
                displayResult();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onUserAction(final Action action)
    {
        super.onUserAction(action);
        switch(action.getId()){
            case 1:
                showWordsPreview();
                break;
            case 2:
                finish(result);
                break;
            // Action 1004 ends the unit without a wordbook, so the caller receives null.
            case 1004:
                finish(null);
                break;
            default:
                break;
        }
    }

    private void showWordsPreview()
    {
        // The show button is only visible when label 4 was true, that is when there is one
        // chapter, so clicks from it pass this check. The preview uses that single chapter.
        Asserts.equal(1, result.chapterCount());
        final Chapter preview = result.chapters.get(0);
        new WordsPreviewUnit(this, preview);
    }

    private void displayResult()
    {
        if(result != null){
            display(1, result.title);
            display(2, result.chapterCount());
            display(3, result.wordCount());
            // For example, a book with 3 chapters sends false, and the show button is hidden with
            // GONE.
            display(4, result.chapterCount() == 1);
        }
    }

    // Result codes: 1 - parsed, 2 - empty file, 3 - bad charset, 4 - other error
    private final Callback<Pair<Integer, Wordbook>> importResultCallback = new Callback<Pair<Integer, Wordbook>>(this) {
        @Override
        protected void handle(Pair<Integer, Wordbook> result)
        {
            onImportResult(result);
        }

        protected void onImportResult(Pair<Integer, Wordbook> result)
        {
            final int code = result.first;
            final Wordbook book = result.second;
            switch(code){
                case 1: {
                    ImportPreviewUnit.this.result = book;
                    displayResult();
                    break;
                }
                case 2:
                    new ImportErrorPopup(mController, R.string.import_error_msg_empty, finishCallback);
                    break;
                case 3:
                    new ImportErrorPopup(mController, R.string.import_error_msg_charset, finishCallback);
                    break;
                case 4:
                    new ImportErrorPopup(mController, R.string.import_error_msg_common, finishCallback);
                    break;
                // Codes other than 1 to 4 are ignored, which leaves the unit open with no result
                // and no popup.
                default:
                    break;
            }
        }
    };

    /**
     * The popup's Boolean is ignored. Every error path ends the unit with null.
     */
    private final Callback<Boolean> finishCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean result)
        {
            onFinish(result);
        }

        protected void onFinish(Boolean result)
        {
            ImportPreviewUnit.this.finish(null);
        }
    };
}
