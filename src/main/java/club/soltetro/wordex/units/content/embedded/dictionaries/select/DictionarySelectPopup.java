/*
 * Shows a popup listing dictionaries to pick from, with a title and a button for creating a new
 * one. The controller feeds it through display tags: 1 for the title text and 2 for the list of
 * Course items handed to the adapter. User input goes back as actions. A row tap sends an
 * ActionItemClick with id 1 carrying the position and the Course at that position, and the new
 * button sends an ActionClick with id 2. DictionarySelectUnit switches on these same ids.
 */
package club.soltetro.wordex.units.content.embedded.dictionaries.select;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.text.TextResource;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.units.content.embedded.dictionaries.DictionariesAdapter;
import club.soltetro.wordex.views.system.CustLinearLayout;
import club.soltetro.wordex.views.system.CustTextView;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerView;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public class DictionarySelectPopup extends BasePopup
{

    private CustTextView titleView;
    private BaseRecyclerView listView;
    private DictionariesAdapter adapter;
    private CustLinearLayout newButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_dictionary_select);

        titleView = (CustTextView)findViewById(R.id.dictionary_select_title);

        listView = (BaseRecyclerView)findViewById(R.id.dictionary_select_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // itemClickCallback and newClickCallback are field initializers, so they already exist
        // when onCreate attaches them.
        listView.setOnItemClickListener(itemClickCallback);

        // onDisplayContent uses this adapter and titleView, so it depends on onCreate having
        // created them.
        adapter = new DictionariesAdapter();
        listView.setAdapter(adapter);


        newButton = (CustLinearLayout)findViewById(R.id.dictionary_select_new_button);
        newButton.setOnClickListener(newClickCallback);
    }

    @Override
    public void onDisplayContent(int tag, Object content)
    {
        super.onDisplayContent(tag, content);
        switch (tag)
        {
            case 1:
                TextResource text = (TextResource) content;
                titleView.setText(text);
                break;
            case 2:
                // This is an unchecked cast. Tag 2 must carry an ArrayList of Course, which is
                // what DictionarySelectUnit.displayDictionaries sends.
                ArrayList<Course> dics = (ArrayList<Course>) content;
                adapter.setItems(dics);
                break;
        }
    }

    private final Callback<Integer> itemClickCallback = new Callback<Integer>(null, 1000)  {
        @Override
        protected void handle(Integer data) {
            onItemClick(data);
        }

        protected void onItemClick(Integer position)
        {
            // The tapped position is resolved to its Course here, so the controller receives the
            // object itself along with the position.
            Course dic = (Course) adapter.getItem(position);
            Asserts.notNull(dic);

            ActionItemClick action = new ActionItemClick(1, position);
            action.setData(null, dic);
            DictionarySelectPopup.this.dispatchAction(action);
        }
    };

    private final Callback<View> newClickCallback = new Callback<View>(null, 1000)  {
        @Override
        protected void handle(View data) {
            onNewClick(data);
        }

        protected void onNewClick(View view)
        {
            // No data is attached to this action; creating the dictionary is left entirely to the
            // controller.
            ActionClick action = new ActionClick(2);
            DictionarySelectPopup.this.dispatchAction(action);
        }
    };

}
