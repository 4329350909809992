/*
 * Screen that lists the words of one imported chapter under a bookmark title. WordsPreviewUnit
 * pushes label 1 (the title) and label 2 (the word list) through onDisplayContent. The list is
 * handed to a SensesAdapter inside a vertically laid-out recycler. Tapping a row dispatches an
 * ActionItemClick with id 1 and the row index, which the unit uses to look up and speak that word.
 */
package club.soltetro.wordex.units.content.importing.preview.words;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.model.WordEntry;
import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.units.common.Bookmark;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerView;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import java.util.ArrayList;

public class WordsPreviewActivity extends ActionbarActivity
{
    private Bookmark bookmark;
    private View shuffleButton;
    private BaseRecyclerView sensesList;
    private SensesAdapter adapter;

    @Override
    protected void onCreate(final Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(R.layout.activity_words);
        bookmark = (Bookmark) findViewById(R.id.bookmark);
        shuffleButton = findViewById(R.id.toolbar_shuffle_button);
        shuffleButton.setVisibility(View.GONE);
        sensesList = (BaseRecyclerView) findViewById(R.id.senses_list);
        sensesList.setLayoutManager(new LinearLayoutManager(this));
        sensesList.setOnItemClickListener(itemClickCallback);
        adapter = new SensesAdapter();
        sensesList.setAdapter(adapter);
    }

    @Override
    public void onDisplayContent(final int labelId, final Object content)
    {
        super.onDisplayContent(labelId, content);
        switch(labelId){
            case 1:
                final String title = (String) content;
                bookmark.setTitle(title);
                break;
            case 2:
                // This is an unchecked cast: content must be an ArrayList of WordEntry, which is
                // what WordsPreviewUnit sends as preview.words. Any other list type fails here or
                // later when the adapter casts items.
                final ArrayList<WordEntry> senses = (ArrayList<WordEntry>) content;
                adapter.setItems(senses);
                break;
            default:
                break;
        }
    }

    /**
     * The index is the row position in the adapter. Because the adapter holds the list sent under
     * label 2, the index also points into the unit's preview.words.
     */
    private final Callback<Integer> itemClickCallback = new Callback<Integer>(null) {
        @Override
        protected void handle(Integer index)
        {
            onItemClick(index);
        }

        protected void onItemClick(Integer index)
        {
            final Action action = new ActionItemClick(1, index);
            dispatchAction(action);
        }
    };
}
