package club.brivoza.architecture.java.utils;

import club.brivoza.architecture.java.structures.exceptions.AssertException;
import club.brivoza.architecture.java.utils.core.Classes;

import java.util.ArrayList;
import java.util.Map;

/**
 * All checks funnel into checkTrue, checkEqual or checkNotEqual and end in fail, which throws
 * AssertException. These are plain method calls, not the Java assert statement, so they run
 * whether or not -ea is set.
 */
public class Asserts
{
    /**
     * Private constructor (no instantiation is allowed)
     */
    private Asserts() {}


    /**
     * If the argument is not true, asserts with a default message.
     *
     * @param result result of the condition to be verified
     */
    public static void isTrue(boolean result)
    {
        // Execute the condition test
        Asserts.checkTrue(result, "Condition failed");
    }


    /**
     * If the argument is not true, asserts with a custom message.
     *
     * @param result result of the condition to be verified
     * @param msg    message to be printed if the condition fails
     * @param args   arguments compatible with the message type
     */
    public static void isTrue(boolean result, Object msg, Object... args)
    {
        // Execute the condition test
        Asserts.checkTrue(result, msg, args);
    }


    /**
     * If the argument is not false, asserts with a default message.
     *
     * @param result result of the condition to be verified
     */
    public static void isFalse(boolean result)
    {
        // Execute the condition test
        Asserts.checkTrue(result == false, "Condition failed");
    }


    /**
     * If the argument is not false, asserts with a custom message.
     *
     * @param result result of the condition to be verified
     * @param msg    message to be printed if the condition fails
     * @param args   arguments compatible with the message type
     */
    public static void isFalse(boolean result, Object msg, Object... args)
    {
        // Execute the condition test
        Asserts.checkTrue(result == false, msg, args);
    }


    /**
     * If the argument is null, asserts with a default message.
     *
     * @param object object to be verified
     */
    public static void notNull(Object object)
    {
        Asserts.checkTrue(object != null, "Unexpected null object");
    }


    /**
     * If the argument is null, asserts with a custom message.
     *
     * @param object object to be verified
     * @param msg    message to be printed if the condition fails
     * @param args   arguments compatible with the message type
     */
    public static void notNull(Object object, Object msg, Object... args)
    {
        Asserts.checkTrue(object != null, msg, args);
    }


    /**
     * If the argument is not null, asserts with a default message.
     *
     * @param object object to be verified
     */
    public static void isNull(Object object)
    {
        Asserts.checkTrue(object == null, "Null object expected");
    }


    /**
     * If the argument is not null, asserts with a custom message.
     *
     * @param object object to be verified
     * @param msg    message to be printed if the condition fails
     * @param args   arguments compatible with the message type
     */
    public static void isNull(Object object, Object msg, Object... args)
    {
        Asserts.checkTrue(object == null, msg, args);
    }


    /**
     * If the argument is null or it has length equal to zero, asserts with a default message.
     *
     * @param array array to be verified
     */
    public static void notEmpty(Object[] array)
    {
        // The default text is passed as the message with no arguments.
        Asserts.notEmpty(array, "Unexpected empty array");
    }


    /**
     * If the argument is null or it has length equal to zero, asserts with a custom message.
     *
     * @param array array to be verified
     * @param msg   message to be printed if the condition fails
     * @param args  arguments compatible with the message type
     */
    public static void notEmpty(Object[] array, Object msg, Object... args)
    {
        // The null check comes first so array.length is never read on null. Both failures use the
        // same message, so null and empty cannot be told apart by it.
        Asserts.notNull(array, msg, args);
        Asserts.checkTrue(array.length > 0, msg, args);
    }


    /**
     * If the argument is null or it has length equal to zero, asserts with a default message.
     *
     * @param list list to be verified
     */
    public static void notEmpty(ArrayList<?> list)
    {
        Asserts.notEmpty(list, "Unexpected empty list");
    }


    /**
     * If the argument is null or it has length equal to zero, asserts with a custom message.
     *
     * @param list  list to be verified
     * @param msg   message to be printed if the condition fails
     * @param args  arguments compatible with the message type
     */
    public static void notEmpty(ArrayList<?> list, Object msg, Object... args)
    {
        // A null list is caught before size() is called.
        Asserts.notNull(list, msg, args);
        Asserts.checkTrue(list.size() > 0, msg, args);
    }


    /**
     * If the argument is null or it has length equal to zero, asserts with a default message.
     *
     * @param map map to be verified
     */
    public static void notEmpty(Map map)
    {
        Asserts.notEmpty(map, "Unexpected empty map");
    }


    /**
     * If the argument is null or it has length equal to zero, asserts with a custom message.
     *
     * @param map  map to be verified
     * @param msg  message to be printed if the condition fails
     * @param args arguments compatible with the message type
     */
    public static void notEmpty(Map map, Object msg, Object... args)
    {
        Asserts.notNull(map, msg, args);
        Asserts.checkTrue(map.size() > 0, msg, args);
    }


    /**
     * If the argument is null or it contains only a zero-length sequence, asserts with a default message.
     *
     * @param string string to be verified
     */
    public static void notEmpty(String string)
    {
        // The short-circuit && keeps isEmpty from being called on null.
        Asserts.checkTrue(string != null && !string.isEmpty(), "Unexpected empty string");
    }


    /**
     * If the argument is null or it contains only a zero-length sequence, asserts with a custom message.
     *
     * @param string string to be verified
     * @param msg    message to be printed if the condition fails
     * @param args   arguments compatible with the message type
     */
    public static void notEmpty(String string, Object msg, Object... args)
    {
        Asserts.notNull(string, msg, args);
        // Reached only after notNull passed, so string is non-null here.
        Asserts.checkTrue(!string.isEmpty(), msg, args);
    }


    /**
     * If the size of the second argument is not equal to the first argument, asserts with a default message.
     *
     * @param expectedSize  size that the array should have
     * @param array         array to be verified
     */
    public static void size(int expectedSize, Object[] array)
    {
        // A null array is reported with size 0 in the message arguments. The overload below still
        // fails on it.
        final int size = array != null ? array.length : 0;
        Asserts.size(expectedSize, array, "Unexpected array size", expectedSize, size, array);
    }


    /**
     * If the size of the second argument is not equal to the first argument, asserts with a custom message.
     *
     * @param expectedSize  size that the array should have
     * @param array         array to be verified
     * @param msg           message to be printed if the condition fails
     * @param args          arguments compatible with the message type
     */
    public static void size(int expectedSize, Object[] array, Object msg, Object... args)
    {
        Asserts.notNull(array, msg, args);
        // Both ints are boxed to Integer and go to the Object overload, so values are compared,
        // not references.
        Asserts.equal(expectedSize, array.length, msg, args);
    }


    /**
     * If the two arguments are not equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void equal(int expected, int actual)
    {
        // Boxes to Integer and goes through checkEqual. Integer.equals compares values, so large
        // equal ints pass too.
        Asserts.equal(expected, actual, "Should be equal", expected, actual);
    }


    /**
     * If the two arguments are not equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void equal(float expected, float actual)
    {
        // Boxed to Float, whose equals compares bit patterns: NaN equals NaN, while 0.0f and -0.0f
        // are unequal.
        Asserts.equal(expected, actual, "Should be equal", expected, actual);
    }


    /**
     * If the two arguments are not equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void equal(double expected, double actual)
    {
        // Boxed to Double with the same bit-pattern rule: NaN equals NaN, while 0.0 and -0.0 are
        // unequal.
        Asserts.equal(expected, actual, "Should be equal", expected, actual);
    }


    /**
     * If the two arguments are not equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void equal(Object expected, Object actual)
    {
        // Two nulls pass. An array passed with static type Object lands here and is compared by
        // identity, not element by element.
        Asserts.equal(expected, actual, "Should be equal", expected, actual);
    }


    /**
     * If the two arguments are not equal, asserts with a custom message.
     *
     * @param expected expected argument value
     * @param actual   actual argument value
     * @param msg      message to be printed if the condition fails
     * @param args     arguments compatible with the message type
     */
    public static void equal(Object expected, Object actual, Object msg, Object... args)
    {
        Asserts.checkEqual(expected, actual, msg, args);
    }


    /**
     * If the two arguments are not equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void equal(boolean[] expected, boolean[] actual)
    {
        // Two nulls are equal; one null and one array are not. The message arguments are the raw
        // arrays.
        Asserts.checkTrue(java.util.Arrays.equals(expected, actual), "Should be equal", expected, actual);
    }


    /**
     * If the two arguments are not equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void equal(byte[] expected, byte[] actual)
    {
        Asserts.checkTrue(java.util.Arrays.equals(expected, actual), "Should be equal", expected, actual);
    }


    /**
     * If the two arguments are not equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void equal(char[] expected, char[] actual)
    {
        Asserts.checkTrue(java.util.Arrays.equals(expected, actual), "Should be equal", expected, actual);
    }


    /**
     * If the two arguments are not equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void equal(short[] expected, short[] actual)
    {
        Asserts.checkTrue(java.util.Arrays.equals(expected, actual), "Should be equal", expected, actual);
    }


    /**
     * If the two arguments are not equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void equal(int[] expected, int[] actual)
    {
        Asserts.checkTrue(java.util.Arrays.equals(expected, actual), "Should be equal", expected, actual);
    }


    /**
     * If the two arguments are not equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void equal(long[] expected, long[] actual)
    {
        Asserts.checkTrue(java.util.Arrays.equals(expected, actual), "Should be equal", expected, actual);
    }


    /**
     * If the two arguments are not equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void equal(float[] expected, float[] actual)
    {
        // Elements are compared by bit pattern, so arrays holding NaN at the same positions are
        // equal.
        Asserts.checkTrue(java.util.Arrays.equals(expected, actual), "Should be equal", expected, actual);
    }


    /**
     * If the two arguments are not equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void equal(double[] expected, double[] actual)
    {
        Asserts.checkTrue(java.util.Arrays.equals(expected, actual), "Should be equal", expected, actual);
    }


    /**
     * If the two arguments are not equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void equal(Object[] expected, Object[] actual)
    {
        // Shallow: nested arrays inside the elements are compared by reference.
        Asserts.checkTrue(java.util.Arrays.equals(expected, actual), "Should be equal", expected, actual);
    }


    /**
     * If the two arguments are equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void nonEqual(Object expected, Object actual)
    {
        // Two nulls fail as equal. A null expected with a non-null actual passes.
        Asserts.checkNotEqual(expected, actual);
    }


    /**
     * If the two arguments are equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void nonEqual(boolean[] expected, boolean[] actual)
    {
        Asserts.checkTrue(!java.util.Arrays.equals(expected, actual), "Should not be equal", expected, actual);
    }


    /**
     * If the two arguments are equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void nonEqual(byte[] expected, byte[] actual)
    {
        Asserts.checkTrue(!java.util.Arrays.equals(expected, actual), "Should not be equal", expected, actual);
    }


    /**
     * If the two arguments are equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void nonEqual(char[] expected, char[] actual)
    {
        Asserts.checkTrue(!java.util.Arrays.equals(expected, actual), "Should not be equal", expected, actual);
    }


    /**
     * If the two arguments are equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void nonEqual(short[] expected, short[] actual)
    {
        Asserts.checkTrue(!java.util.Arrays.equals(expected, actual), "Should not be equal", expected, actual);
    }


    /**
     * If the two arguments are equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void nonEqual(int[] expected, int[] actual)
    {
        Asserts.checkTrue(!java.util.Arrays.equals(expected, actual), "Should not be equal", expected, actual);
    }


    /**
     * If the two arguments are equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void nonEqual(long[] expected, long[] actual)
    {
        Asserts.checkTrue(!java.util.Arrays.equals(expected, actual), "Should not be equal", expected, actual);
    }


    /**
     * If the two arguments are equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void nonEqual(float[] expected, float[] actual)
    {
        Asserts.checkTrue(!java.util.Arrays.equals(expected, actual), "Should not be equal", expected, actual);
    }


    /**
     * If the two arguments are equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void nonEqual(double[] expected, double[] actual)
    {
        Asserts.checkTrue(!java.util.Arrays.equals(expected, actual), "Should not be equal", expected, actual);
    }


    /**
     * If the two arguments are equal, asserts with a default message.
     *
     * @param expected  expected argument value
     * @param actual    actual argument value
     */
    public static void nonEqual(Object[] expected, Object[] actual)
    {
        // Two nulls fail here, because Arrays.equals treats them as equal.
        Asserts.checkTrue(!java.util.Arrays.equals(expected, actual), "Should not be equal", expected, actual);
    }


    /**
     * If the second argument is not assignable to the first one, asserts with a default message.
     *
     * @param superClass   the class that the object should be assignable to
     * @param subClass     the object that should be assignable
     */
    public static void assignable(Class superClass, Class subClass)
    {
        // The default message is "Not applicable", followed by both classes.
        Asserts.assignable(superClass, subClass, "Not applicable", superClass, subClass);
    }


    /**
     * If the second argument is not assignable to the first one, asserts with a custom message.
     *
     * @param superClass the class that the object should be assignable to
     * @param subClass   the object that should be assignable
     * @param msg        message to be printed if the condition fails
     * @param args       arguments compatible with the message type
     */
    public static void assignable(Class superClass, Class subClass, Object msg, Object... args)
    {
        // Nulls are rejected before Classes.isAssignable is called.
        Asserts.notNull(superClass, msg, args);
        Asserts.notNull(subClass, msg, args);

        Asserts.checkTrue(Classes.isAssignable(superClass, subClass), msg, args);
    }


    /**
     * Asserts if the two arguments are not equal.
     *
     * @param expected expected argument value
     * @param actual   actual argument value
     * @param msg      message to be printed if the condition fails
     * @param args     arguments compatible with the message type
     */
    private static void checkEqual(Object expected, Object actual, Object msg, Object... args)
    {
        // Identity covers two nulls and the same reference. Otherwise expected's equals decides,
        // so an asymmetric equals makes the result depend on argument order.
        if(expected == actual || (expected != null && actual != null && expected.equals(actual)))
        {
            // Condition passed
        }
        else
        {
            // Condition not passed
            Asserts.fail(msg, args);
        }
    }


    /**
     * Asserts if the two arguments are equal.
     *
     * @param expected Expected argument value
     * @param actual   Actual argument value
     */
    private static void checkNotEqual(Object expected, Object actual)
    {
        // A null expected never reaches equals. It passes unless actual is also null.
        if(expected == actual)
        {
            // Assert condition not passed
            Asserts.fail("Should not be equal", expected, actual);
        }
        else if(expected != null && expected.equals(actual))
        {
            // Assert condition not passed
            Asserts.fail("Should not be equal", expected, actual);
        }
        else
        {
            // Condition passed
        }
    }


    /**
     * Asserts if the condition passed as argument is false.
     *
     * @param result result of the condition to be verified
     * @param msg    message to be printed if the condition fails
     * @param args   arguments compatible with the message type
     */
    private static void checkTrue(boolean result, Object msg, Object... args)
    {
        if(result == true)
        {
            // Condition passed
        }
        else
        {
            // Condition not passed
            Asserts.fail(msg, args);
        }
    }


    /**
     * Throws an AssertException with the given message and arguments.
     *
     * @param msg     message to be printed
     * @param args    arguments compatible with the message type
     */
    public static void fail(Object msg, Object... args)
    {
        // Always throws. Because it is declared void, Java still makes callers assign or return
        // after it even though that code is never reached.
        throw new AssertException(msg, args);
    }
}
