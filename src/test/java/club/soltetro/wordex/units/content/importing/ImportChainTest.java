/*
 * Walks the file import from start to finish under Robolectric. A link opens the dictionaries
 * screen, the import button opens a file list over a temporary folder, and a CSV file is
 * previewed, its words are shown, and a dictionary is picked, after which the words form a new
 * group. click and follow carry the test from screen to screen by building every activity the app
 * queued, and started remembers each one by its simple class name. The remembered last import
 * folder is set before the walk so the list opens on the temporary folder, and it is read again at
 * the end.
 */
package club.soltetro.wordex.units.content.importing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import club.soltetro.wordex.Boot;
import club.soltetro.wordex.R;
import club.soltetro.wordex.WordexLauncher;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Unit;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My dictionary → import → file list → preview → dictionary choice → the words land in a new group, which opens. */
@RunWith(RobolectricTestRunner.class)
public class ImportChainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedFileIsPreviewedAndAddedToTheChosenDictionary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The storage permission the import uses is granted before any screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = folder.newFolder("import");
        // One subfolder and three files: two with importable extensions and a PDF that the list
        // has to leave out. Notes.txt starts with a capital letter so that the case-insensitive
        // order is exercised.
        new File(dir, "sub").mkdir();
        // Three semicolon-separated pairs, so the preview should report 1 group and 3 words.
        Files.write(new File(dir, "words.csv").toPath(), "cat;кошка\ndog;собака\ncow;корова\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "Notes.txt").toPath(), "x".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "book.pdf").toPath(), "x".getBytes(StandardCharsets.UTF_8));

        Intent link = new Intent(app, WordexLauncher.class).setData(Uri.parse("dictionary://club.soltetro.wordex/view?level=7"));
        // follow returns only the newest screen, so the dictionaries screen is taken from the
        // started map afterwards.
        follow(Robolectric.buildActivity(WordexLauncher.class, link).setup().get());
        Activity screen = started.get("DictionariesActivity");
        // Set after the launch but before the import button is clicked, so the file list opens in
        // the temporary folder.
        SettingsService.shared().setImportLastDir(dir.getPath());
        // Created before the picker opens, so it is among the dictionaries offered and can receive
        // the imported group.
        Course animals = DictionaryFacade.getDictionaries().createUnit("Animals");

        // folders first, then by name ignoring case; only the importable extensions
        screen = click(screen.findViewById(R.id.fab_add_import));
        assertEquals("FileManagerListActivity", screen.getClass().getSimpleName());
        RecyclerView files = screen.findViewById(R.id.files_list);
        // sub comes first because it is a folder; Notes.txt sorts before words.csv when case is
        // ignored (n before w); book.pdf does not appear.
        assertEquals(List.of("sub", "Notes.txt", "words.csv"), texts(files, R.id.file_name));

        // Index 2 is words.csv, following the order just checked.
        screen = click(files.getChildAt(2));
        assertEquals("ImportPreviewActivity", screen.getClass().getSimpleName());
        // The title is the file name without its extension; the file gives one group of three
        // words.
        assertEquals(List.of("words", "1", "3"), List.of(text(screen, R.id.file_name), text(screen, R.id.groups_counter), text(screen, R.id.words_counter)));
        // Kept so the walk can resume here after the word preview is closed.
        Activity preview = screen;
        screen = click(screen.findViewById(R.id.show_button));
        assertEquals("WordsPreviewActivity", screen.getClass().getSimpleName());
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.senses_list)).getChildCount());
        // Back finishes the word preview. When nothing new is queued, follow(preview) hands the
        // import preview back unchanged.
        screen.onBackPressed();
        screen = follow(preview);

        screen = click(screen.findViewById(R.id.continue_button));
        assertEquals("DictionarySelectPopup", screen.getClass().getSimpleName());
        screen = click(((RecyclerView) screen.findViewById(R.id.dictionary_select_list)).getChildAt(1));   // after the default one

        assertEquals("GroupsActivity", screen.getClass().getSimpleName());
        // The imported group is expected as the last child of Animals.
        Unit group = animals.getChild(animals.childCount() - 1);
        assertEquals("words", group.getTitle());
        // The headwords keep the row order of the file.
        assertEquals("[cat, dog, cow]", headwords(group));
        // The folder the file was picked from is still stored after the import.
        assertEquals(dir.getPath(), SettingsService.shared().getImportLastDir());
    }

    /**
     * Static so that the static helpers can record screens. Keyed by simple class name, so a later
     * screen of the same class replaces an earlier one.
     */
    private static final HashMap<String, Activity> started = new HashMap<>();

    /**
     * The view's context must be an Activity, or the cast fails. Following from that activity
     * means the current screen comes back when the click queued nothing.
     */
    private static Activity click(View view) {
        view.performClick();
        return follow((Activity) view.getContext());
    }

    /** Runs the app's queued work and creates each activity it starts, in start order; returns the newest screen. */
    private static Activity follow(Activity screen) {
        Application app = RuntimeEnvironment.getApplication();
        // Polls until the queue is empty, because building one activity can queue further ones.
        // The result is the last screen built, in start order.
        for (List<Intent> intents = Boot.startedActivities(app); !intents.isEmpty(); intents = Boot.startedActivities(app)) {
            for (Intent intent : intents) {
                try {
                    // Every queued intent has to name a component. Its class is loaded by name,
                    // and setup() takes it through creation to a resumed, visible state with that
                    // intent.
                    screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                } catch (ClassNotFoundException e) {
                    // A component class that cannot be loaded fails the test instead of being
                    // skipped.
                    throw new AssertionError(e);
                }
                started.put(screen.getClass().getSimpleName(), screen);
            }
        }
        return screen;
    }

    /**
     * The id has to name a TextView on that screen, otherwise the cast fails.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads from each laid-out child, so only rows the RecyclerView has created are counted.
     */
    private static List<String> texts(ViewGroup list, int id) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) result.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return result;
    }

    /**
     * Produces text such as [cat, dog, cow] from each child's source text, in child order.
     */
    private static String headwords(Unit group) {
        ArrayList<String> words = new ArrayList<>();
        for (int i = 0; i < group.childCount(); i++) words.add(group.getChild(i).getSource().getText());
        return words.toString();
    }
}
