package club.soltetro.wordex.units.content.tests.start.prompts.autoplay;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.two_buttons.TwoButtonsBase;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * Asks the user whether the spoken versions of the words should be played
 * automatically. Accepting stores the setting; the popup is skipped if it
 * is already set.
 */
public class AutoplayPrompt extends TwoButtonsBase {
    public AutoplayPrompt(Controller controller, Callback<Boolean> callback) {
        super(controller, callback);

        // If autoplay is already on, the popup is skipped and the prompt answers true.
        if (!SettingsService.shared().isAutoPlay()) {
            setTitleRes(R.string.trainings_listening_autoplay_title);
            setMessageRes(R.string.trainings_listening_autoplay_message);
            setFirstButtonTextRes(R.string.trainings_listening_autoplay_decline);
            setSecondButtonTextRes(R.string.trainings_listening_autoplay_accept);
        } else {
            finish(true);
        }
    }

    @Override
    protected void onFirstButtonClick() {
        // Declining answers false, which stops the training from starting.
        finish(false);
    }

    @Override
    protected void onSecondButtonClick() {
        // Stored before finishing so the next run skips this prompt.
        SettingsService.shared().setAutoPlay(true);
        finish(true);
    }

    @Override
    protected void onCancel() {
        // Dismissing counts as declining.
        finish(false);
    }
}
