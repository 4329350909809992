/*
 * Renders the result screen of a vocabulary test from numbered display codes sent by
 * TestResultController: level styling, the course title, overall and per-skill knowledge
 * percentages, the change in knowledge and an online rating panel. onCreate binds the views and
 * wires the three skill buttons, whose callbacks send the controller's action ids back through
 * dispatchAction. onDisplayContent then receives each value with its code and casts data to the
 * type that code implies. Scores arrive as fractions and are scaled to percent here before
 * formatting.
 */
package club.soltetro.wordex.units.content.tests.result;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.model.Language;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.units.common.Bookmark;
import club.soltetro.wordex.units.common.BookmarkResources;
import club.soltetro.wordex.views.CircleView;
import club.soltetro.wordex.views.system.CustButton;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.android.storage.resources.Colors;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.Locale;

public class TestResultActivity extends ActionbarActivity implements ViewInterface {

    private Bookmark bookmark;
    private TextView sumKnowledge;
    private TextView knowledgeDelta;
    private CircleView readingCircle;
    private TextView readingKnowledge;
    private CircleView writingCircle;
    private TextView writingKnowledge;
    private CircleView listeningCircle;
    private TextView listeningKnowledge;

    /**
     * Rating panel views: the loading, rating and error cases each set the visibility of
     * ratingLoading, ratingError and ratingCounter together, so exactly one of the three is shown
     * after any of those codes.
     */
    private ProgressBar ratingLoading;
    private TextView ratingError;
    private LinearLayout ratingCounter;
    private CustTextView ratingPosition;
    private CustTextView ratingSuffix;
    private TextView ratingDelta;

    private CustButton readingButton;
    private CustButton writingButton;
    private CustButton listeningButton;

    /**
     * Each skill button callback ignores the clicked view and dispatches a click action carrying
     * the controller's SHOW_READING, SHOW_WRITING or SHOW_LISTENING id, which the controller maps
     * to a next screen.
     */
    private final Callback<View> readingClickCallback = new Callback<View>(null, 1000L) {
        @Override protected void handle(View args) { notifyClick(args); }
        protected void notifyClick(View args) { dispatchAction(new ActionClick(TestResultController.SHOW_READING)); }
    };

    private final Callback<View> writingClickCallback = new Callback<View>(null, 1000L) {
        @Override protected void handle(View args) { notifyClick(args); }
        protected void notifyClick(View args) { dispatchAction(new ActionClick(TestResultController.SHOW_WRITING)); }
    };

    private final Callback<View> listeningClickCallback = new Callback<View>(null, 1000L) {
        @Override protected void handle(View args) { notifyClick(args); }
        protected void notifyClick(View args) { dispatchAction(new ActionClick(TestResultController.SHOW_LISTENING)); }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);

        bookmark = (Bookmark) findViewById(R.id.bookmark);
        sumKnowledge = (TextView) findViewById(R.id.test_result_sum_knowledge);
        knowledgeDelta = (TextView) findViewById(R.id.test_result_knowledge_delta);
        readingCircle = (CircleView) findViewById(R.id.test_result_reading_circle);
        readingKnowledge = (TextView) findViewById(R.id.test_result_reading_knowledge);
        writingCircle = (CircleView) findViewById(R.id.test_result_writing_circle);
        writingKnowledge = (TextView) findViewById(R.id.test_result_writing_knowledge);
        listeningCircle = (CircleView) findViewById(R.id.test_result_listening_circle);
        listeningKnowledge = (TextView) findViewById(R.id.test_result_listening_knowledge);

        ratingLoading = (ProgressBar) findViewById(R.id.test_result_rating_loading);
        ratingError = (TextView) findViewById(R.id.test_result_rating_error);
        ratingCounter = (LinearLayout) findViewById(R.id.test_result_rating_counter);
        ratingPosition = (CustTextView) findViewById(R.id.test_result_rating_position);
        ratingSuffix = (CustTextView) findViewById(R.id.test_result_rating_suffix);
        ratingDelta = (TextView) findViewById(R.id.test_result_rating_delta);
        //noinspection ConstantConditions
        final String desc = getString(R.string.test_result_rating_desc, getString(Language.CURRENT.getNameRes()));
        ((TextView) findViewById(R.id.test_result_rating_desc)).setText(desc);

        readingButton = (CustButton) findViewById(R.id.test_result_reading_button);
        readingButton.setOnClickListener(readingClickCallback);

        writingButton = (CustButton) findViewById(R.id.test_result_writing_button);
        writingButton.setOnClickListener(writingClickCallback);

        listeningButton = (CustButton) findViewById(R.id.test_result_listening_button);
        listeningButton.setOnClickListener(listeningClickCallback);
    }

    @Override
    public void onDisplayContent(int code, Object data) {
        super.onDisplayContent(code, data);

        // Display codes share numeric values with the action ids sent by the click callbacks
        // (SHOW_LEVEL and SHOW_READING are both 1), but they travel on separate channels, so the
        // values do not clash.
        switch (code) {
            case TestResultController.SHOW_LEVEL:
                final Level level = (Level) data;
                // Circles receive the level's color resource id, while the text views receive the
                // resolved color value; only for INTERMEDIATE is that value passed through
                // Colors.filter with a fixed color and factor 0.25, so the circles stay
                // unfiltered.
                final int colorId = BookmarkResources.getLevelColor(level);
                int color = Colors.get(this, colorId);
                bookmark.setImage(BookmarkResources.getBookmarkDrawable(level));
                bookmark.setTitle(level.getDisplayName());
                readingCircle.setColorRes(colorId);
                writingCircle.setColorRes(colorId);
                listeningCircle.setColorRes(colorId);
                if (level == Level.INTERMEDIATE) {
                    color = Colors.filter(color, 0xffef4b00, 0.25f);
                }
                knowledgeDelta.setTextColor(color);
                readingKnowledge.setTextColor(color);
                writingKnowledge.setTextColor(color);
                listeningKnowledge.setTextColor(color);
                ratingDelta.setTextColor(color);
                break;

            case TestResultController.SHOW_COURSE:
                final String courseName = (String) data;
                // Replaces the level name set by SHOW_LEVEL; the controller sends SHOW_LEVEL
                // first, so the course name is the title that remains.
                bookmark.setTitle(courseName);
                break;

            case TestResultController.SHOW_KNOWLEDGE:
                // Show average knownledge in main window
                final float averageScore = (Float) data * 100.0f;
                // data is a fraction, so 0.5 becomes 50.0 and is shown as "50%".
                final String averageScoreString = formatPercent(averageScore);
                sumKnowledge.setText(averageScoreString);
                break;

            case TestResultController.SHOW_DELTA:
                // Show average knownledge delta in main window
                final float averageScoreDelta = (Float) data * 100.0f;
                // Precision depends on magnitude and a zero change shows nothing: a fraction of
                // -0.025 becomes -2.5 and shows "–2.5", -0.005 gives "–0.50", 0.004 gives "+0.40",
                // 0.03 gives "+3.0". The negative sign is a dash character, not an ASCII hyphen.
                final String averageScoreDeltaString = averageScoreDelta < -1.0f ? String.format(Locale.ENGLISH, "–%.1f", Math.abs(averageScoreDelta)) :
                                                       averageScoreDelta < 0.0f ? String.format(Locale.ENGLISH, "–%.2f", Math.abs(averageScoreDelta)) :
                                                       averageScoreDelta == 0.0f ? "" :
                                                       averageScoreDelta < 1.0f ? String.format(Locale.ENGLISH, "+%.2f", averageScoreDelta) :
                                                       String.format(Locale.ENGLISH, "+%.1f", averageScoreDelta);
                knowledgeDelta.setText(averageScoreDeltaString);
                break;

            case TestResultController.SHOW_READING_SCORE:
                final float readingKnowledgeScore = (Float) data * 100.0f;
                // The circle gets the percent value (0 to 100), not the raw fraction.
                readingCircle.setValue(readingKnowledgeScore);
                final String readingKnowledgeScoreString = formatPercent(readingKnowledgeScore);
                readingKnowledge.setText(readingKnowledgeScoreString);
                break;

            case TestResultController.SHOW_WRITING_SCORE:
                final float writingKnowledgeScore = (Float) data * 100.0f;
                writingCircle.setValue(writingKnowledgeScore);
                final String writingKnowledgeScoreString = formatPercent(writingKnowledgeScore);
                writingKnowledge.setText(writingKnowledgeScoreString);
                break;

            case TestResultController.SHOW_LISTENING_SCORE:
                final float listeningKnowledgeScore = (Float) data * 100.0f;
                listeningCircle.setValue(listeningKnowledgeScore);
                final String listeningKnowledgeScoreString = formatPercent(listeningKnowledgeScore);
                listeningKnowledge.setText(listeningKnowledgeScoreString);
                break;

            case TestResultController.SHOW_RATING_LOADING:
                ratingLoading.setVisibility(View.VISIBLE);
                ratingError.setVisibility(View.GONE);
                ratingCounter.setVisibility(View.GONE);
                break;

            case TestResultController.SHOW_RATING:
                final int position = (Integer) data;
                ratingPosition.setText(String.valueOf(position));
                // The suffix text comes from a plural resource, looked up and formatted with the
                // position.
                final String mask = Strings.getQuantityString(this, R.plurals.test_result_rating_mask, 0, position, position);
                ratingSuffix.setText(mask);
                ratingCounter.setVisibility(View.VISIBLE);
                ratingLoading.setVisibility(View.GONE);
                ratingError.setVisibility(View.GONE);
                break;

            case TestResultController.SHOW_RATING_GAIN:
                final int gain = (Integer) data;
                // A zero gain leaves ratingDelta's earlier text in place. A positive gain means
                // the position number fell, for example from 15 to 12, giving gain 3 and "▲3". A
                // negative gain is shown with "▼" and its absolute value.
                if (gain != 0) {
                    final String value = String.format(gain > 0 ? "▲%s" : "▼%s", Math.abs(gain));
                    ratingDelta.setText(value);
                }
                break;

            case TestResultController.SHOW_RATING_CONNECTION_ERROR:
            case TestResultController.SHOW_RATING_CALCULATION_ERROR:
                // Both error codes share the same layout handling; only the message resource
                // differs.
                final int text = code == TestResultController.SHOW_RATING_CONNECTION_ERROR ? R.string.test_result_error_connection : R.string.test_result_error_calculation;
                ratingError.setText(text);
                ratingError.setVisibility(View.VISIBLE);
                ratingLoading.setVisibility(View.GONE);
                ratingCounter.setVisibility(View.GONE);
                break;

            case TestResultController.BALLOON_READING:
                // Points the attention hint at the button after 3000 ms; the controller sends at
                // most one of the two balloon codes each time the view reaches the created state.
                attentionView.pointAtDelayed(readingButton, 3000);
                break;

            case TestResultController.BALLOON_WRITING:
                attentionView.pointAtDelayed(writingButton, 3000);
                break;
        }
    }

    /**
     * Requires a percent in [0, 100], checked with Asserts, and picks precision by range. 0 gives
     * "0%", below 1 gives two decimals (0.5 gives "0.50%"), below 10 gives one decimal (5.24 gives
     * "5.2%"). Above 99.95 gives "100%", above 98 gives one decimal (98.5 gives "98.5%"), and
     * anything else is whole (42.6 gives "43%"). The 99.95 check comes before 98 so near-full
     * scores read "100%" rather than "100.0%". Locale.ENGLISH keeps the dot as decimal separator.
     */
    private String formatPercent(float value) {
        Asserts.isTrue(value >= 0.0f);
        Asserts.isTrue(value <= 100.0f);
        return value == 0.0f ? "0%" :
               value < 1.0f ? String.format(Locale.ENGLISH, "%.2f%%", value) :
               value < 10.0f ? String.format(Locale.ENGLISH, "%.1f%%", value) :
               value > 99.95 ? "100%" :
               value > 98.0f ? String.format(Locale.ENGLISH, "%.1f%%", value) :
               String.format(Locale.ENGLISH, "%.0f%%", value);
    }
}
