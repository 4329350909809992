package club.brivoza.architecture.java.utils;

import club.brivoza.architecture.android.system.Threads;

public class StackTraces
{
    /**
     * Returns the current stack trace.
     *
     * @return the current stack trace
     */
    public static StackTraceElement[] getCurrent()
    {
        return Threads.getCurrentThread().getStackTrace();
    }


    /**
     * Returns a stack trace without the header from the given class.
     *
     * @return a stack trace without the header from the given class
     */
    public static StackTraceElement[] removeHeader(StackTraceElement[] stackTrace, Class clazz)
    {
        Asserts.notNull(stackTrace);
        Asserts.notNull(clazz);

        // Get the ending clazz class name that we are aligning at
        final String ending = clazz.getCanonicalName();

        // Find the index from where the element can be copied
        int copyIndex = -1;

        final int length = stackTrace.length;

        // Scans from the outermost frame, so the match is clazz's outermost frame. Every frame
        // above it, including nested calls within clazz, is dropped.
        for(int index = length - 1; index >= 0; index--)
        {
            final String name = stackTrace[index].getClassName();

            // Exact name match only: frames of subclasses or of classes nested in clazz do not
            // count.
            if(ending.equals(name))
            {
                copyIndex = index;
                break;
            }
        }

        // Copy the element after the found index to an array of elements shifted to the start
        if(copyIndex >= 0)
        {
            // Allocate an array to store the current stack trace
            final StackTraceElement[] copyStackTrace = new StackTraceElement[length - (copyIndex + 1)];

            // Copy the elements inside the allocated array
            if(copyStackTrace.length > 0)
            {
                Arrays.copy(stackTrace, copyIndex + 1, copyStackTrace, 0, copyStackTrace.length);
            }

            // Assign the copied stack trace
            stackTrace = copyStackTrace;
        }

        // Return the copied or the original stack trace
        return stackTrace;
    }
}
