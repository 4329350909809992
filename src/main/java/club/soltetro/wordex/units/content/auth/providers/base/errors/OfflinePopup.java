/*
 * One-button popup telling the user there is no internet connection. The constructor sets its
 * title, message and button text from string resources, and both pressing the button and closing
 * the popup end it.
 */
package club.soltetro.wordex.units.content.auth.providers.base.errors;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**********************************************************************************************************************
 * Info that user doesn't have internet connection
 *********************************************************************************************************************/
public class OfflinePopup extends OneButtonBase {

    public OfflinePopup(Controller parent, Callback<Boolean> finishCallback) {
        super(parent, finishCallback);
        setTitleRes(R.string.auth_error_offline_title);
        setMessageRes(R.string.auth_error_offline_message);
        setButtonTextRes(R.string.auth_error_offline_button);
    }



    @Override
    protected void onButtonClick() {
        // Finishes with null rather than true or false, so the caller gets the same result from
        // the button as from closing.
        finish(null);
    }


    @Override
    protected void onClose() {
        finish(null);
    }

}
