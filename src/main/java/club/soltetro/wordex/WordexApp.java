/*
 * Application start-up that loads the native bridge library and creates the service controllers.
 * On the first launch it also seeds the dictionary defaults and adds a home-screen shortcut, then
 * counts the launch.
 */
package club.soltetro.wordex;

import club.soltetro.wordex.data.jni.NativeBridgeHolder;
import club.soltetro.wordex.units.links.shortcut.ShortcutController;
import club.soltetro.wordex.units.services.billing.BillingService;
import club.soltetro.wordex.units.services.counters.EventCounters;
import club.soltetro.wordex.units.services.dictionary.DictionaryController;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.logging.LoggingController;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.soltetro.wordex.units.services.speech.SpeechController;
import club.brivoza.architecture.core.app.BrivozaApp;
import club.brivoza.architecture.core.units.ServiceController;

public class WordexApp extends BrivozaApp {

    @Override
    public void onCreate() {
        super.onCreate();
        // Loaded before NativeBridgeHolder.init, so the library is in place when that call runs.
        System.loadLibrary("bridge");
        NativeBridgeHolder.init(this);

        ServiceController.create(this, LoggingController.class, 4);
        ServiceController.create(this, SettingsService.class, 5);
        // The dictionary controller is kept because the first-launch shortcut is built from it.
        final DictionaryController dictionary = ServiceController.create(this, DictionaryController.class, 5);
        ServiceController.create(this, BillingService.class, 3);
        ServiceController.create(this, SpeechController.class, 5);

        // the first launch (none counted before) adds the defaults, the home-screen shortcut and the joined build
        if (EventCounters.countOf("appLaunch") == 0) {
            DictionaryFacade.initDefaults();
            new ShortcutController(dictionary).createAppShortcut();
            DictionaryFacade.getIndex().setAppVersionJoined(5933);
        }
        // Triggered after the check, so the count reads zero only on the launch where nothing was
        // counted yet; moving it above the check would skip the first-launch setup.
        EventCounters.trigger("appLaunch");
    }
}
