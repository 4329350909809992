/*
 * Lets the user pick one file, starting from a given directory, and asks for external storage read
 * access first when it is missing. The constructor either opens the browser at once or shows a
 * permission request. Both paths report back through the callback fields. The chosen file, or null
 * on refusal or cancel, is handed to finish.
 */
package club.soltetro.wordex.units.content.importing.filemanager;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.common.permission.PermissionRequestController;
import club.soltetro.wordex.units.content.importing.filemanager.list.FileBrowserController;
import club.brivoza.architecture.android.system.permissions.PermissionController;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Files;

import java.io.File;

public class FilePickerController extends BaseController<File> {

	private final File directory;
	private final PermissionController permissions;

	/**
	 * The callback fields below are initialised before this body runs, because field initialisers
	 * execute right after the super call, so they are already non-null when passed on here.
	 */
	public FilePickerController(Controller parent, String startDir, Callback<File> callback) {
		super(parent, callback);
		directory = Files.getExistingDir(startDir);
		permissions = new PermissionController(this);

		if (hasStoragePermission()) {
			openFileList();
		}
		else {
			requestStoragePermission();
		}
	}

	private boolean hasStoragePermission() {
		return permissions.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	private void requestStoragePermission() {
		new PermissionRequestController(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
				R.string.fm_permission_title, R.string.fm_permission_grand_msg, R.string.fm_permission_settings_msg, permissionCallback);
	}

	@SuppressWarnings("FieldCanBeLocal")
	private final Callback<Boolean> permissionCallback = new Callback<Boolean>(this) {
		@Override
		protected void handle(Boolean ok) {
			if (ok) openFileList();
			else FilePickerController.this.finish(null);
		}
	};

	private void openFileList() {
		new FileBrowserController(this, directory, listCallback);
	}

	@SuppressWarnings("FieldCanBeLocal")
	private final Callback<File> listCallback = new Callback<File>(this) {
		@Override
		protected void handle(File selection) {
			FilePickerController.this.finish(selection);
		}
	};
}
