/*
 * Interstitial form of the ad screen; all flow and result codes come from AdScreenUnit, and the
 * only addition is that the ad handler is fetched from ServiceFacade.
 */
package club.soltetro.wordex.units.content.ads.interstitial;

import club.soltetro.wordex.units.content.ads.base.AdScreenUnit;
import club.soltetro.wordex.units.services.manager.ServiceFacade;
import club.soltetro.wordex.units.services.callbacks.WeakCallbackHolder;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class InterstitialAdUnit extends AdScreenUnit {
	public InterstitialAdUnit(Controller parent, Callback<Integer> callback) {
		super(parent, callback);
	}

	@Override
	protected WeakCallbackHolder getAdHandler() {
		// A null return makes the base constructor finish with 2.
		return ServiceFacade.getAdHandler();
	}
}
