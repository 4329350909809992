/*
 * Runs a dictionary import as a chain of child units that share two fields: pick a file, preview
 * it into a Wordbook, choose a target course if none was given, then write the chapters into that
 * course and open it. One constructor starts at the file picker with a known course. The other
 * starts at the preview from a URI with no course, so it always asks for one. Cancelling the
 * preview or the course choice returns to the file picker, and cancelling the picker ends the
 * import.
 */
package club.soltetro.wordex.units.content.importing;

import android.net.Uri;

import club.soltetro.wordex.AppNavigator;
import club.soltetro.wordex.R;
import club.soltetro.wordex.model.Chapter;
import club.soltetro.wordex.model.Wordbook;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.content.embedded.dictionaries.select.DictionarySelectUnit;
import club.soltetro.wordex.units.content.importing.filemanager.FilePickerController;
import club.soltetro.wordex.units.content.importing.preview.ImportPreviewUnit;
import club.soltetro.wordex.units.request.DeepLinkRequest;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.hierarchy.UnitTree;
import club.soltetro.wordex.text.TextResource;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import java.io.File;

public class DictionaryImportUnit extends BaseController<Void> {

    private Wordbook dictionary;
    private Course course;

    // Callbacks

    private final Callback<File> filePickedCallback = new Callback<File>(this) {
        @Override
        protected void handle(File file) {
            // The folder of the chosen file is remembered so the next picker opens there. A
            // cancelled pick clears it, and the import then ends.
            if (file != null) {
                getSession().setImportLastDir(file.getParent());
                new ImportPreviewUnit(mController, Uri.fromFile(file), dictionaryPickedCallback);
            } else {
                getSession().setImportLastDir(null);
                finish(null);
            }
        }
    };

    private final Callback<Wordbook> dictionaryPickedCallback = new Callback<Wordbook>(this) {
        @Override
        protected void handle(Wordbook dictionary) {
            if (dictionary != null) {
                DictionaryImportUnit.this.dictionary = dictionary;
                // The course field decides whether to ask for one; it is set when the import
                // starts with a course, or after a pick in coursePickedCallback.
                if (course == null) {
                    new DictionarySelectUnit(
                            mController,
                            new TextResource(R.string.import_dictionary_selection_title),
                            Level.MY_DICTIONARY,
                            coursePickedCallback
                    );
                } else {
                    applySelection();
                    finish(null);
                }
            } else {
                openFileManager();
            }
        }
    };

    private final Callback<Course> coursePickedCallback = new Callback<Course>(this) {
        @Override
        protected void handle(Course course) {
            // This runs only when no course was known. A chosen course is kept for the rest of the
            // import, while null returns to the file picker.
            DictionaryImportUnit.this.course = course;
            if (DictionaryImportUnit.this.course != null) {
                applySelection();
                finish(null);
            } else {
                openFileManager();
            }
        }
    };

    // Construction

    public DictionaryImportUnit(Controller parent, Course course) {
        super(parent, null);
        this.course = course;
        openFileManager();
    }

    public DictionaryImportUnit(Controller parent, Uri sourceUri) {
        super(parent, null);
        // dictionaryPickedCallback is a field, and field initializers run before this constructor
        // body, so it is ready when the preview starts.
        new ImportPreviewUnit(mController, sourceUri, dictionaryPickedCallback);
    }

    // Privates

    private void openFileManager() {
        String dir = getSession().getImportLastDir();
        new FilePickerController(this, dir, filePickedCallback);
    }

    private void applySelection() {
        // Write В БД
        UnitTree dictionaries = DictionaryFacade.getDictionaries();
        // Each chapter becomes a new section of the course holding that chapter's words. A
        // Wordbook with no chapters adds nothing but still navigates.
        for (Chapter chapter : dictionary.chapters) {
            Unit section = dictionaries.addSection(course, chapter.name);
            dictionaries.addItems(course, section, chapter.words);
        }

        // Navigate there
        DeepLinkRequest request = new DeepLinkRequest();
        request.setScheme("dictionary");
        request.setAuthority("club.soltetro.wordex");
        request.setPath("/view");
        request.setDictionary(course);
        getShared(AppNavigator.class).navigate(request);
    }
}
