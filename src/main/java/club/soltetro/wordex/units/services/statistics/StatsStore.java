/*
 * Records exercise results for words in two tables. T1 keeps one row per word and exercise type,
 * which insertStats overwrites on each new result. T2 receives a new row for every result. Each
 * row carries the word, course and section ids, so stats can be deleted or moved along with the
 * hierarchy. Two counting queries return how many distinct timestamps T2 holds in total and since
 * midnight.
 */
package club.soltetro.wordex.units.services.statistics;

import android.content.ContentValues;
import android.database.Cursor;

import club.soltetro.wordex.data.database.CursorUtils;
import club.soltetro.wordex.data.database.KnowledgeDatabase;
import club.soltetro.wordex.data.database.PendingWrite;
import club.soltetro.wordex.memo.exercise.Exercise;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.vocabulary.Word;
import club.brivoza.architecture.java.utils.Times;

import java.util.ArrayList;

class StatsStore {

    /**
     * Same two-pass template trick as in UnitStore: "A=%s" becomes e.g. "A=12".
     */
    private static final String unitClause = String.format("%s=%%s", "A");
    /**
     * Pairs a word with an exercise type, the key under which T1 keeps a single row.
     */
    private static final String unitAndLevelClause = String.format("%s=%%s and %s=%%s", "A", "L");
    private static final String sectionClause = String.format("%s=%%s", "F");
    private static final String anyIdClause = String.format("%s=%%s or %s=%%s or %s=%%s", "A", "E", "F");

    private final KnowledgeDatabase database;

    StatsStore(final KnowledgeDatabase database) {
        this.database = database;
    }

    ArrayList<Exercise> getAllStats() {
        return database.selectList("T1", null, Exercise.class);
    }

    /**
     * The course id is found by looking up the word's section in the dictionary index and taking
     * that section's level. G stamps every row written in one call with the same time.
     */
    private ContentValues buildStatValues(final Word item, final int trial, final long nowMillis) {
        final ContentValues values = new ContentValues();
        values.put("A", item.getId());
        values.put("E", DictionaryFacade.getDictionaries().getItem(item.getLevel()).getLevel());
        values.put("F", item.getLevel());

        final Exercise attempt = item.getAttempt(trial);

        values.put("L", attempt.getType());

        values.put("H", attempt.getRetention());
        values.put("I", attempt.getWeightedRetention());
        values.put("J", attempt.getScore());

        values.put("G", nowMillis);

        return values;
    }

    /**
     * Each PendingWrite carries both the values and the clause for its word and trial. updateAll
     * uses the clause to overwrite the matching T1 row, and insertAll then adds the same values to
     * T2 as new rows.
     */
    void insertStats(final ArrayList<Word> items, final int trial) {
        final long nowMillis = Times.current();

        final ArrayList<PendingWrite> writes = new ArrayList<PendingWrite>();

        for (Word item : items) {
            final ContentValues values = buildStatValues(item, trial, nowMillis);

            final String where = String.format(unitAndLevelClause, item.getId(), trial);
            final PendingWrite write = new PendingWrite(values, where);
            writes.add(write);
        }

        database.updateAll("T1", writes); // "replace" previous stats of the same level

        database.insertAll("T2", writes);
    }

    /**
     * Deletes only from T1, for rows whose word, course or section id equals id.
     */
    void deleteByItem(final int id) {
        final String where = String.format(anyIdClause, id, id, id);

        database.delete("T1", where);
    }

    void updateLevel(final int sectionId, final int parentId) {
        final String where = String.format(sectionClause, sectionId);

        final ContentValues values = new ContentValues();
        values.put("E", parentId);

        database.updateRows("T1", values, where);

        database.updateRows("T2", values, where);
    }

    /**
     * Applies the same new links to the word's rows in both tables, so current and past results
     * follow the move.
     */
    void updateMapping(final int id, final int parentId, final int sectionId) {
        final String where = String.format(unitClause, id);

        final ContentValues values = new ContentValues();
        values.put("E", parentId);
        values.put("F", sectionId);

        database.updateRows("T1", values, where);

        database.updateRows("T2", values, where);
    }

    /**
     * Rows from one insertStats call share a timestamp, so each call counts once. A null cursor or
     * an empty result gives 0.
     */
    int countDistinctStamps() {
        int count = 0;

        final String template = "SELECT count(DISTINCT %s) as %s FROM %s";
        final String query = String.format(template, "G", "X2", "T2");

        final Cursor result = database.rawQuery(query);
        if (result != null) {
            if (result.moveToFirst()) {
                count = CursorUtils.getInt(result, "X2");
            }
            result.close();
        }

        return count;
    }

    int countTodayStamps() {
        int count = 0;

        final long midnight = Times.getMidnight();

        final String template = "SELECT count(DISTINCT %s) as %s FROM %s WHERE %s>%s";
        // Uses a strict greater-than, so a row stamped exactly at midnight is not counted.
        final String query = String.format(template, "G", "X2", "T2", "G", midnight);

        final Cursor result = database.rawQuery(query);
        if (result != null) {
            if (result.moveToFirst()) {
                count = CursorUtils.getInt(result, "X2");
            }
            result.close();
        }

        return count;
    }
}
