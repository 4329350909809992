/*
 * Opens settings through the profile and changes each section, then reads the results back from
 * the shared SettingsService or the static translator objects. Every change is followed by
 * host.follow, so queued screens and work finish before the check. The test lengths go through
 * enter, which types the text and sends the done action.
 */
package club.soltetro.wordex.units.content.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.content.embedded.words.menu.translate.TranslateMenuUnit;
import club.soltetro.wordex.units.content.settings.audio.AudioSettingsPopup;
import club.soltetro.wordex.units.content.settings.translators.TranslatorsSettingsPopup;
import club.soltetro.wordex.units.services.settings.SettingsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings from the profile: script, test lengths within 5..99, translators, audio. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsChangeScriptLengthsTranslatorsAndAudio() {
        // Launched without a link; follow builds the first screens before the avatar is tapped.
        Host host = Host.launch();
        host.follow();
        host.tap(R.id.actionbar_avatar);
        SettingsScreenActivity settings = (SettingsScreenActivity) host.tap(R.id.profile_settings_button);
        SettingsService service = SettingsService.shared();

        // the script switch (English is the scripted language)
        boolean script = service.isScriptOn();
        // Only the flip is checked, starting from whatever value was stored.
        host.tap(R.id.settings_script_button);
        assertEquals(!script, service.isScriptOn());

        // test lengths: 5..99 are kept, anything else restores the old value with a toast
        assertEquals("From 5 to 99 questions", ((TextView) settings.findViewById(R.id.settings_reading_test_length_hint)).getText().toString());
        enter(host, settings, R.id.settings_writing_test_length_edit, "99");
        // 99, the upper bound, is kept.
        assertEquals(99, service.getTestLengthWriting());
        enter(host, settings, R.id.settings_reading_test_length_edit, "4");
        // 4 is below the range, so the reading length keeps its earlier value, 16 here, and the
        // box is reset to show it.
        assertEquals(16, service.getTestLength());
        assertEquals("16", ((EditText) settings.findViewById(R.id.settings_reading_test_length_edit)).getText().toString());
        assertEquals("The length must be between 5 and 99", ShadowToast.getTextOfLatestToast());

        // translators: an installed one is switched off, one not installed stays as it is
        TranslatorsSettingsPopup translators = (TranslatorsSettingsPopup) host.tap(R.id.settings_menu_translators);
        RecyclerView list = translators.findViewById(R.id.settings_translators_list);
        // Row 1 is clicked before row 0. The checks below expect yandexTranslator to end up
        // disabled and primaryTranslator to stay enabled.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so both
        // rows have to be on screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.follow();
        // These are static translator instances on TranslateMenuUnit, which the settings list
        // changes directly.
        assertFalse(TranslateMenuUnit.yandexTranslator.isEnabled());
        assertTrue(TranslateMenuUnit.primaryTranslator.isEnabled());
        host.back();

        // audio: play by click off; the TTS button opens the system's TTS settings
        AudioSettingsPopup audio = (AudioSettingsPopup) host.tap(R.id.settings_audio_button);
        // The switch starts checked. setChecked fires its change listener just as a user toggle
        // would, and follow then lets the change settle.
        assertTrue(((Switch) audio.findViewById(R.id.settings_audio_play_by_click)).isChecked());
        ((Switch) audio.findViewById(R.id.settings_audio_play_by_click)).setChecked(false);
        host.follow();
        assertFalse(service.isPlayByClick());
        // The TTS button opens an outside screen, which follow records rather than builds.
        audio.findViewById(R.id.settings_audio_tts).performClick();
        host.follow();
        // host.external collects intents meant for outside apps; the last one has to carry the TTS
        // settings action.
        assertEquals("com.android.settings.TTS_SETTINGS", host.external.get(host.external.size() - 1).getAction());
    }

    /**
     * Sets the text, fires IME_ACTION_DONE on the box, then follows, so whatever the done handler
     * saves or toasts is in place before the caller checks it.
     */
    private static void enter(Host host, SettingsScreenActivity settings, int editId, String text) {
        EditText edit = settings.findViewById(editId);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.follow();
    }
}
