/*
 * Screen that lists the dictionaries of one level and turns each user gesture into a numbered
 * action for its controller. onCreate builds the list, its adapter, the toolbar button and the
 * floating-menu buttons. The controller then pushes data back through onDisplayContent, keyed by
 * the same integer ids that DictionariesUnit sends. Each click handler dispatches an action id
 * from 1 to 8 and then hides the attention pointer, so a first-use hint disappears as soon as the
 * user taps anything. The ids here must stay in step with the switch cases in DictionariesUnit.
 */
package club.soltetro.wordex.units.content.embedded.dictionaries;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.units.content.embedded.EmbeddedActivity;
import club.soltetro.wordex.views.system.CustImageView;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerView;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.actions.types.ActionItemLongClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import java.util.ArrayList;

public class DictionariesActivity extends EmbeddedActivity {

    private CustImageView moreButton;
    private BaseRecyclerView dictionariesList;

    private DictionariesAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_dictionaries);

        // The reading, writing, listening, add-new and import buttons given listeners at the end
        // of onCreate are inherited fields, and they are wired only after this call.
        addFabButtons(R.layout.view_ui_fab);

        moreButton = (CustImageView) findViewById(R.id.toolbar_more_button);
        moreButton.setOnClickListener(moreClickCallback);

        dictionariesList = (BaseRecyclerView) findViewById(R.id.dictionaries_list);
        dictionariesList.setLayoutManager(new LinearLayoutManager(this));
        dictionariesList.setOnItemClickListener(itemClickCallback);
        adapter = new DictionariesAdapter();
        // The empty-list message is set before the adapter is attached to the list, so it is in
        // place before the controller sends any courses.
        adapter.setEmptyMessage(Strings.get(this, R.string.dictionaries_empty_list));
        dictionariesList.setAdapter(adapter);

        // The three study buttons send actions 4, 5 and 6, which the controller turns into
        // TestController modes 0, 1 and 2.
        readingButton.setOnClickListener(studyCallback);
        writingButton.setOnClickListener(reviewCallback);
        listeningButton.setOnClickListener(quizCallback);

        addNewButton.setOnClickListener(createCallback);
        addImportButton.setOnClickListener(importCallback);
    }

    @Override
    public void onDisplayContent(int id, Object data) {
        // The super call runs first for every id. Ids this switch does not list, such as 101 or
        // 105 to 108 sent by DictionariesUnit, get no handling here.
        super.onDisplayContent(id, data);
        switch (id) {
            case 2: // dictionaries list
                // The unit passes its own stored dictionaries list, so a position reported by a
                // click indexes the same list the unit reads in onUserAction.
                ArrayList<Course> courses = (ArrayList<Course>) data;
                adapter.setItems(courses);
                break;
            case 3: // dictionaries progress
                // The map is keyed by course id and has an entry only for courses whose average
                // score is above zero; rows without an entry show no progress badge.
                SparseArray<Float> progress = (SparseArray<Float>) data;
                adapter.setProgress(progress);
                break;
            case 9: // point the user to a list item
                int target = (int) data;
                // The unit sends target 0 on a first visit, so the pointer marks the first row of
                // the list.
                attentionView.pointAtPositionDelayed(dictionariesList, target,0, 1000);
                break;
            case 109: // context menu availability
                boolean allowContextMenu = (boolean) data;
                // The flag is true only for the MY_DICTIONARY level. Passing null leaves no
                // long-click callback, so other levels do not send action 3, which
                // DictionariesUnit asserts is only reached for MY_DICTIONARY.
                dictionariesList.setOnItemLongClickListener(allowContextMenu ? itemLongClickCallback : null);
                break;
        }
    }


    // Callbackes

    private final Callback<View> moreClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View argument) {
            onMoreClick(argument);
        }

        // Action 1 makes the controller open the pin menu for this level.
        protected void onMoreClick(View v) {
            ActionClick event = new ActionClick(1);
            dispatchAction(event);
            attentionView.hide();
        }
    };

    private final Callback<Integer> itemClickCallback = new Callback<Integer>(null, 700L) {
        @Override
        protected void handle(Integer argument) {
            onItemClick(argument);
        }

        // The adapter position travels inside action 2, so the unit can open the groups of the
        // course at that position.
        protected void onItemClick(Integer position) {
            ActionItemClick event = new ActionItemClick(2, position);
            dispatchAction(event);
            attentionView.hide();
        }
    };

    /**
     * This callback uses the one-argument constructor, unlike the other callbacks, and it is
     * attached only while id 109 allows it.
     */
    private final Callback<Integer> itemLongClickCallback = new Callback<Integer>(null) {
        @Override
        protected void handle(Integer argument) {
            onItemLongClick(argument);
        }

        protected void onItemLongClick(Integer position) {
            ActionItemLongClick event = new ActionItemLongClick(3, position);
            dispatchAction(event);
            attentionView.hide();
        }
    };

    private final Callback<View> studyCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View argument) {
            onStudyClick(argument);
        }

        protected void onStudyClick(View v) {
            ActionClick event = new ActionClick(4);
            dispatchAction(event);
            // The start menu is closed after the action is sent, so it does not stay open once a
            // test is started.
            startMenu.close(false);
            attentionView.hide();
        }
    };

    private final Callback<View> reviewCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View argument) {
            onReviewClick(argument);
        }

        protected void onReviewClick(View v) {
            ActionClick event = new ActionClick(5);
            dispatchAction(event);
            startMenu.close(false);
            attentionView.hide();
        }
    };

    private final Callback<View> quizCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View argument) {
            onQuizClick(argument);
        }

        protected void onQuizClick(View v) {
            ActionClick event = new ActionClick(6);
            dispatchAction(event);
            startMenu.close(false);
            attentionView.hide();
        }
    };

    private final Callback<View> createCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View argument) {
            onCreateClick(argument);
        }

        // Action 7 leads the unit to open DictionaryCreateUnit with no course. The add menu is
        // closed the same way the study handlers close the start menu.
        protected void onCreateClick(View v) {
            ActionClick event = new ActionClick(7);
            dispatchAction(event);
            addMenu.close(false);
            attentionView.hide();
        }
    };

    private final Callback<View> importCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View argument) {
            onImportClick(argument);
        }

        // Action 8 makes the unit open DictionaryImportUnit with a null course.
        protected void onImportClick(View v) {
            ActionClick event = new ActionClick(8);
            dispatchAction(event);
            addMenu.close(false);
            attentionView.hide();
        }
    };

}
