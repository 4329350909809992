package club.soltetro.wordex;

import club.soltetro.wordex.data.jni.NativeBridgeHolder;
import club.soltetro.wordex.units.services.billing.BillingService;
import club.soltetro.wordex.units.services.dictionary.DictionaryController;
import club.soltetro.wordex.units.services.logging.LoggingController;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.soltetro.wordex.units.services.speech.SpeechController;
import club.brivoza.architecture.core.app.BrivozaApp;
import club.brivoza.architecture.core.units.ServiceController;

public class WordexApp extends BrivozaApp {

    @Override
    public void onCreate() {
        super.onCreate();
        System.loadLibrary("bridge");
        NativeBridgeHolder.init(this);

        ServiceController.create(this, LoggingController.class, 4);
        ServiceController.create(this, SettingsService.class, 5);
        ServiceController.create(this, DictionaryController.class, 5);
        ServiceController.create(this, BillingService.class, 3);
        ServiceController.create(this, SpeechController.class, 5);
    }
}
