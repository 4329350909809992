/*
 * Shows a one-button dialog reporting a network error. OK and close both finish it with null, and
 * the base gets no finish callback.
 */
package club.soltetro.wordex.units.content.upgrade.popups.errors;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.brivoza.architecture.core.units.Controller;

public class NetworkErrorDialog extends OneButtonBase {

    public NetworkErrorDialog(Controller controller) {
        super(controller, null);

        setTitleRes(R.string.upgrade_error_network_title);
        setMessageRes(R.string.upgrade_error_network_msg);
        setButtonTextRes(R.string.button_ok);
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
