/*
 * Static shortcuts to the four backend services held by the shared BackendServices controller, so
 * callers such as the profile and counter code never touch the controller directly. Each call
 * looks the controller up again and returns whatever service field it currently holds.
 */
package club.soltetro.wordex.units.services.backend;

import club.soltetro.wordex.units.services.backend.analytics.AnalyticsService;
import club.soltetro.wordex.units.services.backend.auth.AuthService;
import club.soltetro.wordex.units.services.database.cache.DatabaseService;
import club.soltetro.wordex.units.services.dynlinks.DynamicLinkService;

public final class BackendAccess {

	public static AnalyticsService analytics() {
		return BackendServices.instance().getAnalytics();
	}

	public static AuthService auth() {
		return BackendServices.instance().getAuth();
	}

	public static DatabaseService database() {
		return BackendServices.instance().getDatabase();
	}

	public static DynamicLinkService dynamicLinks() {
		return BackendServices.instance().getDynamicLinks();
	}

}
