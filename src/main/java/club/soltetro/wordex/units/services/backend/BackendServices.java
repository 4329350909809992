/*
 * Service controller that builds and owns one analytics, auth, database and dynamic-link service
 * each, and hands them out through package-private getters. BackendAccess is the only caller of
 * those getters in this code.
 */
package club.soltetro.wordex.units.services.backend;

import club.soltetro.wordex.units.services.backend.analytics.AnalyticsService;
import club.soltetro.wordex.units.services.backend.auth.AuthService;
import club.soltetro.wordex.units.services.database.cache.DatabaseService;
import club.soltetro.wordex.units.services.dynlinks.DynamicLinkService;
import club.brivoza.architecture.core.units.ServiceController;

public class BackendServices extends ServiceController {

	public static BackendServices instance() {
		return getInstance(BackendServices.class, 5);
	}

	private AnalyticsService analyticsService;
	private AuthService authService;
	private DatabaseService databaseService;
	private DynamicLinkService dynamicLinkService;

	@Override
	protected void onStart() {
		analyticsService = new AnalyticsService(this);
		authService = new AuthService(this);
		databaseService = new DatabaseService(this);
		dynamicLinkService = new DynamicLinkService(this);
	}

	AnalyticsService getAnalytics() {
		return analyticsService;
	}

	AuthService getAuth() {
		return authService;
	}

	DatabaseService getDatabase() {
		return databaseService;
	}

	DynamicLinkService getDynamicLinks() {
		return dynamicLinkService;
	}

}
