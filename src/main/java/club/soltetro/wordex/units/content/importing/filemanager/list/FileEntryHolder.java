/*
 * Shows one file system entry as a list row: an icon for directory or file, the name, and a
 * readable size for files only. A directory whose filtered listing is empty has its name drawn in
 * gray. Other entries use black.
 */
package club.soltetro.wordex.units.content.importing.filemanager.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.services.logging.Logs;
import club.soltetro.wordex.views.FadingTextView;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;
import club.brivoza.architecture.android.storage.resources.Colors;

import java.io.File;

class FileEntryHolder extends ItemViewHolder {

	private static final FileExtensionFilter EXTENSION_FILTER = new FileExtensionFilter();

	private ImageView icon;
	private FadingTextView name;
	private TextView size;

	private ColorStateList normalColor;
	private ColorStateList dimColor;

	FileEntryHolder(View itemView) {
		super(itemView);

		icon = (ImageView) itemView.findViewById(R.id.file_icon);
		name = (FadingTextView) itemView.findViewById(R.id.file_name);
		size = (TextView) itemView.findViewById(R.id.file_size);

		if (normalColor == null || dimColor == null) {
			final Context context = itemView.getContext();
			normalColor = ColorStateList.valueOf(Colors.get(context, R.color.black));
			dimColor = ColorStateList.valueOf(Colors.get(context, R.color.gray));
		}
	}

	/**
	 * A directory counts as having content when its filtered listing is non-empty. If the listing
	 * fails and returns null, the failure is logged and the name keeps the normal colour.
	 * Directories get a null size, which clears any size text left in the row's view.
	 */
	public void bind(File entry) {

		boolean hasContent = true;
		int iconId;
		String fileSize = null;

		if (entry.isDirectory()) {
			iconId = R.drawable.ic_menu_directory;
			File[] existingFiles = entry.listFiles(EXTENSION_FILTER);
			if (existingFiles != null) {
				hasContent = existingFiles.length > 0;
			}
			else {
				Logs.logThrown(entry, entry.getAbsolutePath());
			}
		}
		else {
			iconId = R.drawable.ic_menu_file;
			fileSize = formatSize(entry.length());
		}

		icon.setImageResource(iconId);
		name.setTextColor(hasContent ? normalColor : dimColor);
		name.setText(entry.getName());
		size.setText(fileSize);
	}

	@SuppressLint("DefaultLocale")
	private String formatSize(long fileSize) {
		return fileSize < 102 ? fileSize + " B" :
				fileSize < 104857 ? String.format("%.1f KB", fileSize / 1024f) :
						fileSize < 107374182 ? String.format("%.1f MB", fileSize / 1048576f) :
								String.format("%.1f GB", fileSize / 1073741824f);
	}

}
