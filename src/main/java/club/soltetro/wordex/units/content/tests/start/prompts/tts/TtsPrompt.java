/*
 * Makes sure a speech engine is ready before the test. If it already is, true is reported without
 * configuring the popup; otherwise the popup explains the problem and offers the system TTS
 * settings. Opening the settings does not close the popup. On each focus gain readiness is checked
 * again, and true is reported once the engine works. The first button or cancelling reports false.
 */
package club.soltetro.wordex.units.content.tests.start.prompts.tts;

import android.content.Intent;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.two_buttons.TwoButtonsBase;
import club.soltetro.wordex.units.services.speech.SpeechFacade;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * Checks if a TTS engine is ready. If it isn't, lets the user know about it
 * and offers to open the TTS settings.
 */
public class TtsPrompt extends TwoButtonsBase {
    public TtsPrompt(Controller controller, Callback<Boolean> callback) {
        super(controller, callback);

        if (SpeechFacade.isSpeechReady()) {
            finish(true);
        } else {
            setTitleRes(R.string.trainings_listening_tts_title);
            setMessageRes(R.string.trainings_listening_tts_message);
            setFirstButtonTextRes(R.string.trainings_listening_tts_cancel);
            setSecondButtonTextRes(R.string.trainings_listening_tts_settings);
        }
    }

    @Override
    protected void onViewStateChanged(int state) {
        super.onViewStateChanged(state);
        // A focus gain, such as returning from the settings screen, re-checks readiness. If the
        // engine is still not ready, nothing happens and the popup stays open for another choice.
        switch (state) {
            case Activities.STATE_FOCUS_GAIN:
                if (SpeechFacade.isSpeechReady())
                    finish(true);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onFirstButtonClick() {
        finish(false);
    }

    /*
        Second button: opens the system TTS settings.
    */
    @Override
    protected void onSecondButtonClick() {
        final Intent intent = new Intent();
        intent.setAction("com.android.settings.TTS_SETTINGS");
        // The new-task flag lets the launch work even when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Launcher.startActivity(getUIContext(), intent);
    }

    @Override
    protected void onCancel() {
        finish(false);
    }
}
