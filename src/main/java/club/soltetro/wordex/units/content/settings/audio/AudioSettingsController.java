/*
 * Runs the audio settings screen. On each focus gain it pushes the two stored audio flags to
 * display slots 1 and 2. When the user flips a switch, it writes that setting to the session and
 * fires a trigger saying whether any audio mode is still on. Action 3 opens the system
 * text-to-speech settings, and 1004 closes the screen.
 */
package club.soltetro.wordex.units.content.settings.audio;

import android.content.Intent;

import club.soltetro.wordex.data.triggers.Triggers;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;

public class AudioSettingsController extends MainController<AudioSettingsPopup, Void> {

    public AudioSettingsController(Controller controller) {
        super(controller, null);
    }

    /**
     * Re-reads both flags from the session on every call, so the switches match the stored values;
     * slot 1 is play-by-click and slot 2 is auto-play, matching the popup's display cases.
     */
    private void displayAudioState() {
        SettingsService settings = getSession();
        display(1, settings.isPlayByClick());
        display(2, settings.isAutoPlay());
    }

    @Override
    protected void onViewStateChanged(int state) {
        super.onViewStateChanged(state);
        switch (state) {
            // Refreshing on every focus gain, not once at construction, also updates the switches
            // when the user comes back from the system speech settings.
            case Activities.STATE_FOCUS_GAIN: {
                displayAudioState();
                break;
            }
        }
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case 1004: {
                finish(null);
                break;
            }

            case 1: {
                //Play by click.
                boolean isChecked = (Boolean) action.getData(null);
                SettingsService settings = getSession();
                settings.setPlayByClick(isChecked);
                // Non-short-circuit OR of the new value with the other stored flag; for example,
                // turning play-by-click off while auto-play is on still fires true.
                boolean anyEnabled = isChecked | settings.isAutoPlay();
                Triggers.audioEnabledTrigger.fire(anyEnabled);
                break;
            }

            case 2: {
                //Auto play.
                boolean isChecked = (Boolean) action.getData(null);
                SettingsService settings = getSession();
                settings.setAutoPlay(isChecked);
                boolean anyEnabled = isChecked | settings.isPlayByClick();
                Triggers.audioEnabledTrigger.fire(anyEnabled);
                break;
            }

            case 3: {
                //Run text-to-speech setting
                Intent intent = new Intent();
                // Android's text-to-speech settings action; NEW_TASK lets the system screen start
                // in its own task.
                intent.setAction("com.android.settings.TTS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Launcher.startActivity(getUIContext(), intent);
                break;
            }
        }
    }
}
