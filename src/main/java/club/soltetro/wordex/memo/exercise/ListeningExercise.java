package club.soltetro.wordex.memo.exercise;

import club.soltetro.wordex.memo.card.Card;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Maths;

/**
 * <i>Упражнение листинга.</i>
 */
public class ListeningExercise extends Exercise {

    /**
     * Шаги увеличения оценки по раундам.
     */
    private static final double[] gains = {
        0,
        0,
        0.25,
        0.50,
        0.75,
    };

    /**
     * Шаги уменьшения оценки по раундам.
     */
    private static final double[] losses = {
        0,
        0,
        -0.8,
        -0.65,
        -0.5,
    };

    /**
     * Шаги уменьшения оценки без поправки по раундам.
     */
    private static final double[] holds = {
        0,
        0,
        -0.5,
        -0.5,
        -0.5,
    };

    /**
     * Шаги обновления оценки по раундам.
     */
    private static final double[] bonuses = {
        0,
        0,
        0.04,
        0.03,
        0.02,
    };

    /**
     * Шаги проверки оценки по раундам.
     */
    private static final double[] probes = {
        0,
        0,
        -0.9,
        -0.75,
        -0.5,
    };

    /***************************************************************************
     * Конструирование.
     **************************************************************************/

    /**
     * @param index индекс в исходнике
     * @param card память
     */
    /*package*/ ListeningExercise(int index, Card card) {
        super(index, card);
    }

    /***************************************************************************
     * Общие методы.
     **************************************************************************/

    @Override
    public int getType() {
        return 2;
    }

    /***************************************************************************
     * Тренировка.
     **************************************************************************/

    /**
     * @param round номер раунда
     * @param seconds проставленное время
     */
    public void markCorrect(int round, float seconds) {
        Asserts.isTrue(round > 0, round, seconds);
        // Tables are indexed by round, so only rounds up to 4 exist, and a larger round throws
        // ArrayIndexOutOfBoundsException. Round 1 gives a zero step, which only marks the card
        // updated.
        double step = gains[round];
        Asserts.isTrue(seconds > 0f, round, seconds);
        // An answer faster than 2.5 s gives a delta in (0, 1), which enlarges the step while the
        // card is fresh. A slower answer gives a delta in (-1, 0), which shrinks it. Exactly 2.5 s
        // gives 0.
        double delta = seconds < 2.5 ? (1.0 - Math.pow(0.8, Maths.log2(2.5 / seconds)))
                : seconds > 2.5 ? -(1.0 - Math.pow(0.9, Maths.log2(seconds / 2.5))) : 0;
        super.increase(step, delta);
    }

    /**
     * @param round номер раунда
     * @param seconds проставленное время
     */
    public void markIncorrect(int round, float seconds) {
        Asserts.isTrue(round > 1, round, seconds);
        double step = losses[round];
        Asserts.isTrue(seconds > 0f, round, seconds);
        // Both branches are negative here, so any departure from 2.5 s deepens the loss. Example:
        // round 2 step -0.8 with delta -0.2 becomes -0.84.
        double delta = seconds < 2.5 ? -(1.0 - Math.pow(0.8, Maths.log2(2.5 / seconds)))
                : seconds > 2.5 ? -(1.0 - Math.pow(0.9, Maths.log2(seconds / 2.5))) : 0;
        super.decrease(step, delta);
    }


    /**
     * @param round номер раунда
     * @param seconds проставленное время
     */
    public void markHeld(int round, float seconds) {
        Asserts.isTrue(round > 1, round, seconds);
        double step = holds[round];
        Asserts.isTrue(seconds > 0f, round, seconds);
        // Seconds are checked but do not affect the step.
        super.hold(step, 0);
    }

    /**
     * @param round номер раунда
     * @param seconds проставленное время
     */
    public void markRefreshed(int round, float seconds) {
        Asserts.isTrue(round > 1, round, seconds);
        double step = bonuses[round];
        Asserts.isTrue(seconds > 0f, round, seconds);
        // The bonus applies only if the card changed since its last commit.
        super.refresh(step, 0);
    }

    /**
     * @param round номер раунда
     * @param seconds проставленное время
     */
    public void markProbed(int round, float seconds) {
        Asserts.isTrue(round > 0, round);
        // Unlike the other marks, seconds are not checked here. Round 1 gives a zero step that
        // still makes the card non-fresh.
        double step = probes[round];
        super.probe(step, 0);
    }

}
