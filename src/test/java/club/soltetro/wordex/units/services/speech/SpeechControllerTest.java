/*
 * Creates the speech service or a bare engine and fires the text-to-speech init callback by hand
 * through Robolectric's shadow. It then checks readiness, the text that was spoken and whether the
 * language was set.
 */
package club.soltetro.wordex.units.services.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import club.brivoza.architecture.core.units.ServiceController;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechControllerTest {

    @Test
    public void speaksOnceTheEngineIsReady() {
        // The UK locale is made available before the engine is created, so the engine can find it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        ServiceController.create(RuntimeEnvironment.getApplication(), SpeechController.class);
        // Not ready until the init callback has reported success.
        assertFalse(SpeechFacade.isSpeechReady());

        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Readiness is checked after idling the main looper, so work the callback posted has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SpeechFacade.isSpeechReady());

        SpeechFacade.speak("one/two;;  three");
        // Traced: the slash becomes a comma and a space, the doubled semicolon one semicolon, and
        // the two spaces after it one space.
        assertEquals("one, two; three", tts.getLastSpokenText());
    }

    @Test
    public void languageWithItsCountryIsSet() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        TtsEngine engine = new TtsEngine(RuntimeEnvironment.getApplication());
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        engine.setLocale(Locale.UK);                                 // the engine answers LANG_COUNTRY_VAR_AVAILABLE
        assertTrue(engine.isLanguageSet());
    }
}
