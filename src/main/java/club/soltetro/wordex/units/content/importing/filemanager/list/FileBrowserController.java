/*
 * Browses the file system one directory at a time and ends with the file the user chooses.
 * loadDirectory fills the shared entries list, which the view shows as content 1 and which click
 * indices later index into. A directory click reloads the list; a file click finishes with that
 * file. Going up stops at rootDir, the external storage directory or "/" when that is unavailable,
 * where one more up action finishes with null.
 */
package club.soltetro.wordex.units.content.importing.filemanager.list;

import android.os.Environment;

import club.soltetro.wordex.units.base.controller.MainController;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileBrowserController extends MainController<FileManagerListActivity, File> {

	private static final FileExtensionFilter FILE_FILTER = new FileExtensionFilter();
	private static final FileComparator FILE_COMPARATOR = new FileComparator();

	private final ArrayList<File> entries = new ArrayList<>();
	private File rootDir = Environment.getExternalStorageDirectory();
	private File currentDir;

	public FileBrowserController(Controller parent, File startDir, Callback<File> callback) {
		super(parent, callback);
		if (rootDir == null) rootDir = new File("/");
		loadDirectory(startDir != null ? startDir : rootDir);
	}

	/**
	 * The directory must exist. listFiles returns null when it cannot be read, which leaves an
	 * empty list rather than a failure.
	 */
	private void loadDirectory(File dir) {
		Asserts.notNull(dir);
		Asserts.isTrue(dir.isDirectory(), dir);

		currentDir = dir;
		File[] files = dir.listFiles(FILE_FILTER);
		entries.clear();
		if (files != null) {
			Collections.addAll(entries, files);
			Collections.sort(entries, FILE_COMPARATOR);
		}
		display(1, entries);
	}

	@Override
	protected void onViewStateChanged(int state) {
		super.onViewStateChanged(state);
		switch (state) {
			// refresh the listing of the current directory
			case Activities.STATE_FOCUS_GAIN: loadDirectory(currentDir); break;
		}
	}

	@Override
	protected void onUserAction(Action action) {
		super.onUserAction(action);
		switch (action.getId()) {
			case 1: { // item click
				// index matches the order in entries because the view was given this same sorted
				// list.
				int index = ((ActionItemClick) action).getIndex();
				File file = entries.get(index);
				if (file.isDirectory()) loadDirectory(file);
				else finish(file);
				break;
			}
			case 1004: { // go up one directory, or close at the root
				// Example: with rootDir /sdcard, /sdcard/Docs goes up to /sdcard; at /sdcard
				// itself, or at a path with no parent, the browser finishes with null.
				if (!currentDir.equals(rootDir)) {
					File parentDir = currentDir.getParentFile();
					if (parentDir != null) {
						loadDirectory(parentDir);
						break;
					}
				}
				finish(null);
				break;
			}
		}
	}

}
