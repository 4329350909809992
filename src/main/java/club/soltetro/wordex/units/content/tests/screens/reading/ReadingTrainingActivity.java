/*
 * Screen for the reading test: one question phrase, a button that switches the direction, and a
 * two-column grid of answer options. It only forwards clicks to ReadingTrainingController as
 * actions and draws what the controller sends back through onDisplayContent routes. It holds no
 * test state of its own; right and hidden options are kept in the adapter.
 */
package club.soltetro.wordex.units.content.tests.screens.reading;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Phrase;
import club.soltetro.wordex.units.common.BookmarkResources;
import club.soltetro.wordex.units.content.tests.screens.base.TrainingBaseActivity;
import club.soltetro.wordex.units.content.tests.screens.base.TrainingBaseController;
import club.soltetro.wordex.views.system.CustImageView;
import club.soltetro.wordex.views.system.CustTextView;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerView;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import java.util.ArrayList;

public class ReadingTrainingActivity extends TrainingBaseActivity {

	private CustImageView directionView;
	private CustTextView questionView;
	private BaseRecyclerView answersView;
	private ReadingAnswersAdapter answersAdapter;

	/**
	 * Each of the three click callbacks sends its action to the controller and then hides the
	 * attention pointer, so a hint goes away on any interaction.
	 */
	private final Callback<View> directionClickCallback = new Callback<View>(null, 300L) {
		@Override protected void handle(View data) {
			handleClick(data);
		}
		protected void handleClick(View view) {
			ActionClick action = new ActionClick(ReadingTrainingController.ACTION_DIRECTION_CLICK);
			dispatchAction(action);
			attentionView.hide();
		}
	};
	private final Callback<View> questionClickCallback = new Callback<View>(null, 300L) {
		@Override protected void handle(View data) {
			handleClick(data);
		}
		protected void handleClick(View view) {
			ActionClick action = new ActionClick(ReadingTrainingController.ACTION_QESTION_CLICK);
			dispatchAction(action);
			attentionView.hide();
		}
	};
	/**
	 * Receives the adapter position of the tapped cell, and that position is passed on unchanged
	 * as the item index.
	 */
	private final Callback<Integer> answerClickCallback = new Callback<Integer>(null, 200L) {
		@Override protected void handle(Integer data) {
			handleItemClick(data);
		}
		protected void handleItemClick(Integer index) {
			ActionItemClick action = new ActionItemClick(ReadingTrainingController.ACTION_ANSWER_CLICK, index);
			dispatchAction(action);
			attentionView.hide();
		}
	};

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training_reading);

		// The avatar and title are hidden from the shared action bar because the question view
		// takes their place on this screen.
		actionbar.hideChild(R.id.actionbar_avatar);
		actionbar.hideChild(R.id.actionbar_title);

		directionView = (CustImageView) findViewById(R.id.training_reading_direction);
		directionView.setOnClickListener(directionClickCallback);
		
		questionView = (CustTextView) findViewById(R.id.training_reading_question);
		questionView.setOnClickListener(questionClickCallback);
		
		answersView = (BaseRecyclerView) findViewById(R.id.training_reading_answers);
		// Two columns, so the options fill the grid row by row: positions 0 and 1 are on the first
		// row, 2 and 3 on the second.
		answersView.setLayoutManager(new GridLayoutManager(this, 2));
		answersView.setOnItemClickListener(answerClickCallback);

		// The adapter is created empty; options arrive later through the DISPLAY_OPTIONS route.
		answersAdapter = new ReadingAnswersAdapter();
		answersView.setAdapter(answersAdapter);
	}

	@Override public void onDisplayContent(int route, Object object) {
		// The base class handles its own routes first, such as progress and bookmark state, and
		// the switch below adds the routes specific to this screen.
		super.onDisplayContent(route, object);

		switch (route) {
		// The controller hides the direction button after the first answer click, so the direction
		// cannot be switched halfway through a question.
		case ReadingTrainingController.DISPLAY_DIRECTION_VISIBLE: {
			boolean state = (boolean) object;
			directionView.setVisibility(state ? View.VISIBLE : View.GONE);
		} break;

		// Sent on screen creation only under the controller's event-counter condition.
		case ReadingTrainingController.DISPLAY_DIRECTION_HINT: {
			attentionView.pointAt(directionView);
		} break;

		case ReadingTrainingController.DISPLAY_QUESTION: {
			Phrase phrase = (Phrase) object;
			questionView.setText(phrase.getText());
		} break;

		// setItems also clears the adapter's right and hidden marks for the new question.
		case ReadingTrainingController.DISPLAY_OPTIONS: {
			ArrayList<Phrase> phrases = (ArrayList<Phrase>) object;
			answersAdapter.setItems(phrases);
		} break;

		case ReadingTrainingController.DISPLAY_RIGHT_OPTION: {
			int index = (int) object;
			answersAdapter.markRightAnswer(index);
		} break;

		// The list holds every emptied index so far, not only the newest.
		case ReadingTrainingController.DISPLAY_HIDDEN_OPTIONS: {
			ArrayList<Integer> indices = (ArrayList<Integer>) object;
			answersAdapter.setHiddenAnswers(indices);
		} break;

		// The current level's colour becomes the tint applied to the right answer.
		case TrainingBaseController.BOOKMARK_CONTENT: { // current level
			Level level = (Level) object;
			int color = BookmarkResources.getLevelColor(level);
			answersAdapter.setLevelColor(color);
		} break;

		}
	}

}
