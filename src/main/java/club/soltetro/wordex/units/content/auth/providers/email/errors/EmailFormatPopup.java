/*
 * One-button popup describing the accepted email format. Its title and message come from string
 * resources, and its button uses the shared OK label.
 */
package club.soltetro.wordex.units.content.auth.providers.email.errors;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**********************************************************************************************************************
 * Popup displaying current email format requirements
 *********************************************************************************************************************/
public class EmailFormatPopup extends OneButtonBase {


    public EmailFormatPopup(Controller parent, Callback<Boolean> finishCallback) {
        super(parent, finishCallback);
        setTitleRes(R.string.auth_error_email_format_title);
        setMessageRes(R.string.auth_error_email_format_message);
        // Uses the common button_ok text rather than a popup-specific string.
        setButtonTextRes(R.string.button_ok);
    }



    @Override
    protected void onButtonClick() {
        finish(null);
    }


    @Override
    protected void onClose() {
        // The button and closing both finish with null, so the caller only learns that the popup
        // is gone.
        finish(null);
    }

}
