/*
 * Opens a group's screen and checks the word jobs: adding a word, speaking it on tap, editing it,
 * sending it to a translator and pinning the group. Text-to-speech runs on Robolectric's shadow,
 * so the test makes the engine ready by hand and reads the last spoken text. Settings toggled
 * through SettingsService decide whether a tap speaks. The edit has to come before the translate
 * step, because the translate intent must carry the edited text.
 */
package club.soltetro.wordex.units.content.embedded.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.tts.TextToSpeech;

import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.actions.types.ActionItemLongClick;
import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.context_menu.ContextMenuPopup;
import club.soltetro.wordex.units.content.embedded.levels.LevelsUnit;
import club.soltetro.wordex.units.content.embedded.words.create.SenseCreateActivity;
import club.soltetro.wordex.units.content.embedded.words.menu.edit.SenseEditActivity;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.hierarchy.UnitTree;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** A group's screen: a word added, spoken on tap, edited and translated; the group pinned. */
@RunWith(RobolectricTestRunner.class)
public class WordJobsTest {

    @Test
    public void addSpeakEditTranslatePin() {
        // Registered before launch, so the text-to-speech engine the app creates can find this
        // language.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        Host host = Host.launch();
        UnitTree tree = DictionaryFacade.getDictionaries();
        Course travel = tree.createUnit("Travel");
        Unit verbs = tree.addSection(travel, "Verbs");
        host.act(Host.action(LevelsUnit.ACTION_OPEN_LEVEL, null, Level.MY_DICTIONARY));
        host.act(new ActionItemClick(2, tree.getUnitsByOwner(Level.MY_DICTIONARY).indexOf(travel)));
        // The dictionary is opened by its looked-up position, and the group is at position 0
        // because it is the dictionary's only group.
        assertEquals(SensesActivity.class, host.act(new ActionItemClick(2, 0)).getClass());

        // add
        assertEquals(SenseCreateActivity.class, host.act(new ActionClick(8)).getClass());
        // The trailing space is dropped, so the saved word is "go".
        host.type(R.id.sense_target_word, "go ");
        host.type(R.id.sense_native_word, "идти");
        assertEquals(SensesActivity.class, host.act(new ActionClick(2)).getClass());
        Word word = verbs.getChild(0);
        assertEquals("go", word.getSource().getText());
        // The query matches the word's id, the dictionary's id and both texts, and must return the
        // group's id as text.
        assertEquals(String.valueOf(verbs.getId()),
                host.query("SELECT F FROM T3 WHERE A=? AND E=? AND U1='go' AND U3='идти'", word.getId(), travel.getId()));

        // a tap speaks the word only when "play by click" is on
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // onInit is called by hand with SUCCESS so the engine counts as ready before any tap.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        SettingsService.shared().setPlayByClick(false);
        host.act(new ActionItemClick(3, 0));
        // With play-by-click off, nothing has been spoken, so the last spoken text is null.
        assertNull(tts.getLastSpokenText());
        SettingsService.shared().setPlayByClick(true);
        host.act(new ActionItemClick(3, 0));
        assertEquals("go", tts.getLastSpokenText());

        // edit from the long-click menu: a changed word loses its transcription
        host.act(new ActionItemLongClick(4, 0));
        assertEquals(SenseEditActivity.class, host.choose(1).getClass());
        // Host.action builds a click carrying the new word, and setData adds the translation, so
        // one save changes both.
        ActionClick save = Host.action(2, "word", "went");
        save.setData("translation", "пошёл");
        assertEquals(SensesActivity.class, host.act(save).getClass());
        assertEquals("went", word.getSource().getText());
        // The row matches only if U2 is NULL and the stored texts are the new ones.
        assertEquals("пошёл", host.query("SELECT U3 FROM T3 WHERE A=? AND U1='went' AND U2 IS NULL", word.getId()));

        // translate with the system's translation handler, first of the installed translators
        IntentFilter translate = new IntentFilter(Intent.ACTION_TRANSLATE);
        translate.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.translate", "Translate"));
        shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.translate", "Translate"), translate);
        host.act(new ActionItemLongClick(4, 0));
        // Choice 5 opens a context menu of translators; choosing 1 in it sends the intent and
        // returns to the group's screen.
        assertEquals(ContextMenuPopup.class, host.choose(5).getClass());
        assertEquals(SensesActivity.class, host.choose(1).getClass());
        // The last intent sent outward must be ACTION_TRANSLATE and carry the edited text "went",
        // not the original "go".
        Intent sent = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_TRANSLATE, sent.getAction());
        assertEquals("went", sent.getStringExtra(Intent.EXTRA_TEXT));

        // pin the group from the "more" menu
        host.act(new ActionClick(2));
        host.choose(1);
        List<Intent> broadcasts = shadowOf(host.app).getBroadcastIntents();
        Intent shortcut = broadcasts.get(broadcasts.size() - 1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(String.valueOf(verbs.getId()), shortcut.getData().getQueryParameter("group"));
    }
}
