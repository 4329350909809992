/*
 * Controller for the first-run intro; its constructor finishes with true immediately. The
 * callbacks below describe the chain. featuresCallback opens OnboardingFeaturesUnit on success.
 * signinCallback, fed by that unit, saves the completed flag and finishes with true. Any false
 * result finishes with false.
 */
package club.soltetro.wordex.units.content.launch.onboarding;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.content.launch.onboarding.features.OnboardingFeaturesUnit;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class OnboardingUnit extends BaseController<Boolean> {

    public OnboardingUnit(Controller controller, Callback<Boolean> finisher) {
        super(controller, finisher);

        // интро сейчас не показывается
        finish(true);
    }

    private final Callback<Boolean> featuresCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean success) {
            if (success) {
                // The features unit is attached to mController and reports back through
                // signinCallback, so its true or false result decides how this unit finishes.
                new OnboardingFeaturesUnit(mController, signinCallback);
            } else {
                // выходим из интро
                OnboardingUnit.this.finish(false);
            }
        }
    };

    private final Callback<Boolean> signinCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean success) {
            if (success) {
                // отмечаем интро как завершенное
                SettingsService.shared().setOnboardingComplete(true);
                // закрываем интро
                OnboardingUnit.this.finish(true);
            } else {
                OnboardingUnit.this.finish(false);
            }
        }
    };
}
