/*
 * Checks the intent each translator starts for a word, and when three of them report themselves
 * installed. The first test launches every translator with "go" and reads each intent back from
 * the shadow application's record of started activities. The second starts from an empty package
 * manager, registers one handler activity and two packages, and expects the same three translators
 * to become installed.
 */
package club.soltetro.wordex.units.content.embedded.words.menu.translate.translators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The translators hand the word to their apps by intent; ColorDict, Fora and the system's handler only when installed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TranslatorsTest {

    /**
     * Robolectric creates this application for the current test; its shadow records started
     * activities, and its package manager is the one the second test fills in.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachSendsTheWordToItsApp() {
        new PrimaryTranslator().launch(app, "go");
        // getNextStartedActivity removes the oldest recorded intent, so each launch has to be read
        // back before the next one, or the checks would compare another translator's intent.
        Intent primary = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_TRANSLATE, primary.getAction());
        assertEquals("go", primary.getStringExtra(Intent.EXTRA_TEXT));

        new YandexTranslator().launch(app, "go");
        Intent yandex = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, yandex.getAction());
        // An explicit package restricts the send to that one app; the word travels as plain text
        // in EXTRA_TEXT.
        assertEquals("ru.yandex.translate", yandex.getPackage());
        assertEquals("text/plain", yandex.getType());
        assertEquals("go", yandex.getStringExtra(Intent.EXTRA_TEXT));

        new LingvoTranslator().launch(app, "go");
        Intent lingvo = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, lingvo.getAction());
        // Only the target class name is compared, and the word travels as SearchManager.QUERY
        // rather than EXTRA_TEXT.
        assertEquals("com.abbyy.mobile.lingvo.wordlist.WordListActivity", lingvo.getComponent().getClassName());
        assertEquals("go", lingvo.getStringExtra(SearchManager.QUERY));

        new ForaTranslator().launch(app, "go");
        Intent fora = shadowOf(app).getNextStartedActivity();
        // The action and the extra key are custom strings, so they are compared literally and a
        // single changed character fails the test.
        assertEquals("com.ngc.fora.action.LOOKUP", fora.getAction());
        assertEquals("go", fora.getStringExtra("HEADWORD"));

        new ColorDictTranslator().launch(app, "go");
        Intent colorDict = shadowOf(app).getNextStartedActivity();
        assertEquals("colordict.intent.action.SEARCH", colorDict.getAction());
        assertEquals("com.socialnmobile.colordict", colorDict.getPackage());
        assertEquals("go", colorDict.getStringExtra("EXTRA_QUERY"));
    }

    @Test
    public void installedOnlyWithTheirApp() {
        // Only these three translators are checked here; the other two are not part of the
        // installed check.
        Translator[] checked = {new PrimaryTranslator(), new ForaTranslator(), new ColorDictTranslator()};
        // The shadow package manager starts with no activities and no packages, so none of the
        // three can find its app yet.
        for (Translator translator : checked) assertFalse(translator.isInstalled(app));

        // The primary translator is satisfied by any activity that answers ACTION_TRANSLATE; the
        // filter carries CATEGORY_DEFAULT, the category that implicit activity starts are matched
        // against.
        ComponentName handler = new ComponentName("com.example.translate", "Translate");
        IntentFilter filter = new IntentFilter(Intent.ACTION_TRANSLATE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(handler, filter);
        // The other two need only a package with exactly these names to be present; no activity is
        // registered for them.
        for (String name : new String[] {"com.ngc.fora", "com.socialnmobile.colordict"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        for (Translator translator : checked) assertTrue(translator.isInstalled(app));
    }
}
