/*
 * Lets the user edit an existing group's name in a popup. GroupRenameController pushes the group
 * through onDisplayContent with id 1 to prefill the field. The edited text goes back as a click
 * action with id 1 when the keyboard submits or the save button is pressed. The controller trims
 * that text, ignores it if blank, and otherwise renames the group and closes.
 */
package club.soltetro.wordex.units.content.embedded.groups.menu.rename;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.views.system.CustButton;
import club.brivoza.architecture.android.utils.Keyboards;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * Activity for editing group names.
 */
public class GroupRenameActivity extends BasePopup {
	private EditText nameInput;
	private CustButton saveButton;

	/**
	 * Listener invoked when editor submits input.
	 */
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
			boolean handled = false;
			// Any of these four editor actions submits, including IME_NULL from a hardware Enter
			// key. Returning true stops further handling of the key.
			if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_NEXT) {
				submitName();
				handled = true;
			}
			return handled;
		}
	};

	/**
	 * Callback handling save button clicks.
	 */
	private final Callback<View> saveClickCallback = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View view) {
			submitName();
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Prepares content view
		setContentView(R.layout.activity_edit_group);

		//Retrieves group input
		nameInput = (EditText) findViewById(R.id.group_name);
		nameInput.setOnEditorActionListener(editorActionListener);
		Keyboards.showWithDelay(nameInput, 50);

		//Retrieves action button
		saveButton = (CustButton) findViewById(R.id.save_button);
		saveButton.setOnClickListener(saveClickCallback);
	}

	@Override
	public void onDisplayContent(final int id, final Object data) {
		super.onDisplayContent(id, data);

		//Chooses content
		switch (id) {
			case 1:
				//Gets group name
				final Unit group = (Unit) data;
				// Case 1 matches the display(1, group) call that the controller makes in its
				// constructor. The whole title is selected so that typing replaces it instead of
				// appending; for example, a title of length 5 selects 0 to 5.
				final String name = group.getTitle();
				nameInput.setText(name);
				nameInput.setSelection(0, name.length());
				break;
		}
	}

	/**
	 * Sends entered group name as click action to controller.
	 */
	private void submitName() {
		// The text goes out untrimmed, leaving the whitespace and empty-name checks to the
		// controller.
		final String name = nameInput.getText().toString();
		final ActionClick action = new ActionClick(1);
		action.setData(null, name);
		dispatchAction(action);
	}

	@Override
	public void finish() {
		super.finish();
		Keyboards.hide(this, 0);
	}
}
