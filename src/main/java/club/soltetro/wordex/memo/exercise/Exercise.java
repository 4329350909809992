/*
 * Exercise pairs a Card with an index in the source. Its public read methods all delegate to the
 * card. The score-changing methods are protected, so only a subclass's mark methods choose the
 * step and delta. The public final setCommitTime commits a session. getType returns the code that
 * toString renders and that ExerciseFactory uses to choose the subclass.
 */
package club.soltetro.wordex.memo.exercise;

import club.soltetro.wordex.memo.card.Card;
import club.brivoza.architecture.java.utils.Asserts;

/**
 * Сущность упражнения.
 */
public abstract class Exercise {

    /**
     * Индекс в исходнике
     */
    private final int index;

    /**
     * Карта
     */
    private final Card card;

    /***************************************************************************
     * Конструирование.
     **************************************************************************/

    /**
     * @param index индекс в исходнике
     * @param card карта
     */
    public Exercise(int index, Card card) {
        // The card is checked before it is stored. A null card makes Asserts.notNull fail, with
        // this passed as context.
        this.index = index;
        Asserts.notNull(card, this);
        this.card = card;
    }

    /***************************************************************************
     * Базовые методы.
     **************************************************************************/

    /**
     * @return index индекс в исходнике
     */
    public int getIndex() {
        return index;
    }

    public double getScore() {
        // The card is held by reference, not copied, so anything else holding the same Card sees
        // the same score.
        return card.getScore();
    }

    public double getGain() {
        // Gain is the score minus the start score fixed at the last setCommitTime.
        return card.getGain();
    }

    public double getWeightedLimit() {
        return card.getWeightedLimit();
    }

    public double getWeightedRetention() {
        return card.getWeightedRetention();
    }

    public double getRetention() {
        return card.getRetention();
    }

    public double getWeight() {
        // A due card weighs 2 and a zero score weighs 1. Otherwise the weight is 1 - score, with a
        // tiny positive value at a full score. For example, a score of 0.3 that is not due gives
        // 0.7.
        return card.computeWeight();
    }

    /**
     * @return известна ли карта расписанию
     */
    public boolean isReady() {
        return card.isReady();
    }

    /**
     * @return нужно ли показать эту карту пользователю
     */
    public boolean isDue() {
        // True only when the card is ready, its score has not changed since the commit, and the
        // next scheduled time has been reached.
        return card.isDue();
    }

    /**
     * @return время подтверждения
     */
    public long getCommitTime() {
        return card.getCommitTime();
    }

    /***************************************************************************
     * Доступ к карте - протектед.
     **************************************************************************/

    protected void increase(double step, double delta) {
        // Scored asserts that step lies in [0, 1].
        card.increase(step, delta);
    }

    protected void decrease(double step, double delta) {
        card.decrease(step, delta);
    }

    protected void hold(double step, double delta) {
        card.hold(step, delta);
    }

    protected void refresh(double step, double delta) {
        card.refresh(step, delta);
    }

    protected void probe(double step, double delta) {
        card.probe(step, delta);
    }

    /***************************************************************************
     * Доступ к карте - паблик.
     **************************************************************************/

    public final boolean isUpdated() {
        // True after any increase, decrease, hold or probe since the last commit.
        return card.isUpdated();
    }

    public final void setCommitTime(long commitTime) {
        // Limited first stores the current retention as the new limit. Then the time is set. Then
        // Scored makes the score the new start score and clears the update state.
        card.setCommitTime(commitTime);
    }

    /***************************************************************************
     * Общие методы.
     **************************************************************************/

    public abstract int getType();

    @Override
    public String toString() {
        String strType = "n/a";
        // These codes match ExerciseFactory: 0 is reading, 1 is writing and 2 is listening. Any
        // other code shows as n/a, as in "#3 W card".
        switch (getType()) {
            case 0: strType = "R"; break;
            case 1: strType = "W"; break;
            case 2: strType = "L"; break;
        }
        return String.format("#%s %s %s", index, strType, card);
    }

}
