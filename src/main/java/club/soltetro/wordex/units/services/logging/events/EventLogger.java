/*
 * Forwards analytics events to the analytics service, split into a name and parameters. The
 * service is taken from the backend access point when the logger is created.
 */
package club.soltetro.wordex.units.services.logging.events;

import club.soltetro.wordex.model.events.AnalyticsEvent;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.services.backend.BackendAccess;
import club.soltetro.wordex.units.services.backend.analytics.AnalyticsService;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;

/**
 * Aim: Logs events to the analytics service.
 */

public class EventLogger extends BaseController<Void> {

    /**
     * Resolved once at construction, so every event goes to the same service instance.
     */
    private final AnalyticsService analytics = BackendAccess.analytics();

    public EventLogger(final Controller parent) {
        super(parent, null);
    }

    public void logEvent(final AnalyticsEvent event) {
        Asserts.notNull(event);
        analytics.logEvent(event.getName(), event.getParams());
    }

}
