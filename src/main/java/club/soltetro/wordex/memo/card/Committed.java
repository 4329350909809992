/*
 * Committed holds a commit timestamp in milliseconds. It checks the timestamp on construction,
 * derives elapsed time from Times.current(), and adds the timestamp to toString. Scored overrides
 * setCommitTime and reset and calls these versions through super.
 */
package club.soltetro.wordex.memo.card;

import club.brivoza.architecture.java.utils.Times;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Базовая сущность памятки.
 */
/*package*/ abstract class Committed extends Describable {

    /**
     * Static, so one formatter serves the toString of every instance.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.ENGLISH);

    /**
     * The value 0 means no commit time is set. The constructor keeps 0 for any value that is not
     * positive or that lies after Times.current().
     */
    private long commitTime = 0;

    /***************************************************************************
     * Конструирование.
     **************************************************************************/

    /**
     * @param commitTime время подтверждения
     */
    /*package*/ Committed(long commitTime) {
        // Допускаем ошибку, считаем, что просто время не установлено
        if (commitTime > 0 && commitTime <= Times.current()) this.commitTime = commitTime;
    }

    /***************************************************************************
     * Базовые методы.
     **************************************************************************/

    public long getCommitTime() {
        return this.commitTime;
    }

    /**
     * @return прошедшее время со времени подтверждения, в милисекундах
     */
    public long getElapsedTime() {
        // Returns 0 when no commit time is set. Gaps under one second also count as 0: 800 ms
        // elapsed gives 0, while 1500 ms gives 1500.
        long elapsedTime = 0;
        
        if (commitTime != 0) {
            elapsedTime = Times.current() - commitTime;
            if (elapsedTime < Times.SECOND_MSEC) elapsedTime = 0;
        }

        return elapsedTime;
    }

    public void setCommitTime(long commitTime) {
        // Unlike the constructor, this setter does no range check, so any value is stored as
        // given.
        this.commitTime = commitTime;
    }

    public void reset() {
        // Returns to the unset state, which getElapsedTime reports as zero elapsed time.
        this.commitTime = 0;
    }

    /***************************************************************************
     * Общие методы.
     **************************************************************************/

    @Override
    public String toString() {
        // An unset time of 0 formats as the epoch, in the JVM default time zone.
        Date date = new Date(commitTime);
        String args = String.format("commit=(%s)", DATE_FORMAT.format(date));
        return String.format("%s, %s", super.toString(), args);
    }
    
}
