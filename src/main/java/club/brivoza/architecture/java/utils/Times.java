package club.brivoza.architecture.java.utils;

import java.util.Calendar;

public final class Times
{
    public static final long SECOND_MSEC = 1000L;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; the long factor keeps the product a long.
     */
    public static final long DAY_MSEC = 24 * 60 * 60 * SECOND_MSEC;


    /**
     * Gets the current time
     *
     * @return milliseconds since the epoch
     */
    public static long current()
    {
        return System.currentTimeMillis();
    }


    /**
     * Gets the last local midnight
     *
     * @return milliseconds since the epoch of today's 00:00 in the default time zone
     */
    public static long getMidnight()
    {
        // Calendar.getInstance uses the device's default time zone, so the result depends on that
        // zone.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(current());
        // HOUR_OF_DAY, the 0-23 field, is used rather than HOUR, so afternoon times also go back
        // to 00:00.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
