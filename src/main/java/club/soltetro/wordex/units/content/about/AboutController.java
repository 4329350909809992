/*
 * Drives the about screen. On construction it sends the version label to the screen under display
 * id 1. It then maps the click ids coming back from the screen to external launches through
 * Launcher, and id 1004 closes the controller. A launch failure, signalled by a false return, is
 * logged; nothing is shown to the user.
 */
package club.soltetro.wordex.units.content.about;

import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;

public class AboutController
		extends MainController<AboutScreenActivity, Void> {

	public AboutController(final Controller mainController) {
		super(mainController, null);

		// Display id 1 is the one AboutScreenActivity.onDisplayContent casts to String and puts in
		// the version view, so the data sent here must stay a String.
		display(1, "2.7.0 (5933)");
	}

	//----------------------------------------------//
	//	Actions handler
	//----------------------------------------------//

	@Override
	protected void onUserAction(final Action action) {
		// The parent handler runs first for every action, and the switch only adds behaviour; ids
		// not listed do nothing more here.
		super.onUserAction(action);
		int id = action.getId();
		switch (id) {
			// Ids 1 to 4 match the ActionClick ids dispatched by the screen's store, email, forum
			// and privacy policy callbacks.
			case 1:
				openStorePage();
				break;
			case 2:
				mailSupport();
				break;
			case 3:
				openForum();
				break;
			case 4:
				openPrivacyPolicy();
				break;

			// Id 1004 finishes this controller with a null result.
			case 1004:
				finish(null);
				break;
		}
	}

	//----------------------------------------------//
	//	External links
	//----------------------------------------------//

	// Opens the store page, falling back to the web version
	private void openStorePage() {
		// The native store link is tried first. The web page is tried only if viewURL returns
		// false, and the failure is logged only when both attempts fail.
		if (!Launcher.viewURL(getAppContext(), "market://details?id=club.soltetro.wordex")) {
			if (!Launcher.viewURL(getAppContext(), "https://play.google.com/store/apps/details?id=club.soltetro.wordex")) {
				Logs.logThrown("Can't launch Google Play", "market://details?id=club.soltetro.wordex");
			}
		}
	}

	// Opens a mail composer addressed to support
	private void mailSupport() {
		// A false return from mailTo is only logged; the last two arguments are passed as null.
		if (Launcher.mailTo(getAppContext(), new String[]{"support@mail.example"}, "Wordex", null, null) == false) {
			Logs.logThrown("Can't send an email");
		}
	}

	private void openForum() {
		if (Launcher.viewURL(getAppContext(), "http://4pda.ru/forum/index.php?showtopic=607097") == false) {
			Logs.logThrown("Can't launch 4pda");
		}
	}

	private void openPrivacyPolicy() {
		if (Launcher.viewURL(getAppContext(), "http://policy.example/PrivacyPolicy.htm") == false) {
			Logs.logThrown("Can't open PP");
		}
	}

}
