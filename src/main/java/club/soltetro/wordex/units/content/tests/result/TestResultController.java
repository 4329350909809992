/*
 * Drives the test result screen. On construction it sends the level and course to the view, folds
 * the scored words into averages while committing newly updated attempts, and then requests the
 * player's rating over the network. Results reach TestResultActivity as display codes, and button
 * clicks come back as action ids that choose the next screen. That choice is kept in nextScreen so
 * it is still available after an interstitial ad shown before finishing. Settings keep the level
 * score, marker and last rating position between runs, and a successful rating response updates
 * all three.
 */
package club.soltetro.wordex.units.content.tests.result;

import club.soltetro.wordex.memo.exercise.ListeningExercise;
import club.soltetro.wordex.memo.exercise.ReadingExercise;
import club.soltetro.wordex.memo.exercise.WritingExercise;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.content.ads.interstitial.InterstitialAdUnit;
import club.soltetro.wordex.units.services.billing.BillingUtils;
import club.soltetro.wordex.units.services.counters.EventCounters;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.logging.Logs;
import club.soltetro.wordex.units.services.network.NetworkService;
import club.soltetro.wordex.units.services.network.RatingRequests;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;

import java.util.ArrayList;

public class TestResultController extends MainController<TestResultActivity, Integer> {

    /**
     * Action ids handled in onUserAction; they are public so the activity's click callbacks can
     * send them.
     */
    public final static int SHOW_READING = 1;
    public final static int SHOW_WRITING = 2;
    public final static int SHOW_LISTENING = 3;

    /**
     * Display codes read by TestResultActivity.onDisplayContent; each one fixes the type of the
     * data argument (Level, String, Float, Integer or null).
     */
    final static int SHOW_LEVEL = 1;
    final static int SHOW_COURSE = 2;
    final static int SHOW_KNOWLEDGE = 3;
    final static int SHOW_DELTA = 4;
    final static int SHOW_READING_SCORE = 5;
    final static int SHOW_WRITING_SCORE = 6;
    final static int SHOW_LISTENING_SCORE = 7;
    final static int SHOW_RATING_LOADING = 8;
    final static int SHOW_RATING = 9;
    final static int SHOW_RATING_GAIN = 10;
    final static int SHOW_RATING_CONNECTION_ERROR = 11;
    final static int SHOW_RATING_CALCULATION_ERROR = 12;

    final static int BALLOON_READING = 13;
    final static int BALLOON_WRITING = 14;

    private final Level lesson;
    /**
     * Screen id passed to finish, from 1 to 4 as set in onUserAction. It is written before
     * showAdOrFinish so the ad callback can read it later.
     */
    private int nextScreen;

    public TestResultController(Controller parent, Level lesson, String lessonName, ArrayList<Word> scored, int task, Callback<Integer> callback) {
        super(parent, callback);
        this.lesson = lesson;
        // The order matters: the course name is sent after the level so it becomes the final
        // bookmark title, and the loading state is shown before the request whose callback
        // replaces it.
        display(SHOW_LEVEL, this.lesson);
        display(SHOW_COURSE, lessonName);
        accumulateResults(scored, task);
        display(SHOW_RATING_LOADING, null);
        requestRating();
    }

    private void accumulateResults(ArrayList<Word> scored, int task) {
        final ArrayList<Word> updated = new ArrayList<>();
        final long time = Times.current();
        float reading = 0.0f;
        float writing = 0.0f;
        float delta = 0.0f;
        float listening = 0.0f;
        for (Word word : scored) {
            // Attempt slots 0, 1 and 2 hold the reading, writing and listening exercises. A
            // missing attempt adds nothing to that skill's sum, but the word still counts in the
            // divisor.
            final ReadingExercise readingExercise = (ReadingExercise) word.getAttempt(0);
            if (readingExercise != null) {
                reading += readingExercise.getScore();
                if (readingExercise.isUpdated()) {
                    // An updated attempt is asserted to match task. Such words are collected for
                    // recordStats, add their gain to delta, and all receive the same commit time
                    // captured before the loop.
                    Asserts.equal(0, task);
                    updated.add(word);
                    delta += readingExercise.getGain();
                    readingExercise.setCommitTime(time);
                }
            }
            final WritingExercise writingExercise = (WritingExercise) word.getAttempt(1);
            if (writingExercise != null) {
                writing += writingExercise.getScore();
                if (writingExercise.isUpdated()) {
                    Asserts.equal(1, task);
                    updated.add(word);
                    delta += writingExercise.getGain();
                    writingExercise.setCommitTime(time);
                }
            }
            final ListeningExercise listeningExercise = (ListeningExercise) word.getAttempt(2);
            if (listeningExercise != null) {
                listening += listeningExercise.getScore();
                if (listeningExercise.isUpdated()) {
                    Asserts.equal(2, task);
                    updated.add(word);
                    delta += listeningExercise.getGain();
                    listeningExercise.setCommitTime(time);
                }
            }
        }
        DictionaryFacade.getWords().recordStats(updated, task);
        // Every average divides by the word count, and knowledge and delta are also divided by 3
        // to average across the skills. For example, 2 words with reading 1.5, writing 1.0 and
        // listening 0.5 give knowledge 3.0 / 2 / 3 = 0.5 and a reading score of 0.75.
        final int division = scored.size();
        display(SHOW_KNOWLEDGE, (reading + writing + listening) / division / 3.0f);
        display(SHOW_DELTA, delta / division / 3.0f);
        display(SHOW_READING_SCORE, reading / division);
        display(SHOW_WRITING_SCORE, writing / division);
        display(SHOW_LISTENING_SCORE, listening / division);
    }

    @Override
    protected void onViewStateChanged(int state) {
        super.onViewStateChanged(state);
        switch (state) {
            case Activities.STATE_CREATED:
                // When the view is created, the hint goes to the reading button if reading
                // training has never started. Otherwise it goes to writing if writing has never
                // started, and if both have started there is no hint.
                if (EventCounters.countOf("trainReadingStart") == 0) {
                    display(BALLOON_READING, null);
                } else if (EventCounters.countOf("trainWritingStart") == 0) {
                    display(BALLOON_WRITING, null);
                }
                break;
        }
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case SHOW_READING:
                nextScreen = 2;
                showAdOrFinish();
                break;
            case SHOW_WRITING:
                nextScreen = 3;
                showAdOrFinish();
                break;
            case SHOW_LISTENING:
                nextScreen = 4;
                showAdOrFinish();
                break;
            // Action id 1004 selects screen 1.
            case 1004:
                nextScreen = 1;
                showAdOrFinish();
                break;
        }
    }

    private void requestRating() {
        final SettingsService service = getSession();
        // Sends the level score stored after the previous successful response together with the
        // current total, plus the marker returned by that response.
        final float levelZero = service.getLevelScore();
        final float levelScore = totalScore();
        final int markerM = service.getMarkerM();
        RatingRequests.fetchRating(networkCallback, getSession().getRandomId(), 0, levelZero, levelScore, 2.0f, markerM, "1.0.0");
    }

    private final Callback<NetworkService.RatingResult> networkCallback = new Callback<NetworkService.RatingResult>(this) {
        @Override protected void handle(NetworkService.RatingResult response) { processRating(response); }
        protected void processRating(NetworkService.RatingResult response) {
            // On a parsed response, the current total and the returned marker are stored for the
            // next request. The position is then shown, and the gain is computed against the
            // previously stored position.
            if (response.valid) {
                final int[] data = parseRating(response);
                if (data != null) {
                    final int position = data[0];
                    final int rating = data[1];
                    final int markerM = data[2];
                    final float averageScore = totalScore();
                    final SettingsService service = getSession();
                    service.setLevelScore(averageScore);
                    service.setMarkerM(markerM);
                    display(SHOW_RATING, position);
                    int levelZero = service.getLevelZero();
                    // A stored value of 0 means no earlier position, so the server's rating column
                    // is the baseline. For example, rating 20 and position 15 give gain 5. The new
                    // position is then stored as the next baseline.
                    if (levelZero == 0) {
                        levelZero = rating;
                    }
                    display(SHOW_RATING_GAIN, levelZero - position);
                    service.setLevelZero(position);
                    DictionaryFacade.getIndex().setRating(position);
                } else {
                    display(SHOW_RATING_CALCULATION_ERROR, null);
                }
            } else {
                // An invalid response with code 0 is reported as a connection error; any other
                // code is reported as a calculation error.
                if (response.code == 0) {
                    display(SHOW_RATING_CONNECTION_ERROR, null);
                } else {
                    display(SHOW_RATING_CALCULATION_ERROR, null);
                }
            }
        }
    };

    /**
     * Splits the raw text on runs of newlines and skips empty lines and lines starting with '#'.
     * The first line with at least three semicolon-separated columns is parsed, so "12;15;7" gives
     * position 12, rating 15 and marker 7. Lines with fewer columns are skipped. Non-numeric
     * columns throw and end in null, as does text with no matching line, and the caller reports
     * null as a calculation error.
     */
    private int[] parseRating(NetworkService.RatingResult response) {
        try {
            if (response.raw != null) {
                for (String line : response.raw.split("\n+")) {
                    //noinspection ConstantConditions,ConstantConditions
                    if (line.length() > 0 && line.charAt(0) != '#') {
                        final String[] columns = line.split(";");
                        if (columns.length >= 3) {
                            final int position = Integer.valueOf(columns[0]);
                            final int rating = Integer.valueOf(columns[1]);
                            final int markerM = Integer.valueOf(columns[2]);
                            return new int[]{position, rating, markerM};
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The exception is logged unless the raw text contains "html" in any letter case.
            if (response == null || response.raw == null || !response.raw.toLowerCase().contains("html")) {
                Logs.logThrown(response, e);
            }
        }
        return null;
    }

    /**
     * Sums totalScores over every course returned by the dictionaries. The same total is sent with
     * the request and stored after a successful response.
     */
    private float totalScore() {
        float levelScore = 0.0f;
        for (Course course : DictionaryFacade.getDictionaries().getUnits()) {
            levelScore += course.totalScores();
        }
        return levelScore;
    }

    /**
     * Premium users finish straight away. Otherwise an interstitial ad unit is created, and its
     * callback finishes with nextScreen whatever value it receives.
     */
    private void showAdOrFinish() {
        if (!BillingUtils.isPremium()) {
            new InterstitialAdUnit(this, adCallback);
        } else {
            finish(nextScreen);
        }
    }

    private final Callback<Integer> adCallback = new Callback<Integer>(this) {
        @Override
        protected void handle(Integer response) {
            finish(nextScreen);
        }
    };

    @Override
    protected void onFinish() {
        super.onFinish();
        // Stops the rating callback from listening once the controller finishes.
        networkCallback.stopListening();
    }
}
