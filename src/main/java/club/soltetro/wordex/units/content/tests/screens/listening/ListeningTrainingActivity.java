/*
 * Screen for the listening exercise: the user hears a word, may replay it or reveal help, and
 * picks an answer from a two-column grid. Clicks become actions dispatched to
 * ListeningTrainingController. The controller's display ids come back through onDisplayContent,
 * which updates the adapter and the help views. The base ids 101 to 104 are handled first by
 * TrainingBaseActivity.
 */
package club.soltetro.wordex.units.content.tests.screens.listening;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Phrase;
import club.soltetro.wordex.units.common.BookmarkResources;
import club.soltetro.wordex.units.common.SenseView;
import club.soltetro.wordex.units.content.tests.screens.base.TrainingBaseActivity;
import club.soltetro.wordex.units.content.tests.screens.base.TrainingBaseController;
import club.soltetro.wordex.views.system.CustLinearLayout;
import club.soltetro.wordex.views.system.CustTextView;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerView;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import java.util.ArrayList;

public class ListeningTrainingActivity extends TrainingBaseActivity {

	private CustLinearLayout replayButton;
	private CustTextView helpButton;
	private SenseView helpView;
	private BaseRecyclerView answersList;

	private ListeningAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This goes through TrainingBaseActivity.setContentView, which also finds the bookmark and
		// progress views.
		setContentView(R.layout.activity_training_listening);

		replayButton = (CustLinearLayout) findViewById(R.id.training_listening_replay_button);
		replayButton.setOnClickListener(replayClickCallback);
		helpButton = (CustTextView) findViewById(R.id.training_listening_help_button);
		helpButton.setOnClickListener(helpClickCallback);
		helpView = (SenseView) findViewById(R.id.training_listening_help);

		answersList = (BaseRecyclerView) findViewById(R.id.training_listening_answers);
		answersList.setLayoutManager(new GridLayoutManager(this, 2));
		answersList.setOnItemClickListener(answerClickCallback);
		adapter = new ListeningAdapter();
		answersList.setAdapter(adapter);
	}

	@Override
	public void onDisplayContent(int id, Object data) {
		super.onDisplayContent(id, data);

		switch (id) {
		// A new question arrives: the adapter clears its right and hidden marks, and help is
		// hidden again, so it must be asked for anew.
		case ListeningTrainingController.ANSWERS_CONTENT:
			adapter.setItems((ArrayList<Phrase>) data);
			helpButton.setVisibility(View.VISIBLE);
			helpView.setVisibility(View.GONE);
			break;
		case ListeningTrainingController.ANSWER_RIGHT_CONTENT:
			adapter.addRightPosition((int) data);
			break;
		// The controller sends every hidden position each time, so the adapter replaces its list
		// rather than adding to it.
		case ListeningTrainingController.ANSWERS_HIDDEN_CONTENT:
			adapter.setHiddenPositions((ArrayList<Integer>) data);
			break;
		case ListeningTrainingController.HELP_CONTENT:
			Phrase phrase = (Phrase) data;
			helpView.setWord(phrase.getText());
			helpView.setScript(phrase.getTranscription());
			helpView.setVisibility(View.VISIBLE);
			helpButton.setVisibility(View.GONE);
			break;
		// The base class also handles this id for the bookmark and progress view; here the same
		// level color goes to the adapter for highlighting the right answer.
		case TrainingBaseController.BOOKMARK_CONTENT: {
			Level bookmark = (Level) data;
			int colorResId = BookmarkResources.getLevelColor(bookmark);
			adapter.setLevelColor(colorResId);
			break;
		}
		}
	}

	private final Callback<View> replayClickCallback = new Callback<View>(null, 300L) {
		@Override
		protected void handle(View v) {
			Action action = new ActionClick(ListeningTrainingController.REPLAY_ACTION);
			dispatchAction(action);

			// Each click handler dispatches its action and then hides the inherited attentionView.
			attentionView.hide();
		}
	};

	private final Callback<View> helpClickCallback = new Callback<View>(null, 300L) {
		@Override
		protected void handle(View v) {
			Action action = new ActionClick(ListeningTrainingController.HELP_ACTION);
			dispatchAction(action);

			attentionView.hide();
		}
	};

	private final Callback<Integer> answerClickCallback = new Callback<Integer>(null, 200L) {
		@Override
		protected void handle(Integer index) {
			// The clicked grid index travels in the action, and the controller ignores indexes
			// whose answer is already used.
			Action action = new ActionItemClick(ListeningTrainingController.ANSWER_ACTION, index);
			dispatchAction(action);

			attentionView.hide();
		}
	};

}
