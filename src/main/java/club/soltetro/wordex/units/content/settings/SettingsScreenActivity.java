/*
 * Shows the settings screen, turns taps and text input into numbered actions for its controller,
 * and applies the numbered updates sent back through onDisplayContent. onCreate binds every view
 * field the listeners use, so no listener may run before it. The translators and audio rows send
 * ids 1 and 6, the script switch sends 2 with its checked state, and the three length fields send
 * 3, 4 and 5 with a parsed integer. A parse failure sends 7 with the exception. Focus is parked on
 * the script switch at start and after each edit.
 */
package club.soltetro.wordex.units.content.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.views.system.CustLinearLayout;
import club.brivoza.architecture.android.utils.Keyboards;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Strings;

public class SettingsScreenActivity extends ActionbarActivity {
    private CustLinearLayout translatorsButton;
    
    private final Callback<View> translatorsClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View arg) {
            ActionClick click = new ActionClick(1);
            dispatchAction(click);
        }
    };
    
    private CustLinearLayout scriptButton;
    private Switch scriptSwitch;
    private View scriptSeparator;
    
    /**
     * Tapping the row only flips the switch. The switch's change listener then dispatches action
     * 2, so the row and the switch itself report through one path.
     */
    private final Callback<View> scriptClickCallback = new Callback<View>(null, 300L) {
        @Override
        protected void handle(View arg) {
            boolean checked = !scriptSwitch.isChecked();
            scriptSwitch.setChecked(checked);
        }
    };
    
    /**
     * Action 2 carries the new checked state as its data.
     */
    private final CompoundButton.OnCheckedChangeListener scriptCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ActionClick click = new ActionClick(2);
            click.setData(null, isChecked);
            dispatchAction(click);
        }
    };
    
    private CustLinearLayout readingLengthButton;
    private TextView readingLengthHint;
    private EditText readingLengthEdit;
    
    private CustLinearLayout writingLengthButton;
    private TextView writingLengthHint;
    private EditText writingLengthEdit;
    
    private CustLinearLayout listeningLengthButton;
    private TextView listeningLengthHint;
    private EditText listeningLengthEdit;
    
    /**
     * Tapping a length row focuses its field, selects all of its text so that typing replaces the
     * old number, and raises the keyboard. The writing and listening callbacks below do the same
     * for their fields.
     */
    private final Callback<View> readingClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View arg) {
            readingLengthEdit.requestFocus();
            readingLengthEdit.setSelection(0, readingLengthEdit.length());
            Keyboards.show(readingLengthEdit);
        }
    };
    
    private final Callback<View> writingClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View arg) {
            writingLengthEdit.requestFocus();
            writingLengthEdit.setSelection(0, writingLengthEdit.length());
            Keyboards.show(writingLengthEdit);
        }
    };
    
    private final Callback<View> listeningClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View arg) {
            listeningLengthEdit.requestFocus();
            listeningLengthEdit.setSelection(0, listeningLengthEdit.length());
            Keyboards.show(listeningLengthEdit);
        }
    };
    
    /**
     * One listener serves all three length fields. The field's view id decides whether action 3, 4
     * or 5 is sent, and any other id gives action 0.
     */
    private final TextView.OnEditorActionListener lengthEditorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean consume = false;
            // IME_NULL is included so that a plain enter key also submits. Any other editor action
            // returns false and keeps its default behavior.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                String text = v.getText().toString();
                // Empty text, or text that fails to parse, leaves length at 0, which SettingsUnit
                // rejects as out of range.
                int length = 0;
                if (Strings.notEmpty(text)) {
                    try {
                        // Input such as "abc", or a number too large for an int, throws here.
                        // Action 7 then carries the exception, and the length action below is
                        // still sent with 0, so the controller restores the stored value and shows
                        // the error toast.
                        length = Integer.valueOf(text);
                    } catch (Exception e) {
                        Action err = new Action(7);
                        err.setData(null, e);
                        SettingsScreenActivity.this.dispatchAction(err);
                    }
                }
    
                int action;
                switch (v.getId()) {
                    case R.id.settings_reading_test_length_edit:
                        action = 3;
                        break;
                    case R.id.settings_writing_test_length_edit:
                        action = 4;
                        break;
                    case R.id.settings_listening_test_length_edit:
                        action = 5;
                        break;
                    default:
                        action = 0;
                        break;
                }
    
                ActionClick click = new ActionClick(action);
                click.setData(null, length);
                SettingsScreenActivity.this.dispatchAction(click);
    
                // Moving focus to the switch and hiding the keyboard ends editing. Returning true
                // stops the editor from also running its default action, such as moving to the
                // next field.
                scriptSwitch.requestFocus();
                Keyboards.hide(SettingsScreenActivity.this, 0);
                consume = true;
            }
            return consume;
        }
    };
    
    private CustLinearLayout audioButton;
    
    private final Callback<View> audioClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View arg) {
            ActionClick click = new ActionClick(6);
            dispatchAction(click);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        translatorsButton = (CustLinearLayout) findViewById(R.id.settings_menu_translators);
        translatorsButton.setOnClickListener(translatorsClickCallback);

        scriptButton = (CustLinearLayout) findViewById(R.id.settings_script_button);
        scriptButton.setOnClickListener(scriptClickCallback);
        
        scriptSwitch = (Switch) findViewById(R.id.settings_script_switch);
        scriptSwitch.setOnCheckedChangeListener(scriptCheckListener);
        // Focus starts on the switch, the same place the editor listener and the length updates
        // return it to, so no length field holds focus when the screen opens.
        scriptSwitch.requestFocus();
        
        scriptSeparator = findViewById(R.id.settings_script_separator);
    
        readingLengthButton = (CustLinearLayout) findViewById(R.id.settings_reading_test_length_button);
        readingLengthButton.setOnClickListener(readingClickCallback);
    
        readingLengthHint = (TextView) findViewById(R.id.settings_reading_test_length_hint);
    
        readingLengthEdit = (EditText) findViewById(R.id.settings_reading_test_length_edit);
        readingLengthEdit.setOnEditorActionListener(lengthEditorListener);
    
        writingLengthButton = (CustLinearLayout) findViewById(R.id.settings_writing_test_length_button);
        writingLengthButton.setOnClickListener(writingClickCallback);
    
        writingLengthHint = (TextView) findViewById(R.id.settings_writing_test_length_hint);
    
        writingLengthEdit = (EditText) findViewById(R.id.settings_writing_test_length_edit);
        writingLengthEdit.setOnEditorActionListener(lengthEditorListener);
    
        listeningLengthButton = (CustLinearLayout) findViewById(R.id.settings_listening_test_length_button);
        listeningLengthButton.setOnClickListener(listeningClickCallback);
    
        listeningLengthHint = (TextView) findViewById(R.id.settings_listening_test_length_hint);
    
        listeningLengthEdit = (EditText) findViewById(R.id.settings_listening_test_length_edit);
        listeningLengthEdit.setOnEditorActionListener(lengthEditorListener);
        
        audioButton = (CustLinearLayout) findViewById(R.id.settings_audio_button);
        audioButton.setOnClickListener(audioClickCallback);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDisplayContent(int textId, Object data) {
        super.onDisplayContent(textId, data);
        
        // Each case casts data to the type its id expects: Boolean for 1 and 2, Integer for 3 to
        // 5, and a Pair of Integers for 6. Any other type fails the cast, and a null Boolean or
        // Integer fails on unboxing.
        switch (textId) {
            case 1:
            {
                // The row, switch and separator are shown or removed together, and GONE also frees
                // their space in the layout.
                int visibility = (Boolean) data ? View.VISIBLE : View.GONE;
                scriptButton.setVisibility(visibility);
                scriptSwitch.setVisibility(visibility);
                scriptSeparator.setVisibility(visibility);
                break;
            }
            case 2:
            {
                boolean scriptOn = (Boolean) data;
                // Changing the checked state here also fires scriptCheckListener, so the
                // controller receives action 2 with the value it just sent. Setting an unchanged
                // state fires nothing.
                scriptSwitch.setChecked(scriptOn);
                break;
            }
            case 3:
            {
                int length = (Integer) data;
                String lenStr = String.valueOf(length);
                readingLengthEdit.setText(lenStr);
                // The cursor goes to the end of the new text, and focus returns to the switch so
                // the rewritten field does not keep it.
                readingLengthEdit.setSelection(lenStr.length());
                scriptSwitch.requestFocus();
                break;
            }
            case 4:
            {
                int length = (Integer) data;
                String lenStr = String.valueOf(length);
                writingLengthEdit.setText(lenStr);
                writingLengthEdit.setSelection(lenStr.length());
                scriptSwitch.requestFocus();
                break;
            }
            case 5:
            {
                int length = (Integer) data;
                String lenStr = String.valueOf(length);
                listeningLengthEdit.setText(lenStr);
                listeningLengthEdit.setSelection(lenStr.length());
                scriptSwitch.requestFocus();
                break;
            }
            case 6:
            {
                Pair<Integer, Integer> values = (Pair<Integer, Integer>) data;
                // The pair's first and second values fill the hint format, and one hint is shared
                // by all three length fields. With (5, 99) from SettingsUnit, the hint shows that
                // range.
                String hint = getString(R.string.settings_menu_test_length_hint, values.first, values.second);
                readingLengthHint.setText(hint);
                writingLengthHint.setText(hint);
                listeningLengthHint.setText(hint);
                break;
            }
            case 7:
                // Id 7 carries no data and only shows the length error toast.
                Toast.makeText(this, R.string.settings_menu_test_length_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
