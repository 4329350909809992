/*
 * Manages knowledge.sqlite at schema version 2, with tables T1 and T2, which share one layout, and
 * table T3. Writes pass through private helpers synchronized on this instance, and batch writes
 * run in one transaction. Reads query all columns and map each row through readEntity. selectList
 * and selectOne close their cursors, while rawQuery leaves its cursor open for the caller.
 */
package club.soltetro.wordex.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import club.soltetro.wordex.memo.card.Card;
import club.soltetro.wordex.memo.exercise.Exercise;
import club.soltetro.wordex.memo.exercise.ExerciseFactory;
import club.soltetro.wordex.units.services.logging.Logs;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Group;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Phrase;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

import static club.soltetro.wordex.data.database.CursorUtils.getDouble;
import static club.soltetro.wordex.data.database.CursorUtils.getInt;
import static club.soltetro.wordex.data.database.CursorUtils.getLong;
import static club.soltetro.wordex.data.database.CursorUtils.getString;
import static club.soltetro.wordex.data.database.CursorUtils.hasColumn;

public class KnowledgeDatabase extends SQLiteOpenHelper
{
    public static final String keyColumns[] = new String[1];

    static
    {
        keyColumns[0] = "A";
    }

    public KnowledgeDatabase(Context context)
    {
        // The helper keeps the context it is given, so the application context is passed rather
        // than the caller's. Version 2 decides when onUpgrade runs.
        super(context.getApplicationContext(), "knowledge.sqlite", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        String format = "CREATE TABLE %s (%s integer, %s integer, %s integer, %s integer, %s integer, %s integer, %s integer, %s real, %s real, %s real, %s real, %s integer, %s integer);";

        // T1 and T2 get the same column list, so their schemas are identical and readEntity reads
        // either by the same names.
        String sql = String.format(format,
                "T1",
                "A", "L",
                "B", "C",
                "D", "E", "F",
                "H", "I", "J", "K",
                "M", "G");
        database.execSQL(sql);

        sql = String.format(format,
                "T2",
                "A", "L",
                "B", "C",
                "D", "E", "F",
                "H", "I", "J", "K",
                "M", "G");
        database.execSQL(sql);

        // T3 is built by a shared method, so a fresh install and an upgrade from version 1 create
        // the same layout.
        createThirdTable(database);
    }

    private void createThirdTable(SQLiteDatabase database)
    {
        String format = "CREATE TABLE %s (%s integer, %s integer, %s integer, %s integer, %s integer, %s integer, %s text, %s text, %s text, %s integer, %s integer);";

        String sql = String.format(format,
                "T3",
                "A", "E", "F",
                "L", "B", "C",
                "U1", "U2", "U3", "U4", "U5");
        database.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        // Only a database older than version 2 lacks T3. Upgrading from 1 to 2 adds T3 and leaves
        // T1 and T2 with their rows.
        if (oldVersion < newVersion && oldVersion < 2)
            createThirdTable(database);
    }

    /**
     * Every helper below is synchronized on this instance, the same monitor as the synchronized
     * public methods, so nested calls from insertAll or selectList re-enter the lock without
     * blocking.
     */
    private synchronized long insertRow(SQLiteDatabase database, String table, ContentValues values)
    {
        return database.insert(table, null, values);
    }

    private synchronized Cursor queryRows(SQLiteDatabase database, String table, String where)
    {
        return database.query(table, null, where, null, null, null, null);
    }

    /**
     * Tries an update first. When the where clause matches no row, it inserts the values as a new
     * row and returns the insert result cast to int in place of an update count.
     */
    private synchronized int upsertRow(SQLiteDatabase database, String table, ContentValues values, String where, String... args)
    {
        int result = database.update(table, values, where, args);

        if (result == 0)
            result = (int) database.insert(table, null, values);

        return result;
    }

    private synchronized int updateRow(SQLiteDatabase database, String table, ContentValues values, String where, String... args)
    {
        return database.update(table, values, where, args);
    }

    private synchronized int deleteRows(SQLiteDatabase database, String table, String where, String... args)
    {
        return database.delete(table, where, args);
    }

    // ******************************************************************** //

    public long insert(String table, ContentValues values)
    {
        // This method takes no lock itself; insertRow does. It returns the row id from
        // SQLiteDatabase.insert, or -1 when the insert fails.
        return insertRow(getWritableDatabase(), table, values);
    }

    public synchronized Cursor rawQuery(String sql, String... args)
    {
        return getReadableDatabase().rawQuery(sql, args);
    }

    /**
     * Upserts, so a where clause that matches nothing adds a row, unlike updateRows. No arguments
     * are bound, so the where clause must carry its values inline, without ? placeholders.
     */
    public int update(String table, ContentValues values, String where)
    {
        return upsertRow(getWritableDatabase(), table, values, where);
    }

    public int updateRows(String table, ContentValues values, String where)
    {
        return updateRow(getWritableDatabase(), table, values, where);
    }

    public int delete(String table, String where)
    {
        return deleteRows(getWritableDatabase(), table, where);
    }

    /**
     * The returned list is never null. It is empty when there is no cursor, and it holds the rows
     * read so far if mapping a row throws, because the exception is logged rather than rethrown.
     */
    public synchronized <T> ArrayList<T> selectList(String table, String where, Class<T> cls)
    {
        ArrayList<T> list = null;
        Cursor cursor = queryRows(getReadableDatabase(), table, where);

        if (cursor != null)
        {
            try
            {
                int capacity = cursor.getCount();
                list = new ArrayList<>(capacity);

                if (cursor.moveToFirst())
                    do
                    {
                        list.add((T) readEntity(cursor, cls));
                    }
                    while (cursor.moveToNext());
            }
            catch (Exception e)
            {
                Logs.logThrown(table, where, cls, e);
            }

            cursor.close();
        }

        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Maps only the first row of the query. Returns null when there is no row, no cursor, or the
     * read throws.
     */
    public synchronized <T> T selectOne(String table, String where, Class<T> cls)
    {
        T result = null;
        Cursor cursor = queryRows(getReadableDatabase(), table, where);

        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                    result = (T) readEntity(cursor, cls);
            }
            catch (Exception e)
            {
                Logs.logThrown(table, where, cls, e);
            }

            cursor.close();
        }

        return result;
    }

    /**
     * All inserts share one transaction. If any insertRow call throws, setTransactionSuccessful is
     * skipped and endTransaction in the finally block rolls back every insert.
     */
    public synchronized void insertAll(String table, ArrayList<PendingWrite> writes)
    {
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        try
        {
            for (PendingWrite write : writes)
                insertRow(database, table, write.values);

            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    /**
     * Upserts each pending write with its own where clause inside one transaction. Returns only
     * the last write's result, or 0 for an empty list.
     */
    public synchronized int updateAll(String table, ArrayList<PendingWrite> writes)
    {
        int result = 0;

        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        try
        {
            for (PendingWrite write : writes)
                result = upsertRow(database, table, write.values, write.where);

            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }

        return result;
    }

    // ******************************************************************** //

    private Object readEntity(Cursor cursor, Class cls)
    {
        // Picks the object from the requested class. For Group it looks at the cursor's columns: F
        // present gives a Word, otherwise E present gives a Unit, otherwise a Course. Each branch
        // reads only the columns it needs.
        Object result;

        if (cls == Group.class)
            result = hasColumn(cursor, "F") ? readEntity(cursor, Word.class) :
                    hasColumn(cursor, "E") ? readEntity(cursor, Unit.class) : readEntity(cursor, Course.class);
        else if (cls == Course.class)
        {
            int id = getInt(cursor, "A");
            String title = getString(cursor, "U1");
            Phrase phrase = new Phrase(title, null, null);

            // A Course row supplies only its id and the U1 title. The level is always
            // MY_DICTIONARY and the target phrase is null.
            result = new Course(id, Level.MY_DICTIONARY.getId(), phrase, null);
        }
        else if (cls == Unit.class)
        {
            int id = getInt(cursor, "A");
            int level = getInt(cursor, "E");
            String title = getString(cursor, "U1");
            Phrase phrase = new Phrase(title, null, null);

            // E goes into the constructor slot that WordbookParser fills with the parent course
            // id.
            result = new Unit(id, level, phrase, null);
        }
        else if (cls == Word.class)
        {
            int id = getInt(cursor, "A");
            int group = getInt(cursor, "F");
            String title = getString(cursor, "U1");
            String transcription = getString(cursor, "U2");
            String translation = getString(cursor, "U3");

            Phrase phrase = new Phrase(title, transcription, null);
            Phrase translate = new Phrase(translation, null, null);

            result = new Word(id, group, phrase, translate);
        }
        else if (cls == Exercise.class)
        {
            long previous = getLong(cursor, "G");
            double lastMark = getDouble(cursor, "H");
            double currMark = getDouble(cursor, "J");

            // Card receives G, then J, then H, which differs from the order in which the columns
            // are read.
            Card card = new Card(previous, currMark, lastMark);
            int index = getInt(cursor, "A");
            int type = getInt(cursor, "L");
            result = ExerciseFactory.create(index, type, card);
        }
        else
        {
            result = null;
            Asserts.fail(cls);
        }

        return result;
    }
}
