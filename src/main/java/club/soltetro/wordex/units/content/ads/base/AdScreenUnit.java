/*
 * Runs one ad screen and reports how it ended through its Integer result: 1 for premium users, 2
 * when there is no ad handler or the screen sends action 2, 3 when the ad closes before loading
 * and 4 when it closes after loading. Subclasses supply the handler. The constructor wires the
 * load and close callbacks into the handler and then displays it in mode 1. The activity answers
 * with action 1 or 2, depending on whether the handler is active.
 */
package club.soltetro.wordex.units.content.ads.base;

import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.services.billing.BillingUtils;
import club.soltetro.wordex.units.services.callbacks.WeakCallbackHolder;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

abstract public class AdScreenUnit extends MainController<AdScreenActivity, Integer> {
	/**
	 * Set only by onLoaded and read by onClosed to choose between 3 and 4.
	 */
	private boolean adLoaded;

	public AdScreenUnit(Controller parent, Callback<Integer> callback) {
		super(parent, callback);

		if (BillingUtils.isPremium())
			finish(1);

		WeakCallbackHolder adHandler = getAdHandler();
		if (adHandler != null) {
			adHandler.setSecondary(onLoaded);
			adHandler.setPrimary(onClosed);
			display(1, adHandler);
		} else
			finish(2);
	}

	@Override
	protected void onUserAction(Action action) {
		super.onUserAction(action);
		switch(action.getId()) {
			case 2:
				finish(2);
				break;

			case 1004:
				// The property defaults to 0 when it is absent, so that case never takes the
				// logging branch.
				long age = getProperty("running_time", 0L);
				if (age > 500L) {
					Logs.logThrown("Unexpected");
					finish(2);
					break;
				}

				break;
		}
	}

	protected abstract WeakCallbackHolder getAdHandler();

	private final Callback<Void> onLoaded = new Callback<Void>(this) {
		@Override
		protected void handle(Void value) {
			adLoaded = true;
		}
	};

	private final Callback<Void> onClosed = new Callback<Void>(this) {
		@Override
		protected void handle(Void value) {
			// Example: a close that arrives before any load gives 3, and one that arrives after
			// onLoaded gives 4.
			int result = adLoaded ? 4 : 3;
			finish(result);
		}
	};
}
