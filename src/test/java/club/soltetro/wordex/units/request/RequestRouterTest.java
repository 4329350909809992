/*
 * Checks which stack of screens the app opens for each way it can be entered: a plain launch,
 * links of several schemes, a local CSV file, text shared from another app and an invite link.
 * launcher builds a controller for the launcher activity with an optional data URI. screensOf sets
 * that entry up and reads back the started activities as simple class names, in the order they
 * were started, to compare with the expected stack.
 */
package club.soltetro.wordex.units.request;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import club.soltetro.wordex.Boot;
import club.soltetro.wordex.WordexLauncher;
import club.soltetro.wordex.entries.AndroidSharedTextEntry;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each start request opens its stack of screens (the app boots once: its services and native library are process-wide). */
@RunWith(RobolectricTestRunner.class)
public class RequestRouterTest {

    @Test
    public void routesRequestsToScreens() throws IOException {
        // With no link the intent carries no data and only the level list opens; the next two
        // lines show that a vocabulary link and a mailto address open the same single screen.
        assertEquals(List.of("LevelsActivity"), screensOf(launcher(null)));
        assertEquals(List.of("LevelsActivity"), screensOf(launcher("vocabulary://club.soltetro.wordex")));
        assertEquals(List.of("LevelsActivity"), screensOf(launcher("mailto:someone@mail.example")));
        // A dictionary link stacks one screen for each step down the path it names: a level gives
        // two screens, a dictionary three and a group four, each above the ones that lead to it.
        assertEquals(List.of("LevelsActivity", "DictionariesActivity"),
                screensOf(launcher("dictionary://club.soltetro.wordex/view?level=1")));
        // built-in wordbook: dictionary 2146483648 (Beginner), its group 2 (Pronouns)
        assertEquals(List.of("LevelsActivity", "DictionariesActivity", "GroupsActivity"),
                screensOf(launcher("dictionary://club.soltetro.wordex/view?dictionary=2146483648")));
        assertEquals(List.of("LevelsActivity", "DictionariesActivity", "GroupsActivity", "SensesActivity"),
                screensOf(launcher("dictionary://club.soltetro.wordex/view?group=2")));
        // The file holds two word pairs split by semicolons, and its file URI opens the import
        // preview above the level list.
        File csv = File.createTempFile("words", ".csv");
        Files.write(csv.toPath(), "house;дом\ncat;кошка\n".getBytes(StandardCharsets.UTF_8));
        assertEquals(List.of("LevelsActivity", "ImportPreviewActivity"), screensOf(launcher(Uri.fromFile(csv).toString())));

        Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "house");
        // Shared text enters through its own activity and opens only the dictionary picker, with
        // no level list beneath it.
        assertEquals(List.of("DictionarySelectPopup"), screensOf(Robolectric.buildActivity(AndroidSharedTextEntry.class, share)));
        assertEquals(List.of("LevelsActivity", "OneButtonPopup"),
                screensOf(launcher("invite://club.soltetro.wordex?invite_id=a1")));
    }

    private static org.robolectric.android.controller.ActivityController<WordexLauncher> launcher(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordexLauncher.class);
        if (link != null) intent.setData(Uri.parse(link));
        return Robolectric.buildActivity(WordexLauncher.class, intent);
    }

    /** Starts the entry and lists the screens the app starts for it. */
    private static List<String> screensOf(org.robolectric.android.controller.ActivityController<? extends Activity> entry) {
        Application app = RuntimeEnvironment.getApplication();
        entry.setup();
        ArrayList<String> screens = new ArrayList<>();
        for (Intent intent : Boot.startedActivities(app)) {
            String name = intent.getComponent().getClassName();
            // Keeps the part after the last dot; a name without a dot gives -1 + 1 = 0 and is kept
            // whole.
            screens.add(name.substring(name.lastIndexOf('.') + 1));
        }
        return screens;
    }
}
