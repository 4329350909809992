/*
 * Screen with two level lists: a user list holding only the user's own dictionary, and an embedded
 * list holding the standard levels. Both lists get their items in onCreate. LevelsUnit later
 * supplies one progress map for both lists and asks for help pointers. A tap on either list
 * dispatches ACTION_OPEN_LEVEL with the chosen level as data under the null key, then hides the
 * help pointer.
 */
package club.soltetro.wordex.units.content.embedded.levels;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.units.content.embedded.EmbeddedActivity;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerView;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Arrays;

import java.util.HashMap;

public class LevelsActivity extends EmbeddedActivity {

    private LevelsAdapter levelsAdapter;
    private BaseRecyclerView levelsList;
    private BaseRecyclerView embeddedList;
    private LevelsAdapter embeddedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);

        // user levels
        levelsList = (BaseRecyclerView) findViewById(R.id.levels_list_user);
        levelsList.setLayoutManager(new LinearLayoutManager(this));
        levelsList.setOnItemClickListener(userClickCallback);
        levelsAdapter = new LevelsAdapter();
        levelsList.setAdapter(levelsAdapter);

        // This list has exactly one item, so position 0 here is always the user's dictionary.
        levelsAdapter.setItems(Arrays.create(Level.MY_DICTIONARY));

        // embedded levels
        embeddedList = (BaseRecyclerView) findViewById(R.id.levels_list_embedded);
        embeddedList.setLayoutManager(new LinearLayoutManager(this));
        embeddedList.setOnItemClickListener(embeddedClickCallback);
        embeddedAdapter = new LevelsAdapter();
        embeddedList.setAdapter(embeddedAdapter);

        embeddedAdapter.setItems(Level.STANDARD_LEVELS);
    }

    @Override
    public void onDisplayContent(int key, Object content) {
        super.onDisplayContent(key, content);

        switch (key) {

            case LevelsUnit.DISPLAY_LEVELS:
                // The same map goes to both adapters; each looks up only the levels it shows, and
                // a level missing from the map shows no progress.
                HashMap<Level, Float> levels = (HashMap<Level, Float>) content;
                levelsAdapter.setProgress(levels);
                embeddedAdapter.setProgress(levels);
                break;

            case LevelsUnit.DISPLAY_HELP_REVIEW_WORDS:
                // The position is an index into the embedded list; LevelsUnit sends 0.
                int position = (Integer) content;
                // Points the attention view at the bookmark inside that row of the embedded list,
                // with a delay argument of 1000.
                attentionView.pointAtPositionDelayed(embeddedList, position, R.id.level_bookmark, 1000);
                break;

            case LevelsUnit.DISPLAY_HELP_ASSEMBLE_YOUR_OWN_DICTIONARY:
                // Points at the first row of the user list, which holds the user's own dictionary.
                attentionView.pointAtPositionDelayed(levelsList, 0, R.id.level_bookmark, 1000);
                break;
        }
    }

    private final Callback<Integer> userClickCallback = new Callback<Integer>(null, 700) {

        @Override
        protected void handle(Integer position) {
            onUserLevelClicked(position);
        }

        // The position is ignored because MY_DICTIONARY is the only item in this list.
        protected void onUserLevelClicked(int position) {
            Level level = Level.MY_DICTIONARY;

            ActionClick action = new ActionClick(LevelsUnit.ACTION_OPEN_LEVEL);
            action.setData(null, level);
            dispatchAction(action);

            attentionView.hide();
        }
    };

    private final Callback<Integer> embeddedClickCallback = new Callback<Integer>(null, 700) {

        @Override
        protected void handle(Integer position) {
            onEmbeddedLevelClicked(position);
        }

        protected void onEmbeddedLevelClicked(int position) {
            // Here the position matters: it selects the level from the standard levels set in
            // onCreate.
            Level level = (Level) embeddedAdapter.getItem(position);

            ActionClick action = new ActionClick(LevelsUnit.ACTION_OPEN_LEVEL);
            action.setData(null, level);
            dispatchAction(action);

            attentionView.hide();
        }
    };
}
