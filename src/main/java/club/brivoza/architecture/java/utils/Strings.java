package club.brivoza.architecture.java.utils;

import java.net.URLEncoder;
import java.util.ArrayList;

public class Strings
{
    /**
     * Unicode en dash, U+2013.
     */
    public static final String DASH_WIDE = "\u2013";


    /**
     * Return true if the argument is not null and contains symbols.
     *
     * @return true if the argument is not null and contains symbols
     */
    public static boolean notEmpty(String string)
    {
        return string != null && !string.isEmpty();
    }


    /**
     * Counts the number of occurrences of a given character in a string.
     *
     * @param string string to be searched
     * @param search given character to be counted in the string
     *
     * @return the number of occurrences of a given character in a string.
     */
    public static int count(String string, char search)
    {
        Asserts.notNull(string);

        int     hits  = 0;
        int     index = 0;
        int     length;

        // Counts UTF-16 chars, so a supplementary character cannot be matched by a single char.
        for(length = string.length(); index < length; index++)
        {
            if(string.charAt(index) == search)
            {
                hits++;
            }
        }

        return hits;
    }


    /**
     * Counts the number of non-overlapping occurrences of a given string in a string.
     *
     * @param string string to be searched
     * @param search given string to be counted in the string
     *
     * @return the number of non-overlapping occurrences of a given string in a string.
     */
    public static int count(String string, String search)
    {
        Asserts.notNull(string);
        Asserts.notNull(search);
        // An empty search would match at index without advancing, so the loop would never end.
        Asserts.notEmpty(search);

        int     hits  = 0;
        int     index = 0;
        int     length;

        for(length = string.length(); index < length; )
        {
            final int findIndex = string.indexOf(search, index);

            if(findIndex >= 0)
            {
                hits++;
                // Skipping past the whole match keeps occurrences from overlapping: "aaaa" with
                // "aa" counts 2, not 3.
                index = findIndex + search.length();
            }
            else
            {
                break;
            }
        }

        return hits;
    }


    /**
     * Joins the string elements in the list with the given separator.
     *
     * @param stringList given list to be joined.
     * @param separator  separator between the list elements
     * @return the joined string
     */
    public static String join(ArrayList stringList, String separator)
    {
        Asserts.notNull(stringList);

        final StringBuilder buffer = new StringBuilder();

        for(int index = 0; index < stringList.size(); index++)
        {
            // Add the separator if specified
            if(Strings.notEmpty(separator))
            {
                if(index > 0)
                {
                    buffer.append(separator);
                }
            }

            // Extract the string from the collection
            final Object string = stringList.get(index);
            // Null elements are rejected. Others are appended through their string form.
            Asserts.notNull(string);

            // Add the string
            buffer.append(string);
        }

        return buffer.toString();
    }


    /**
     * Split a string in strings list with the given separator.
     *
     * @param string    given string to be splitted.
     * @param separator separator to split
     * @return the splitted list of strings
     */
    public static ArrayList<String> split(String string, String separator)
    {
        final int size = string.length();

        // Split the string using the given separator
        final ArrayList<String> stringList = new ArrayList<>();
        String                  head;
        int                     index = 0;

        while(index < size)
        {
            // Consecutive separators yield empty fields: "a,,b" with "," gives ["a","","b"], and
            // ",a" gives ["","a"].
            final int separatorIndex = string.indexOf(separator, index);

            // Last value (or only in case there was no separator)
            if(separatorIndex == -1)
            {
                head = string.substring(index);
                // Moves index to size, which ends the loop after the last field.
                index += head.length();
                stringList.add(head);
            }
            else
            {
                head = string.substring(index, separatorIndex);
                index += head.length() + separator.length();
                stringList.add(head);
            }
        }

        // We set the last string in the split list
        if(string.lastIndexOf(separator) == string.length() - separator.length())
        {
            // Adds the trailing empty field when the string ends with the separator. The loop
            // stops at the end of the string and never adds it itself, so "a,b," gives
            // ["a","b",""].
            stringList.add("");
        }

        return stringList;
    }


    /**
     * Converts an input string into a URL-encoded string, with spaces encoded as %20.
     *
     * @param string given string to be encoded.
     * @return the encoded string, or null on failure
     */
    public static String webSafe(String string)
    {
        String safeString;

        try
        {
            // Form encoding writes a space as "+" and a literal plus as "%2B". The replace below
            // therefore changes only spaces: "a b+c" becomes "a%20b%2Bc".
            safeString = URLEncoder.encode(string, "UTF-8");
            safeString = safeString.replace("+", "%20");
        }
        catch(Exception exception)
        {
            // fail always throws, so any encoding exception becomes an AssertException and null is
            // never actually returned.
            Asserts.fail(string, exception);
            safeString = null;
        }

        return safeString;
    }
}
