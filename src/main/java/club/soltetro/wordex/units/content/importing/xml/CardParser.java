/*
 * Base class for the import parsers. The constructor stores the line reader, sets a placeholder
 * name, creates an empty card list and then runs parse(), which subclasses override to read cards
 * and hand them to addCard.
 */
package club.soltetro.wordex.units.content.importing.xml;

import club.soltetro.wordex.model.WordEntry;

import java.util.ArrayList;

abstract class CardParser {

    protected LineReader reader;

    protected String name;

    private ArrayList<WordEntry> cards;

    CardParser(LineReader reader) {
        this.reader = reader;
        name = "<noname>";
        cards = new ArrayList<>();
        // Parsing finishes during construction, so getCards and getCardCount hold their final
        // values once the constructor returns.
        parse();
    }

    protected void parse() {
    }

    public void addCard(WordEntry card) {
        if (card != null && card.isComplete())
            cards.add(card);
    }

    public int getCardCount() {
        return cards.size();
    }

    public String getName() {
        return name;
    }

    public ArrayList<WordEntry> getCards() {
        return cards;
    }

}
