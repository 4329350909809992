/*
 * Comparator for the browser list that takes raw Objects, each of which must be a File.
 */
package club.soltetro.wordex.units.content.importing.filemanager.list;

import club.brivoza.architecture.java.utils.Asserts;

import java.io.File;
import java.util.Comparator;

class FileComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareFiles((File) o1, (File) o2);
	}

	// directories first, then by name ignoring case
	public int compareFiles(File f1, File f2) {
		Asserts.notNull(f1);
		Asserts.notNull(f2);
		// Example: directory "zeta" sorts before file "a.csv", and "a.csv" sorts before "B.txt"
		// because case is ignored.
		return f1.isDirectory() && !f2.isDirectory() ? -1 :
				!f1.isDirectory() && f2.isDirectory() ? 1 :
						f1.getName().compareToIgnoreCase(f2.getName());
	}
}
