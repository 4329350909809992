/*
 * Screen for the writing test: the question phrase, the answer typed so far with a blinking
 * cursor, and an on-screen keyboard in the target language. Each key press goes to
 * WritingTrainingController as an action carrying the key text, and the controller answers through
 * display routes that update the answer, key mask, highlight, enlarged key and hint pointer. A
 * Handler loop redraws the answer every 500 ms to blink the cursor and is stopped when the screen
 * finishes or is destroyed.
 */
package club.soltetro.wordex.units.content.tests.screens.writing;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.model.Language;
import club.soltetro.wordex.vocabulary.Phrase;
import club.soltetro.wordex.units.content.tests.screens.base.TrainingBaseActivity;
import club.soltetro.wordex.views.keyboard.KeyboardView;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.core.actions.types.ActionClick;

public class WritingTrainingActivity extends TrainingBaseActivity {

	private TextView questionView;
	private CustTextView answerView;
	/**
	 * Last answer text from the controller; the cursor loop reads it on each redraw.
	 */
	private String typedAnswer;

	private final KeyboardView.KeyListener keyboardListener = new KeyboardView.KeyListener() {
		@Override public void onKey(String key) {
			ActionClick action = new ActionClick(WritingTrainingController.ACTION_KEY_CLICK);
			// The key string travels as action data, and the controller compares it with the next
			// expected character.
			action.setData(null, key);
			dispatchAction(action);
		}
	};

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training_writing);

		actionbar.hideChild(R.id.actionbar_avatar);
		actionbar.hideChild(R.id.actionbar_title);

		questionView = (TextView) findViewById(R.id.training_writing_question);
		answerView = (CustTextView) findViewById(R.id.training_writing_answer);

		keyboard.setLanguage(Language.TARGET);
		keyboard.setKeyListener(keyboardListener);
		keyboard.show();
	}

	@Override public void onDisplayContent(int route, Object object) {
		super.onDisplayContent(route, object);

		switch (route) {
		case WritingTrainingController.DISPLAY_QUESTION: {
			Phrase phrase = (Phrase) object;
			questionView.setText(phrase.getText());
		} break;

		// Stores the text and triggers an immediate redraw, which also restarts the blink timer.
		case WritingTrainingController.DISPLAY_ANSWER: {
			typedAnswer = (String) object;
			cursorHandler.sendEmptyMessage(0);
		} break;

		case WritingTrainingController.DISPLAY_REMAINING: {
			String remaining = (String) object;
			// The keyboard is given the rest of the word, including the trailing skip symbol, as
			// its key mask.
			keyboard.setKeyMask(remaining);
		} break;

		case WritingTrainingController.DISPLAY_HIGHLIGHT: {
			keyboard.showHighlight();
		} break;

		case WritingTrainingController.DISPLAY_ENLARGED: {
			keyboard.showEnlarged();
		} break;

		case WritingTrainingController.DISPLAY_KEY_HINT: {
			String key = (String) object;
			// A null key hides the pointer instead of pointing at a key.
			if (key != null) {
				Point point = keyboard.findKeyPosition(key);
				attentionView.pointAtOffset(keyboard, point.x, point.y);
			} else {
				attentionView.hide();
			}
		} break;

		}
	}
	
	// blinking cursor after the typed text
	private final Handler cursorHandler = new Handler() {
		
		private String[] onArgs = new String[] { "", "_" };
		private String[] offArgs = new String[] { "_", "" };
		private int tick;
		
		// Clearing the pending messages first keeps a single 500 ms chain running, however often
		// DISPLAY_ANSWER restarts it.
		@Override public void handleMessage(Message msg) {
			removeCallbacksAndMessages(null);
			sendEmptyMessageDelayed(0, 500);
			// On even ticks "_" is drawn in black and on odd ticks in the light colour, so the
			// underscore cursor blinks.
			String onArg = onArgs[tick % 2];
			String offArg = offArgs[tick % 2];
			String arg = String.format("[HTML]%s<font color=\"#000000\">%s</font><font color=\"#F4EADF\">%s</font>", typedAnswer, onArg, offArg);
			answerView.setText(arg);
			tick++;
		}
		
	};

	@Override public void finish() {
		super.finish();
		// Stops the redraw loop so it does not keep posting to a closing screen; onDestroy does
		// the same.
		cursorHandler.removeCallbacksAndMessages(null);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		cursorHandler.removeCallbacksAndMessages(null);
	}

}
