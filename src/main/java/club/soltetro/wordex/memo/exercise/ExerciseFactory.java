/*
 * ExerciseFactory maps numeric type codes to exercise subclasses. Their constructors are
 * package-private, so code outside the package creates exercises only through here.
 */
package club.soltetro.wordex.memo.exercise;

import club.soltetro.wordex.memo.card.Card;
import club.brivoza.architecture.java.utils.Asserts;

/**
 * Фабрика для упражнений.
 */
public final class ExerciseFactory {

    public static Exercise create(int index, int type) {
        // With no card given, a new unset Card is made, so the exercise starts at zero score.
        return create(index, type, new Card());
    }

    public static Exercise create(int index, int type, Card card) {
        Exercise exercise = null;
        switch (type) {
            case 0: exercise = new ReadingExercise(index, card); break;
            case 1: exercise = new WritingExercise(index, card); break;
            case 2: exercise = new ListeningExercise(index, card); break;
            // If Asserts.fail returns, null is returned for the unknown type.
            default: Asserts.fail("Unsupported type", type);
        }
        return exercise;
    }

}
