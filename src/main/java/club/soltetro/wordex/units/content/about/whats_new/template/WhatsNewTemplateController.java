/*
 * A generic controller for any what's-new activity subclass. It forwards the caller's callback to
 * MainController and reacts to the click ids the template activity dispatches. Ids 1 and 1004
 * finish with a null result. Id 2 opens the store page, trying the native link and then the web
 * page before logging.
 */
package club.soltetro.wordex.units.content.about.whats_new.template;

import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class WhatsNewTemplateController<T extends WhatsNewTemplateActivity>
		extends MainController<T, Void> {

	//----------------------------------------------//
	//	Constructors
	//----------------------------------------------//

	public WhatsNewTemplateController(final Controller mainController, final Callback<Void> callback) {
		super(mainController, callback);
	}

	//----------------------------------------------//
	//	Actions handler
	//----------------------------------------------//

	@Override
	protected void onUserAction(final Action action) {
		// Parent handling comes first; unknown ids do nothing more here.
		super.onUserAction(action);
		switch (action.getId()) {
			// The OK button and id 1004 share one finish path, so both end the page the same way.
			case 1:
			case 1004:
				finish(null);
				break;

			case 2:
				openStorePage();
				break;
		}
	}

	//----------------------------------------------//
	//	Store link
	//----------------------------------------------//

	// Opens the store page, falling back to the web version
	private void openStorePage() {
		// The web page is tried only when the first viewURL call returns false, and only a second
		// false is logged.
		if (!Launcher.viewURL(getAppContext(), "market://details?id=club.soltetro.wordex")) {
			if (!Launcher.viewURL(getAppContext(), "https://play.google.com/store/apps/details?id=club.soltetro.wordex")) {
				Logs.logThrown("Can't launch Google Play", "market://details?id=club.soltetro.wordex");
			}
		}
	}

}
