/*
 * Reads typed column values from an Android Cursor by column name. Each accessor checks that the
 * cursor is open and on a row, then asserts that the column exists before reading it.
 */
package club.soltetro.wordex.data.database;

import android.database.Cursor;

import club.brivoza.architecture.java.utils.Asserts;

public final class CursorUtils
{
    public static boolean hasColumn(Cursor cursor, String column)
    {
        checkCursor(cursor);
        return cursor.getColumnIndex(column) >= 0;
    }

    public static String getString(Cursor cursor, String column)
    {
        checkCursor(cursor);
        return cursor.getString(columnIndexOf(cursor, column));
    }

    public static int getInt(Cursor cursor, String column)
    {
        checkCursor(cursor);
        return cursor.getInt(columnIndexOf(cursor, column));
    }

    public static long getLong(Cursor cursor, String column)
    {
        checkCursor(cursor);
        return cursor.getLong(columnIndexOf(cursor, column));
    }

    public static double getDouble(Cursor cursor, String column)
    {
        checkCursor(cursor);
        return cursor.getDouble(columnIndexOf(cursor, column));
    }

    /**
     * Asserts that the index is not negative and reports the column name and cursor, so a missing
     * column is flagged by name instead of reaching the typed getter as -1.
     */
    private static int columnIndexOf(Cursor cursor, String column)
    {
        int index = cursor.getColumnIndex(column);
        Asserts.isTrue(index >= 0, column, cursor);
        return index;
    }

    /**
     * The position check fails a cursor that is before the first row or after the last, and passes
     * its position.
     */
    private static void checkCursor(Cursor cursor)
    {
        if (cursor == null)
            Asserts.fail(null);
        else if (cursor.isClosed())
            Asserts.fail(null);
        else if (cursor.isBeforeFirst() || cursor.isAfterLast())
            Asserts.fail(cursor.getPosition());
    }
}
