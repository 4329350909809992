package club.soltetro.wordex.units.content.tests.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.content.ads.base.AdScreenActivity;
import club.soltetro.wordex.units.content.embedded.words.SensesActivity;
import club.soltetro.wordex.units.content.tests.Trainings;
import club.soltetro.wordex.units.content.tests.screens.reading.ReadingTrainingActivity;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.soltetro.wordex.vocabulary.Word;

import example.ratings.RatingServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** After a Reading training: the answers are committed and saved, knowledge and rating shown, then the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class TestResultTest {

    @Test
    public void resultSavesTheTrainingShowsKnowledgeAndRatingThenTheAd() throws Exception {
        // The rating server runs locally; its address is set after launch and before the training,
        // so the result screen asks it.
        RatingServer server = new RatingServer();
        Host host = Host.launch(Uri.parse("dictionary://club.soltetro.wordex/view?group=2"));
        host.follow();
        SettingsService.shared().setRatingUrl(server.start(0));
        SettingsService.shared().setTestLength(5);

        ReadingTrainingActivity reading = (ReadingTrainingActivity) host.tap(R.id.fab_start_reading);
        Word first = Trainings.wordWithSource(Trainings.questionText(reading));
        Trainings.answerAllRight(host, reading);
        TestResultActivity result = host.top(TestResultActivity.class);
        // The server is stopped once the result screen exists; the position read below must
        // already be there.
        server.stop();

        // committed and saved as one training of today
        assertFalse(first.attemptFor(0).isUpdated());
        assertEquals(1, DictionaryFacade.getWords().countTodayStamps());

        // knowledge: overall and Reading above zero, Writing and Listening not trained
        assertTrue(text(result, R.id.test_result_sum_knowledge).endsWith("%"));
        // The leading digit 1 to 9 rules out "0%" and "0.x%".
        assertTrue(text(result, R.id.test_result_reading_knowledge).matches("[1-9][0-9.]*%"));
        assertEquals("0%", text(result, R.id.test_result_writing_knowledge));

        // the rating server's position, kept as the last position
        assertEquals("1", text(result, R.id.test_result_rating_position));
        assertEquals(View.VISIBLE, result.findViewById(R.id.test_result_rating_counter).getVisibility());
        // The position from the server, 1, is kept as the last position.
        assertEquals(1, SettingsService.shared().getLevelZero());

        // Writing was never started: its button gets the balloon after 3 s
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, result.findViewById(R.id.activity_attention_view).getVisibility());

        // leaving the result screen as a free user shows the interstitial first (no ad to fill: it closes)
        host.back();
        // opened records every started screen. The ad screen closed itself, leaving the group's
        // screen on top.
        assertTrue(host.opened.get(host.opened.size() - 1) instanceof AdScreenActivity);
        assertTrue(host.top() instanceof SensesActivity);
    }

    private static String text(TestResultActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }
}
