package club.soltetro.wordex.memo.card;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;

/**
 * Сущность повторений интервалами.
 */
/*package*/ abstract class Limited extends Scored {

    /**
     * Kept in [minLimit(), maxLimit()] = [10, 100]; getIntervalDays() and getRetention() assert
     * this range.
     */
    private double limit = minLimit();

    /***************************************************************************
     * Конструирование
     **************************************************************************/

    /**
     * @param commitTime время подтверждения
     * @param startScore оценка при последнем подтверждении
     * @param limit лимит на основании полученной компетенции
     */
    /*package*/ Limited(long commitTime, double startScore, double limit) {
        super(commitTime, startScore);

        // Допускаем ошибку, считаем, что просто интервал не установлен
        if (getCommitTime() > 0 && getStartScore() > minScore() && limit >= minLimit() && limit <= maxLimit()) {
            this.limit = limit;
        } else {
            // Any invalid part clears everything through reset(), so a bad limit also drops a
            // valid commit time and score. A start score of exactly 0 counts as invalid here.
            reset();
        }
    }

    /***************************************************************************
     * Базовые методы.
     **************************************************************************/

    /**
     * Получение текущего интервала в днях на основании лимита.
     * <p>
     * Y=2500/(100-X)-250/9
     * 
     * @return дни между повторениями
     */
    public double getIntervalDays() {
        Asserts.isTrue(limit >= minLimit(), limit);
        Asserts.isTrue(limit <= maxLimit(), limit);
        if (limit == maxLimit()) return maxIntervalDays();
        // Example: limit 10 gives 0 days, 50 gives 2500/50 - 27.78 = 22.22 days, and 90 gives
        // 222.22 days. Results above 10000 are capped.
        double intervalDays = 2500. / (maxLimit() - limit) - 250. / 9.;
        if (intervalDays == Double.NaN || intervalDays > maxIntervalDays())
            intervalDays = maxIntervalDays();
        return intervalDays;
    }

    /**
     * Получение последней достигнутой компетенции с помощью текущего интервала.
     * 
     * @return [10. .. 100.] в процентах
     */
    public double getRetention() {
        Asserts.isTrue(limit >= minLimit(), limit);
        Asserts.isTrue(limit <= maxLimit(), limit);
        double retention;
        if (limit == maxLimit()) {
            retention = 100.;
        } else if (isLearned()) {
            double abstractDay = 1.0 * getElapsedTime() / Times.DAY_MSEC;
            double abstractDays = getIntervalDays() + abstractDay;
            // Inverse of getIntervalDays(): with no elapsed time this returns the limit itself,
            // and it grows as days pass. Example: limit 50 (22.22 days) after 22.22 more days
            // gives (1 - 25/72.22) * 100 = 65.4.
            retention = abstractDays != 0.
                    ? ((1. - 25. / (abstractDays + 250. / 9.)) * 100.)
                    : minLimit();
        } else {
            // An unlearned card (score below 0.5) reports its stored limit and ignores elapsed
            // time.
            retention = limit;
        }
        Asserts.isTrue(retention >= minLimit(), retention);
        Asserts.isTrue(retention <= maxLimit(), retention);
        return retention;
    }

    /**
     * @return минимальный лимит
     */
    public static double minLimit() {
        return 10.;
    }

    /**
     * @return максимальный лимит
     */
    private static double maxLimit() {
        return 100.;
    }

    /**
     * @return максимальный интервал в днях
     */
    private static double maxIntervalDays() {
        return 10000.;
    }

    /**
     * Both weighted values scale by the current score, so they are 0 while the score is 0.
     */
    public double getWeightedLimit() {
        return limit * getScore();
    }

    public double getWeightedRetention() {
        return getRetention() * getScore();
    }

    /***************************************************************************
     * Общие методы.
     **************************************************************************/

    @Override
    public void setCommitTime(long commitTime) {
        // Must run before super.setCommitTime(): retention depends on the time elapsed since the
        // previous commit, which that call replaces. The retention reached becomes the new limit.
        this.limit = getRetention();
        super.setCommitTime(commitTime);
    }

    @Override
    public void reset() {
        super.reset();
        // The limit returns to 10 after the score fields are cleared.
        this.limit = minLimit();
    }

    @Override
    public String toString() {
        return String.format("%s, limit=(%s=>%s)", super.toString(), this.limit, getRetention());
    }

}
