/*
 * Holds one headword with its part of speech and definition.
 */
package club.soltetro.wordex.model;

import club.brivoza.architecture.java.utils.Strings;

public class WordEntry
{
    public String headword;
    public String partOfSpeech;
    public String definition;

    public WordEntry()
    {

    }

    public WordEntry(String headword, String partOfSpeech, String definition)
    {
        this.headword = headword;
        this.partOfSpeech = partOfSpeech;
        this.definition = definition;
    }

    /**
     * Part of speech is optional; only the headword and the definition must be non-empty.
     */
    public boolean isComplete()
    {
        return Strings.notEmpty(headword) && Strings.notEmpty(definition);
    }

    @Override
    public String toString()
    {
        // Renders as headword [part of speech] definition, printing null for any unset field.
        return String.format("%s [%s] %s", headword, partOfSpeech, definition);
    }
}
