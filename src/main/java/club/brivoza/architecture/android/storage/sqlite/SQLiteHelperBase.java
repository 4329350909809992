/*
 * Gives an SQLiteOpenHelper map-shaped insert, select, update and delete on named tables. Writes
 * turn a column map into ContentValues via toContentValues. select copies the whole cursor into a
 * list of HashMaps through CursorRowReader and then closes it. Every operation is synchronized on
 * the helper, so calls through one instance never interleave. Schema creation and upgrade remain
 * for subclasses, as SQLiteOpenHelper requires.
 */
package club.brivoza.architecture.android.storage.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

abstract class SQLiteHelperBase extends SQLiteOpenHelper {
    SQLiteHelperBase(final Context context, final String dbName, final int dbVersion) {
        // A null factory makes Android use its default cursors.
        super(context, dbName, null, dbVersion);
    }

    synchronized long insert(final String table, final Map<String, Object> content) {
        final SQLiteDatabase database = getWritableDatabase();
        Asserts.notNull(database);
        Asserts.notEmpty(table);

        // Returns the new row ID, or -1 when Android reports an insert error.
        return database.insert(table, null, toContentValues(content));
    }

    synchronized ArrayList<HashMap<String, Object>> select(final String table, final String selection, final String... selectionParameters) {
        final SQLiteDatabase database = getReadableDatabase();
        Asserts.notNull(database);
        Asserts.notEmpty(table);

        // Null columns select every column. With no ordering, rows come in SQLite's order, and a
        // null selection returns all rows.
        final Cursor cursor = database.query(table, null, selection, selectionParameters, null, null, null);
        final CursorRowReader reader = new CursorRowReader(cursor);

        final int count = reader.getCount();
        final ArrayList<HashMap<String, Object>> rows = new ArrayList<>(count);

        for (int index = 0; index < count; index++) {
            final HashMap<String, Object> row = reader.readRow(index);
            rows.add(row);
        }

        // The rows are copied out before closing, so the returned maps do not depend on the
        // cursor.
        reader.close();

        return rows;
    }

    synchronized int update(final String table, final Map<String, Object> updatedContent, final String selection, final String... selectionParameters) {
        final SQLiteDatabase database = getWritableDatabase();
        Asserts.notNull(database);
        Asserts.notEmpty(table);

        final ContentValues contentValues = toContentValues(updatedContent);
        // Returns the number of rows changed, which is 0 when nothing matches the selection.
        return database.update(table, contentValues, selection, selectionParameters);
    }

    synchronized int delete(final String table, final String selection, final String... selectionParameters) {
        final SQLiteDatabase database = getWritableDatabase();
        Asserts.notNull(database);

        // "1" makes the delete report the number of removed rows when no selection is given
        final String whereClause = selection == null ? "1" : selection;

        Asserts.notEmpty(table);
        return database.delete(table, whereClause, selectionParameters);
    }

    private ContentValues toContentValues(final Map<String, Object> storage) {
        // An empty map fails here, so a row with no columns is never built.
        Asserts.notEmpty(storage);

        final int numberOfItems = storage.size();
        final ContentValues contentValues = new ContentValues(numberOfItems);

        for (final String key : storage.keySet()) {
            final Object value = storage.get(key);

            if (value == null) {
                contentValues.putNull(key);
            } else if (value instanceof Boolean) {
                // select later returns integer cells as Long and real cells as Double, so an
                // Integer, Boolean or Float put here may not come back as the same boxed type.
                contentValues.put(key, (boolean) value);
            } else if (value instanceof Byte) {
                contentValues.put(key, (byte) value);
            } else if (value instanceof Short) {
                contentValues.put(key, (short) value);
            } else if (value instanceof Integer) {
                contentValues.put(key, (int) value);
            } else if (value instanceof Long) {
                contentValues.put(key, (long) value);
            } else if (value instanceof Float) {
                contentValues.put(key, (float) value);
            } else if (value instanceof Double) {
                contentValues.put(key, (double) value);
            } else if (value instanceof String) {
                contentValues.put(key, (String) value);
            } else if (value instanceof byte[]) {
                contentValues.put(key, (byte[]) value);
            } else {
                // Types with no ContentValues put method, such as a Date, fail with the key, value
                // and whole map as context.
                Asserts.fail(key, value, storage);
            }
        }

        return contentValues;
    }
}
