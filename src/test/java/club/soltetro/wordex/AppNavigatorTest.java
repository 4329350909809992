/*
 * Checks that an opening from outside replaces the running screens. After the launch, a file
 * opening and then a dictionary link each become the top activity. Backing out then reaches
 * LevelsActivity and then nothing, which shows the import preview did not stay underneath.
 */
package club.soltetro.wordex;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import club.soltetro.wordex.units.content.embedded.dictionaries.DictionariesActivity;
import club.soltetro.wordex.units.content.embedded.levels.LevelsActivity;
import club.soltetro.wordex.units.content.importing.preview.ImportPreviewActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each opening from outside while the app runs replaces the running screens: one stack at a time. */
@RunWith(RobolectricTestRunner.class)
public class AppNavigatorTest {

    @Test
    public void anOpeningReplacesTheRunningScreens() throws Exception {
        // A temporary CSV with two semicolon-separated lines gives the file Uri some content to
        // preview.
        File csv = File.createTempFile("words", ".csv");
        Files.write(csv.toPath(), "house;дом\ncat;кошка\n".getBytes(StandardCharsets.UTF_8));
        Host host = Host.launch();
        assertTrue(host.follow() instanceof LevelsActivity);
        assertTrue(host.open(Uri.fromFile(csv)) instanceof ImportPreviewActivity);
        assertTrue(host.open(Uri.parse("dictionary://club.soltetro.wordex/view?level=1")) instanceof DictionariesActivity);

        // The first back skips the import preview and goes straight to LevelsActivity; the null on
        // the second back means no screen remains.
        assertTrue(host.back() instanceof LevelsActivity);
        assertNull(host.back());
    }
}
