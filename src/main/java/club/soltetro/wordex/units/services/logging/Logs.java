/*
 * Static logging entry points. Each call looks up the current logging controller and forwards to
 * its event logger or its crash logger.
 */
package club.soltetro.wordex.units.services.logging;

import club.soltetro.wordex.model.events.AnalyticsEvent;

/**
 * Aim: Facade for logging to the event log and the crash log.
 */
public final class Logs {

    public static void logEvent(final AnalyticsEvent event) {
        final LoggingController controller = LoggingController.getCurrent();
        controller.getEventLogger().logEvent(event);
    }

    /**
     * Adds a formatted breadcrumb to the crash log without recording an exception.
     */
    public static void logMessage(final Object message, final Object... params) {
        final LoggingController controller = LoggingController.getCurrent();
        controller.getCrashLogger().logMessage(message, params);
    }

    /**
     * Unlike logMessage, this records the message as an exception whose stack trace begins at the
     * caller of this method.
     */
    public static void logThrown(final Object message, final Object... params) {
        final LoggingController controller = LoggingController.getCurrent();
        controller.getCrashLogger().recordMessage(message, params);
    }

    public static void logException(final Exception ex) {
        final LoggingController controller = LoggingController.getCurrent();
        controller.getCrashLogger().recordException(ex);
    }

}
