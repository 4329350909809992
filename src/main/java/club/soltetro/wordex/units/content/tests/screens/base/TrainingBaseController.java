/*
 * Runs a timed training session over a word pool. The constructor sends the level and title to the
 * screen, builds the WordSelector and starts a CountdownTimer. Each timer tick resets the
 * selector, asks the subclass to load the next question and pushes a progress percentage. The
 * session ends when the timer finishes or when the user confirms leaving, and both paths go
 * through finishTest. Subclasses supply testLength and loadWords.
 */
package club.soltetro.wordex.units.content.tests.screens.base;

import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.content.tests.leave.LeaveConfirmDialog;
import club.soltetro.wordex.units.content.tests.engine.CountdownTimer;
import club.soltetro.wordex.units.content.tests.engine.WordSelector;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public abstract class TrainingBaseController<T extends TrainingBaseActivity> extends MainController<T, Void> {

	public static final int BOOKMARK_CONTENT = 101;
	public static final int TITLE_CONTENT = 102;
	public static final int PROGRESS_SHOW_CONTENT = 103;
	public static final int PROGRESS_UPDATE_CONTENT = 104;

	private final Level training;
	protected CountdownTimer session;
	protected WordSelector test;

	public TrainingBaseController(Controller parent, Level training, String title, ArrayList<Word> pool, int variants, Callback<Void> finishCallback) {
		super(parent, finishCallback);

		Asserts.notNull(training);
		this.training = training;

		this.test = new WordSelector(this, pool, variants, 4);

		display(BOOKMARK_CONTENT, this.training);
		display(TITLE_CONTENT, title);

		// testLength is called here from the base constructor, before the subclass's own fields
		// are initialised.
		startSession();
	}

	protected void startSession() {
		session = new CountdownTimer(this);
		// sessionListener is a field initialiser, so it is already set when the constructor
		// reaches this call.
		session.setListener(sessionListener);
		session.setTotal(testLength());

		session.start();

		display(PROGRESS_UPDATE_CONTENT, 0);
	}

	private final CountdownTimer.CountdownListener sessionListener = new CountdownTimer.CountdownListener() {
		@Override
		public void onTick(int value) {
			test.reset();
			loadWords();

			// This is the percentage of completed questions, using integer division: with a total
			// of 10, tick value 1 gives 0 and value 6 gives 50.
			int progress = (value - 1) * 100 / session.getTotal();
			display(PROGRESS_UPDATE_CONTENT, progress);
		}

		@Override
		public void onFinished() {
			finishTest();
		}
	};

	@Override
	protected void onUserAction(Action action) {
		super.onUserAction(action);

		switch (action.getId()) {
		case 1004: {
			new LeaveConfirmDialog(this, exitCallback);
			break;
		}
		}
	}

	private final Callback<Boolean> exitCallback = new Callback<Boolean>(this) {
		@Override
		protected void handle(Boolean confirmed) {
			if (confirmed) {
				finishTest();
			}
		}
	};

	//--Common

	public static boolean hasEnoughVariants(ArrayList<Word> pool) {
		// Counts pool entries that match no earlier entry and returns true as soon as five are
		// distinct. For [a, a2, b, c, d, e] with a2 matching a, the count runs 1, 1, 2, 3, 4, 5
		// and stops at e. An empty pool returns false.
		Asserts.notNull(pool);

		int count = 0;

		for (int i = 0; i < pool.size(); i++) {
			Word one = pool.get(i);

			count++;

			for (int j = 0; j < i; j++) {
				Word two = pool.get(j);
				if (one.matches(two)) {
					count--;
					break;
				}
			}

			if (count >= 5) {
				return true;
			}
		}
		return false;
	}

	private void finishTest() {
		finish(null);
	}

	//--Abstract

	protected abstract int testLength();

	protected abstract void loadWords();

}
