/*
 * Popup screen for entering a new word in the target language and its translation in the native
 * language, forwarding every user intent to its controller as numbered click actions. Typing in
 * the target field shows or hides the translate icon. The keyboard's action keys and both save
 * buttons run the same emptiness check before a save is sent. The controller reads the typed text
 * back through getProperty, and pushes content in through onDisplayContent: a word to prefill and
 * whether the save-and-open button is visible.
 */
package club.soltetro.wordex.units.content.embedded.words.create;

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
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.units.common.BookmarkResources;
import club.soltetro.wordex.views.system.CustButton;
import club.soltetro.wordex.views.system.CustImageView;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.android.utils.Keyboards;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class SenseCreateActivity extends BasePopup {

    private EditText targetWordInput;
    private EditText nativeWordInput;
    private CustButton saveButton;
    private CustTextView saveAndOpenButton;
    private CustImageView translateButton;

    /**
     * Shared by both text fields, so pressing the keyboard action key in either one attempts a
     * save rather than moving focus.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {

            switch (actionId) {

                // IME_NULL is the id Android passes when Enter is pressed on a hardware keyboard,
                // so that key also attempts a save.
                case EditorInfo.IME_NULL:
                case EditorInfo.IME_ACTION_NEXT:
                case EditorInfo.IME_ACTION_GO:
                case EditorInfo.IME_ACTION_DONE: {

                    if (SenseCreateActivity.this.isInputValid()) {

                        // 2: save
                        ActionClick action = new ActionClick(2);

                        dispatchAction(action);
                    }
                    // Returning true consumes the action even when validation fails, so the
                    // default Next behaviour never runs; focus moves only through isInputValid.
                    return true;
                }

                default: {

                    // Other action ids return false and keep the platform's default handling.
                    return false;
                }
            }
        }
    };

    /**
     * Attached only to the target field, since the translate button acts on the target word alone.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable editable) {

            // The text is not trimmed, so a single space already shows the button.
            final boolean isVisible = !editable.toString().isEmpty();

            SenseCreateActivity.this.translateButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Sends action 1 with the current target text as its data; the controller opens the translate
     * menu for that word.
     */
    private final Callback<View> translateClickCallback = new Callback<View>(null, 1000L) {

        @Override
        protected void handle(final View view) {

            // 1: translate the target word
            ActionClick action = new ActionClick(1);

            // The text is read at click time, so it matches what is on screen rather than what the
            // watcher last saw.
            action.setData(null, SenseCreateActivity.this.targetWordInput.getText().toString());

            dispatchAction(action);
        }
    };

    /**
     * Action 2 carries no data; the controller reads both fields back through getProperty.
     */
    private final Callback<View> saveClickCallback = new Callback<View>(null, 1000L) {

        @Override
        protected void handle(final View view) {

            if (SenseCreateActivity.this.isInputValid()) {

                // 2: save
                ActionClick action = new ActionClick(2);

                dispatchAction(action);
            }
        }
    };

    /**
     * Runs the same check as a plain save, but sends action 3 so the controller opens the new
     * entry after saving.
     */
    private final Callback<View> saveAndOpenCallback = new Callback<View>(null, 1000L) {

        @Override
        protected void handle(final View view) {

            if (SenseCreateActivity.this.isInputValid()) {

                // 3: save and open
                ActionClick action = new ActionClick(3);

                dispatchAction(action);
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.activity_sense_create);

        final ImageView targetFlagView = (ImageView)findViewById(R.id.sense_target_flag);

        // Flags come from the two language constants, not from the typed text, so they stay fixed
        // for the life of the screen.
        targetFlagView.setImageResource(BookmarkResources.getFlagDrawable(Language.TARGET));

        final ImageView nativeFlagView = (ImageView)findViewById(R.id.sense_native_flag);

        nativeFlagView.setImageResource(BookmarkResources.getFlagDrawable(Language.NATIVE));

        targetWordInput = (EditText)findViewById(R.id.sense_target_word);
        targetWordInput.setOnEditorActionListener(editorActionListener);
        targetWordInput.addTextChangedListener(textWatcher);

        // Opens the keyboard on the target field after a 100 ms delay, so typing can start without
        // a tap.
        Keyboards.showWithDelay(targetWordInput, 100);

        // The watcher added above dereferences translateButton, so no text may be set on
        // targetWordInput between attaching it and this assignment.
        translateButton = (CustImageView) findViewById(R.id.sense_create_translator);
        translateButton.setOnClickListener(translateClickCallback);

        nativeWordInput = (EditText)findViewById(R.id.sense_native_word);
        nativeWordInput.setOnEditorActionListener(editorActionListener);

        saveButton = (CustButton)findViewById(R.id.sense_new_save_button);
        saveButton.setOnClickListener(saveClickCallback);

        saveAndOpenButton = (CustTextView) findViewById(R.id.sense_new_save_and_open_button);
        saveAndOpenButton.setOnClickListener(saveAndOpenCallback);
    }

    /**
     * Id 1 prefills the target word and id 2 toggles the save-and-open button; any other id is
     * handled by the base class alone.
     */
    @Override
    public void onDisplayContent(final int id, final Object value) {

        super.onDisplayContent(id, value);

        switch (id) {

            // target word to prefill
            case 1: {

                final String word = (String)value;

                // setText fires textWatcher, so a non-empty prefill also shows the translate
                // button.
                targetWordInput.setText(word);

                // With the word already filled in, focus jumps straight to the translation field.
                nativeWordInput.requestFocus();
                break;
            }

            // whether "save and open" is shown
            case 2: {

                // The value must be a non-null Boolean, since unboxing null throws.
                boolean show = (Boolean)value;

                saveAndOpenButton.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    /**
     * Keys "word" and "translation" return the raw, untrimmed field text; any other name falls
     * through to the base popup.
     */
    @Override
    public Object getProperty(final String name) {

        final Object result;

        switch (name) {

            case "word":{

                result = targetWordInput.getText().toString();
                break;
            }

            case "translation": {

                result = nativeWordInput.getText().toString();
                break;
            }

            default: {

                result = super.getProperty(name);
            }
        }

        return result;
    }

    /**
     * Checks the target field first, then the translation, and focuses the first empty one;
     * returns true only when both are non-empty. For example, with a word but no translation,
     * focus goes to the translation field and nothing is sent.
     */
    private boolean isInputValid() {

        final String word = targetWordInput.getText().toString();
        final String translation = nativeWordInput.getText().toString();

        boolean result = false;

        if (word.isEmpty()) {

            targetWordInput.requestFocus();
        }
        else
        if (translation.isEmpty()) {

            nativeWordInput.requestFocus();
        }
        else {

            result = true;
        }
        return result;
    }

    @Override
    public void finish() {

        super.finish();

        // Hides the soft keyboard after finishing, so it does not stay open over the screen
        // beneath.
        Keyboards.hide(this, 0);
    }
}
