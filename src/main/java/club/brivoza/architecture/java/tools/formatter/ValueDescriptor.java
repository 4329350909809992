/*
 * Turns any value into readable text for messages and traces. describe picks a private constructor
 * by the value's runtime class, each constructor fills text in its own format, and toString
 * returns that text after asserting it is not empty. Arrays, iterables, sparse arrays and maps
 * describe their elements through describe again, so nested containers are rendered level by
 * level. Null becomes "<null>", and values of types with no branch fall back to their own toString
 * in angle brackets.
 */
package club.brivoza.architecture.java.tools.formatter;

import android.util.SparseArray;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * Each instance only holds text, which every constructor sets once; the byte, char and throwable
 * constructors reuse a nested descriptor's text directly.
 */
class ValueDescriptor {
    /*** FIELDS ***/
    private String text;


    /*** CONSTRUCTORS ***/
    private ValueDescriptor(Object value) {
        // Fallback form "<" + toString + ">", which short[] and long[] also get because they have
        // no branch of their own.
        text = "<" + value + ">";
    }

    private ValueDescriptor(Class value) {
        // Class.toString keeps its kind prefix, e.g. "class java.lang.String".
        text = value.toString();
    }

    private ValueDescriptor(Boolean value) {
        text = value.toString();
    }

    private ValueDescriptor(Byte value) {
        // Two uppercase hex digits: 10 gives "0x0A" and -1 gives "0xFF".
        text = String.format("0x%02X", value);
    }

    private ValueDescriptor(Character value) {
        // The character followed by its code, so 'A' gives "A-65".
        text = String.valueOf(value) + "-" + ((int)value);
    }

    private ValueDescriptor(Integer value) {
        text = value.toString();
    }

    private ValueDescriptor(Long value) {
        text = value.toString();
    }

    private ValueDescriptor(Float value) {
        text = value.toString();
    }

    private ValueDescriptor(Double value) {
        text = value.toString();
    }

    private ValueDescriptor(String value) {
        // Quoted so empty strings and spaces stay visible: "abc" becomes "\"abc\"" and "" becomes
        // "\"\"".
        text = "\"" + value + "\"";
    }


    private ValueDescriptor(boolean[] values) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (boolean value : values) {
            // A separator is needed once anything follows the opening bracket, so {true, false}
            // gives "[true, false]".
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(value);
        }
        builder.append("]");
        text = builder.toString();
    }

    private ValueDescriptor(byte[] values) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (byte value : values) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            // Overload resolution boxes each byte to Byte, so elements use the hex form: {1, 2}
            // gives "[0x01, 0x02]".
            builder.append(new ValueDescriptor(value).text);
        }
        builder.append("]");
        text = builder.toString();
    }

    private ValueDescriptor(char[] values) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (char value : values) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            // Each char uses the character-and-code form: {'a'} gives "[a-97]".
            builder.append(new ValueDescriptor(value).text);
        }
        builder.append("]");
        text = builder.toString();
    }

    private ValueDescriptor(int[] values) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int value : values) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(value);
        }
        builder.append("]");
        text = builder.toString();
    }

    private ValueDescriptor(float[] values) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (float value : values) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(value);
        }
        builder.append("]");
        text = builder.toString();
    }

    private ValueDescriptor(double[] values) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (double value : values) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(value);
        }
        builder.append("]");
        text = builder.toString();
    }

    private ValueDescriptor(Object[] values) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (Object value : values) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            // Elements go through describe, so a String element is quoted and a nested array is
            // expanded in place.
            builder.append(describe(value));
        }
        builder.append("]");
        text = builder.toString();
    }

    /**
     * Any Iterable, such as a List or Set, is walked in its own iteration order.
     */
    private <T> ValueDescriptor(Iterable<T> values) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (T value : values) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(describe(value));
        }
        builder.append("]");
        text = builder.toString();
    }

    /**
     * Keys are raw ints joined to described values by an en dash, in index order: key 3 holding
     * "x" gives "{3–\"x\"}".
     */
    private <T> ValueDescriptor(SparseArray<T> values) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        for (int cntValue = 0; cntValue < values.size(); cntValue++) {
            int key = values.keyAt(cntValue);
            T value = values.get(key);
            String valueAsString = describe(value);
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(key);
            builder.append("–");
            builder.append(valueAsString);
        }
        builder.append("}");
        text = builder.toString();
    }

    /**
     * Keys and values are both described, in the order the map's keySet yields them.
     */
    private <K, V> ValueDescriptor(Map<K, V> values) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        for (K key : values.keySet()) {
            V value = values.get(key);
            String keyAsString = describe(key);
            String valueAsString = describe(value);
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(keyAsString);
            builder.append("–");
            builder.append(valueAsString);
        }
        builder.append("}");
        text = builder.toString();
    }

    /**
     * Gathers name, kind, length, read/write/execute flags and absolute path; a file that does not
     * exist reports length 0 and "---".
     */
    private ValueDescriptor(File file) {
        String fileName = file.getName();
        String type = file.isDirectory() ? "dir" : "file";
        long length = file.length();
        String permRead = file.canRead() ? "r" : "-";
        String permWrite = file.canWrite() ? "w" : "-";
        String permExecute = file.canExecute() ? "x" : "-";
        String fullName = file.getAbsolutePath();
        text = String.format("<%s: name=%s, type=%s, %s%s%s, len=%s, path=\"%s\">", Classes.getSignature(file),
                fileName, type, permRead, permWrite, permExecute, length, fullName);
    }

    /**
     * Simple type name, message and stack lines are joined with no separator, so a null message
     * with an empty trace gives "IOException: null[]".
     */
    private ValueDescriptor(Throwable error) {
        String type = Classes.getSimpleName(error);
        String message = error.getMessage();
        StackTraceElement[] stackTrace = error.getStackTrace();
        text = type + ": " + message + new ValueDescriptor(stackTrace).text;
    }

    private ValueDescriptor(StackTraceElement[] stackTrace) {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement traceElement : stackTrace) {
            if (traceElement == null) {
                continue;
            }
            String className = traceElement.getClassName();
            // Everything after the last dot, so "a.b.C$D" gives "C$D"; a name without a dot stays
            // whole because lastIndexOf returns -1.
            String shortClassName = className.substring(className.lastIndexOf(".") + 1);
            String methodName = traceElement.getMethodName();
            int lineNumber = traceElement.getLineNumber();
            // Each frame starts on a new CRLF line, e.g. "\r\nlib.Foo.run (Foo:42)"; frames
            // without line info carry the negative numbers StackTraceElement reports.
            builder.append(String.format("\r\n%s.%s (%s:%s)", className, methodName, shortClassName, lineNumber));
        }
        // An empty trace, or one holding only nulls, gives "[]", so text is never empty.
        text = builder.length() > 0 ? builder.toString() : "[]";
    }

    private ValueDescriptor(Locale locale) {
        // Language and country joined by a dash, e.g. "en-US"; a locale with no country gives
        // "en-".
        text = locale.getLanguage() + "-" + locale.getCountry();
    }


    /*** METHODS OF BASE CLASSES ***/
    @Override
    public String toString() {
        // Runs on every describe call, since describe returns this method's result.
        Asserts.notEmpty(text);

        return text;
    }


    /*** METHODS ***/
    public static String describe(Object value) {
        String valueAsString;

        if (value != null) {
            ValueDescriptor descriptor;

            Class<?> valueClass = value.getClass();

            // Class values are matched by identity; the remaining branches go through
            // Classes.isAssignable in order, and the first match picks the constructor.
            if (valueClass == Class.class) {
                descriptor = new ValueDescriptor((Class<?>) value);
            } else if (Classes.isAssignable(Boolean.class, valueClass)) {
                descriptor = new ValueDescriptor((Boolean) value);
            } else if (Classes.isAssignable(Byte.class, valueClass)) {
                descriptor = new ValueDescriptor((Byte) value);
            } else if (Classes.isAssignable(Character.class, valueClass)) {
                descriptor = new ValueDescriptor((Character) value);
            } else if (Classes.isAssignable(Integer.class, valueClass)) {
                descriptor = new ValueDescriptor((Integer) value);
            } else if (Classes.isAssignable(Long.class, valueClass)) {
                descriptor = new ValueDescriptor((Long) value);
            } else if (Classes.isAssignable(Float.class, valueClass)) {
                descriptor = new ValueDescriptor((Float) value);
            } else if (Classes.isAssignable(Double.class, valueClass)) {
                descriptor = new ValueDescriptor((Double) value);
            } else if (Classes.isAssignable(String.class, valueClass)) {
                descriptor = new ValueDescriptor((String) value);

            } else if (Classes.isAssignable(boolean[].class, valueClass)) {
                descriptor = new ValueDescriptor((boolean[]) value);
            } else if (Classes.isAssignable(byte[].class, valueClass)) {
                descriptor = new ValueDescriptor((byte[]) value);
            } else if (Classes.isAssignable(char[].class, valueClass)) {
                descriptor = new ValueDescriptor((char[]) value);
            } else if (Classes.isAssignable(int[].class, valueClass)) {
                descriptor = new ValueDescriptor((int[]) value);
            } else if (Classes.isAssignable(float[].class, valueClass)) {
                descriptor = new ValueDescriptor((float[]) value);
            } else if (Classes.isAssignable(double[].class, valueClass)) {
                descriptor = new ValueDescriptor((double[]) value);

            } else if (Classes.isAssignable(StackTraceElement[].class, valueClass)) {
                // Checked before Object[], so a trace array that would also pass that later check
                // gets the line-per-frame form instead of a bracketed list.
                descriptor = new ValueDescriptor((StackTraceElement[]) value);
            } else if (Classes.isAssignable(Object[].class, valueClass)) {
                descriptor = new ValueDescriptor((Object[]) value);
            } else if (Classes.isAssignable(Iterable.class, valueClass)) {
                descriptor = new ValueDescriptor((Iterable) value);
            } else if (Classes.isAssignable(SparseArray.class, valueClass)) {
                descriptor = new ValueDescriptor((SparseArray) value);
            } else if (Classes.isAssignable(Map.class, valueClass)) {
                descriptor = new ValueDescriptor((Map) value);

            } else if (Classes.isAssignable(File.class, valueClass)) {
                descriptor = new ValueDescriptor((File) value);

            } else if (Classes.isAssignable(Throwable.class, valueClass)) {
                descriptor = new ValueDescriptor((Throwable) value);
            } else if (Classes.isAssignable(Locale.class, valueClass)) {
                descriptor = new ValueDescriptor((Locale) value);
            } else {
                // Nothing matched, so the value's own toString is wrapped in angle brackets.
                descriptor = new ValueDescriptor(value);
            }

            valueAsString = descriptor.toString();
        } else {
            valueAsString = "<null>";
        }

        return valueAsString;
    }
}
