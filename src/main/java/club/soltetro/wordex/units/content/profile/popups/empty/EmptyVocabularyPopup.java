/*
 * Shows an OK popup with the empty-vocabulary title and message, and finishes with a null result
 * whether the button is pressed or the popup is closed.
 */
package club.soltetro.wordex.units.content.profile.popups.empty;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.ok.OkPopup;
import club.brivoza.architecture.core.units.Controller;

public class EmptyVocabularyPopup extends OkPopup {
    public EmptyVocabularyPopup(Controller parent) {
        super(parent, null);
        setTitleRes(R.string.profile_vocabulary_list_empty_title);
        setMessageRes(R.string.profile_vocabulary_list_empty_message);
    }

    @Override
    protected void onButtonClick() {
        finish(null);
    }

    @Override
    protected void onClose() {
        finish(null);
    }
}
