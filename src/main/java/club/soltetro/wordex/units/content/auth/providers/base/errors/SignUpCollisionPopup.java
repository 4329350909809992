/*
 * One-button popup reporting that the account being created collides with one that already exists.
 * Its texts come from string resources set in the constructor.
 */
package club.soltetro.wordex.units.content.auth.providers.base.errors;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**********************************************************************************************************************
 * Error information for situation when email is already in use
 *********************************************************************************************************************/
public class SignUpCollisionPopup extends OneButtonBase {

    public SignUpCollisionPopup(Controller parent, Callback<Boolean> finishCallback) {
        super(parent, finishCallback);
        setTitleRes(R.string.auth_signup_collision_title);
        setMessageRes(R.string.auth_signup_collision_message);
        setButtonTextRes(R.string.auth_signup_collision_button);
    }



    @Override
    protected void onButtonClick() {
        finish(null);
    }


    @Override
    protected void onClose() {
        // Closing ends the popup the same way as the button, with null, so a caller such as
        // TwitterProvider's dismissCallback cannot tell the two apart.
        finish(null);
    }

}
