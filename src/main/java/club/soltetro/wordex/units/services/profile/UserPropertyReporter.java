/*
 * Reports user properties to analytics with a "wx_" prefix and the value turned into a string. For
 * example, setPremium(true) sets "wx_user_premium" to "true", and all three names stay within
 * AnalyticsService's 24-character limit.
 */
package club.soltetro.wordex.units.services.profile;

import club.soltetro.wordex.units.services.backend.BackendAccess;
import club.soltetro.wordex.units.services.backend.analytics.AnalyticsService;

abstract class UserPropertyReporter extends ScoreCalculator {

	public void setAppVersionJoined(final int versionNumber) {
		sendInt("app_version_joined", versionNumber);
	}

	public void setPremium(final boolean premium) {
		sendBoolean("user_premium", premium);
	}

	public void setRating(final int rating) {
		sendInt("user_rating", rating);
	}

	private void sendBoolean(final String property, final boolean value) {
		analytics().setUserProperty("wx_" + property, String.valueOf(value));
	}

	private void sendInt(final String property, final int value) {
		analytics().setUserProperty("wx_" + property, String.valueOf(value));
	}

	private AnalyticsService analytics() {
		return BackendAccess.analytics();
	}

}
