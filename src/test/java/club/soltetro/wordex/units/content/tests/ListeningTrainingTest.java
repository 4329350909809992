package club.soltetro.wordex.units.content.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;

import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.two_buttons.TwoButtonsPopup;
import club.soltetro.wordex.units.content.tests.result.TestResultActivity;
import club.soltetro.wordex.units.content.tests.screens.listening.ListeningTrainingActivity;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.soltetro.wordex.vocabulary.Word;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Listening: the TTS and auto-play prompts, then the spoken word is matched to its translation. */
@RunWith(RobolectricTestRunner.class)
public class ListeningTrainingTest {

    @Test
    public void listeningAsksForTtsAndAutoplayThenSpeaksTheWord() {
        // Once the engine is initialised, it reports the UK locale as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        Host host = Host.launch(Uri.parse("dictionary://club.soltetro.wordex/view?group=2"));
        host.follow();
        // Five questions keep the answering loop below short. Auto-play is turned off so that its
        // prompt appears.
        SettingsService.shared().setTestLengthListening(5);
        SettingsService.shared().setAutoPlay(false);

        // no TTS engine yet: the prompt offers the system's TTS settings; back from there with an engine, it goes on
        assertTrue(host.tap(R.id.fab_start_listening) instanceof TwoButtonsPopup);
        assertTrue(host.texts().contains("Text-to-speech is not ready"));
        host.tap(R.id.button_2);
        // Initialising the last created TTS instance with success stands in for an engine being
        // installed from the system settings.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Coming back to the screen is what makes the training check the engine again.
        host.pauseAndResume();

        // auto-play is off: accepting the prompt turns it on
        assertTrue(host.texts().contains("Play words automatically?"));
        ListeningTrainingActivity listening = (ListeningTrainingActivity) host.tap(R.id.button_2);
        assertTrue(SettingsService.shared().isAutoPlay());

        // the foreign word is spoken, its translation is among the 4 options; help writes the word
        Word word = Trainings.wordWithSource(tts.getLastSpokenText());
        assertEquals(4, Trainings.options(listening, R.id.training_listening_answers).size());
        host.tap(R.id.training_listening_help_button);
        assertEquals(View.VISIBLE, listening.findViewById(R.id.training_listening_help).getVisibility());
        // Using help is charged to the word's attempt for mode 2, the mode these tests read for
        // Listening.
        assertTrue(word.attemptFor(2).isUpdated());

        // The loop ends only when another screen replaces the training. If a translation is
        // missing from the options, indexOf gives -1, no view holder is found and the tap throws.
        while (host.top() == listening) {
            String translation = Trainings.wordWithSource(tts.getLastSpokenText()).getTarget().getText();
            int index = Trainings.options(listening, R.id.training_listening_answers).indexOf(translation);
            Trainings.answer(host, listening, R.id.training_listening_answers, index);
        }
        assertTrue(host.top() instanceof TestResultActivity);
    }
}
