/*
 * Runs one test session over a word list in rounds. Each round opens a start gate; if the user
 * agrees, it launches the reading, writing or listening trainer chosen by mode. Listening first
 * passes through a prompt screen. When a trainer finishes, a result screen either ends the session
 * or starts a new round in the mode the user picks. Callbacks carry control between these units:
 * startCallback answers the gate, listeningCallback the prompts, resultCallback the trainer and
 * stepCallback the result screen. Only mode changes between rounds.
 */
package club.soltetro.wordex.units.content.tests;

import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.content.tests.start.prompts.TrainingPrompts;
import club.soltetro.wordex.units.content.tests.start.limit.StartGate;
import club.soltetro.wordex.units.content.tests.result.TestResultController;
import club.soltetro.wordex.units.content.tests.screens.listening.ListeningTrainingController;
import club.soltetro.wordex.units.content.tests.screens.reading.ReadingTrainingController;
import club.soltetro.wordex.units.content.tests.screens.writing.WritingTrainingController;
import club.soltetro.wordex.units.services.logging.Logs;
import club.soltetro.wordex.units.services.manager.ServiceFacade;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public class TestController extends BaseController<Void> {

    private final Level level;
    private final String testName;
    private final ArrayList<Word> words;

    /**
     * 0 is reading, 1 writing, 2 listening, as launchSelectedTest reads it; any other value
     * launches no trainer.
     */
    private int mode;

    /**
     * Declining at the gate ends the whole session, not just the round.
     */
    private final Callback<Boolean> startCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean start) {
            if (start) {
                launchSelectedTest();
            } else {
                finish(null);
            }
        }
    };

    /**
     * Answers the prompts shown before listening; the Listening analytics event is logged only
     * after the trainer is created, and a refusal finishes the session.
     */
    private final Callback<Boolean> listeningCallback = new Callback<Boolean>(this) {

        @Override
        protected void handle(Boolean start) {
            if (start) {
                new ListeningTrainingController(mController, level, testName, words, resultCallback);
                Logs.logEvent(new AnalyticsEvents.TestEvent(level, testName, "Listening"));
            } else {
                finish(null);
            }
        }

    };

    private final Callback<Void> resultCallback = new Callback<Void>(this) {
        @Override
        protected void handle(Void v) {
            // Passes the mode of the round that just ended, together with the same word list.
            new TestResultController(mController, level, testName, words, mode, stepCallback);
        }
    };

    // Chosen option on the result screen: exit or restart in the given mode
    private final Callback<Integer> stepCallback = new Callback<Integer>(this) {
        @Override
        protected void handle(Integer action) {
            // Codes 2 to 4 map to modes 0 to 2; for example, 3 sets mode 1, so the next gate leads
            // to the writing trainer. Any other code does nothing.
            switch (action) {
                case 1: {
                    finish(null);
                    break;
                }
                case 2: {
                    mode = 0;
                    startScreen();
                    break;
                }
                case 3: {
                    mode = 1;
                    startScreen();
                    break;
                }
                case 4: {
                    mode = 2;
                    startScreen();
                    break;
                }
            }
        }
    };

    public TestController(Controller controller, Level level, String testName, ArrayList<Word> words, int mode) {
        super(controller, null);

        Asserts.notNull(level);
        this.level = level;

        Asserts.notNull(testName);
        this.testName = testName;

        // The list must be non-empty; every round and every trainer reuses this same list.
        Asserts.notEmpty(words);
        this.words = words;

        this.mode = mode;

        // The first round starts as soon as the controller is constructed, so fields must already
        // be set above.
        startScreen();
    }

    private void startScreen() {
        new StartGate(this, startCallback);
    }

    private void launchSelectedTest() {
        // Each case creates the next unit and hands it resultCallback or listeningCallback, which
        // carries control back here.
        switch (mode) {
            case 0: {
                new ReadingTrainingController(mController, level, testName, words, resultCallback);
                Logs.logEvent(new AnalyticsEvents.TestEvent(level, testName, "Reading"));
            }
            break;
            case 1: {
                new WritingTrainingController(mController, level, testName, words, resultCallback);
                Logs.logEvent(new AnalyticsEvents.TestEvent(level, testName, "Writing"));
            }
            break;
            case 2: {
                new TrainingPrompts(mController, listeningCallback);
            }
            break;
        }

        // Called on every launch whatever the mode, including mode 2, where only the prompts have
        // opened.
        ServiceFacade.showAd();
    }
}
