package club.soltetro.wordex.memo.card;

import club.brivoza.architecture.java.utils.Asserts;

/**
 * Сущность мерности оценки и расписаний.
 */
/*package*/ abstract class Weighted extends Scheduled {

    /***************************************************************************
     * Конструирование
     **************************************************************************/

    /**
     * @param commitTime время подтверждения
     * @param startScore оценка при последнем подтверждении
     * @param limit лимит на основании полученной компетенции
     */
    /*package*/ Weighted(long commitTime, double startScore, double limit) {
        super(commitTime, startScore, limit);
    }

    /***************************************************************************
     * Базовые методы.
     **************************************************************************/
    /**
     * Вычисление веса текущего слова.
     * <p>
     * Только позитивный вес слова.
     * <p>
     * Memo, которое пора повторить, получает вес 2, с нулевой оценкой - 1,
     * иначе вес убывает с ростом оценки.
     * 
     * @return нормальный вес
     */
    public double computeWeight() {
        // The result is in (0, 2]. Example: a score of 0.3 gives 0.7.
        double weight = 1.;
        if (isDue()) {
            // A due card weighs twice as much as an untouched card.
            weight = 2.;
        } else {
            double score = getScore();
            if (score != minScore()) {
                if (score == maxScore()) {
                    // Gives a fully learned card the smallest positive normal double instead of 0,
                    // which the final assertion would reject.
                    weight = Double.MIN_NORMAL;
                } else {
                    double area = score / maxScore();
                    Asserts.isTrue(area >= minScore(), score, area);
                    Asserts.isTrue(area <= maxScore(), score, area);
                    weight = 1. * (1. - area);
                }
            }
        }
        Asserts.isTrue(weight > 0., weight);
        return weight;
    }

}
