package club.soltetro.wordex.memo.exercise;

import club.soltetro.wordex.memo.card.Card;
import club.brivoza.architecture.java.utils.Asserts;

/**
 * <i>Упражнение письма.</i>
 */
public class WritingExercise extends Exercise {

    /***************************************************************************
     * Конструирование.
     **************************************************************************/

    /**
     * @param index индекс в исходнике
     * @param card память
     */
    /*package*/ WritingExercise(int index, Card card) {
        super(index, card);
    }

    /***************************************************************************
     * Общие методы.
     **************************************************************************/

    @Override
    public int getType() {
        return 1;
    }

    /***************************************************************************
     * Тренировка.
     **************************************************************************/

    /**
     * Ответ "да".
     * 
     * @param position позиция
     * @param total общее количество
     * @param seconds проставленное время
     */
    public void markCorrect(int position, int total, float seconds) {
        Asserts.isTrue(total > 0, position, total, seconds);
        Asserts.isTrue(position >= 0 && position < total, position, total, seconds);
        // Example: position 0 of 3 gives a step of 3/6 * 0.85 = 0.425, and a total of 1 gives
        // 0.85. Delta 0 means no fresh bonus.
        super.increase(computeStep(position, total) * 0.85, 0);
    }

    /**
     * Шаг линейно убывает с позицией, сумма шагов по всем позициям равна 1.
     */
    private double computeStep(int position, int total) {
        // (total + 1) * total is always even, so the integer division is exact. Example: total 3
        // gives 3/6, 2/6 and 1/6 for positions 0, 1 and 2.
        return (total - position) * 1.0 / ((total + 1) * total / 2);
    }

    /**
     * Ответ "нет".
     * 
     * @param position позиция
     * @param total общее количество
     * @param seconds проставленное время
     */
    public void markIncorrect(int position, int total, float seconds) {
        Asserts.isTrue(total > 0, position, total, seconds);
        Asserts.isTrue(position >= 0 && position < total, position, total, seconds);
        // The loss is half the step: position 0 of 3 gives -0.25. Seconds appear only in assertion
        // messages.
        super.decrease(computeStep(position, total) * -0.5, 0);
    }

    /**
     * Проверка оценки на основании неправильного ответа.
     * 
     * @param position позиция
     * @param total общее количество
     * @param seconds проставленное время
     */
    public void markProbed(int position, int total, float seconds) {
        Asserts.isTrue(total > 0, position, total, seconds);
        Asserts.isTrue(position >= 0 && position < total, position, total, seconds);
        // The probe is a quarter of the step: position 0 of 3 gives -0.125.
        super.probe(computeStep(position, total) * -0.25, 0);
    }

}
