/*
 * Imports a file into a Wordbook and reports a pair of a status code and the book through its
 * callback. All the work runs in the constructor. ImportSource classifies the input, and
 * parseSource picks a parser by file type and adds one chapter per parsed file that yields cards.
 * ZIP archives recurse over their entries. finish is then called with status 1 and the book, or
 * with 2, 3 or 4 and null.
 */
package club.soltetro.wordex.units.content.importing.xml;

import android.net.Uri;

import club.soltetro.wordex.model.Chapter;
import club.soltetro.wordex.model.Wordbook;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ImportTask extends BaseController<Pair<Integer, Wordbook>> {

    private final Wordbook result;

    public ImportTask(Controller parent, Uri uri, Callback<Pair<Integer, Wordbook>> callback) {
        super(parent, callback);
        result = new Wordbook();

        try {
            ImportSource source = new ImportSource(getAppContext(), uri);
            // Sources larger than 500,000 bytes get status 4 before anything is read; a size left
            // at 0 passes.
            if (source.getSize() > 500_000L)
                finish(new Pair<>(4, null));
            else {
                try {
                    parseSource(source);
                } finally {
                    // The source is closed even when parsing throws, and the exception then
                    // reaches the catch blocks below.
                    source.close();
                }

                // Status 4 means no chapter was produced, and 2 means chapters exist but hold no
                // words. On success a single chapter names the book, while several chapters, as
                // from a ZIP of many files, use the source's display name.
                if (result.chapterCount() == 0)
                    finish(new Pair<>(4, null));
                else if (result.wordCount() == 0)
                    finish(new Pair<>(2, null));
                else {
                    // Return parsed data to client
                    if (result.chapterCount() == 1)
                        result.title = result.chapters.get(0).name;
                    else
                        result.title = source.getName();
                    finish(new Pair<>(1, result));
                }
            }

        } catch (UnsupportedEncodingException e) {
            // Encoding failures from creating a LineReader give status 3; any other failure gives
            // 4.
            L.e(uri, e);
            finish(new Pair<>(3, null));
        } catch (Exception e) {
            L.e(uri, e);
            finish(new Pair<>(4, null));
        }
    }

    /**
     * Unknown types fall through to the CSV case, so a file with an unrecognised extension is
     * still tried as CSV. CSV chapters are named after the source, and XML chapters after the name
     * the parser read.
     */
    private void parseSource(ImportSource source) throws Exception {
        LineReader reader;
        CardParser parser;

        switch (source.getFileType()) {
            case 0: // File type is unknown
                // Trying parse at least as CSV file ...
            case 1: // CSV-file
                reader = source.getReader();
                parser = new CsvParser(reader);
                if (parser.getCardCount() > 0) {
                    String chapterName = source.getName();
                    Chapter chapter = new Chapter(chapterName, parser.getCards());
                    result.addChapter(chapter);
                }
                break;
            case 2: // XML-file
                reader = source.getReader();
                parser = new DictionaryXmlParser(reader);
                int cardCount = parser.getCardCount();
                if (cardCount == 0) {
                    // The fallback parser gets the same reader object when the dictionary format
                    // yields no cards.
                    parser = new CardListParser(reader);
                    cardCount = parser.getCardCount();
                }
                if (cardCount > 0) {
                    String chapterName = parser.getName();
                    Chapter chapter = new Chapter(chapterName, parser.getCards());
                    result.addChapter(chapter);
                }
                break;
            case 3: // ZIP-archive
                parseZipEntries(source);
                break;
            default:
                Logs.logThrown(source);
                break;
        }
    }

    /**
     * Each non-directory entry is parsed as its own source over the shared stream, so every file
     * inside becomes a separate chapter. The archive stream is closed here, because close() skips
     * ZIP entry sources.
     */
    private void parseZipEntries(ImportSource source) throws Exception {
        ZipInputStream zis = new ZipInputStream(source.openStream());
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    ImportSource entrySource = new ImportSource(entry, zis);
                    parseSource(entrySource);
                }
            }
        } finally {
            zis.close();
        }
    }

}
