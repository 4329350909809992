/*
 * List screen with a title that shows a flat list of mixed items from its controller and reports
 * taps back to it. Display id 1 sets the title from a string resource id. Id 2 replaces the
 * adapter's items. Tapping a row dispatches item click action 1 with the tapped position and the
 * object shown there.
 */
package club.soltetro.wordex.units.common.selector;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerView;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import java.util.ArrayList;

public class SelectActivity extends ActionbarActivity {

    private TextView titleView;

    private BaseRecyclerView listView;

    private SelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select);

        titleView = (TextView) findViewById(R.id.select_title);

        listView = (BaseRecyclerView) findViewById(R.id.select_list);
        // Vertical linear list; the adapter is installed once here, and later updates only call
        // setItems on it.
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setOnItemClickListener(itemClickCallback);

        adapter = new SelectAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onDisplayContent(int id, @Nullable Object data) {
        super.onDisplayContent(id, data);

        switch (id) {
            // title
            case 1:
                final int titleId = (Integer) data;
                titleView.setText(titleId);
                break;

            // list items
            case 2:
                // Raw cast: the list mixes levels, dictionaries, groups and marker objects, and
                // SelectAdapter sorts them into view types.
                final ArrayList<Object> items = (ArrayList) data;
                adapter.setItems(items);
                break;
        }
    }

    private final Callback<Integer> itemClickCallback = new Callback<Integer>(null) {
        @Override
        protected void handle(Integer position) {
            dispatchItemClick(position);
        }

        protected void dispatchItemClick(Integer position) {
            // The item is looked up at click time, so the action carries the object currently
            // shown at that position.
            final Object item = adapter.getItem(position);
            final ActionItemClick action = new ActionItemClick(1, position);
            action.setData(null, item);
            dispatchAction(action);
        }
    };

}
