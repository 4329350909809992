/*
 * Sets up Crashlytics at construction and subscribes to the debugger's error and warning channels.
 * Debugger errors become recorded exceptions, and warnings go to the local log. A message is
 * either logged as a breadcrumb or wrapped in a new exception and recorded. The formatting and
 * reporting steps run inside blocks that discard any throwable, so a reporting failure does not
 * reach the caller.
 */
package club.soltetro.wordex.units.services.logging.crash;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.StackTraces;
import club.brivoza.architecture.java.utils.core.Classes;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 * Aim: Reports errors and messages to Crashlytics and the local log.
 */

public class CrashLogger extends BaseController<Void> {

    private final Callback<Exception> exceptionHandler = new Callback<Exception>(this) {
        @Override
        protected void handle(final Exception error) {
            recordException(error);
        }
    };

    private final Callback<String> warningHandler = new Callback<String>(this) {
        @Override
        protected void handle(final String message) {
            L.w(message);
        }
    };

    public CrashLogger(final Controller parent) {
        super(parent, null);
        // Crashlytics is set up before the debugger callbacks are registered, so the first
        // forwarded error already has a reporter.
        Fabric.with(getAppContext(), new Crashlytics());
        Debugger.ERROR.registerCallback(exceptionHandler);
        Debugger.WARNING.registerCallback(warningHandler);
    }

    public void logMessage(final Object message, final Object... params) {
        try {
            final String msg = StringFormatter.format(message, params);
            Crashlytics.log(msg);
        } catch (Throwable ex) {
            // Ignore.
        }
    }

    /**
     * Records the message as an exception whose stack trace starts at the caller.
     */
    public void recordMessage(final Object message, final Object... params) {
        try {
            final String msg = StringFormatter.format(message, params);
            final Exception ex = new Exception(msg);
            // The new exception's trace starts with frames from this class and from the Logs
            // facade. These are stripped in that order so the caller ends up on top.
            StackTraceElement[] trace = ex.getStackTrace();
            trace = StackTraces.removeHeader(trace, CrashLogger.class);
            trace = StackTraces.removeHeader(trace, Logs.class);
            ex.setStackTrace(trace);
            recordException(ex);
        } catch (Throwable t) {
            // Ignore.
        }
    }

    public void recordException(final Exception exception) {
        // The null check sits outside the try block, so whatever it does on null is not caught
        // here.
        Asserts.notNull(exception);

        try {
            Crashlytics.logException(exception);

            L.e("%s, %s", Classes.getSimpleName(exception), exception.getMessage());
            // The cast passes the trace array as one argument instead of letting it expand as the
            // varargs array.
            L.e("Stack", (Object) exception.getStackTrace());

        } catch (Throwable t) {
            // Ignore.
        }
    }

}
