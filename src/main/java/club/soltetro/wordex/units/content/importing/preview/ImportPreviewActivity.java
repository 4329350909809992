/*
 * Popup screen that shows what an import found: the file name, the number of groups, the number of
 * words, and whether a words preview can be opened. The controller pushes values through
 * onDisplayContent using label ids 1 to 4, and the views must already be bound in onCreate when
 * that happens. The two buttons send their clicks back up as ActionClick ids 1 (show the preview)
 * and 2 (continue). Their callbacks are fields that are already set up when onCreate attaches them
 * as listeners.
 */
package club.soltetro.wordex.units.content.importing.preview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.views.system.CustButton;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class ImportPreviewActivity extends BasePopup
{
    private TextView fileNameView;
    private TextView groupsCounterView;
    private TextView wordsCounterView;
    private CustButton showButton;
    private CustButton continueButton;

    @Override
    protected void onCreate(final Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(R.layout.activity_import);
        fileNameView = (TextView) findViewById(R.id.file_name);
        groupsCounterView = (TextView) findViewById(R.id.groups_counter);
        wordsCounterView = (TextView) findViewById(R.id.words_counter);
        showButton = (CustButton) findViewById(R.id.show_button);
        showButton.setOnClickListener(showClickCallback);
        continueButton = (CustButton) findViewById(R.id.continue_button);
        continueButton.setOnClickListener(continueClickCallback);
    }

    @Override
    public void onDisplayContent(final int labelId, final Object content)
    {
        super.onDisplayContent(labelId, content);
        // Label ids match what ImportPreviewUnit.displayResult sends: 1 is the title, 2 the
        // chapter count, 3 the word count and 4 whether there is exactly one chapter. Each content
        // must have the type its case casts to, or the cast throws ClassCastException.
        switch(labelId){
            case 1:
                final String fileName = (String) content;
                fileNameView.setText(fileName);
                break;
            case 2:
                // This unboxes an Integer, so a null content would throw NullPointerException.
                // Zero is shown as "0".
                final int groupsCounter = (int) content;
                groupsCounterView.setText(String.valueOf(groupsCounter));
                break;
            case 3:
                final int wordsCounter = (int) content;
                wordsCounterView.setText(String.valueOf(wordsCounter));
                break;
            case 4:
                // The words preview is only offered when the file holds exactly one group
                final boolean previewAvailable = (boolean) content;
                showButton.setVisibility(previewAvailable ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Click id 1 is read by ImportPreviewUnit as a request to open the words preview for the
     * single chapter.
     */
    private final Callback<View> showClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View button)
        {
            onShowClick(button);
        }

        protected void onShowClick(View button)
        {
            final Action action = new ActionClick(1);
            dispatchAction(action);
        }
    };

    /**
     * Click id 2 makes ImportPreviewUnit finish and hand its stored wordbook to the caller.
     */
    private final Callback<View> continueClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View button)
        {
            onContinueClick(button);
        }

        protected void onContinueClick(View button)
        {
            final Action action = new ActionClick(2);
            dispatchAction(action);
        }
    };
}
