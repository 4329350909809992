/*
 * Popup screen for editing one word pair. It has a target-language field, a native-language field,
 * a translator button and a save button, with a flag for each language. The controller fills both
 * fields through onDisplayContent with content id 1. Every user intent leaves as an ActionClick:
 * id 1 carries the target text for translation, and id 2 carries the trimmed word and translation
 * for saving. onCreate must run before onDisplayContent, because onDisplayContent writes into
 * fields that onCreate looks up.
 */
package club.soltetro.wordex.units.content.embedded.words.menu.edit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.model.Language;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.common.BookmarkResources;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.views.system.CustButton;
import club.soltetro.wordex.views.system.CustImageView;
import club.brivoza.architecture.android.utils.Keyboards;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class SenseEditActivity extends BasePopup {

    // UI

    private EditText targetWordField;
    private CustImageView translatorButton;
    private EditText nativeWordField;
    private CustButton saveButton;

    // Callbacks

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean result = false;
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                submit();
                result = true;
            }

            return result;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            boolean isEmpty = text.isEmpty();
            // The translator button shows only while the target field holds text. The text is not
            // trimmed, so a lone space still shows it. The watcher is attached in onCreate, so the
            // setText calls in onDisplayContent also run this.
            translatorButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    };

    private final Callback<View> translatorCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View v) {

            ActionClick clickAction = new ActionClick(1);
            // Sends the raw, untrimmed target text under a null key, and the controller reads it
            // back with the same null key.
            String text = targetWordField.getText().toString();
            clickAction.setData(null, text);
            dispatchAction(clickAction);
        }
    };

    private final Callback<View> saveCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View v) {

            submit();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_word);

        ImageView targetLangFlag = ((ImageView) findViewById(R.id.sense_target_flag));
        targetLangFlag.setImageResource(BookmarkResources.getFlagDrawable(Language.targetLanguage));

        ImageView nativeLangFlag = ((ImageView) findViewById(R.id.sense_native_flag));
        nativeLangFlag.setImageResource(BookmarkResources.getFlagDrawable(Language.nativeLanguage));

        targetWordField = (EditText) findViewById(R.id.sense_target_word);
        targetWordField.setOnEditorActionListener(editorActionListener);
        targetWordField.addTextChangedListener(textWatcher);

        Keyboards.showWithDelay(targetWordField, 100);

        translatorButton = (CustImageView) findViewById(R.id.sense_edit_translator);
        translatorButton.setOnClickListener(translatorCallback);

        nativeWordField = (EditText) findViewById(R.id.sense_native_word);
        nativeWordField.setOnEditorActionListener(editorActionListener);

        saveButton = (CustButton) findViewById(R.id.sense_edit_save_button);
        saveButton.setOnClickListener(saveCallback);
    }

    @Override
    public void onDisplayContent(int contentId, Object data) {
        super.onDisplayContent(contentId, data);

        switch (contentId) {
            case 1: {
                Word word = (Word) data;
                String sourceText = word.getSource().getText();
                targetWordField.setText(sourceText);
                // Places the cursor after the loaded text, for example after the fifth character
                // of a five-letter word, so typing appends to it.
                targetWordField.setSelection(sourceText.length());

                String translationText = word.getTarget().getText();
                nativeWordField.setText(translationText);
                nativeWordField.setSelection(translationText.length());
            } break;
        }
    }

    // Privates

    private void submit() {
        // Both values are trimmed and checked in order. With the word "cat" and an empty
        // translation, focus moves to the native field and nothing is sent. Action 2 goes out only
        // when both are non-empty.
        String word = targetWordField.getText().toString().trim();
        String translation = nativeWordField.getText().toString().trim();

        if (word.isEmpty()) {
            targetWordField.requestFocus();
        } else if (translation.isEmpty()) {
            nativeWordField.requestFocus();
        } else {
            ActionClick clickAction = new ActionClick(2);
            clickAction.setData("word", word);
            clickAction.setData("translation", translation);
            dispatchAction(clickAction);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Any call to finish on this popup hides the keyboard after super.finish has run.
        Keyboards.hide(this, 0);
    }
}
