/*
 * Null-tolerant equality helpers: two nulls count as equal, and null never equals a non-null
 * value.
 */
package club.brivoza.architecture.java.utils.core;

public final class Objects
{
    /**
     * Null-safe equality
     */
    public static boolean equal(Object first, Object second)
    {
        return first == null ? second == null : first.equals(second);
    }


    public static boolean nonEqual(Object first, Object second)
    {
        return !equal(first, second);
    }
}
