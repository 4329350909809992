/*
 * Controller for the levels screen that also starts a what's-new controller and an update check
 * when it is created. It builds a map from each level to its overall score and sends it to the
 * activity as progress. It opens a DictionariesUnit for the level the user taps. Each time the
 * screen is shown, it uses event counters to decide whether to show a help pointer.
 */
package club.soltetro.wordex.units.content.embedded.levels;

import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.units.content.about.whats_new.WhatsNewController;
import club.soltetro.wordex.units.content.embedded.EmbeddedController;
import club.soltetro.wordex.units.content.embedded.dictionaries.DictionariesUnit;
import club.soltetro.wordex.units.content.update.UpdateChecker;
import club.soltetro.wordex.units.services.counters.EventCounters;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import java.util.HashMap;

public class LevelsUnit extends EmbeddedController<LevelsActivity> {

    public static final int ACTION_OPEN_LEVEL = 1;

    public static final int DISPLAY_LEVELS = 1;
    public static final int DISPLAY_HELP_REVIEW_WORDS = 2;
    public static final int DISPLAY_HELP_ASSEMBLE_YOUR_OWN_DICTIONARY = 3;

    public LevelsUnit(Controller parent, Callback<Void> userReturnCallback) {
        super(parent, userReturnCallback);

        new WhatsNewController(this);

        new UpdateChecker(mController);
    }

    @Override
    protected void displayItems() {
        // Scores are cast to float, and the row view multiplies them by 100, so they are read as
        // fractions where 1 is full.
        final HashMap<Level, Float> levels = new HashMap<>();

        for (Level level : Level.ALL_LEVELS) {
            levels.put(level, (float) level.overallScore());
        }

        display(DISPLAY_LEVELS, levels);
    }

    @Override
    protected void onViewStateChanged(int state) {
        super.onViewStateChanged(state);

        switch (state) {

            case Activities.STATE_SHOWN:
                // The review-words hint takes priority: while no dictionariesList event has been
                // counted, it points at embedded row 0 and the own-dictionary hint is not checked.
                if (EventCounters.countOf("dictionariesList") == 0) {
                    display(DISPLAY_HELP_REVIEW_WORDS, 0);
                    break;
                }

                if (EventCounters.countOf("newWord") == 0) {
                    int launches = EventCounters.countOf("appLaunch");

                    // The own-dictionary hint appears only on these exact launch counts, for
                    // example on the 3rd and 10th launch but not the 4th, and only while no
                    // newWord event has been counted.
                    switch (launches) {
                        case 3:
                        case 10:
                        case 20:
                        case 50:
                        case 100:
                        case 200:
                            display(DISPLAY_HELP_ASSEMBLE_YOUR_OWN_DICTIONARY, 0);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);

        switch (action.getId()) {

            case ACTION_OPEN_LEVEL:
                // The activity's click callbacks put the level under the null key.
                Level level = (Level) action.getData(null);
                new DictionariesUnit(this, level);
                break;
        }
    }
}
