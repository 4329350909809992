/*
 * Shows a popup that lists a course's groups and has a button for making a new group, driven by
 * GroupSelectUnit. The unit sends the title and the group list through onDisplayContent using its
 * DISPLAY_ keys. The popup reports user choices back as actions carrying its ACTION_ ids. All
 * views are looked up in onCreate, so content can be shown only after the layout has been set.
 */
package club.soltetro.wordex.units.content.embedded.groups.select;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.text.TextResource;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.units.content.embedded.groups.GroupsAdapter;
import club.soltetro.wordex.views.system.CustLinearLayout;
import club.soltetro.wordex.views.system.CustTextView;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerView;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public class GroupSelectPopup extends BasePopup {

    private CustTextView titleView;
    private CustLinearLayout newButton;
    private BaseRecyclerView groupList;
    private GroupsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_group_select);

        titleView = (CustTextView) findViewById(R.id.group_select_title);

        // The list reports taps as item positions to itemClickCallback, and the adapter is kept in
        // a field so those positions can be mapped back to groups.
        groupList = (BaseRecyclerView) findViewById(R.id.group_select_list);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupList.setOnItemClickListener(itemClickCallback);
        adapter = new GroupsAdapter();
        groupList.setAdapter(adapter);

        newButton = (CustLinearLayout) findViewById(R.id.group_select_new_button);
        newButton.setOnClickListener(newClickCallback);
    }

    @Override
    public void onDisplayContent(int key, Object content) {
        super.onDisplayContent(key, content);

        switch (key) {
            case GroupSelectUnit.DISPLAY_TITLE:
                // The content type must match the key; a different type throws ClassCastException
                // here. Keys not handled below are ignored.
                TextResource title = (TextResource) content;
                titleView.setText(title);
                break;

            case GroupSelectUnit.DISPLAY_GROUPS:
                // The whole list is replaced with the course's current children each time the unit
                // sends them.
                ArrayList<Unit> groups = (ArrayList<Unit>) content;
                adapter.setItems(groups);
                break;
        }
    }

    /**
     * Turns a tapped position into the group at that position and sends it as action data under
     * the null key, which is where GroupSelectUnit reads it.
     */
    private final Callback<Integer> itemClickCallback = new Callback<Integer>(null, 1000) {

        @Override
        protected void handle(Integer position) {
            onItemSelected(position);
        }

        protected void onItemSelected(int position) {
            Unit group = adapter.getItem(position);
            Asserts.notNull(group);

            ActionItemClick action = new ActionItemClick(GroupSelectUnit.ACTION_SELECTED, position);
            action.setData(null, group);
            dispatchAction(action);
        }
    };

    private final Callback<View> newClickCallback = new Callback<View>(null, 1000) {

        @Override
        protected void handle(View view) {
            onNewClicked(view);
        }

        protected void onNewClicked(View view) {
            // Carries no data, because the unit already holds the course that a new group belongs
            // to.
            ActionClick action = new ActionClick(GroupSelectUnit.ACTION_NEW);
            dispatchAction(action);
        }
    };
}
