/*
 * Defines the one-button popup shown when a password reset fails. It sets the fail title, message
 * and button text, passes no close listener to the base class, and both closing and pressing the
 * button finish with a null result.
 */
package club.soltetro.wordex.units.content.auth.providers.email.signin.reset.popups;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.brivoza.architecture.core.units.Controller;

public class ResetFailPopup extends OneButtonBase {

    public ResetFailPopup(Controller controller) {
        super(controller, null);

        setTitleRes(R.string.auth_reset_fail_title);
        setMessageRes(R.string.auth_reset_fail_message);
        setButtonTextRes(R.string.auth_reset_fail_button);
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
