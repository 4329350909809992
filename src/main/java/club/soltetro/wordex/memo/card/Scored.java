package club.soltetro.wordex.memo.card;

import club.brivoza.architecture.java.utils.Asserts;

/**
 * Сущность памятки с оценкой.
 */
/*package*/ abstract class Scored extends Committed {

    /**
     * Score at the last commit; it is the baseline for getGain() and isDue().
     */
    private double startScore = 0.;
    /**
     * Current score, kept in [0, 1] by applyScore().
     */
    private double score = 0.;
    
    /**
     * One symbol per operation since the last commit or reset, used only by toString.
     */
    private final StringBuilder ops = new StringBuilder();
    
    /**
     * Set by increase, decrease, hold and probe, and cleared on commit or reset; refresh acts only
     * while it is set.
     */
    private boolean updated;
    /**
     * True until the first decrease, hold or probe after a commit. While it is true, a positive
     * delta can enlarge an increase step.
     */
    private boolean fresh;
    
    /***************************************************************************
     * Конструирование
     **************************************************************************/

    /**
     * @param commitTime время подтверждения
     * @param startScore изначальная оценка
     */
    /*package*/ Scored(long commitTime, double startScore) {
        super(commitTime);

        // Допускаем ошибку, считаем, что просто оценка не установлена
        if (getCommitTime() > 0 && startScore >= 0. && startScore <= 1.) {
            // The score is accepted only with a valid commit time and within [0, 1]; otherwise
            // both scores stay 0.
            this.startScore = startScore;
            this.score = startScore;
        }

        fresh = true;
    }

    /***************************************************************************
     * Изменение оценки.
     **************************************************************************/

    /**
     * Увеличение оценки.
     * <p>
     * Нулевой шаг не меняет оценку.
     * 
     * @param step шаг изменения оценки [0. .. 1.]
     * @param delta поправка шага: положительная (только до первого уменьшения) увеличивает шаг,
     *   отрицательная уменьшает его
     */
    public void increase(double step, double delta) {
        Asserts.isTrue(step >= 0., step, delta);
        Asserts.isTrue(step <= 1., step, delta);
        if (step > 0.) {
            double localStep = step;
            // Example: step 0.3 with delta 0.5 becomes 0.3 + 0.7 * 0.5 = 0.65 while fresh, and
            // delta -0.5 gives 0.15. Delta must stay above -1 and at most 1 to keep the step in
            // (0, 1].
            if (delta > 0. && fresh) localStep += (1. - localStep) * delta;
            else if (delta < 0.) localStep *= 1. - Math.abs(delta);
            Asserts.isTrue(localStep > 0., localStep);
            applyScore(localStep);
        }
        // A zero step still marks the card updated, which enables refresh().
        updated = true;
        ops.append("+");
    }

    /**
     * Уменьшение оценки.
     * <p>
     * Нулевой шаг без поправки не меняет оценку.
     * 
     * @param step шаг изменения оценки [-1. .. 0.]
     * @param delta поправка шага [-1. .. 0.],
     *   "0." не меняет шаг
     */
    public void decrease(double step, double delta) {
        Asserts.isTrue(step >= -1., step, delta);
        Asserts.isTrue(step <= 0., step, delta);
        Asserts.isTrue(delta >= -1., step, delta);
        Asserts.isTrue(delta <= 0., step, delta);
        double localStep = step;
        // Example: step -0.7 with delta -0.5 becomes -0.7 - 0.3 * 0.5 = -0.85. A zero step with a
        // nonzero delta still lowers the score.
        if (delta != 0.)
            localStep = step - (1. - Math.abs(step)) * Math.abs(delta);
        Asserts.isTrue(localStep <= 0., localStep, step, delta);
        Asserts.isTrue(localStep >= -1., localStep, step, delta);
        applyScore(localStep);
        // After any decrease, a later increase ignores a positive delta until the next commit.
        fresh = false;
        updated = true;
        ops.append("-");
    }

    /**
     * Уменьшение оценки без поправки шага.
     * <p>
     * Нулевой шаг не меняет оценку.
     * 
     * @param step шаг изменения оценки [-1. .. 0.]
     * @param delta поправка шага [-1. .. 0.], на оценку не влияет
     */
    public void hold(double step, double delta) {
        Asserts.isTrue(step >= -1., step, delta);
        Asserts.isTrue(step <= 0., step, delta);
        Asserts.isTrue(delta >= -1., step, delta);
        Asserts.isTrue(delta <= 0., step, delta);
        Asserts.isTrue(step <= 0., step, step, delta);
        Asserts.isTrue(step >= -1., step, step, delta);
        // The step is applied as given; delta is only range-checked.
        applyScore(step);
        fresh = false;
        updated = true;
        ops.append("_");
    }

    /**
     * Обновление оценки, только если с момента подтверждения были изменения.
     * 
     * @param step шаг изменения оценки [0. .. 1.]
     * @param delta на оценку не влияет
     */
    public void refresh(double step, double delta) {
        Asserts.isTrue(step >= 0., step, delta);
        Asserts.isTrue(step <= 1., step, delta);
        // This does not set updated or fresh itself, so every refresh after a change applies
        // again.
        if (updated) {
            applyScore(step);
            ops.append("*");
        }
    }

    /**
     * Проверка оценки на основании неправильного ответа.
     * <p>
     * Нулевой шаг не меняет оценку.
     * 
     * @param step шаг изменения оценки [-1 .. 0]
     * @param delta на оценку не влияет
     */
    public void probe(double step, double delta) {
        Asserts.isTrue(step >= -1., step, delta);
        Asserts.isTrue(step <= 0., step, delta);
        // Same effect on the score as hold(), but recorded as "?".
        applyScore(step);
        fresh = false;
        updated = true;
        ops.append("?");
    }

    /**
     * Применение шага к оценке.
     * <p>
     * Положительный шаг сдвигает оценку к "1." на долю оставшегося расстояния,
     * отрицательный уменьшает оценку в (1 - |шаг|) раз.
     * 
     * @param step шаг
     */
    private void applyScore(double step) {
        Asserts.isTrue(step >= -1.0 && step <= 1.0);
        if (step > 0) {
            double distance = 1.0 - score;
            Asserts.isTrue(distance >= 0.0, this, step);
            // Moves toward 1 by the step's share of the remaining distance: score 0.4 with step
            // 0.5 becomes 0.7.
            score += (distance * step);
        } else if (step < 0) {
            double distance = score -  0.;
            double factor = 1.0 - Math.abs(step);
            Asserts.isTrue(factor >= 0.0 && factor < 1.0);
            // Scales toward 0: score 0.8 with step -0.5 becomes 0.4, and step -1 drops it to 0.
            score = distance * factor;
        }
    }

    /***************************************************************************
     * Базовые методы.
     **************************************************************************/

    /**
     * @return первоночальная оценка
     */
    public double getStartScore() {
        return startScore;
    }

    /**
     * @return текущая оценка
     */
    public double getScore() {
        return score;
    }

    /**
     * @return минимальная оценка
     */
    public static double minScore() {
        return 0.;
    }

    /**
     * @return средняя оценка
     */
    public static double midScore() {
        return 0.5;
    }

    /**
     * @return максимальная оценка
     */
    public static double maxScore() {
        return 1.;
    }

    /**
     * @return изучено ли memo
     */
    public boolean isLearned() {
        return getScore() >= midScore();
    }

    /**
     * Получение изменения оценки с момента подтверждения
     * <p>
     * = current - begin
     */
    public double getGain() {
        // Lies in [-1, 1] since both scores are in [0, 1].
        double gain = score - startScore;
        Asserts.isTrue(gain <= 1., startScore, score);
        return gain;
    }

    /**
     * @return были ли изменения с момента подтверждения
     */
    public boolean isUpdated() {
        return updated;
    }

    /***************************************************************************
     * Общие методы.
     **************************************************************************/

    @Override
    public void setCommitTime(long commitTime) {
        super.setCommitTime(commitTime);
        // The current score becomes the new baseline, so gain restarts at 0 and isDue() can become
        // true again.
        this.startScore = this.score;
        updated = false;
        fresh = true;
        this.ops.setLength(0);
    }

    @Override
    public void reset() {
        super.reset();
        this.startScore = minScore();
        this.score = 0.;
        updated = false;
        fresh = true;
        this.ops.setLength(0);
    }

    @Override
    public String toString() {
        return String.format("%s, updated=%s, score=(%s=>%s), ops=%s",
                super.toString(), updated, startScore, score, ops);
    }

}
