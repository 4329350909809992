/*
 * Binds browser entries to recycler rows: it inflates the entry layout into a FileEntryHolder and
 * fills it from the item at the given position.
 */
package club.soltetro.wordex.units.content.importing.filemanager.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.services.logging.Logs;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerAdapter;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;
import club.brivoza.architecture.android.utils.Inflaters;

import java.io.File;

class FileListAdapter extends BaseRecyclerAdapter {

	@Override
	public void onBindItem(Context context, ItemViewHolder holder, int position) {
		// The cast holds because every holder this adapter creates is a FileEntryHolder.
		bindEntry(context, (FileEntryHolder) holder, position);
	}

	@Override
	public ItemViewHolder onCreateItemViewHolder(Context context, ViewGroup parent, int viewType) {
		return inflateEntry(context, parent, viewType);
	}

	public FileEntryHolder inflateEntry(Context context, ViewGroup parent, int viewType) {
		final View itemView = Inflaters.inflate(context, R.layout.view_ui_file_entry, parent, false);
		return new FileEntryHolder(itemView);
	}

	public void bindEntry(Context context, FileEntryHolder holder, int position) {
		// A null item is not bound; it is logged with the position and current items, and the row
		// keeps its previous content.
		final File item = (File) getItem(position);
		if (item != null) {
			holder.bind(item);
		}
		else Logs.logThrown("Unexpected file error. Debug: %s, %s", position, getItems());
	}

}
