/*
 * Shows the translator list in a recycler and forwards row clicks to its controller as item-click
 * action 1 with the row position. The controller sends the full list through display slot 1. That
 * list replaces the adapter's items, so each row is rebound from the current translator state.
 */
package club.soltetro.wordex.units.content.settings.translators;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.units.content.embedded.words.menu.translate.translators.Translator;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerView;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import java.util.ArrayList;

public class TranslatorsSettingsPopup extends BasePopup {

    private BaseRecyclerView recyclerView;
    private TranslatorsAdapter adapter;

    private final Callback<Integer> itemClickCallback = new Callback<Integer>(null) {
        @Override
        protected void handle(Integer position) {
            // The position is an index into the list the controller sent, because the adapter
            // receives that list unchanged.
            ActionItemClick action = new ActionItemClick(1, position);
            dispatchAction(action);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_translators);

        recyclerView = (BaseRecyclerView) findViewById(R.id.settings_translators_list);
        // A LinearLayoutManager built with only a context lays rows out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnItemClickListener(itemClickCallback);
        // The adapter starts empty; rows appear only after the controller sends slot 1.
        adapter = new TranslatorsAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDisplayContent(int display, Object data) {
        super.onDisplayContent(display, data);
        switch (display) {
            case 1: {
                // Unchecked cast that relies on the controller sending an ArrayList of Translator
                // for slot 1; the break below the braces still ends this case.
                ArrayList<Translator> items = (ArrayList<Translator>) data;
                adapter.setItems(items);
            }
            break;
        }
    }
}
