/*
 * Unchecked exception whose message is the error and arguments rendered by StringFormatter.format,
 * and whose stack trace is replaced by the current trace after StackTraces.removeHeader has
 * processed it with the Asserts class.
 */
package club.brivoza.architecture.java.structures.exceptions;

import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.StackTraces;

public final class AssertException extends RuntimeException {
    public AssertException(Object error, Object... arguments) {
        super(formatMessage(error, arguments));

        setStackTrace(captureStackTrace());
    }

    private static String formatMessage(Object template, Object... values) {
        return StringFormatter.format(template, values);
    }

    private static StackTraceElement[] captureStackTrace() {
        StackTraceElement[] stackTrace = StackTraces.getCurrent();
        return StackTraces.removeHeader(stackTrace, Asserts.class);
    }
}
