/*
 * Opens files the way another app would, by sending ACTION_VIEW with a file: or content: URI to
 * the launcher, and reads back the texts of the screen that ends up on top. preview builds every
 * queued activity until none remain, and collect walks the visible views of the content container;
 * when the show button is visible, the word "show" is appended. Documents serves content URIs from
 * a static map of files, so a document link can be opened like a file. Every file comes from the
 * temporary folder rule, so each name can be used once per test.
 */
package club.soltetro.wordex.units.content.importing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import club.soltetro.wordex.Boot;
import club.soltetro.wordex.R;
import club.soltetro.wordex.WordexLauncher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app opens a file with Wordex (VIEW of a file: or content: URI): each format is previewed, a bad file ends in the error popup. */
@RunWith(RobolectricTestRunner.class)
public class ImportFromAppTest {

    /**
     * Two cards, so the preview counts 2 words; the title attribute becomes the shown name
     * Animals.
     */
    private static final String LINGVO = "<dictionary title=\"Animals\" sourceLanguageId=\"1033\" destinationLanguageId=\"1049\" formatVersion=\"4\">"
            + "<card><word>cat</word><meanings><meaning><translations><word>кошка</word></translations></meaning></meanings></card>"
            + "<card><word>dog</word><meanings><meaning><translations><word>собака</word></translations></meaning></meanings></card>"
            + "</dictionary>";
    /**
     * One card; the name attribute gives the title Fruit.
     */
    private static final String CARDS = "<cardlist name=\"Fruit\"><card><side>apple</side><side>яблоко</side></card></cardlist>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void eachFormatIsPreviewedAndBadFilesFail() throws Exception {
        // The expected text is title, group count, word count, then show. This file uses tab
        // delimiters and CRLF line ends.
        assertEquals("[words, 1, 3, show]", preview(file("words.csv", "cat\tкошка\r\ndog\tсобака\r\ncow\tкорова\r\n")));
        assertEquals("[Animals, 1, 2, show]", preview(file("lingvo.xml", LINGVO)));
        // The .mcl file is read as a card list.
        assertEquals("[Fruit, 1, 1, show]", preview(file("fruit.mcl", CARDS)));
        assertEquals("[words, 1, 2, show]", preview(file("words", "cat;кошка\ndog;собака\n")));   // no extension: read as CSV

        File zip = folder.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String[] entry : new String[][]{{"birds.csv", "owl,сова\nduck,утка\n"}, {"animals.xml", LINGVO}, {"empty.txt", ""}, {"fish", "pike;щука\n"}}) {
                out.putNextEntry(new ZipEntry(entry[0]));
                out.write(entry[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        // Five words in three groups: 2 from birds.csv, 2 from animals.xml and 1 from fish. The
        // empty text entry adds no group, and no show button is visible for the archive.
        assertEquals("[pack, 3, 5]", preview(zip));

        // a document link as the Files app sends it: the document id "primary:Download/animals.csv" is one encoded segment
        Documents.files.put("primary:Download/animals.csv", file("animals.csv", "cat;кошка\ndog;собака\n"));
        // Registered under the URI's authority, so the content resolver sends the view intent's
        // URI to this provider. The map key is the decoded document id.
        Robolectric.setupContentProvider(Documents.class, "com.android.externalstorage.documents");
        // For a document link the title is the display name from the provider's query, with the
        // extension kept.
        assertEquals("[animals.csv, 1, 2, show]",
                preview(Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fanimals.csv")));

        String failed = "[Import failed, The file could not be read., OK]";
        // An empty file fails to import.
        assertEquals(failed, preview(file("empty.csv", "")));
        // Each line is 16 bytes in UTF-8 (4 + 1 + 10 for the five Cyrillic letters + 1), so the
        // file is 800,000 bytes and 50,000 records; the import ends in the error popup.
        assertEquals(failed, preview(file("big.csv", "word,слово\n".repeat(50_000))));
    }

    /**
     * TemporaryFolder.newFile throws on a name that already exists, so each name serves once per
     * test.
     */
    private File file(String name, String content) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Opens the file as another app would and returns the texts shown on the screen that results. */
    private static String preview(File file) throws Exception {
        // Uri.fromFile gives a file: URI for the same path.
        return preview(Uri.fromFile(file));
    }

    private static String preview(Uri uri) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An explicit component together with view data, as an app's open-with choice would
        // deliver it.
        Intent view = new Intent(Intent.ACTION_VIEW, uri, app, WordexLauncher.class);
        Activity screen = Robolectric.buildActivity(WordexLauncher.class, view).setup().get();
        // Building one activity can queue more, so the queue is polled until it is empty; screen
        // ends as the last activity built.
        for (List<Intent> intents = Boot.startedActivities(app); !intents.isEmpty(); intents = Boot.startedActivities(app)) {
            for (Intent intent : intents) {
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            }
        }
        ArrayList<String> texts = new ArrayList<>();
        // Only the content container is walked, so texts outside it are not in the result.
        collect(screen.findViewById(R.id.activity_content_container), texts);
        View show = screen.findViewById(R.id.show_button);
        // Looked up on the whole screen and appended after the collected texts, and only when it
        // is actually shown.
        if (show != null && show.isShown()) texts.add("show");
        return texts.toString();
    }

    /** A documents provider as the system's: a document link names its document by the id after "document". */
    public static class Documents extends ContentProvider {
        /**
         * Static because the provider instance is created by setupContentProvider; the test fills
         * the map before that call.
         */
        static final HashMap<String, File> files = new HashMap<>();

        private static File file(Uri uri) throws FileNotFoundException {
            // getDocumentId decodes the segment after document, so %3A and %2F come back as : and
            // /, matching the map key.
            File file = files.get(DocumentsContract.getDocumentId(uri));
            if (file == null) throw new FileNotFoundException(uri.toString());
            return file;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Always opened read-only, whatever mode is asked for.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The two columns a client reads for an opened document's name and size.
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            try {
                File file = file(uri);
                // An unknown id leaves the cursor empty instead of throwing from query.
                cursor.addRow(new Object[] {file.getName(), file.length()});
            } catch (FileNotFoundException e) {
                // no row
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every document reports the CSV type, whatever its name.
            return "text/csv";
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void collect(View view, ArrayList<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden view's whole
        // subtree is skipped.
        if (!view.isShown()) return;
        // Empty texts are left out, and texts are added depth-first, which fixes their order in
        // the expected strings.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
