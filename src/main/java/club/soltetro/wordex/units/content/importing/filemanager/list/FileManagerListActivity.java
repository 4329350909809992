/*
 * Screen for the file browser that shows the listing pushed by the controller and turns row clicks
 * into actions. A click is sent as action 1 with the row index, which the controller matches
 * against its own entry list. Content 1 delivers a new listing.
 */
package club.soltetro.wordex.units.content.importing.filemanager.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerView;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import java.io.File;
import java.util.ArrayList;

public class FileManagerListActivity extends ActionbarActivity {

	private FileListAdapter adapter;

	private BaseRecyclerView fileList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_manager);

		fileList = (BaseRecyclerView) findViewById(R.id.files_list);
		fileList.setLayoutManager(new LinearLayoutManager(this));
		fileList.setOnItemClickListener(itemClickCallback);

		adapter = new FileListAdapter();
		adapter.setEmptyMessage(Strings.get(this, R.string.fm_no_files));
		fileList.setAdapter(adapter);
	}

	/**
	 * Created at construction, before onCreate, so it is ready when registered as the click
	 * listener.
	 */
	private final Callback<Integer> itemClickCallback = new Callback<Integer>(null, 500L) {
		@Override
		protected void handle(Integer index) {
			// action 1: an entry of the list was clicked
			dispatchAction(new ActionItemClick(1, index));
		}
	};

	@Override
	public void onDisplayContent(int what, Object data) {
		super.onDisplayContent(what, data);
		switch (what) {
			case 1: { // file list
				ArrayList<File> items = (ArrayList<File>) data;
				adapter.setItems(items);
				// Each listing replaces the previous one, so the view scrolls back to the top
				// instead of keeping the old folder's offset.
				scrollView.scrollTo(0, 0);
				break;
			}
		}
	}

}
