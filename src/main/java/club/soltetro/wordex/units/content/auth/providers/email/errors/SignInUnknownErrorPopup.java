/*
 * One-button popup for an unexpected sign-in error, with texts from string resources; both its
 * button and closing end it with null.
 */
package club.soltetro.wordex.units.content.auth.providers.email.errors;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.brivoza.architecture.core.units.Controller;

/**********************************************************************************************************************
 * Popup that informing about error
 *********************************************************************************************************************/
public class SignInUnknownErrorPopup extends OneButtonBase {

    public SignInUnknownErrorPopup(Controller parent) {
        // The constructor takes no callback and passes null to the base class, unlike the popups
        // that accept a finish callback.
        super(parent, null);
        setTitleRes(R.string.auth_signin_unknown_error_title);
        setMessageRes(R.string.auth_signin_unknown_error_message);
        setButtonTextRes(R.string.auth_signin_unknown_error_button);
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
