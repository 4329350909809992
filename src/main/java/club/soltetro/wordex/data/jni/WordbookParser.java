/*
 * Builds course trees from the rows that the bridge's loadStrings returns. Each row is split on
 * semicolons, and column 0 is its id. A row with column 1 set starts one Course per standard
 * level. A row with column 2 set adds a Unit under that level's course. Any other row adds a Word
 * to the latest Unit. Phrases are read through the column sets mapped to the source and target
 * languages, and small units and then empty courses are pruned.
 */
package club.soltetro.wordex.data.jni;

import club.soltetro.wordex.model.Language;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Phrase;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Strings;

import java.util.ArrayList;
import java.util.HashMap;

public class WordbookParser
{
    /**
     * Each set holds the indexes for headword, transcription, translation and a fourth field; -1
     * marks that the example layout has no transcription.
     */
    private static final ArrayList<Integer> senseColumns = Arrays.create(4, 5, 8, 10);
    private static final ArrayList<Integer> exampleColumns = Arrays.create(6, -1, 9, 11);
    private static final HashMap<Language, ArrayList<Integer>> columnMap;

    static
    {
        columnMap = new HashMap<>();
        columnMap.put(Language.SenseLanguage, senseColumns);
        columnMap.put(Language.ExampleLanguage, exampleColumns);
    }

    public static ArrayList<Course> loadWordbooks()
    {
        ArrayList<Course> courses = new ArrayList<>();
        // Ids are incremented before use, so the first course gets 2146483648 and each later
        // course gets the next integer.
        int courseId = 2146483647;
        HashMap<Level, Course> mappedCourses = new HashMap<>();
        Unit currentUnit = null;

        for (String entry : NativeBridgeHolder.loadStrings())
        {
            ArrayList<String> values = Strings.split(entry, ";");
            int id = Integer.parseInt(values.get(0));
            boolean isNewCourse = !values.get(1).isEmpty();
            boolean isNewUnit = !values.get(3).isEmpty();

            Phrase source = readSource(values, columnMap.get(Language.source));
            Phrase target = readSource(values, columnMap.get(Language.target));

            if (isNewCourse)
            {
                for (Level level : Level.STANDARD_LEVELS)
                {
                    Course course = new Course(++courseId, level.getId(), source, target);
                    courses.add(course);
                    mappedCourses.put(level, course);
                }
            }
            else
            {
                String levelValue = values.get(2);

                if (!levelValue.isEmpty())
                {
                    // Levels in the data count from 1, so a value of 3 looks up Level.fromId(2). A
                    // course row must come before its units, and a unit row must come before its
                    // words.
                    int levelId = Integer.parseInt(levelValue) - 1;
                    Course currentCourse = mappedCourses.get(Level.fromId(levelId));
                    currentUnit = new Unit(id, currentCourse.getId(), source, target);
                    currentCourse.addChild(currentUnit);
                }
                else
                    currentUnit.addChild(new Word(id, currentUnit.getId(), source, target));
            }
        }

        for (int i = 0; i < courses.size(); i++)
        {
            Course course = courses.get(i);

            for (int j = 0; j < course.childCount(); j++)
            {
                Unit unit = course.getChild(j);

                // Units with fewer than five words are dropped, and j steps back to recheck the
                // shifted index. A course left with no units is removed in the same way.
                if (unit.childCount() < 5)
                {
                    course.removeChildAt(j);
                    j--;
                }
            }

            if (course.childCount() == 0)
                courses.remove(i--);
        }

        return courses;
    }

    private static Phrase readSource(ArrayList<String> strings, ArrayList<Integer> columns)
    {
        String headword = strings.get(columns.get(0));
        String transcription = columns.get(1) > 0 ? strings.get(columns.get(1)) : null;
        String translation = strings.get(columns.get(2));
        String uri = strings.get(columns.get(3));

        return new Phrase(headword, transcription, translation);
    }
}
