/*
 * Signs the user in through a named provider and reports true or false. The constructor logs a
 * start event. If the index from DictionaryFacade already reports a signed-in user, it finishes
 * true at once. Otherwise it starts the child unit for the type, and every such unit is given
 * authCallback. That callback ignores the provider's own Boolean, re-reads the signed-in state,
 * and logs a success or failure event before finishing.
 */
package club.soltetro.wordex.units.content.auth;

import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.content.auth.providers.facebook.FacebookAuthUnit;
import club.soltetro.wordex.units.content.auth.providers.google.GoogleAuthUnit;
import club.soltetro.wordex.units.content.auth.providers.email.EmailProvider;
import club.soltetro.wordex.units.content.auth.providers.twitter.TwitterProvider;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.logging.Logs;
import club.soltetro.wordex.units.services.profile.UserSummary;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public class AuthUnit extends BaseController<Boolean> {

	private final Callback<Boolean> authCallback = new Callback<Boolean>(this) {
		@Override
		protected void handle(Boolean result) {
			// Because the index is re-read instead of trusting result, a provider that reports
			// true while the index says signed out still ends in false.
			UserSummary info = DictionaryFacade.getIndex();
			Logs.logMessage("Auth", info);

			if (info.isSignedIn()) {
				Logs.logEvent(new AnalyticsEvents.AuthSucceeded());
				finish(true);

			} else {
				Logs.logEvent(new AnalyticsEvents.AuthFailed());
				finish(false);
			}
		}
	};

	public AuthUnit(Controller root, String type, Callback<Boolean> callback) {
		super(root, callback);
		Asserts.notNull(type);

		Logs.logEvent(new AnalyticsEvents.AuthStarted());
		UserSummary userInfo = DictionaryFacade.getIndex();

		if (userInfo.isSignedIn())
			finish(true);
		else
			startProvider(type);
	}

	
	private void startProvider(String type) {
		Asserts.notNull(type);

		switch(type) {
			case "Facebook":
				new FacebookAuthUnit(this, authCallback);
				break;

			case "Twitter":
				new TwitterProvider(this, authCallback);
				break;

			case "Google":
				new GoogleAuthUnit(this, authCallback);
				break;

			case "Email":
				new EmailProvider(this, authCallback);
				break;

			// Matching is exact and case-sensitive, so a type such as "google" reaches this
			// branch.
			default:
				Asserts.fail("Unknown type", type);
				break;
		}
	}
}
