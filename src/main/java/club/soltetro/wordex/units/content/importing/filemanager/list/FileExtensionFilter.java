/*
 * Decides which entries the browser lists. It accepts every directory, hidden or not, and only
 * those files that are readable, not hidden and whose lowercased name ends in one of EXTENSIONS.
 * So "Words.CSV" passes, "notes.doc" does not, and null is rejected.
 */
package club.soltetro.wordex.units.content.importing.filemanager.list;

import java.io.File;
import java.io.FileFilter;

class FileExtensionFilter implements FileFilter {

	private static final String[] EXTENSIONS = new String[]{".csv", ".csv2", ".xml", ".mcl", ".zip", ".txt"};

	@Override
	public boolean accept(File pathname) {
		if (pathname != null) {
			if (pathname.isDirectory()) {
				return true;
			}
			if (!pathname.isHidden() && pathname.canRead()) {
				for (String ext: EXTENSIONS) {
					if (pathname.getName().toLowerCase().endsWith(ext)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
