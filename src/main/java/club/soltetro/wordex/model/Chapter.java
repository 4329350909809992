/*
 * A named list of WordEntry items. wordCount reads the list directly, so words must be set first.
 */
package club.soltetro.wordex.model;

import java.util.ArrayList;

public class Chapter
{
    public ArrayList<WordEntry> words;
    public String name;

    public Chapter(String name, ArrayList<WordEntry> words)
    {
        this.name = name;
        this.words = words;
    }

    public int wordCount()
    {
        return this.words.size();
    }
}
