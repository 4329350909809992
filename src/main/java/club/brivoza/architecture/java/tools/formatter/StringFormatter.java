/*
 * Renders a pattern and arguments into one string, describing each argument with ValueDescriptor.
 * A String pattern containing "%s" has its placeholders filled in order. Any other pattern, or a
 * call with no arguments, is itself described and joined before the arguments with ", ", so
 * format("x", 1) gives "\"x\", 1".
 */
package club.brivoza.architecture.java.tools.formatter;

import club.brivoza.architecture.java.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public class StringFormatter {
    /*** METHODS ***/
    public static String format(Object pattern, Object... args) {
        String result;

        ArrayList<String> values = new ArrayList<>();
        for (Object argument : args) {
            String valueAsString = ValueDescriptor.describe(argument);
            values.add(valueAsString);
        }

        if (!hasPlaceholders(pattern) || args.length == 0) {
            result = ValueDescriptor.describe(pattern);

            values.add(0, result);
            result = Strings.join(values, ", ");
        } else {
            String template = (String)pattern;
            StringBuilder builder = new StringBuilder();

            // Each "%s" is replaced by the next described argument
            int templateStart = 0;
            int i = 0;
            // Extra arguments are dropped and unfilled placeholders stay literal, so format("a=%s
            // b=%s", 1) gives "a=1 b=%s".
            while (i < values.size()) {
                int placeholderStart = template.indexOf("%s", templateStart);
                if (placeholderStart == -1) {
                    break;
                }
                builder.append(template.substring(templateStart, placeholderStart));
                builder.append(values.get(i));
                templateStart = placeholderStart + 2;
                i++;
            }
            builder.append(template.substring(templateStart));
            result = builder.toString();
        }

        return result;
    }

    private static boolean hasPlaceholders(Object pattern) {
        // A null or non-String pattern counts as having no placeholders.
        return pattern != null && pattern instanceof String ? ((String)pattern).contains("%s") : false;
    }
}
