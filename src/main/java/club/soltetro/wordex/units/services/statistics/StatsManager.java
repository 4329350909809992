/*
 * Serializes every call into StatsStore on the store's monitor, so stat writes, deletes, counts
 * and moves from different threads never overlap. Each method takes vocabulary objects and passes
 * only their ids on to the store.
 */
package club.soltetro.wordex.units.services.statistics;

import club.soltetro.wordex.data.database.KnowledgeDatabase;
import club.soltetro.wordex.memo.exercise.Exercise;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Group;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;

import java.util.ArrayList;

public class StatsManager {

    private final StatsStore store;

    public StatsManager(final KnowledgeDatabase database) {
        store = new StatsStore(database);
    }

    public ArrayList<Exercise> getStats() {
        synchronized (store) {
            return store.getAllStats();
        }
    }

    public void recordStats(final ArrayList<Word> items, final int trial) {
        synchronized (store) {
            store.insertStats(items, trial);
        }
    }

    /**
     * The store matches the id against the item, owner and parent columns, so passing a course or
     * section clears the stats of everything below it.
     */
    public void deleteStatsForUnit(final Group group) {
        synchronized (store) {
            store.deleteByItem(group.getId());
        }
    }

    public int countDistinctStamps() {
        synchronized (store) {
            return store.countDistinctStamps();
        }
    }

    public int countTodayStamps() {
        synchronized (store) {
            return store.countTodayStamps();
        }
    }

    /**
     * Rows keep their section in F, so moving a section only rewrites the owning course on its
     * stats.
     */
    public void moveSectionStats(final Unit section, final Course parent) {
        synchronized (store) {
            store.updateLevel(section.getId(), parent.getId());
        }
    }

    public void moveItemStats(final Word item, final Course course, final Unit parent) {
        synchronized (store) {
            store.updateMapping(item.getId(), course.getId(), parent.getId());
        }
    }
}
