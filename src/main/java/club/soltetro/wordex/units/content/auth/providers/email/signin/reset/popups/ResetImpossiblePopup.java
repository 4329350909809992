/*
 * Defines the one-button popup shown when a password reset is impossible, using the
 * reset-impossible strings. The caller's close listener is passed to the base class. Closing the
 * popup and pressing its button both finish with null.
 */
package club.soltetro.wordex.units.content.auth.providers.email.signin.reset.popups;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class ResetImpossiblePopup extends OneButtonBase {

    public ResetImpossiblePopup(Controller controller,
                                Callback<Boolean> closeListener) {

        super(controller, closeListener);

        setTitleRes(R.string.auth_reset_impossible_title);
        setMessageRes(R.string.auth_reset_impossible_message);
        setButtonTextRes(R.string.auth_reset_impossible_button);
    }

    @Override
    protected void onClose() {
        finish(null);
    }

    @Override
    protected void onButtonClick() {
        finish(null);
    }
}
