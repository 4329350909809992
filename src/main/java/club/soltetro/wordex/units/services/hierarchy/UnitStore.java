/*
 * Keeps a course, section and word hierarchy in the single table T3, where each row's E and F
 * columns point to its owning course and parent section, and -1 means none. Top-level courses have
 * E of -1, sections have a course in E and F of -1, and words have both set. New ids come from a
 * counter kept in SettingsService, which every insert reads and then advances. loadAll reads the
 * three kinds of row separately and links them into Course, Unit and Word objects. The other
 * methods write single rows or groups of rows back.
 */
package club.soltetro.wordex.units.services.hierarchy;

import android.content.ContentValues;

import club.soltetro.wordex.data.database.KnowledgeDatabase;
import club.soltetro.wordex.data.database.PendingWrite;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.model.WordEntry;
import club.soltetro.wordex.units.services.settings.SettingsService;

import java.util.ArrayList;

class UnitStore {

    /**
     * Each template is formatted twice: the doubled %% survives the first pass, so idClause is
     * "A=%s" and String.format(idClause, 7) later gives "A=7".
     */
    private static final String idClause = String.format("%s=%%s", "A");
    /**
     * Selects the top-level rows, whose owner column holds the -1 "no owner" value.
     */
    private static final String allClause = String.format("%s = %s", "E", -1);
    /**
     * A section has the course id in E and no parent, which keeps words out because they carry the
     * same course id but a section in F.
     */
    private static final String childrenClause = String.format("%s=%%s and %s=%s", "E", "F", -1);
    /**
     * Every row with a parent section is a word.
     */
    private static final String linkedClause = String.format("%s!=%s", "F", -1);
    private static final String parentClause = String.format("%s = %%s", "F");
    /**
     * One delete with this clause removes the row and every row that names it as owner or parent,
     * e.g. id 5 gives "A=5 or E=5 or F=5".
     */
    private static final String anyIdClause = String.format("%s=%%s or %s=%%s or %s=%%s", "A", "E", "F");

    private final KnowledgeDatabase database;

    UnitStore(final KnowledgeDatabase database) {
        this.database = database;
    }

    /**
     * Maps the parameters to columns: id to A, owner to E, parent to F, and the three texts to U1,
     * U2 and U3.
     */
    private ContentValues buildValues(final int id, final int owner, final int parent, final String word, final String reading, final String meaning) {
        final ContentValues values = new ContentValues();
        values.put("A", id);
        values.put("E", owner);
        values.put("F", parent);
        values.put("U1", word);
        values.put("U2", reading);
        values.put("U3", meaning);
        return values;
    }

    /**
     * With a stored last id of 41 this inserts row 42 and then saves 42, so the counter moves on
     * only after the insert call has returned.
     */
    int insertUnit(final int owner, final int parent, final String word, final String reading, final String meaning) {
        final SettingsService settings = SettingsService.shared();

        final int id = settings.getLastUnitId() + 1;

        final ContentValues values = buildValues(id, owner, parent, word, reading, meaning);
        database.insert("T3", values);

        settings.setLastUnitId(id);

        return id;
    }

    /**
     * Rewrites every column of the row, the id included, so callers must pass the current owner
     * and parent or the row is relinked.
     */
    void updateRow(final int id, final int owner, final int parent, final String word, final String reading, final String meaning) {
        final ContentValues values = buildValues(id, owner, parent, word, reading, meaning);

        final String where = String.format(idClause, id);
        database.update("T3", values, where);
    }

    /**
     * Unlike updateRow, this writes only the columns present in values and leaves the others as
     * they are.
     */
    private void updateValues(final int id, final ContentValues values) {
        final String where = String.format(idClause, id);
        database.updateRows("T3", values, where);
    }

    void deleteUnit(final int id) {
        final String where = String.format(anyIdClause, id, id, id);

        database.delete("T3", where);
    }

    /**
     * Builds the tree in three queries: courses, then the sections of each course, then all words.
     * Each word is attached to the section whose id equals its level. A word with no matching
     * section among those loaded is left out of the tree.
     */
    public ArrayList<Course> loadAll() {
        final ArrayList<Course> units = selectUnits();

        final ArrayList<Unit> sections = new ArrayList<Unit>();
        for (Course unit : units) {
            final ArrayList<Unit> childSections = selectSections(unit.getId());
            unit.setChildren(childSections);

            sections.addAll(childSections);
        }

        final ArrayList<Word> items = database.selectList("T3", linkedClause, Word.class);

        // the section checked last is tried first before scanning all sections again
        Unit scanSection = null;
        for (int w = 0; w < items.size(); w++) {
            Word item = items.get(w);

            // When consecutive words share a section, the cached one matches and the full scan of
            // all sections is skipped.
            if (scanSection != null && scanSection.getId() == item.getLevel()) {
                scanSection.addChild(item);
            }

            else {
                for (int i = 0; i < sections.size(); i++) {
                    scanSection = sections.get(i);
                    if (scanSection.getId() == item.getLevel()) {
                        scanSection.addChild(item);
                    }
                }
            }
        }

        return units;
    }

    Course insertNamedUnit(final String name) {
        // A course has neither owner nor parent, so both links are -1. The row is read back to
        // return a mapped Course.
        final int id = insertUnit(-1, -1, name, null, null);
        return selectUnit(id);
    }

    void renameUnit(final int id, final String name) {
        // Rewrites the whole row as a top-level course named name, with reading and meaning
        // cleared.
        updateRow(id, -1, -1, name, null, null);
    }

    /**
     * Moves a section to another course: it sets E on the section row and on every row whose F is
     * the section id, so the section's words follow it.
     */
    void updateParent(final int id, final int owner) {
        final ContentValues values = new ContentValues();
        values.put("E", owner);

        updateValues(id, values);

        final String where = String.format(parentClause, id);

        final ContentValues childValues = new ContentValues();
        childValues.put("E", owner);

        database.updateRows("T3", childValues, where);
    }

    /**
     * For a word both links change, because E must follow the new section's course.
     */
    void updateLinks(final int id, final int owner, final int parent) {
        final ContentValues values = new ContentValues();
        values.put("E", owner);
        values.put("F", parent);

        updateValues(id, values);
    }

    Unit insertSection(final int owner, final String name) {
        // A section has the course as owner and -1 as parent, which matches childrenClause when
        // sections are loaded.
        final int id = insertUnit(owner, -1, name, null, null);
        return selectSection(id);
    }

    void renameSection(final int id, final String name) {
        final ContentValues values = new ContentValues();
        values.put("U1", name);

        updateValues(id, values);
    }

    /**
     * Reserves a block of ids in one step: with a last id of 10 and three entries the counter is
     * set to 13 and the rows get 11, 12 and 13. All rows go to the database in one insertAll call.
     * The returned words are built from the entries, not read back.
     */
    ArrayList<Word> insertItems(final Course course, final Unit parent, final ArrayList<WordEntry> entries) {
        final int length = entries.size();

        final ArrayList<Word> items = new ArrayList<Word>(length);

        final SettingsService settings = SettingsService.shared();

        int pos = settings.getLastUnitId();

        settings.setLastUnitId(pos + length);

        final ArrayList<PendingWrite> writes = new ArrayList<PendingWrite>(length);

        for (int w = 0; w < length; w++) {
            final int itemId = ++pos;

            final WordEntry entry = entries.get(w);

            final ContentValues values = buildValues(itemId, course.getId(), parent.getId(), entry.headword, entry.partOfSpeech, entry.definition);
            writes.add(new PendingWrite(values, null));

            final Word item = new Word(itemId, parent.getId(), entry);
            items.add(item);
        }

        database.insertAll("T3", writes);

        return items;
    }

    /**
     * Unlike insertItems, this reads the new row back and attaches it to parent itself.
     */
    Word insertItem(final Course course, final Unit parent, final String word, final String reading, final String meaning) {
        final int id = insertUnit(course.getId(), parent.getId(), word, reading, meaning);

        final Word item = selectItem(id);
        parent.addChild(item);

        return item;
    }

    void replaceItem(final int id, final int owner, final int parent, final String word, final String reading, final String meaning) {
        updateRow(id, owner, parent, word, reading, meaning);
    }

    private ArrayList<Course> selectUnits() {
        return database.selectList("T3", allClause, Course.class);
    }

    /**
     * Reads one row by id and maps it to a Course. The section and word lookups below use the same
     * id clause with other classes.
     */
    private Course selectUnit(final int id) {
        final String where = String.format(idClause, id);

        return database.selectOne("T3", where, Course.class);
    }

    private ArrayList<Unit> selectSections(final int parent) {
        final String where = String.format(childrenClause, parent);

        return database.selectList("T3", where, Unit.class);
    }

    private Unit selectSection(final int id) {
        final String where = String.format(idClause, id);

        return database.selectOne("T3", where, Unit.class);
    }

    private Word selectItem(final int id) {
        final String where = String.format(idClause, id);

        return database.selectOne("T3", where, Word.class);
    }
}
