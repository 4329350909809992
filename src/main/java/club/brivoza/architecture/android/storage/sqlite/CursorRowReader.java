/*
 * Copies Cursor rows into maps from column name to Java value. For each cell it picks the getter
 * from the storage type SQLite reports for that cell. A caller reads positions 0 to getCount()-1
 * through readRow and then calls close(). Each readRow moves the shared cursor, so rows are read
 * one at a time.
 */
package club.brivoza.architecture.android.storage.sqlite;

import android.database.Cursor;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.HashMap;

class CursorRowReader {
    private final Cursor cursor;

    CursorRowReader(final Cursor origin) {
        Asserts.notNull(origin);
        this.cursor = origin;
    }

    /**
     * Returns a new map on each call. If two result columns share a name, for example "id" from
     * both tables of a join, put keeps only the later column's value.
     */
    HashMap<String, Object> readRow(final int position) {
        final HashMap<String, Object> rowStorage = new HashMap<>();

        moveTo(position);

        final int numberOfColumns = cursor.getColumnCount();

        for (int columnIndex = 0; columnIndex < numberOfColumns; columnIndex++) {
            final String columnName = cursor.getColumnName(columnIndex);
            // SQLite types each value rather than each column, so the same column can give a Long
            // in one row and a String in the next.
            final int columnType = cursor.getType(columnIndex);
            final Object columnValue;

            switch (columnType) {
                case Cursor.FIELD_TYPE_NULL:
                    columnValue = null;
                    break;

                case Cursor.FIELD_TYPE_INTEGER:
                    // Integers come back as Long and reals as Double, so a stored 5 reads as 5L,
                    // not Integer 5.
                    columnValue = cursor.getLong(columnIndex);
                    break;

                case Cursor.FIELD_TYPE_FLOAT:
                    columnValue = cursor.getDouble(columnIndex);
                    break;

                case Cursor.FIELD_TYPE_STRING:
                    columnValue = cursor.getString(columnIndex);
                    break;

                case Cursor.FIELD_TYPE_BLOB:
                    columnValue = cursor.getBlob(columnIndex);
                    break;

                default:
                    // Assigned before the failure so the variable is definitely assigned; if fail
                    // returns, the column maps to null.
                    columnValue = null;
                    Asserts.fail("Unknown column type", columnName, columnType);
                    break;
            }

            rowStorage.put(columnName, columnValue);
        }

        return rowStorage;
    }

    int getCount() {
        return cursor.getCount();
    }

    void close() {
        cursor.close();
    }

    /**
     * For a cursor with 3 rows only positions 0 to 2 pass; position 3 fails the second check
     * before the cursor is moved.
     */
    private void moveTo(final int position) {
        Asserts.isTrue(position >= 0);
        Asserts.isTrue(position < getCount());

        cursor.moveToPosition(position);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
