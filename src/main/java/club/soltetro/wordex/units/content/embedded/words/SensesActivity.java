/*
 * Shows the word list screen and turns each user gesture into a numbered action for the
 * controller, while drawing what the controller sends back as numbered display codes. Toolbar
 * buttons, list taps and the inherited reading, writing, listening and add controls each go
 * through a Callback that dispatches an action id that SensesUnit switches on: 1 is shuffle, 2 is
 * more, 3 is tap, 4 is long tap, 5 to 7 are tests and 8 is add. onDisplayContent then refills the
 * list, toggles buttons and the warning, or points the attention view at a control. The codes that
 * touch views rely on onCreate having run first.
 */
package club.soltetro.wordex.units.content.embedded.words;

import android.os.Bundle;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.content.embedded.EmbeddedActivity;
import club.soltetro.wordex.views.FloatingButton;
import club.soltetro.wordex.views.system.CustImageView;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerView;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.actions.types.ActionItemLongClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import java.util.ArrayList;

public class SensesActivity extends EmbeddedActivity {

    private BaseRecyclerView sensesList;
    private SensesAdapter adapter;
    private CustImageView shuffleButton;
    private CustImageView moreButton;
    private LinearLayout warningLayout;

    /**
     * A shuffle click sends action 1, which makes SensesUnit reshuffle and resend the list. It
     * also hides any attention pointer, such as the one that code 11 aims at this button.
     */
    private final Callback<View> shuffleCallback = new Callback<View>(null, 300L) {
        @Override
        protected void handle(View v) {
            ActionClick action = new ActionClick(1);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    /**
     * Sends action 2, which makes SensesUnit open the shortcut menu for its word group.
     */
    private final Callback<View> moreCallback = new Callback<View>(null, 500L) {
        @Override
        protected void handle(View v) {
            ActionClick action = new ActionClick(2);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    /**
     * Receives the tapped row index and passes it in action 3, so SensesUnit can look up the same
     * word in its list and speak it when play-by-click is on.
     */
    private final Callback<Integer> itemClickCallback = new Callback<Integer>(null) {
        @Override
        protected void handle(Integer position) {
            ActionItemClick action = new ActionItemClick(3, position);
            dispatchAction(action);
        }
    };

    /**
     * A long tap sends the row index as action 4, which opens the context menu for that word.
     */
    private final Callback<Integer> itemLongClickCallback = new Callback<Integer>(null) {
        @Override
        protected void handle(Integer position) {
            ActionItemLongClick action = new ActionItemLongClick(4, position);
            dispatchAction(action);
        }
    };

    /**
     * The reading, writing and listening callbacks differ only in their action ids (5, 6 and 7),
     * which SensesUnit maps to test modes 0, 1 and 2. Each one also closes the start menu and
     * hides the attention pointer.
     */
    private final Callback<View> readingCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View v) {
            ActionClick action = new ActionClick(5);
            dispatchAction(action);
            startMenu.close(false);
            attentionView.hide();
        }
    };

    private final Callback<View> writingCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View v) {
            ActionClick action = new ActionClick(6);
            dispatchAction(action);
            startMenu.close(false);
            attentionView.hide();
        }
    };

    private final Callback<View> listeningCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View v) {
            ActionClick action = new ActionClick(7);
            dispatchAction(action);
            startMenu.close(false);
            attentionView.hide();
        }
    };

    /**
     * A click on the add menu becomes action 8, which starts word creation in the current group.
     */
    private final Callback<View> addMenuClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View v) {
            ActionClick action = new ActionClick(8);
            dispatchAction(action);
            startMenu.close(false);
            attentionView.hide();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words);
        addFabButtons(R.layout.view_ui_fab);

        shuffleButton = (CustImageView) findViewById(R.id.toolbar_shuffle_button);
        shuffleButton.setOnClickListener(shuffleCallback);

        moreButton = (CustImageView) findViewById(R.id.toolbar_more_button);
        moreButton.setOnClickListener(moreCallback);

        sensesList = (BaseRecyclerView) findViewById(R.id.senses_list);
        sensesList.setLayoutManager(new LinearLayoutManager(this));
        sensesList.setOnItemClickListener(itemClickCallback);
        sensesList.setOnItemLongClickListener(itemLongClickCallback);
        adapter = new SensesAdapter();
        adapter.setEmptyMessage(Strings.get(this, R.string.senses_empty_list));
        sensesList.setAdapter(adapter);

        warningLayout = (LinearLayout) findViewById(R.id.warning_layout);

        // readingButton, writingButton, listeningButton and addMenu are inherited fields and must
        // already be non-null at this point.
        readingButton.setOnClickListener(readingCallback);
        writingButton.setOnClickListener(writingCallback);
        listeningButton.setOnClickListener(listeningCallback);
        addMenu.setOnMenuClickListener(addMenuClickCallback);
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public void onDisplayContent(int code, Object value) {
        // The base class sees every code first, and codes that no case below matches, such as the
        // title and level codes, pass through this switch with no effect.
        super.onDisplayContent(code, value);

        switch (code) {
            // SensesUnit sends false here when it has no word group, which hides the button whose
            // menu is built from that group.
            case 10: {
                boolean show = (Boolean) value;
                moreButton.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            }

            case 3: {
                // The transition runs only when existing rows are replaced, for example after a
                // shuffle, so the first fill of an empty adapter appears without a bounds
                // animation.
                if (!adapter.isEmpty()) {
                    ChangeBounds transition = new ChangeBounds();
                    transition.setDuration(500L);
                    TransitionManager.beginDelayedTransition(sensesList, transition);
                }

                ArrayList<Word> wordsList = (ArrayList<Word>) value;
                adapter.setItems(wordsList);
                // Shuffling needs at least two words, so a list of 0 or 1 hides the button and a
                // list of 2 or more shows it.
                shuffleButton.setVisibility(wordsList.size() <= 1 ? View.GONE : View.VISIBLE);
                break;
            }

            case 4: {
                // This only stores the flag in the adapter. SensesUnit sends this code before code
                // 3, so the rows bound by the following setItems use the new value.
                boolean isShow = (boolean) value;
                adapter.setShowScript(isShow);
                break;
            }

            case 108:
                // The warning is shown while there are not enough variants
                boolean hasEnough = (boolean) value;
                warningLayout.setVisibility(hasEnough ? View.GONE : View.VISIBLE);
                break;

            // Codes 11, 12 and 13 come from SensesNavigator, which sends at most one of them, and
            // each uses its own delay.
            case 11:
                attentionView.pointAtDelayed(shuffleButton, 2000);
                break;

            case 12:
                attentionView.pointAtDelayed(readingButton, 1000);
                break;

            case 13:
                // The add button is looked up by id here because the activity keeps no field for
                // it.
                FloatingButton actionView = (FloatingButton) findViewById(R.id.fab_add_new);
                attentionView.pointAtDelayed(actionView, 1000);
                break;
        }
    }

    //----------------------------------------------------------------------------------------------
}
