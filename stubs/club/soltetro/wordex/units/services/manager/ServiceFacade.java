// Stand-in for the ad SDK/service behind ServiceFacade (interstitial ads): a request gets no fill, as the SDK answers offline.
package club.soltetro.wordex.units.services.manager;

import club.soltetro.wordex.units.services.callbacks.WeakCallbackHolder;

public class ServiceFacade {

    private static WeakCallbackHolder adHandler;

    public static void showAd() {
        adHandler = new WeakCallbackHolder() {
            @Override
            public boolean isActive() {
                return false;
            }
        };
    }

    public static WeakCallbackHolder getAdHandler() {
        return adHandler;
    }
}
