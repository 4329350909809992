/*
 * Small numeric helpers: a base-2 logarithm, rounding to a step, and the largest of one or more
 * ints.
 */
package club.brivoza.architecture.java.utils;

public final class Maths
{
    private static final double LN_2 = Math.log(2);


    public static double log2(double value)
    {
        return Math.log(value) / LN_2;
    }


    /**
     * Rounds the value to the nearest multiple of the precision
     */
    public static float round(float value, float precision)
    {
        // Example: round(0.37f, 0.25f) gives 0.37 / 0.25 = 1.48, which rounds to 1 and yields
        // 0.25.
        return Math.round(value / precision) * precision;
    }


    public static int max(int first, int ... others)
    {
        int result = first;
        for (int value : others) {
            result = Math.max(result, value);
        }
        return result;
    }
}
