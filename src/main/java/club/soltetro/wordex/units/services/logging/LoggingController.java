/*
 * Service controller that creates a crash logger and an event logger when it starts. It exposes
 * them only inside its package, where the Logs facade reaches them.
 */
package club.soltetro.wordex.units.services.logging;

import club.soltetro.wordex.units.services.logging.crash.CrashLogger;
import club.soltetro.wordex.units.services.logging.events.EventLogger;
import club.brivoza.architecture.core.units.ServiceController;

/**
 * Aim: Log information into the event logger and crash logger.
 */

public class LoggingController extends ServiceController {

    private CrashLogger crashLogger;
    private EventLogger eventLogger;

    public static LoggingController getCurrent() {
        return getInstance(LoggingController.class, 4);
    }

    /**
     * Both loggers are created here, so the getters return null until the controller has started.
     */
    @Override
    protected void onStart() {
        this.crashLogger = new CrashLogger(this);
        this.eventLogger = new EventLogger(this);
    }

    CrashLogger getCrashLogger() {
        return this.crashLogger;
    }

    EventLogger getEventLogger() {
        return this.eventLogger;
    }

}
