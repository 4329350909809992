package club.soltetro.wordex.units.content.tests.start.limit;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.profile.UserSummary;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * Returns the user's limit minus the number of known words; zero or less
 * means the limit is reached.
 */
public class ScoreResult extends BaseController<Integer> {
    public ScoreResult(Controller parent, Callback<Integer> callback) {
        super(parent, callback);

        final int known = DictionaryFacade.getWords().countTodayStamps();
        final UserSummary index = DictionaryFacade.getIndex();
        // Finishes at once in the constructor. For example, a score of 10 with 7 words stamped
        // today gives 3, and 10 with 10 gives 0, so the limit is reached.
        finish(index.getScore() - known);
    }
}
