/*
 * Session that creates one engine when constructed and shuts it down when the session finishes.
 * After that, readiness and voice checks return false and speak does nothing.
 */
package club.soltetro.wordex.units.services.speech;

import club.soltetro.wordex.model.Language;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.brivoza.architecture.core.units.Controller;

import java.util.Locale;

/**
 * Aim: Lifecycle object to speak a text.
 */
class TtsSession extends BaseController<Void> {

    private TtsEngine engine;

    TtsSession(final Controller parent) {
        super(parent, null);
        engine = new TtsEngine(getAppContext());
    }

    void applyLocale(final Language language) {
        // Passed on even before the engine has connected, since the engine applies a stored locale
        // once it is ready.
        final Locale locale = language.getLocale();
        engine.setLocale((locale));
    }

    boolean isReady() {
        return engine != null ? engine.isLanguageSet() : false;
    }

    /* package */ void speak(final String text) {
        if (isReady()) {
            engine.speak(text);
        }
    }

    boolean hasVoice() {
        return engine != null ? engine.isEngineDefault() : false;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        engine.shutdown();
        // Clearing the field makes isReady and hasVoice return false from now on.
        engine = null;
    }
}
