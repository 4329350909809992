/*
 * Exercises KnowledgeDatabase directly on letter-named tables. Progress rows written by update and
 * insertAll are read back as Exercise objects. A three-level user dictionary of course, group and
 * word is read back as Course, Unit and Word, and a word is then deleted. Each test builds its own
 * database instance on the Robolectric application.
 */
package club.soltetro.wordex.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import club.brivoza.architecture.java.utils.Times;
import club.soltetro.wordex.memo.exercise.Exercise;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KnowledgeDatabaseTest {
    /**
     * The Config above swaps in the plain Android Application, so none of the app's own startup
     * work runs before these writes.
     */
    private final KnowledgeDatabase database = new KnowledgeDatabase(RuntimeEnvironment.getApplication());

    private static ContentValues progress(int word, int type, double score, long time) {
        ContentValues values = new ContentValues();
        values.put("A", word);
        values.put("L", type);
        values.put("H", 50.0);
        values.put("J", score);
        values.put("G", time);
        return values;
    }

    @Test
    public void progressIsUpsertedAndReadBackAsExercises() {
        // One day before now, so the commit time lies in the past.
        long time = Times.current() - Times.DAY_MSEC;
        database.update("T1", progress(3, 2, 0.4, time), "A=3 and L=2");
        database.update("T1", progress(3, 2, 0.6, time), "A=3 and L=2");   // same word and type: updated
        // The second update replaced the first rather than adding a row, so a single row reads
        // back with score 0.6 and the word and type it was written with.
        ArrayList<Exercise> exercises = database.selectList("T1", null, Exercise.class);
        assertEquals(1, exercises.size());
        assertEquals(3, exercises.get(0).getIndex());
        assertEquals(2, exercises.get(0).getType());
        assertEquals(0.6, exercises.get(0).getScore(), 1e-9);
        assertEquals(time, exercises.get(0).getCommitTime());

        ArrayList<PendingWrite> history = new ArrayList<>();
        history.add(new PendingWrite(progress(3, 2, 0.4, time), null));
        history.add(new PendingWrite(progress(4, 0, 0.6, time + 1), null));
        // Both pending writes are inserted, and their times differ by 1 ms, so the distinct count
        // below is 2.
        database.insertAll("T2", history);
        Cursor cursor = database.rawQuery("SELECT count(DISTINCT G) FROM T2");
        assertTrue(cursor.moveToFirst());
        assertEquals(2, cursor.getInt(0));
        cursor.close();
    }

    @Test
    public void userDictionaryRoundTrip() {
        database.insert("T3", row(1000001, -1, -1, "My words", null, null));
        database.insert("T3", row(1000002, 1000001, -1, "Food", null, null));
        database.insert("T3", row(1000003, 1000001, 1000002, "bread", "bred", "хлеб"));

        // As these selections show, a course row has -1 in both E and F, a group row names its
        // course in E, and a word row names its group in F.
        Course course = database.selectOne("T3", "E=-1 and F=-1", Course.class);
        assertEquals(1000001, course.getId());
        // The course's level reads as the own-dictionary level, while a unit's and a word's level
        // read as their parent's id, 1000001 and 1000002.
        assertEquals(Level.MY_DICTIONARY.getId(), course.getLevel());
        assertEquals("My words", course.getTitle());
        Unit unit = database.selectOne("T3", "E=1000001 and F=-1", Unit.class);
        assertEquals(1000001, unit.getLevel());
        assertEquals("Food", unit.getTitle());
        Word word = database.selectOne("T3", "F=1000002", Word.class);
        assertEquals(1000002, word.getLevel());
        assertEquals("bread", word.getSource().getText());
        assertEquals("bred", word.getSourceTranscription());
        assertEquals("хлеб", word.getTarget().getText());

        // After the word is deleted by its id, its group has no word rows left.
        database.delete("T3", "A=1000003");
        assertEquals(0, database.selectList("T3", "F=1000002", Word.class).size());
    }

    private static ContentValues row(int id, int course, int group, String text, String transcription, String translation) {
        ContentValues values = new ContentValues();
        values.put("A", id);
        values.put("E", course);
        values.put("F", group);
        values.put("U1", text);
        values.put("U2", transcription);
        values.put("U3", translation);
        return values;
    }
}
