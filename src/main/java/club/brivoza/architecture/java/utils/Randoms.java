package club.brivoza.architecture.java.utils;

import java.util.Random;

public final class Randoms
{
    /**
     * One unseeded generator shared by the whole process, so sequences differ from run to run.
     */
    private static final Random random = new Random();


    /**
     * Gets the generator of pseudo random
     *
     * @return generator of pseudo random
     */
    public static Random generator()
    {
        return random;
    }


    /**
     * Gets the pseudo random int value in the range of [0, param)
     *
     * @return random int value
     */
    public static int get(int bound)
    {
        // nextInt requires a positive bound and throws IllegalArgumentException otherwise.
        return random.nextInt(bound);
    }


    /**
     * Gets the pseudo random long value in the range of [0, param)
     *
     * @return random long value
     */
    public static long get(long bound)
    {
        return Math.abs(random.nextLong()) % bound;
    }


    /**
     * Gets the pseudo random float value in the range of [0, param)
     *
     * @return random float value
     */
    public static float get(float bound)
    {
        // A negative bound gives values in (bound, 0] instead.
        return random.nextFloat() * bound;
    }


    /**
     * Gets the pseudo random double value in the range of [0, param)
     *
     * @return random double value
     */
    public static double get(double bound)
    {
        return random.nextDouble() * bound;
    }
}
