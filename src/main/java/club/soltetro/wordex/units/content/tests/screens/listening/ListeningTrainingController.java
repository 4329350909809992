/*
 * Drives the listening test. On each timer tick, loadWords takes the selector's current word as
 * the target, speaks its source text and shows the target-side phrases of the selected words as
 * answers. Picked answers are set to null in items, which both disables them and defines the
 * hidden set. A right pick records results, clears the round and schedules the next tick. Results
 * go to each word's ListeningExercise from attemptFor(2), and using help skips the scoring of the
 * next correct pick.
 */
package club.soltetro.wordex.units.content.tests.screens.listening;

import club.soltetro.wordex.memo.exercise.ListeningExercise;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Phrase;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.content.tests.screens.base.TrainingBaseController;
import club.soltetro.wordex.units.services.speech.SpeechFacade;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public class ListeningTrainingController extends TrainingBaseController<ListeningTrainingActivity> {

	public static final int ANSWERS_CONTENT = 1;
	public static final int HELP_CONTENT = 2;
	public static final int ANSWER_RIGHT_CONTENT = 3;
	public static final int ANSWERS_HIDDEN_CONTENT = 4;
	public static final int REPLAY_ACTION = 1;
	public static final int HELP_ACTION = 2;
	public static final int ANSWER_ACTION = 3;

	private Word target;
	private ArrayList<Word> items;
	private boolean helpShown;

	public ListeningTrainingController(Controller parent, Level training, String title, ArrayList<Word> pool, Callback<Void> finishCallback) {
		super(parent, training, title, pool, 2, finishCallback);
	}

	//--Main content

	@Override
	protected int testLength() {
		return getSession().getTestLengthListening();
	}

	@Override
	protected void loadWords() {
		target = test.getCurrent();
		speakTarget();

		ArrayList<Word> pool = test.getSelected();
		// This is a copy, so setting picked answers to null leaves the selector's list untouched.
		items = new ArrayList<>(pool);
		showWords();
	}

	private void speakTarget() {
		SpeechFacade.speak(target.getSource().getText());
	}

	private void showWords() {
		ArrayList<Phrase> variants = new ArrayList<>();
		for (Word item : items) {
			variants.add(item.getTarget());
		}
		display(ANSWERS_CONTENT, variants);
	}

	@Override
	protected void onUserAction(Action action) {
		super.onUserAction(action);

		switch (action.getId()) {
		case REPLAY_ACTION: {
			SpeechFacade.speak(target.getSource().getText());
			break;
		}
		case HELP_ACTION:
			recordHelpUsed();
			display(HELP_CONTENT, target.getSource());
			break;
		case ANSWER_ACTION:
			int index = ((ActionItemClick) action).getIndex();
			if (isItemAvailable(index)) {
				Word item = items.get(index);
				// The comparison is by reference, so target must be the very object held in the
				// selected list.
				boolean correct = item == target;
				if (correct) {
					display(ANSWER_RIGHT_CONTENT, index);
					completeTest();
					// The next tick resets the selector and loads a new question through onTick.
					session.scheduleTick();
				} else {
					recordWrongAnswer(item);

					// Picked slots stay null until the next load, so the hidden list grows: wrong
					// picks at index 2 and then index 1 send [2] and then [1, 2].
					ArrayList<Integer> hidden = new ArrayList<>();
					for (int i = 0; i < items.size(); i++) {
						Word word = items.get(i);
						if (word == null) {
							hidden.add(i);
						}
					}
					display(ANSWERS_HIDDEN_CONTENT, hidden);
				}

				// After a right pick without help, this is the last non-null slot, so the grid
				// ignores further clicks. After a wrong pick, it repeats what recordWrongAnswer
				// already did.
				items.set(index, null);
			}
			break;
		}
	}

	private boolean isItemAvailable(int index) {
		return items.get(index) != null;
	}

	private int countRemaining() {
		int count = 0;
		for (Word word : items) {
			count = word != null ? count + 1 : count;
		}
		return count;
	}

	private void completeTest() {
		if (!helpShown) {
			float seconds = session.elapsedSeconds();
			// This count is taken before the other slots are set to null: with four answers and
			// one earlier wrong pick, remaining is 3, so the target and both untouched words are
			// recorded with 3.
			int remaining = countRemaining();

			Asserts.isTrue(this.items.contains(target));
			ListeningExercise attempt = (ListeningExercise) target.attemptFor(2);
			attempt.markCorrect(remaining, seconds);

			for (int index = 0; index < this.items.size(); index++) {
				Word item = this.items.get(index);
				if (item != null && item != target) {
					attempt = (ListeningExercise) item.attemptFor(2);
					attempt.markRefreshed(remaining, seconds);
					this.items.set(index, null);
				}
			}
		}

		// Help counts for one question only; the flag is cleared once the right answer is picked.
		helpShown = false;
	}

	private void recordWrongAnswer(Word item) {
		float seconds = session.elapsedSeconds();
		// Example: with target A among [A, B, C, D], picking C records A as incorrect and C as
		// held, both with remaining 4, and then sets C's slot to null.
		int remaining = countRemaining();

		Asserts.isTrue(this.items.contains(target));
		ListeningExercise attempt = (ListeningExercise) target.attemptFor(2);
		attempt.markIncorrect(remaining, seconds);

		for (int index = 0; index < this.items.size(); index++) {
			Word other = this.items.get(index);
			if (other != null && other == item) {
				attempt = (ListeningExercise) other.attemptFor(2);
				attempt.markHeld(remaining, seconds);
				this.items.set(index, null);
			}
		}
	}

	private void recordHelpUsed() {
		ListeningExercise attempt;
		int remaining = countRemaining();
		attempt = (ListeningExercise) target.attemptFor(2);
		// The probe is recorded with zero seconds rather than the elapsed time.
		attempt.markProbed(remaining, 0.0F);

		helpShown = true;
	}
}
