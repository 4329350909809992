package club.soltetro.wordex.units.content.tests.start.prompts;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.content.tests.start.prompts.autoplay.AutoplayPrompt;
import club.soltetro.wordex.units.content.tests.start.prompts.tts.TtsPrompt;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * Executes the prompts (if any) that must happen before the training actually
 * starts. Returns TRUE if the session should continue or FALSE if it's better to cancel it.
 *
 * Possible prompts:
 *
 * - 'About std TTS engine'
 * - 'Automatic spoken versions'
 *
 * If the user declines or dismisses one of the prompts the procedure stops
 * at the current step and returns FALSE.
 */
public class TrainingPrompts extends BaseController<Boolean> {
    public TrainingPrompts(Controller parent, Callback<Boolean> callback) {
        super(parent, callback);

        // The TTS check comes first; the autoplay prompt is shown only if it answers true.
        new TtsPrompt(this, ttsCallback);
    }

    private final Callback<Boolean> ttsCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean result) {
            // False stops the chain here, and the autoplay prompt is never shown.
            if (result)
                new AutoplayPrompt(mController, finishCallback);
            else
                finish(false);
        }
    };

    private final Callback<Boolean> finishCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean result) {
            // The autoplay answer becomes the final result unchanged.
            if (result)
                finish(true);
            else
                finish(false);
        }
    };
}
