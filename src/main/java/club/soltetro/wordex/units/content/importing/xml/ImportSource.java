/*
 * Describes one import input, which is either a URI or the current entry of an open ZIP stream.
 * The URI constructor classifies the scheme, then reads a display name and a size, which
 * ImportTask uses for its size limit and titles. For content URIs the file type comes from the
 * MIME type, or from the display name's extension if the MIME type matches no list. For file URIs
 * it comes from the extension. openStream reopens URI sources on every call, so each parser pass
 * starts at the beginning, while ZIP entries hand back the shared archive stream.
 */
package club.soltetro.wordex.units.content.importing.xml;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import club.soltetro.wordex.data.database.CursorUtils;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class ImportSource {

    private static final ArrayList<String> genericMimeTypes = Arrays.create("application/octet-stream", "text/plain");

    private static final ArrayList<String> csvMimeTypes = Arrays.create("application/csv", "text/csv");

    private static final ArrayList<String> xmlMimeTypes = Arrays.create("application/xml", "application/xml-dtd", "text/xml");

    private static final ArrayList<String> zipMimeTypes = Arrays.create("application/zip", "application/x-zip", "application/x-zip-compressed");

    private static final ArrayList<String> csvExtensions = Arrays.create("csv", "csv2");

    private static final ArrayList<String> xmlExtensions = Arrays.create("xml", "mcl");

    private static final ArrayList<String> zipExtensions = Arrays.create("zip");

    private Application application;

    private int sourceType = 0; // 0 = unidentified, 1 = content resolver, 2 = file system, 3 = ZIP entry

    private int fileType = 0; // 0 = unknown, 1 = CSV, 2 = XML, 3 = ZIP

    private Uri uri;

    private InputStream stream;

    /**
     * Stays 0 when the content provider returns no row.
     */
    private long size;

    private String displayName;

    ImportSource(Application application, Uri uri) {
        Asserts.notNull(application);
        this.application = application;

        if (uri != null) {
            this.uri = uri;
            String scheme = this.uri.getScheme();
            // Other schemes and a null uri leave sourceType 0, so openStream returns null.
            if ("content".equals(scheme))
                sourceType = 1; // Content
            else if ("file".equals(scheme))
                sourceType = 2; // File

            switch (sourceType) {
                case 1:     // URI with 'content' scheme
                    ContentResolver cr = application.getContentResolver();
                    // getType may return null, which matches no list and leaves fileType 0.
                    String contentType = cr.getType(this.uri);

                    // Guessing type, according to content type
                    if (csvMimeTypes.contains(contentType))
                        fileType = 1;
                    else if (xmlMimeTypes.contains(contentType))
                        fileType = 2;
                    else if (zipMimeTypes.contains(contentType))
                        fileType = 3;

                    // Getting stream information
                    Cursor cursor = cr.query(this.uri, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            displayName = CursorUtils.getString(cursor, OpenableColumns.DISPLAY_NAME);
                            size = CursorUtils.getLong(cursor, OpenableColumns.SIZE);
                            // Generic types such as text/plain are in none of the three type
                            // lists, so they also fall back to the extension.
                            if (fileType == 0)
                                fileType = detectTypeByExtension(displayName);
                        }
                        cursor.close();
                    }
                    break;
                case 2:     // URI with 'file' scheme
                    String path = this.uri.getPath();
                    String fileName = path.substring(path.lastIndexOf('/') + 1);
                    // Unlike the content branch, the extension is removed here; for example,
                    // /sdcard/words.csv gives words.
                    displayName = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
                    fileType = detectTypeByExtension(fileName);
                    size = new File(path).length();
                    break;
            }
        }

    }

    /**
     * Wraps the entry the ZIP stream is positioned at. The stream is shared with the caller and
     * must be read before getNextEntry is called again. ZipEntry.getSize returns -1 when the
     * archive does not record the size.
     */
    ImportSource(ZipEntry entry, ZipInputStream stream) {
        String fileName = entry.getName();
        displayName = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
        fileType = detectTypeByExtension(fileName);
        sourceType = 3; // ZIP entry
        size = entry.getSize();
        this.stream = stream;
    }

    public void close() {
        if (stream != null && sourceType != 3) { // ZIP stream must be closed in outer code
            try {
                stream.close();
            } catch (IOException e) {
                // Ignored
            }
        }
    }

    public int getFileType() {
        return fileType;
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return displayName;
    }

    /**
     * Content and file sources close any previous stream and open a fresh one; ZIP entries return
     * the shared stream unchanged. An IOException is logged and yields null.
     */
    public InputStream openStream() {
        try {
            switch (sourceType) {
                case 1: // URI with 'content' scheme
                    if (stream != null)
                        stream.close();
                    stream = application.getContentResolver().openInputStream(uri);
                    break;
                case 2: // URI with 'file' scheme
                    if (stream != null)
                        stream.close();
                    stream = new FileInputStream(uri.getPath());
                    break;
            }
        } catch (IOException e) {
            Logs.logThrown(e, uri, sourceType, size);
            stream = null;
        }
        return stream;
    }

    public LineReader getReader() throws UnsupportedEncodingException {
        return new LineReader(openStream());
    }

    /**
     * Returns 1, 2 or 3 for the CSV, XML or ZIP extension lists, case-insensitively, and 0
     * otherwise. The dot may not be the first character, so .csv gives 0 and Notes.CSV gives 1.
     */
    private static int detectTypeByExtension(String fileName) {
        int result = 0;
        if (fileName != null) {
            int pos = fileName.lastIndexOf('.');
            if (pos > 0) {
                String extension = fileName.substring(pos + 1);
                if (extension != null) {
                    extension = extension.toLowerCase();
                    if (csvExtensions.contains(extension))
                        result = 1;
                    else if (xmlExtensions.contains(extension))
                        result = 2;
                    else if (zipExtensions.contains(extension))
                        result = 3;
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return String.format("File: %s (%s, %s, %s, %s)", uri, sourceType, fileType, size, displayName);
    }

}
