/*
 * Wraps the platform TextToSpeech engine, whose connection completes later through the init
 * listener. A locale may be set before or after connecting: it is stored at once, but only applied
 * to the engine after initialization succeeds, and the engine's answer then decides whether
 * speaking is allowed. The speech-ready trigger reports the outcome: false on a connection failure
 * or an unsupported language, true once a usable language is set. One lock guards all fields, so
 * the listener, locale changes, speaking and shutdown do not interleave.
 */
package club.soltetro.wordex.units.services.speech;

import android.app.Application;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import club.soltetro.wordex.data.triggers.Triggers;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import java.util.Locale;

/**
 * Aim: Provide a connection to the phone's Text-To-Speech engine.<br>
 * {@link TextToSpeech}: The engine that speaks text.<br>
 * engineName: The default engine at initialization.<br>
 * locale: What language and country to speak in.<br>
 * initialized: Whether there is a connection with an engine.<br>
 * languageSet: Whether the language is available.
 */
class TtsEngine {

    /** Synchronization: */
    private final Object lock = new Object();

    private final TextToSpeech.OnInitListener initListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(final int status) {
            synchronized (lock) {
                switch (status) {
                    case TextToSpeech.SUCCESS:
                        initialized = true;
                        // The default engine is remembered so that isEngineDefault can later
                        // detect a switch of engine.
                        engineName = tts.getDefaultEngine();

                        // Fires false even on success. Readiness is only signalled as true once
                        // setLocale has had a language accepted.
                        Triggers.speechReadyTrigger.fire(false);

                        // Apply the locale requested before initialization.
                        setLocale(locale);
                        break;

                    case TextToSpeech.ERROR:
                    default:
                        Triggers.speechReadyTrigger.fire(false);
                        // The status is logged together with this engine's toString description.
                        Logs.logThrown(status, TtsEngine.this);
                }
            }
        }
    };

    private TextToSpeech tts;

    private boolean initialized;
    private boolean languageSet;
    private String engineName;
    private Locale locale;

    TtsEngine(final Application application) {
        Asserts.notNull(application);

        try {
            synchronized (lock) {
                // Creating the engine starts the connection. onInit can arrive later, so a locale
                // set in the meantime is only stored.
                tts = new TextToSpeech(application, initListener);
            }
        } catch (final Throwable error) {
            // If creation throws, initialized and languageSet stay false, so setLocale never
            // queries tts and speak never uses it.
            Triggers.speechReadyTrigger.fire(false);
            Logs.logThrown(this, error);
        }
    }

    /**
     * Preset the language and country used by the tts engine.
     */
    void setLocale(final Locale locale) {
        // -1 marks that availability was never queried, so the error log shows whether the failure
        // came before or after the query.
        int status = -1;
        // A null locale is ignored and leaves the previous locale and readiness unchanged.
        if (locale != null) try {
            synchronized (lock) {
                this.locale = locale;
                // Cleared first, so a failed or unsupported change leaves speaking disabled
                // instead of continuing in the old language.
                languageSet = false;

                // Handle locales.
                if (initialized) {
                    status = tts.isLanguageAvailable(locale);
                    switch (tts.setLanguage(locale)) {
                        // The language was set, and can be used.
                        case TextToSpeech.LANG_AVAILABLE:
                        case TextToSpeech.LANG_COUNTRY_AVAILABLE:
                        case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                            languageSet = true;
                            Triggers.speechReadyTrigger.fire(true);
                            break;

                        // The locale is not supported.
                        case TextToSpeech.LANG_NOT_SUPPORTED:
                            Triggers.speechReadyTrigger.fire(false);
                            break;

                        // Missing voice data leaves languageSet false and fires no trigger.
                        case TextToSpeech.LANG_MISSING_DATA:
                            default:
                    }
                }
            }
        } catch (final Throwable error) {
            Logs.logThrown(this, status, error);
        }
    }

    boolean isLanguageSet() {
        synchronized (lock) {
            return languageSet;
        }
    }

    boolean isEngineDefault() {
        synchronized (lock) {
            if (languageSet) {
                final String current = tts.getDefaultEngine();
                // A null default engine counts as unchanged. Otherwise the current default must
                // still be the engine recorded at connection.
                return current == null || current.equals(engineName);
            } else
                return false;
        }
    }

    public void speak(final String text) {
        Asserts.notNull(text);

        synchronized(lock) {
            if (languageSet) try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The text's hash code serves as the utterance id for the newer speak
                    // signature, so equal texts share an id.
                    final String hash = "" + text.hashCode();
                    // QUEUE_FLUSH drops anything still queued, so a new text interrupts the
                    // previous one.
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, hash);
                } else {
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            } catch (final Exception ex) {
                Logs.logThrown(this, ex);
            }
        }
    }

    public void shutdown() {
        synchronized (lock) {
            tts.shutdown();
            // After shutdown the engine reports not ready, and a later setLocale only stores the
            // locale because initialized is false.
            initialized = false;
            languageSet = false;
            locale = null;
        }
    }

    @Override
    public String toString() {
        return String.format("%s, name=%s, locale=%s, init=%s, ready=%s, tts=%s", Classes.getSignature(this), engineName, locale, initialized, languageSet, tts);
    }

}
