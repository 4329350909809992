package club.soltetro.wordex.units.content.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.TextView;

import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonPopup;
import club.soltetro.wordex.units.content.embedded.words.SensesActivity;
import club.soltetro.wordex.units.content.tests.screens.reading.ReadingTrainingActivity;
import club.soltetro.wordex.units.content.upgrade.UpgradeActivity;
import club.soltetro.wordex.units.services.billing.BillingService;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.soltetro.wordex.vocabulary.Word;

import com.android.billingclient.api.BillingClient;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A free user has 10 trainings a day: the 10th starts, the 11th shows the limit and the upgrade offer with its prices instead. */
@RunWith(RobolectricTestRunner.class)
public class DailyLimitTest {

    @Test
    public void theEleventhTrainingOfTheDayLeadsToTheUpgradeOffer() {
        // Prices in millionths: 2,990,000 is 2.99 a month and 24,990,000 is 24.99 a year. 24.99 /
        // 12 = 2.0825 shows as 2.08.
        BillingClient.prices.put(BillingService.skuSecondary, 2990000L);
        BillingClient.prices.put(BillingService.skuQuaternary, 24990000L);
        Host host = Host.launch(Uri.parse("dictionary://club.soltetro.wordex/view?group=2"));
        host.follow();
        SettingsService.shared().setTestLength(5);

        // nine trainings saved today
        Word word = Trainings.wordWithSource("she");
        word.attemptFor(0);
        ArrayList<Word> saved = new ArrayList<>();
        saved.add(word);
        for (int i = 0; i < 9; i++) {
            // Each call stores one stamp for today. The 5 ms pause keeps the stamps apart, since
            // the count below expects nine.
            DictionaryFacade.getWords().recordStats(saved, 0);
            Host.pause(Duration.ofMillis(5));
        }
        assertEquals(9, DictionaryFacade.getWords().countTodayStamps());

        // one left: the 10th starts
        ReadingTrainingActivity reading = (ReadingTrainingActivity) host.tap(R.id.fab_start_reading);
        Trainings.answerAllRight(host, reading);
        // Ten trainings today, the free limit, reached but not exceeded.
        assertEquals(10, DictionaryFacade.getWords().countTodayStamps());

        // a restart from the result screen goes through the gate: the limit, then the upgrade offer
        assertTrue(host.tap(R.id.test_result_reading_button) instanceof OneButtonPopup);
        assertTrue(host.texts().toString(), host.texts().contains("You can take 10 trainings a day. Upgrade to train without limits."));
        UpgradeActivity upgrade = (UpgradeActivity) host.tap(R.id.popup_one_button_button);
        // the per-month prices as formatted text: 2.99 a month, 24.99 a year is 2.08 a month
        assertEquals("$2 99 / month", ((TextView) upgrade.findViewById(R.id.upgrade_1month_button).findViewById(R.id.button_text)).getText().toString());
        assertEquals("$2 08 / month", ((TextView) upgrade.findViewById(R.id.upgrade_12months_button).findViewById(R.id.button_text)).getText().toString());

        // leaving the offer unpaid: no training opens
        int opened = host.opened.size();
        assertTrue(host.back() instanceof SensesActivity);
        assertEquals(opened, host.opened.size());
    }
}
