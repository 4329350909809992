/*
 * One-button popup saying the installed Play services version is too old. Its title and message
 * come from resources, and its button uses the shared OK label.
 */
package club.soltetro.wordex.units.content.auth.providers.playservices;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**********************************************************************************************************************
 * Displays message about old play services version
 *********************************************************************************************************************/
public class PlayServicesVersionPopup extends OneButtonBase {

    public PlayServicesVersionPopup(Controller parent, Callback<Boolean> finishCallback) {
        super(parent, finishCallback);
        setTitleRes(R.string.auth_error_play_services_version_title);
        setMessageRes(R.string.auth_error_play_services_version_message);
        setButtonTextRes(R.string.button_ok);
    }


    @Override
    protected void onButtonClick() {
        // Both the button and closing finish with null, so the caller's callback receives null
        // rather than a Boolean answer.
        finish(null);
    }


    @Override
    protected void onClose() {
        finish(null);
    }

}
