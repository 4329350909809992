/*
 * Controller that runs the startup sequence: onboarding first, then routing of the deep-link
 * request passed in. If onboarding reports true, a RequestRouter gets the stored request, and this
 * unit finishes once the router calls back. On false the unit finishes at once. Its finisher
 * always receives null.
 */
package club.soltetro.wordex.units.content.launch;

import club.soltetro.wordex.units.request.DeepLinkRequest;
import club.soltetro.wordex.units.request.RequestRouter;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.content.launch.onboarding.OnboardingUnit;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class LaunchUnit extends BaseController<Void> {

    /**
     * Kept from the constructor until onboarding ends, because routing happens only inside the
     * onboarding callback.
     */
    private final DeepLinkRequest request;

    public LaunchUnit(Controller controller, DeepLinkRequest request, Callback<Void> finisher) {
        super(controller, finisher);
        this.request = request;

        new OnboardingUnit(this, onboardingCallback);
    }

    private final Callback<Boolean> onboardingCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean success) {
            if (success) {
                // The router is created with mController as its parent, not with this unit.
                new RequestRouter(mController, request, finishCallback);
            } else {
                LaunchUnit.this.finish(null);
            }
        }
    };

    // нигде не передаётся
    private final Callback<Boolean> notConfirmedCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean confirmed) {
            if (!confirmed) {
                LaunchUnit.this.finish(null);
            }
        }
    };

    private final Callback<Void> finishCallback = new Callback<Void>(this) {
        @Override
        protected void handle(Void result) {
            LaunchUnit.this.finish(null);
        }
    };
}
