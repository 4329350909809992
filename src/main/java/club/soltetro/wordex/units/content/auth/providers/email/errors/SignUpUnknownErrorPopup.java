/*
 * One-button popup for an unexpected error during sign-up. Title, message and button text come
 * from string resources, and the button and closing both finish with null.
 */
package club.soltetro.wordex.units.content.auth.providers.email.errors;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.brivoza.architecture.core.units.Controller;

/**********************************************************************************************************************
 * Unknown error during sign up
 *********************************************************************************************************************/
public class SignUpUnknownErrorPopup extends OneButtonBase {

    public SignUpUnknownErrorPopup(Controller parent) {
        // No finish callback is accepted; null goes to the base class in its place.
        super(parent, null);
        setTitleRes(R.string.auth_signup_unknown_error_title);
        setMessageRes(R.string.auth_signup_unknown_error_message);
        setButtonTextRes(R.string.auth_signup_unknown_error_retry);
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
