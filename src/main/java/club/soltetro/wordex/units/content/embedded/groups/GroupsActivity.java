/*
 * Screen that lists the groups of a course and turns taps into numbered actions for
 * GroupsPresenter. Each callback below wraps a click in an action id from 1 to 8 and sends it with
 * dispatchAction. It then closes the menu the click came from and hides the attention hint.
 * GroupsPresenter.onUserAction maps those ids to what opens next. Data flows the other way through
 * onDisplayContent, where keys 2, 3, 101, 9 and 109 feed the adapter and the list.
 */
package club.soltetro.wordex.units.content.embedded.groups;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.common.BookmarkResources;
import club.soltetro.wordex.units.content.embedded.EmbeddedActivity;
import club.soltetro.wordex.views.system.CustImageView;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerView;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.actions.types.ActionItemLongClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import java.util.ArrayList;

public class GroupsActivity extends EmbeddedActivity {

    private GroupsAdapter adapter;
    private BaseRecyclerView groupList;
    private CustImageView moreButton;

    /**
     * Toolbar more button: sends action 1, which the presenter answers by creating a
     * GroupShortcutController for the course.
     */
    private final Callback<View> moreClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            onMoreClick(view);
        }

        protected void onMoreClick(View view)
        {
            ActionClick action = new ActionClick(1);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    /**
     * Row tap: the row position becomes the index of action 2, and the presenter opens the group
     * at that index of the course's children.
     */
    private final Callback<Integer> itemClickCallback = new Callback<Integer>(null, 700L) {
        @Override
        protected void handle(Integer index) {
            onItemClick(index);
        }

        protected void onItemClick(Integer index) {
            ActionItemClick action = new ActionItemClick(2, index);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    /**
     * Long press sends action 3. It is attached only when key 109 arrives as true, and the
     * presenter asserts the MY_DICTIONARY level when it handles this action.
     */
    private final Callback<Integer> itemLongClickCallback = new Callback<Integer>(null) {
        @Override
        protected void handle(Integer index) {
            onItemLongClick(index);
        }

        protected void onItemLongClick(Integer index)
        {
            ActionItemLongClick action = new ActionItemLongClick(3, index);
            dispatchAction(action);
            attentionView.hide();
        }
    };

    /**
     * Attached to readingButton: action 4 makes the presenter start a TestController in mode 0
     * over all words of the course.
     */
    private final Callback<View> practiceCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            onPracticeClick(view);
        }

        protected void onPracticeClick(View view)
        {
            ActionClick action = new ActionClick(4);
            dispatchAction(action);
            startMenu.close(false);
            attentionView.hide();
        }
    };

    /**
     * Attached to writingButton: action 5 maps to mode 1 in the presenter.
     */
    private final Callback<View> reviewCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            onReviewClick(view);
        }

        protected void onReviewClick(View view)
        {
            ActionClick action = new ActionClick(5);
            dispatchAction(action);
            startMenu.close(false);
            attentionView.hide();
        }
    };

    /**
     * Attached to listeningButton: action 6 maps to mode 2 in the presenter.
     */
    private final Callback<View> testCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            onTestClick(view);
        }

        protected void onTestClick(View view)
        {
            ActionClick action = new ActionClick(6);
            dispatchAction(action);
            startMenu.close(false);
            attentionView.hide();
        }
    };

    /**
     * Action 7 makes the presenter create a GroupCreateController for the course, with null as its
     * third argument.
     */
    private final Callback<View> createCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            onCreateClick(view);
        }

        protected void onCreateClick(View view)
        {
            ActionClick action = new ActionClick(7);
            dispatchAction(action);
            addMenu.close(false);
            attentionView.hide();
        }
    };

    /**
     * Action 8 makes the presenter start a DictionaryImportUnit for the course.
     */
    private final Callback<View> importCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            onImportClick(view);
        }

        protected void onImportClick(View view)
        {
            ActionClick action = new ActionClick(8);
            dispatchAction(action);
            addMenu.close(false);
            attentionView.hide();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_groups);
        addFabButtons(R.layout.view_ui_fab);

        moreButton = (CustImageView) findViewById(R.id.toolbar_more_button);
        moreButton.setOnClickListener(moreClickCallback);

        groupList = (BaseRecyclerView) findViewById(R.id.groups_list);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        // Only the tap listener is set here; the long-press listener waits for key 109.
        groupList.setOnItemClickListener(itemClickCallback);

        adapter = new GroupsAdapter();
        adapter.setEmptyMessage(Strings.get(this, R.string.groups_empty_list));
        groupList.setAdapter(adapter);

        // The inherited start-menu and add-menu buttons are mapped to actions 4 to 8 through the
        // callbacks above.
        readingButton.setOnClickListener(practiceCallback);
        writingButton.setOnClickListener(reviewCallback);
        listeningButton.setOnClickListener(testCallback);

        addNewButton.setOnClickListener(createCallback);
        addImportButton.setOnClickListener(importCallback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDisplayContent(int key, Object data)
    {
        // The base class sees every key first; the switch only adds the keys that concern the
        // group list.
        super.onDisplayContent(key, data);

        switch (key)
        {
            // Key 2 carries the course's children in display order. The row indexes in actions 2
            // and 3 point back into this same list.
            case 2:
                ArrayList<Unit> units = (ArrayList<Unit>) data;
                adapter.setItems(units);
                break;

            // Key 3 maps a unit id to a score fraction, and setProgressMap rebinds every row.
            case 3:
                SparseArray<Float> map = (SparseArray<Float>) data;
                adapter.setProgressMap(map);
                break;

            // setLevelColor does not rebind rows. The color shows up when rows are next bound, for
            // example after key 3 triggers notifyDataSetChanged.
            case 101:
                Level level = (Level) data;
                int color = BookmarkResources.getLevelColor(level);
                adapter.setLevelColor(color);
                break;

            // Key 9 is a row position for the attention hint; the presenter sends 0, the first
            // group.
            case 9:
                int tip = (Integer) data;
                attentionView.pointAtPositionDelayed(groupList, tip, 0, 1000);
                break;

            // Passing null removes the long-press listener, so action 3 is dispatched only when
            // the course level is MY_DICTIONARY.
            case 109:
                boolean enable = (Boolean) data;
                groupList.setOnItemLongClickListener(enable ? itemLongClickCallback : null);
                break;
        }
    }
}
