/*
 * Holds the whole vocabulary hierarchy in memory and mirrors each change into UnitStore. The
 * courses come first from WordbookParser, then from the database. Every course, section and word
 * is also indexed by id in one SparseArray, so ids must be unique across all three levels. Each
 * change writes to the store first and then updates the in-memory lists and index. The list and
 * the index each have their own lock, and when both are held the list is always locked first.
 */
package club.soltetro.wordex.units.services.hierarchy;

import android.util.SparseArray;

import club.soltetro.wordex.data.database.KnowledgeDatabase;
import club.soltetro.wordex.data.jni.WordbookParser;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Group;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.model.WordEntry;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public class UnitTree {

    /**
     * Top-level courses, both built-in and user-made; guarded by its own monitor.
     */
    private final ArrayList<Course> units = new ArrayList<Course>();
    /**
     * Flat id index over courses, sections and words alike, so getItem returns the common Group
     * type.
     */
    private final SparseArray<Group> itemsById = new SparseArray<Group>();

    private final UnitStore store;

    public UnitTree(KnowledgeDatabase database) {
        synchronized (units) {
            units.addAll(WordbookParser.loadWordbooks()); // wordbooks provided by the native part

            store = new UnitStore(database);

            // User courses arrive with their sections and words already linked by loadAll.
            final ArrayList<Course> userItems = store.loadAll();

            units.addAll(userItems);

            // Walks all three levels so that built-in and stored entries are indexed the same way.
            synchronized (itemsById) {
                for (Course unit : units) {
                    itemsById.put(unit.getId(), unit);
                    for (Unit section : unit.getChildren()) {
                        itemsById.put(section.getId(), section);
                        for (Word item : section.getChildren()) {
                            itemsById.put(item.getId(), item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a copy, so callers can iterate while other threads add or remove courses.
     */
    public ArrayList<Course> getUnits() {
        synchronized (units) {
            return new ArrayList<Course>(units);
        }
    }

    /**
     * Keeps the courses whose level equals the given owner's id. The list is built under the lock,
     * and the caller owns it.
     */
    public ArrayList<Course> getUnitsByOwner(final Level owner) {
        Asserts.notNull(owner);

        synchronized (units) {
            final int ownerId = owner.getId();

            final ArrayList<Course> filtered = new ArrayList<Course>();
            for (Course unit : units) {
                if (unit.getLevel() == ownerId) {
                    filtered.add(unit);
                }
            }

            return filtered;
        }
    }

    /**
     * Gathers the words of each matching course through allWords, outside the lock that
     * getUnitsByOwner holds only while filtering.
     */
    public ArrayList<Word> getItemsByOwner(final Level owner) {
        final ArrayList<Word> filtered = new ArrayList<Word>();
        for (Course unit : getUnitsByOwner(owner)) {
            filtered.addAll(unit.allWords());
        }

        return filtered;
    }

    /**
     * The store returns the course read back from its row, so the id in the index is the one the
     * database holds.
     */
    public Course createUnit(final String name) {
        final Course unit = store.insertNamedUnit(name);

        synchronized (units) {
            units.add(unit);
            synchronized (itemsById) {
                itemsById.put(unit.getId(), unit);
            }
        }

        return unit;
    }

    /**
     * Persists the title already set on the object; the in-memory tree is not touched.
     */
    public void renameUnit(final Course unit) {
        store.renameUnit(unit.getId(), unit.getTitle());
    }

    /**
     * The store delete also removes rows that name the course as owner or parent. The in-memory
     * walk drops the matching section and word ids from the index.
     */
    public void removeUnit(final Course unit) {
        store.deleteUnit(unit.getId());

        synchronized (units) {
            units.remove(unit);

            synchronized (itemsById) {
                for (Unit section : unit.getChildren()) {
                    for (Word item : section.getChildren()) {
                        itemsById.remove(item.getId());
                    }
                    itemsById.remove(section.getId());
                }

                itemsById.remove(unit.getId());
            }
        }
    }

    public Unit addSection(final Course parent, final String name) {
        final Unit section = store.insertSection(parent.getId(), name);
        synchronized (units) {
            parent.addChild(section);

            synchronized (itemsById) {
                itemsById.put(section.getId(), section);
            }
        }

        return section;
    }

    public void renameSection(final Unit section) {
        store.renameSection(section.getId(), section.getTitle());
    }

    /**
     * The store moves the section's words to the new course too, while in memory only the
     * section's level and its place in the two parents change.
     */
    public void moveSection(final Course nextParent, final Course prevParent, final Unit section) {
        final int nextParentId = nextParent.getId();

        store.updateParent(section.getId(), nextParentId);

        synchronized (units) {
            section.setLevel(nextParentId);
            prevParent.removeChild(section);
            nextParent.addChild(section);
        }
    }

    public void removeSection(final Course parent, final Unit section) {
        store.deleteUnit(section.getId());

        synchronized (units) {
            synchronized (itemsById) {
                for (Word item : section.getChildren()) {
                    itemsById.remove(item.getId());
                }

                parent.removeChild(section);
                itemsById.remove(section.getId());
            }
        }
    }

    /**
     * Replaces the parent's child list with the newly inserted words, then indexes each one.
     */
    public void addItems(final Course course, final Unit parent, final ArrayList<WordEntry> entries) {
        final ArrayList<Word> items = store.insertItems(course, parent, entries);

        synchronized (units) {
            parent.setChildren(items);

            synchronized (itemsById) {
                for (Word item : items) {
                    itemsById.put(item.getId(), item);
                }
            }
        }
    }

    /**
     * store.insertItem has already attached the word to parent, so only the index is updated here.
     */
    public Word addItem(final Course course, final Unit parent, final String word, final String reading, final String meaning) {
        final Word item = store.insertItem(course, parent, word, reading, meaning);

        synchronized (itemsById) {
            itemsById.put(item.getId(), item);
        }

        return item;
    }

    public void removeItem(final Word item, final Unit parent) {
        store.deleteUnit(item.getId());

        synchronized (units) {
            parent.removeChild(item);

            synchronized (itemsById) {
                itemsById.remove(item.getId());
            }
        }
    }

    /**
     * Only the word's section id is stored on the object, while the store also records the new
     * course.
     */
    public void moveItem(final Word item, final Unit prevParent, final Course nextCourse, final Unit nextParent) {
        final int nextParentId = nextParent.getId();

        store.updateLinks(item.getId(), nextCourse.getId(), nextParentId);

        synchronized (units) {
            item.setLevel(nextParentId);

            prevParent.removeChild(item);
            nextParent.addChild(item);
        }
    }

    /**
     * SparseArray.get gives null for an id that is not indexed.
     */
    public Group getItem(final int id) {
        synchronized (itemsById) {
            return itemsById.get(id);
        }
    }

    /**
     * Only the database row is rewritten; the Word object in memory keeps its old texts unless the
     * caller changes it.
     */
    public void updateItem(final int id, final String word, final String reading, final String meaning, final Course course, final Unit parent) {
        store.replaceItem(id, course.getId(), parent.getId(), word, reading, meaning);
    }
}
