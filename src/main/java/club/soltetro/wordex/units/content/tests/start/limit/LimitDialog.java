/*
 * Tells the user the test limit is reached, with the user's score from the dictionary index in the
 * message. It reports true when its single button is pressed and false when it is closed.
 */
package club.soltetro.wordex.units.content.tests.start.limit;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.profile.UserSummary;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * Informs the user that the limit is reached. TRUE leads to the upgrade
 * offer, FALSE cancels.
 */
public class LimitDialog extends OneButtonBase {
    public LimitDialog(Controller parent, Callback<Boolean> callback) {
        super(parent, callback);

        setTitleRes(R.string.trainings_limit_title);

        final UserSummary index = DictionaryFacade.getIndex();
        // The score is read once, at construction, so later changes do not show in the text.
        setMessage(Strings.get(getContext(), R.string.trainings_limit_message, index.getScore()));

        setButtonTextRes(R.string.trainings_limit_button);
    }

    @Override
    protected void onButtonClick() {
        finish(true);
    }

    @Override
    protected void onClose() {
        // Closing without pressing the button counts as declining.
        finish(false);
    }
}
