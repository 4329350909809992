/*
 * Drives the action bar of an ActionbarActivity. It pushes boolean states to the view under three
 * ids: speech readiness under ACTION_AVATAR, sound off under ACTION_AUDIO and update availability
 * under ACTION_UPDATING. These are sent on focus gain, and the first two are also sent whenever
 * the shared triggers fire. Clicks coming back with the same ids open the profile, audio settings
 * or update dialog. Trigger callbacks are registered in the constructor and removed in onFinish,
 * so a controller that never reaches onFinish leaves them registered.
 */
package club.soltetro.wordex.units.base.controller;

import club.soltetro.wordex.data.triggers.Triggers;
import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.units.content.tracking.ScreenTracker;
import club.soltetro.wordex.units.content.profile.ProfileUnit;
import club.soltetro.wordex.units.content.settings.audio.AudioSettingsController;
import club.soltetro.wordex.units.content.update.UpdateChecker;
import club.soltetro.wordex.units.content.update.dialog.UpdateDialog;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.soltetro.wordex.units.services.speech.SpeechFacade;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.core.units.controllers.activity.ActivityController;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class MainController<T extends ActionbarActivity, R> extends ActivityController<T, R> {

    /**
     * These ids are shared with ActionbarActivity, which uses them both for click actions and for
     * display payloads.
     */
    public static final int ACTION_AVATAR = 1001;
    public static final int ACTION_AUDIO = 1002;
    public static final int ACTION_UPDATING = 1003;

    private final Callback<Boolean> soundCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean ret) {
            updateSoundIcon(ret);
        }

        protected void updateSoundIcon(Boolean ret) {
            // The trigger reports audio enabled, while the view expects a disabled flag, hence the
            // negation.
            final boolean disabled = !ret;
            display(ACTION_AUDIO, disabled);
        }
    };

    private final Callback<Boolean> soundVisibilityCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean ret) {
            updateSoundVisibility(ret);
        }

        protected void updateSoundVisibility(Boolean ret) {
            // Sound button visibility goes out under ACTION_AVATAR, the id ActionbarActivity uses
            // to show or hide the sound button.
            display(ACTION_AVATAR, ret);
        }
    };

    private final ScreenTracker screenTracker;

    public MainController(Controller parent, Callback<R> callback) {
        super(parent, callback);
        this.screenTracker = new ScreenTracker(this);
        Triggers.audioEnabledTrigger.registerCallback(soundCallback);
        Triggers.speechReadyTrigger.registerCallback(soundVisibilityCallback);
    }

    @Override
    protected void onViewStateChanged(int state) {
        super.onViewStateChanged(state);
        switch (state) {
            case Activities.STATE_FOCUS_GAIN: {
                displayAudioState();
                displayUpdateState();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void display(int action, Object data) {
        super.display(action, data);
    }

    private void displayAudioState() {
        boolean visible = SpeechFacade.isSpeechReady();
        display(ACTION_AVATAR, visible);

        final SettingsService settings = getSession();
        // Sound counts as disabled only when both play-by-click and auto-play are off, for example
        // false|false gives true. The non-short-circuit | calls both getters.
        display(ACTION_AUDIO, !(settings.isPlayByClick()|settings.isAutoPlay()));
    }

    private void displayUpdateState() {
        final boolean visible = UpdateChecker.isUpdateAvailable();
        display(ACTION_UPDATING, visible);
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        // Every action reaches the tracker first, including ids this switch ignores.
        screenTracker.handleAction(action);
        switch (action.getId()) {
            case ACTION_AVATAR: {
                // The created units are not stored; each is given this controller as parent.
                new ProfileUnit(this);
                break;
            }
            case ACTION_AUDIO: {
                new AudioSettingsController(this);
                break;
            }
            case ACTION_UPDATING: {
                new UpdateDialog(this);
                break;
            }
            default:
                break;
        }
    }

    protected final SettingsService getSession() {
        return SettingsService.shared();
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        Triggers.audioEnabledTrigger.unregisterCallback(soundCallback);
        Triggers.speechReadyTrigger.unregisterCallback(soundVisibilityCallback);
    }
}
