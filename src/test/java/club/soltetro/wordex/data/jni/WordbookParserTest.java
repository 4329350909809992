/*
 * Loads the native library, then checks NativeBridgeHolder's string helpers and that
 * WordbookParser turns the holder's built-in rows into courses per level, units per course and
 * words per unit. It then replaces the holder's private bridge with one returning the same rows
 * less one word, and loads again.
 */
package club.soltetro.wordex.data.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The native library as the Application loads it, and the parser on its built-in rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WordbookParserTest {
    @BeforeClass
    public static void loadLibrary() {
        // Loaded once for the class, before any test calls into the native bridge.
        System.loadLibrary("bridge");
    }

    @Test
    public void nativeRowsBecomeCoursesOfUnitsOfWords() throws Exception {
        // init runs first, on the Robolectric application, before the holder's other calls.
        NativeBridgeHolder.init(RuntimeEnvironment.getApplication());
        // the signing key is not in the sources: strings come back as they are; Base64 is decoded
        assertEquals("D7L8ZQDUDHJaMOK6JzQHGg==", NativeBridgeHolder.transform("D7L8ZQDUDHJaMOK6JzQHGg=="));
        assertArrayEquals("hi!".getBytes("UTF-8"), NativeBridgeHolder.encode("aGkh"));

        ArrayList<Course> courses = WordbookParser.loadWordbooks();
        assertEquals(2, courses.size());                                 // levels without units are dropped
        Course beginner = courses.get(0);
        // Each course's level is a Level id, and each unit's and word's level is its parent's id,
        // as the checks below show.
        assertEquals(Level.BEGINNER.getId(), beginner.getLevel());
        assertEquals("Useful vocabulary", beginner.getTitle());
        assertEquals(Level.ELEMENTARY.getId(), courses.get(1).getLevel());
        Unit pronouns = beginner.getChild(0);
        assertEquals(2, pronouns.getId());                               // WebEng5Entry's /useful/vocabulary/pronouns
        assertEquals(beginner.getId(), pronouns.getLevel());
        Word first = pronouns.getChild(0);
        assertEquals("I", first.getSource().getText());
        assertEquals("aɪ", first.getSourceTranscription());
        assertEquals("я", first.getTarget().getText());
        assertEquals(pronouns.getId(), first.getLevel());

        // the same rows less one word of "Numbers" (5 words): that unit is dropped
        final ArrayList<String> rows = new ArrayList<>(Arrays.asList(NativeBridgeHolder.loadStrings()));
        rows.remove(rows.indexOf("39;;;;five;faɪv;пять;;;;;"));
        // The field is not public and is static, so reflection opens it and sets it with a null
        // target.
        Field bridge = NativeBridgeHolder.class.getDeclaredField("bridge");
        bridge.setAccessible(true);
        // The anonymous Bridge's h returns the edited rows, so the next loadWordbooks parses them
        // instead of the built-in ones.
        bridge.set(null, new Bridge(RuntimeEnvironment.getApplication()) {
            @Override
            String[] h() {
                return rows.toArray(new String[0]);
            }
        });
        // Once Numbers has lost a word, Beginner keeps only Pronouns.
        beginner = WordbookParser.loadWordbooks().get(0);
        assertEquals(1, beginner.childCount());
        assertEquals("Pronouns", beginner.getChild(0).getTitle());
    }
}
