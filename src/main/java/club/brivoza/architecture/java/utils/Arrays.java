package club.brivoza.architecture.java.utils;

import club.brivoza.architecture.java.utils.core.Classes;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static array helpers. The overloads taking Object accept primitive and reference arrays alike.
 * Every precondition goes through Asserts, so a violation throws AssertException rather than
 * returning.
 */
public class Arrays
{
    /**
     * Creates a new list containing the values argument.
     *
     * @param values values for the list creation
     *
     * @return the list created from the values argument
     */
    @SafeVarargs
    public static <T> ArrayList<T> create(T... values)
    {
        // A null array is rejected. Calling with no arguments is allowed and gives an empty list.
        Asserts.notNull(values);

        final int size = values.length;

        // Presized to the exact count, so the adds below never grow the backing array.
        final ArrayList<T> list = new ArrayList<>(size);

        for(int index = 0; index < size; index++)
        {
            // Inserting at an index equal to the current size appends, so the order of values is
            // kept.
            list.add(index, values[index]);
        }

        return list;
    }


    /**
     * Creates a new array of the given element type and the given length.
     *
     * @param componentType element type of the array to create
     * @param length        length of the array to create
     *
     * @return the created array object
     */
    public static Object create(Class<?> componentType, int length)
    {
        Asserts.notNull(componentType);
        // Zero is allowed and yields an empty array. A negative length fails here with
        // AssertException instead of reaching Array.newInstance.
        Asserts.isTrue(length >= 0);

        return Array.newInstance(componentType, length);
    }


    /**
     * Creates a new array of the given element type, copied from the given source array.
     *
     * @param componentType element type of the array to create
     * @param sourceArray   array to copy from
     *
     * @return the created array object
     */
    public static Object create(Class<?> componentType, Object sourceArray)
    {
        // size() rejects null and non-array sources before anything is allocated.
        final int length       = size(sourceArray);
        final Object targetObj = create(componentType, length);

        // System.arraycopy does not box or unbox. The component type must match the source's kind:
        // copying an int[] into an Integer[] target throws ArrayStoreException.
        copy(sourceArray, 0, targetObj, 0, length);

        return targetObj;
    }


    /**
     * Copies the specified range of values into the specified array.
     *
     * @param sourceObj array to copy from
     * @param srcPos    position in the source array to copy from
     * @param targetObj array to copy to
     * @param targetPos position in the target array to copy to
     * @param length    number of array elements to copy
     *
     * @return the target object (note: the same object as the targetObj parameter)
     */
    public static Object copy(Object sourceObj, int srcPos, Object targetObj, int targetPos, int length)
    {
        Asserts.notNull(sourceObj);
        Asserts.notNull(targetObj);
        // Positions are not checked here. System.arraycopy throws IndexOutOfBoundsException for
        // any range outside either array. Overlapping ranges in the same array are copied as if
        // through a temporary buffer.
        Asserts.isTrue(length >= 0);

        java.lang.System.arraycopy(sourceObj, srcPos, targetObj, targetPos, length);

        return targetObj;
    }


    /**
     * Copies all values of the source array into the specified array.
     *
     * @param sourceObj array to copy from
     * @param targetObj array to copy to
     *
     * @return the target object (note: the same object as the targetObj parameter)
     */
    public static Object copyAll(Object sourceObj, Object targetObj)
    {
        Asserts.notNull(sourceObj);
        Asserts.notNull(targetObj);

        // The target must be at least as long as the source. Target elements past the source
        // length are left untouched.
        final int sourceLength = size(sourceObj);

        java.lang.System.arraycopy(sourceObj, 0, targetObj, 0, sourceLength);

        return targetObj;
    }


    /**
     * Returns the length of the array specified by the argument.<br/>
     * If the argument is not an array, the method asserts.
     *
     * @param arrayObj array object
     *
     * @return the length of the specified array object
     */
    public static int size(Object arrayObj)
    {
        Asserts.notNull(arrayObj);

        final Class clazz = arrayObj.getClass();

        Asserts.isTrue(Classes.isArray(clazz));

        // Primitive arrays are not Object[], so each primitive type needs its own cast. Any
        // reference array, such as String[], fits the final Object[] cast.
        return clazz == boolean[].class ? ((boolean[]) arrayObj).length
                : clazz == byte[].class ? ((byte[]) arrayObj).length
                : clazz == short[].class ? ((short[]) arrayObj).length
                : clazz == char[].class ? ((char[]) arrayObj).length
                : clazz == int[].class ? ((int[]) arrayObj).length
                : clazz == long[].class ? ((long[]) arrayObj).length
                : clazz == float[].class ? ((float[]) arrayObj).length
                : clazz == double[].class ? ((double[]) arrayObj).length
                : ((Object[]) arrayObj).length;
    }


    /**
     * Compares two Object arrays, component-by-component, for equality.
     *
     * @param firstArray  the first array to be compared
     * @param secondArray the second array to be compared
     *
     * @return true if the two arrays are equal
     */
    public static boolean equal(Object[] firstArray, Object[] secondArray)
    {
        // Two nulls count as equal. Elements are compared with equals, so nested arrays are
        // compared by reference.
        return java.util.Arrays.equals(firstArray, secondArray);
    }


    /**
     * Concatenates two arrays, first and second, by copying their values as arrays in correct order value-by-value. <br/>
     * The two arrays must have the same component type for valid concatenation. <br/>
     *
     * @param firstArray  first array source
     * @param secondArray second array source
     *
     * @return concatenated array
     */
    public static Object concat(Object firstArray, Object secondArray)
    {
        Asserts.notNull(firstArray);
        Asserts.notNull(secondArray);

        final Class componentType = Classes.getComponentType(firstArray.getClass());
        // Component types must be equal, not merely assignable.
        Asserts.equal(componentType, Classes.getComponentType(secondArray.getClass()));

        // Copy the first and second array to the target one
        final int firstLength         = size(firstArray);
        final int secondLength        = size(secondArray);
        // A combined length above Integer.MAX_VALUE wraps negative and is rejected by create's
        // length check.
        final Object concatenatedObj = create(componentType, firstLength + secondLength);

        copy(firstArray, 0, concatenatedObj, 0, firstLength);
        // The second array starts right after the first: [1,2] and [3] give [1,2,3], with 3
        // written at index 2.
        copy(secondArray, 0, concatenatedObj, firstLength, secondLength);

        return concatenatedObj;
    }


    /**
     * Looks for a given item into a given array and returns its index if found.
     *
     * @param array Array to be searched
     * @param item  Item to be searched
     *
     * @return Index of the item into the array or -1 if not found
     */
    public static <T> int indexOf(T[] array, T item)
    {
        Asserts.notNull(array);

        // Returns the first match found scanning from index 0.
        int searchIndex = -1;

        for(int index = 0; index < array.length; index++)
        {
            // A null item matches only a null element. Otherwise the element's equals decides.
            if(array[index] == null && item == null)
            {
                searchIndex = index;
                break;
            }
            else if(array[index] != null && array[index].equals(item))
            {
                searchIndex = index;
                break;
            }
            else if(array[index] == item)
            {
                searchIndex = index;
                break;
            }
        }

        return searchIndex;
    }


    /**
     * Checks whether a given item is contained in a given array.
     *
     * @param array Array to be searched
     * @param item  Item to be searched
     *
     * @return true if the item is found in the array, false otherwise
     */
    public static <T> boolean contains(T[] array, T item)
    {
        Asserts.notNull(array);

        return indexOf(array, item) >= 0;
    }


    /**
     * Verifies if an iterable contains duplicates.
     *
     * @param array Iterable to be searched for duplicated values.
     * @return true is duplicated values are found, false otherwise
     */
    public static <T> boolean containsDuplicates(Iterable<T> array)
    {
        // Relies on hashCode and equals of the elements. A second null counts as a duplicate. The
        // scan stops at the first repeat.
        final Set<T> set = new HashSet<>();

        for(T v : array)
        {
            if(!set.add(v))
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the maximum integer value.
     *
     * @param array integer array
     *
     * @return the maximum integer value
     */
    public static int max(int[] array)
    {
        Asserts.notNull(array);
        // An empty array has no maximum, so it is rejected rather than returning a default.
        Asserts.isTrue(array.length > 0);

        int maxValue = array[0];

        for(int value : array)
        {
            if(value > maxValue)
            {
                maxValue = value;
            }
        }

        return maxValue;
    }


    /**
     * Returns the maximum char value.
     *
     * @param array char array
     *
     * @return the maximum char value
     */
    public static char max(char[] array)
    {
        Asserts.notNull(array);
        // An empty array is rejected. char compares unsigned, so values range from 0 to 65535.
        Asserts.isTrue(array.length > 0);

        char maxValue = array[0];

        for(char value : array)
        {
            if(value > maxValue)
            {
                maxValue = value;
            }
        }

        return maxValue;
    }


    /**
     * Shuffles a list into a random order.
     */
    public static void shuffle(List<?> list)
    {
        // Uses the shared generator from Randoms. The list must support set, so an unmodifiable
        // list throws UnsupportedOperationException.
        Collections.shuffle(list, Randoms.generator());
    }


    /**
     * Shuffles an array into a random order.
     */
    public static void shuffle(int[] array)
    {
        // Fisher–Yates shuffle from the end. The swap index is drawn from [0, index], including
        // index itself, so an element may stay in place. Position 0 is never visited because only
        // it remains. For length 3: index 2 swaps with one of 0..2, then index 1 with one of 0..1.
        for(int index = array.length - 1; index > 0; --index)
        {
            final int random   = Randoms.get(index + 1);
            final int swapped = array[random];
            array[random] = array[index];
            array[index] = swapped;
        }
    }
}
