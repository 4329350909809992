/*
 * Thin wrapper over FirebaseAnalytics that checks name lengths before logging an event or setting
 * a user property. Failures from Firebase are caught and logged, so analytics errors never reach
 * the caller.
 */
package club.soltetro.wordex.units.services.backend.analytics;

import static club.soltetro.wordex.units.services.logging.Logs.logThrown;

import android.os.Bundle;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsService extends BaseController<Void> {

	private final FirebaseAnalytics firebaseAnalytics;

	public AnalyticsService(final Controller parent) {
		super(parent, null);
		// The analytics instance is bound to the application context from BaseController, not to
		// any single screen.
		this.firebaseAnalytics = FirebaseAnalytics.getInstance(getAppContext());
	}

	public void logEvent(final String name, final Bundle bundle) {
		// Event names must be 1 to 40 characters long. A null name throws a NullPointerException
		// at length() before the assertion can report it.
		Asserts.isTrue(name.length() >= 1, name, bundle);
		Asserts.isTrue(name.length() <= 40, name, bundle);
		try {
			firebaseAnalytics.logEvent(name, bundle);
		} catch (Exception thr) {
			logThrown(name, bundle, thr);
		}
	}

	public void setUserProperty(final String propertyName, final String propertyValue) {
		// Property names must be 1 to 24 characters. UserPropertyReporter's longest name,
		// "wx_app_version_joined", has 21.
		Asserts.isTrue(propertyName.length() >= 1, propertyName, propertyValue);
		Asserts.isTrue(propertyName.length() <= 24, propertyName, propertyValue);
		try {
			firebaseAnalytics.setUserProperty(propertyName, propertyValue);
		} catch (Exception thr) {
			logThrown(propertyName, propertyValue, thr);
		}
	}

}
