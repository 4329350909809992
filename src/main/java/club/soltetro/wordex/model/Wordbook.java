/*
 * Keeps a titled list of chapters, totals their words, and gives each added chapter a name that is
 * unique within the book.
 */
package club.soltetro.wordex.model;

import java.util.ArrayList;

public class Wordbook
{
    public String title;
    public ArrayList<Chapter> chapters = new ArrayList<>();

    public int chapterCount()
    {
        return this.chapters.size();
    }

    public void addChapter(Chapter chapter)
    {
        String newName = chapter.name;
        int index = 1;
        boolean found;

        do
        {
            found = false;

            for (Chapter chap : chapters)
                if (newName.equals(chap.name))
                {
                    // The suffix grows from 2, and the scan repeats until no name clashes. Adding
                    // Verbs when Verbs and Verbs (2) exist renames the passed chapter to Verbs
                    // (3).
                    newName = String.format("%s (%s)", chapter.name, ++index);
                    found = true;
                }
        }
        while (found);

        chapter.name = newName;
        chapters.add(chapter);
    }

    public int wordCount()
    {
        int count = 0;

        for (Chapter chapter : this.chapters)
            count += chapter.wordCount();

        return count;
    }
}
