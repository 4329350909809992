/*
 * Drives the settings screen. The constructor sends the current settings to the view under ids 1
 * to 6, and onUserAction writes user changes back to SettingsService or opens the translators and
 * audio units. Test lengths are accepted only from 5 to 99 inclusive. A rejected value makes the
 * view redisplay the stored length and show an error toast.
 */
package club.soltetro.wordex.units.content.settings;

import club.soltetro.wordex.model.Language;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.content.settings.audio.AudioSettingsController;
import club.soltetro.wordex.units.content.settings.translators.TranslatorsController;
import club.soltetro.wordex.units.services.logging.Logs;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.structures.Pair;

public class SettingsUnit extends MainController<SettingsScreenActivity, Void> {

	public SettingsUnit(Controller parent) {
        super(parent, null);

        SettingsService settings = getSession();

        // The script option is only offered for one language
        if (Language.current == Language.scripted) {

            boolean scriptOn = settings.isScriptOn();
            // Id 1 shows the script row and id 2 sets the switch. If this changes the switch, its
            // listener sends action 2 back with the same value.
            display(1, true);
            display(2, scriptOn);

        } else {
            display(1, false);
        }

        display(3, settings.getTestLength());
        display(4, settings.getTestLengthWriting());
        display(5, settings.getTestLengthListening());
        // Allowed test length range
        display(6, new Pair<>(5, 99));
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);

        SettingsService settings = getSession();
        int length;

        switch (action.getId()) {
            case 1:
                new TranslatorsController(this);
                break;
            case 2:
                // The data must be a non-null Boolean, as sent by the switch listener.
                boolean script = (Boolean) action.getData(null);
                settings.setScriptOn(script);
                break;
            case 3:
                length = (Integer) action.getData(null);
                // These bounds must match the pair sent under id 6. For example, 4 or 100 is
                // rejected and the stored length is redisplayed with toast 7, while 5 and 99 are
                // both saved.
                if (length >= 5 && length <= 99) {
                    settings.setTestLength(length);
                } else {
                    display(3, settings.getTestLength());
                    display(7, null);
                }
                break;
            case 4:
                length = (Integer) action.getData(null);
                if (length >= 5 && length <= 99) {
                    settings.setTestLengthWriting(length);
                } else {
                    display(4, settings.getTestLengthWriting());
                    display(7, null);
                }
                break;
            case 5:
                length = (Integer) action.getData(null);
                if (length >= 5 && length <= 99) {
                    settings.setTestLengthListening(length);
                } else {
                    display(5, settings.getTestLengthListening());
                    display(7, null);
                }
                break;
            case 6: {
                new AudioSettingsController(this);
                break;
            }
            case 7: {
                // Action 7 carries the parse exception from the view and is only logged, because
                // the length action that follows does the restore.
                Logs.logThrown(action);
                break;
            }
            case 1004:
                finish(null);
                break;
        }
    }
}
