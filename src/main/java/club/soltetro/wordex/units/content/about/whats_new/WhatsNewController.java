/*
 * Decides once, at construction, whether to show the what's-new pages. It compares the build
 * number stored in SettingsService with the current build, 5933, and saves the current one. The
 * page opens only when the stored value is non-zero and lower, and then WhatsNewPage1Unit receives
 * okCallback, which finishes this controller. Every other path finishes immediately.
 */
package club.soltetro.wordex.units.content.about.whats_new;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.content.about.whats_new.part1.WhatsNewPage1Unit;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class WhatsNewController extends BaseController<Void> {

	//----------------------------------------------//
	//	Instances
	//----------------------------------------------//

	private final Callback<Void> okCallback = new Callback<Void>(this) {
		@Override protected void handle(Void result) {
			close(result);
		}

		protected void close(final Void result) {
			finish(null);
		}
	};

	private final Callback<Void> storeCallback = new Callback<Void>(this) {
		@Override protected void handle(Void result) {
			close(result);
		}

		protected void close(final Void result) {
			finish(null);
		}
	};

	// Shows the what's-new page once after an update; a fresh install only stores the current build
	public WhatsNewController(final Controller mainController) {
		super(mainController, null);

		final SettingsService settings = SettingsService.shared();
		final int lastVersion = settings.getWhatsNew();
		// Example: a stored 5900 is below 5933, so the page opens; a stored 5933 or higher
		// finishes without showing anything.
		int newVersion = 5933;

		if (lastVersion == 0) {
			settings.setWhatsNew(newVersion);
			finish(null);
		}
		else if (lastVersion < newVersion) {
			// The new build is saved before the page is created, so the page will not appear again
			// even if the user never taps OK.
			settings.setWhatsNew(newVersion);
			new WhatsNewPage1Unit(this, okCallback);
		}
		else {
			finish(null);
		}
	}
}
