/*
 * One-button popup shown when an error matches no known case. The constructor loads its title,
 * message and button text from string resources.
 */
package club.soltetro.wordex.units.content.auth.providers.base.errors;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**********************************************************************************************************************
 * Info that some unknown error happened
 *********************************************************************************************************************/
public class UnknownErrorPopup extends OneButtonBase {

    public UnknownErrorPopup(Controller parent, Callback<Boolean> finishCallback) {
        super(parent, finishCallback);
        setTitleRes(R.string.auth_error_unknown_title);
        setMessageRes(R.string.auth_error_unknown_message);
        setButtonTextRes(R.string.auth_error_unknown_button);
    }



    @Override
    protected void onButtonClick() {
        finish(null);
    }


    @Override
    protected void onClose() {
        // Closing and the button both finish with null; TwitterProvider's dismissCallback ignores
        // that value and ends the provider with false.
        finish(null);
    }

}
