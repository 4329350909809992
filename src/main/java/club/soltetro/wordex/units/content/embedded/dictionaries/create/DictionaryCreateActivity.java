/*
 * Shows a popup with a text field and a save button for naming a new dictionary. The keyboard's
 * action key and the save button both call submitName, which wraps the field's raw text in an
 * ActionClick with id 1 and dispatches it. DictionaryCreateUnit handles id 1, so trimming and
 * rejecting blank names happen there, not here. The soft keyboard opens shortly after the layout
 * loads and is hidden again when the popup finishes.
 */
package club.soltetro.wordex.units.content.embedded.dictionaries.create;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.views.system.CustButton;
import club.brivoza.architecture.android.utils.Keyboards;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class DictionaryCreateActivity extends BasePopup
{
    private EditText nameField;
    private CustButton saveButton;

    /**
     * Go, Next, Done and a hardware Enter key (reported as IME_NULL) all count as a submit, and
     * returning true consumes the event. Any other action id returns false, so the default editor
     * handling still runs.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener()
    {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            boolean handled = false;
            switch (actionId)
            {
                case EditorInfo.IME_ACTION_GO:
                case EditorInfo.IME_ACTION_NEXT:
                case EditorInfo.IME_ACTION_DONE:
                case EditorInfo.IME_NULL:
                    submitName();
                    handled = true;
                    break;
            }
            return handled;
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_create);

        nameField = (EditText)findViewById(R.id.dictionary_name);
        nameField.setOnEditorActionListener(editorActionListener);
        Keyboards.showWithDelay(nameField, 50);

        saveButton = (CustButton)findViewById(R.id.save_button);
        // saveClickCallback is declared further down, but as a field initializer it is already
        // assigned by the time onCreate runs.
        saveButton.setOnClickListener(saveClickCallback);
    }

    private void submitName()
    {
        // The text is sent untrimmed and may be empty. The unit ignores blank names, so in that
        // case the popup simply stays open.
        String newName = nameField.getText().toString();
        ActionClick action = new ActionClick(1);
        action.setData(null, newName);
        dispatchAction(action);
    }

    private final Callback<View> saveClickCallback = new Callback<View>(null, 1000)  {
        @Override
        protected void handle(View data) {
            onSaveClick(data);
        }
        protected void onSaveClick(View view)
        {
            submitName();
        }
    };


    @Override
    public void finish()
    {
        super.finish();
        // Hides the soft keyboard that showWithDelay opened in onCreate.
        Keyboards.hide(this, 0);
    }

}
