/*
 * OK popup telling the user the chosen password is too short. The title comes from a resource, and
 * the message is formatted in the constructor.
 */
package club.soltetro.wordex.units.content.auth.providers.email.errors;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.ok.OkPopup;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**********************************************************************************************************************
 * Email sign up error info. Popup telling that password you provided is too short (min 6 chars)
 *********************************************************************************************************************/
public class PasswordLengthPopup extends OkPopup {

    public PasswordLengthPopup(Controller parent, Callback<Boolean> finishCallback) {
        super(parent, finishCallback);
        setTitleRes(R.string.auth_error_pwd_length_title);
        // The 6 is a format argument to the message string, so the number the user reads is set
        // here, not in the resource. No button text is set here, unlike the OneButtonBase popups.
        setMessage(Strings.get(getAppContext(), R.string.auth_error_pwd_length_message, 6));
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
