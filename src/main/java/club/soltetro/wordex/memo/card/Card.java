/*
 * Card is the only concrete class in the card hierarchy; it just passes commit time, start score
 * and limit up the constructor chain.
 */
package club.soltetro.wordex.memo.card;

/**
 * Мера изученности слова.
 */
public final class Card extends Weighted {
    
    public static final Card INSTANCE = new Card();

    /***************************************************************************
     * Конструирование.
     **************************************************************************/

    public Card() {
        // Commit time 0 fails every base-class check, so the card starts unset, at zero score and
        // the minimum limit.
        this(0, minScore(), minLimit());
    }

    public Card(long commitTime, double startScore, double limit) {
        super(commitTime, startScore, limit);
    }
    
}
