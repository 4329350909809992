package club.soltetro.wordex.memo.card;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;

/**
 * Сущность расписаний.
 */
/*package*/ abstract class Scheduled extends Limited {

    /**
     * Интервалы повторений в днях.
     */
    private static final double[] INTERVALS = {
                0, 0.1666666716337204, 0.3333333432674408, 1,
                2, 4, 7, 14, 28,
                61,
                91,
                181,
                273,
                365,
                546,
                730,
                1095,
                3650000
            };

    private static final int LAST_INDEX = INTERVALS.length - 2;

    /***************************************************************************
     * Конструирование
     **************************************************************************/

    /**
     * @param commitTime время подтверждения
     * @param startScore оценка при последнем подтверждении
     * @param limit лимит на основании полученной компетенции
     */
    /*package*/ Scheduled(long commitTime, double startScore, double limit) {
        super(commitTime, startScore, limit);
    }

    /***************************************************************************
     * Базовые методы.
     **************************************************************************/

    /**
     * Известно ли текущему memo расписание.
     */
    public boolean isReady() {
        // Ready once retention exceeds the minimum limit, or once the score at the last commit was
        // at least 0.5.
        return getRetention() > minLimit() || getStartScore() >= midScore();
    }

    /**
     * Пора ли повторить текущее memo.
     */
    public boolean isDue() {
        // Operand order matters. computeNextTime() asserts readiness and an unchanged score, and
        // the earlier operands check both first. A card whose score changed since commit is not
        // due.
        return isReady() && getStartScore() == getScore() && computeNextTime() <= Times.current();
    }

    /**
     * Вычисление времени следующего повторения по ближайшему интервалу из таблицы.
     * <p>
     * Для неизученного memo это текущее время.
     * 
     * @return следующее время
     */
    private long computeNextTime() {
        Asserts.isTrue(isReady());
        Asserts.isTrue(getCommitTime() > 0);
        Asserts.equal(getStartScore(), getScore());

        if (isLearned()) {
            double abstractDays = getIntervalDays();
            // Picks the table entry nearest to the interval. That is the first larger entry, or
            // the one before it when the interval lies below their midpoint. This relies on
            // INTERVALS being ascending.
            int i = 0;
            for (; i < INTERVALS.length; i++) {
                if (abstractDays < INTERVALS[i]) {
                    if (abstractDays < (INTERVALS[i - 1] + INTERVALS[i]) / 2)
                        i--;
                    break;
                }
            }
            if (i == INTERVALS.length) i = 0;
            // The next repetition is the entry after the nearest one, counted from the commit
            // time. Example: 22.22 days is nearest to 28 (the midpoint with 14 is 21), so the next
            // time is commit + (61 - 22.22) = 38.78 days.
            return (long)((INTERVALS[i + 1] - abstractDays) * Times.DAY_MSEC) + getCommitTime();
        }

        // An unlearned card is due at once.
        return Times.current();
    }

}
