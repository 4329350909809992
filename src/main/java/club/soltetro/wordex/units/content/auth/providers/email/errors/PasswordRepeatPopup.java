/*
 * OK popup telling the user that the password and its repetition differ; both the button and
 * closing end it with null.
 */
package club.soltetro.wordex.units.content.auth.providers.email.errors;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.ok.OkPopup;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**********************************************************************************************************************
 * Error info when you provided password and password repetition differently.
 *********************************************************************************************************************/
public class PasswordRepeatPopup extends OkPopup {


    public PasswordRepeatPopup(Controller parent, Callback<Boolean> finishCallback) {
        super(parent, finishCallback);
        setTitleRes(R.string.auth_error_pwd_repeat_title);
        // The message is resolved through Strings.get with the app context instead of
        // setMessageRes, and it takes no format arguments, unlike PasswordLengthPopup.
        setMessage(Strings.get(getAppContext(), R.string.auth_error_pwd_repeat_message));
    }



    @Override
    protected void onButtonClick() {
        finish(null);
    }


    @Override
    protected void onClose() {
        // Closing mirrors the button, so the popup ends the same way whichever the user does.
        finish(null);
    }

}
