/*
 * Runs the multiple-choice reading test: it shows the current word's phrase in one language and
 * the phrases of the selected words in the other as options, then scores taps on those options. It
 * keeps a local copy of the options and sets an entry to null once that option is used up, so the
 * number of non-null entries is the count of options left. A wrong tap records the target as
 * incorrect and the tapped word as held, then hides that option. A right tap records the target as
 * correct and every remaining option as refreshed, then schedules the next tick. The user can
 * switch the direction until the first answer, and the choice is saved in settings.
 */
package club.soltetro.wordex.units.content.tests.screens.reading;

import club.soltetro.wordex.memo.exercise.ReadingExercise;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Phrase;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.content.tests.screens.base.TrainingBaseController;
import club.soltetro.wordex.units.services.counters.EventCounters;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.soltetro.wordex.units.services.speech.SpeechFacade;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public class ReadingTrainingController extends TrainingBaseController<ReadingTrainingActivity> {

	public static final int DISPLAY_DIRECTION_VISIBLE = 1;
	public static final int DISPLAY_DIRECTION_HINT = 2;
	public static final int DISPLAY_QUESTION = 3;
	public static final int DISPLAY_OPTIONS = 4;
	public static final int DISPLAY_RIGHT_OPTION = 5;
	public static final int DISPLAY_HIDDEN_OPTIONS = 6;

	public static final int ACTION_DIRECTION_CLICK = 1;
	public static final int ACTION_QESTION_CLICK = 2;
	public static final int ACTION_ANSWER_CLICK = 3;

	private Word targetItem;
	private ArrayList<Word> items;

	/**
	 * When true, the question is the source phrase, the options are target phrases, and speech
	 * plays only in this direction.
	 */
	private boolean showTranslation = SettingsService.shared().isTestReadingTargetToNative();

	public ReadingTrainingController(Controller parent, Level level, String title, ArrayList<Word> words, Callback<Void> finishCallback) {
		super(parent, level, title, words, 0, finishCallback);
		// Content is flagged not shown at the start; it is set to true after the first answer
		// click.
		display(PROGRESS_SHOW_CONTENT, false);
	}

	@Override protected void onViewStateChanged(int state) {
		super.onViewStateChanged(state);

		switch (state) {
		case Activities.STATE_CREATED: {
			// The direction hint is shown only after more than one start of this test and fewer
			// than two direction switches.
			if (EventCounters.countOf("trainReadingStart") > 1 && EventCounters.countOf("trainReadingDirectionSwitch") < 2) {
				display(DISPLAY_DIRECTION_HINT, null);
			}

		} break;
		}
	}

	@Override protected void loadWords() {
		targetItem = test.getCurrent();
		showQuestion();
		
		ArrayList<Word> testItems = test.getSelected();
		// A copy, so that setting used options to null leaves the test's own selection unchanged.
		items = new ArrayList<>(testItems);
		showOptions();
	}

	private void showQuestion() {
		Phrase question = showTranslation ? targetItem.getSource() : targetItem.getTarget();
		display(DISPLAY_QUESTION, question);
		if (showTranslation && getSession().isAutoPlay()) {
			SpeechFacade.speak(question.getText());
		}
	}

	private void showOptions() {
		ArrayList<Phrase> phrases = new ArrayList<>();
		for (Word word : items) {
			phrases.add(showTranslation ? word.getTarget() : word.getSource());
		}
		display(DISPLAY_OPTIONS, phrases);
	}

	@Override protected void onUserAction(Action action) {
		super.onUserAction(action);
		
		switch (action.getId()) {
		// Switching redraws the question and options in the new direction; the answer marks are
		// cleared because the options are set again.
		case ACTION_DIRECTION_CLICK: {
			showTranslation = !showTranslation;
			SettingsService.shared().setTestReadingTargetToNative(showTranslation);
			showQuestion();
			showOptions();
		} break;

		case ACTION_QESTION_CLICK: {
			if (showTranslation && getSession().isPlayByClick()) {
				SpeechFacade.speak(targetItem.getSource().getText());
			}
		} break;

		case ACTION_ANSWER_CLICK: {
			int index = ((ActionItemClick) action).getIndex();
			// Taps on an emptied option are ignored.
			if (isAvailable(index)) {
				Word word = items.get(index);
				// Compares identity, so the option must be the same Word object as the current
				// one.
				if (word == targetItem) { // correct!
					display(DISPLAY_RIGHT_OPTION, index);
					finishTest();
					session.scheduleTick();

				} else { // misclick
					markWrong(word);
					ArrayList<Integer> indices = new ArrayList<>();
					// markWrong has already set the tapped entry to null, so this list includes it
					// along with every earlier miss.
					for (int i = 0; i < items.size(); ++i) if (items.get(i) == null) {
						indices.add(i);
					}
					display(DISPLAY_HIDDEN_OPTIONS, indices);
				}
				// On the right path this also empties the target entry, which finishTest left in
				// place.
				items.set(index, null);
				display(DISPLAY_DIRECTION_VISIBLE, false);
				display(PROGRESS_SHOW_CONTENT, true);
			}
		} break;

		}
	}

	private boolean isAvailable(int index) {
		return items.get(index) != null;
	}

	/**
	 * For example, four options with one miss give 3.
	 */
	private int countRemaining() {
		int remaining = 0;
		for (Word word : items) {
			remaining = (word == null) ? remaining : remaining + 1;
		}
		return remaining;
	}

	/**
	 * The remaining count is taken before anything is set to null: with four options and one
	 * earlier miss, the target is marked correct with 3 and the two other words are marked
	 * refreshed with 3. The target must still be in the list, which holds because it is emptied
	 * only after this returns.
	 */
	public void finishTest() {
		float seconds = session.elapsedSeconds();
		int remaining = countRemaining();
		
		Asserts.isTrue(items.contains(targetItem));
		ReadingExercise exercise = (ReadingExercise) targetItem.attemptFor(0);
		exercise.markCorrect(remaining, seconds);
		
		for (int i = 0; i < items.size(); ++i) {
			Word word = items.get(i);
			if (word != null && word != targetItem) {
				exercise = (ReadingExercise) word.attemptFor(0);
				exercise.markRefreshed(remaining, seconds);
				items.set(i, null);
			}
		}
	}

	/**
	 * The parameter is the tapped wrong word. The current target is marked incorrect on every
	 * miss, and the tapped word is marked held and emptied.
	 */
	public void markWrong(Word target) {
		float seconds = session.elapsedSeconds();
		int remaining = countRemaining();

		Asserts.isTrue(items.contains(targetItem));
		ReadingExercise exercise = (ReadingExercise) targetItem.attemptFor(0);
		exercise.markIncorrect(remaining, seconds);

		for (int i = 0; i < items.size(); ++i) {
			Word word = items.get(i);
			if (word != null && word == target) {
				exercise = (ReadingExercise) word.attemptFor(0);
				exercise.markHeld(remaining, seconds);
				items.set(i, null);
			}
		}
	}

	@Override protected int testLength() {
		return getSession().getTestLength();
	}

}
