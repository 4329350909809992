/*
 * Routes errors and warnings to two high-priority triggers that listeners subscribe to. Text is
 * formatted from a message and parameters. An error report wraps that text in a new Exception,
 * passes its stack trace through StackTraces.removeHeader with Debugger.class, and then fires it.
 */
package club.brivoza.architecture.debug;

import club.brivoza.architecture.java.tools.codeflow.Trigger;
import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.StackTraces;

public final class Debugger {

    public static final Trigger<Exception> ERROR = new Trigger<>(Trigger.PRIORITY_HIGH);
    public static final Trigger<String> WARNING = new Trigger<>(Trigger.PRIORITY_HIGH);


    public static void reportError(Object message, Object... params) {
        String text = StringFormatter.format(message, params);
        Exception exception = new Exception(text);
        exception.setStackTrace(StackTraces.removeHeader(exception.getStackTrace(), Debugger.class));
        ERROR.fire(exception);
    }

    /**
     * Fires the given exception as is, without formatting or trace changes.
     */
    public static void reportError(Exception exception) {
        ERROR.fire(exception);
    }

    public static void reportWarning(Object message, Object... params) {
        String text = StringFormatter.format(message, params);
        WARNING.fire(text);
    }
}
