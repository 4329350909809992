/*
 * Shows a one-button dialog confirming a purchase, and both OK and close finish it with null. The
 * finish callback it passes to its base is UpgradeUnit's finishCallback, which closes the upgrade
 * unit.
 */
package club.soltetro.wordex.units.content.upgrade.popups.success;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class PurchaseSuccessDialog extends OneButtonBase {

    public PurchaseSuccessDialog(Controller controller, Callback<Boolean> finishCallback) {
        super(controller, finishCallback);

        setTitleRes(R.string.upgrade_purchase_success_title);
        setMessageRes(R.string.upgrade_purchase_success_message);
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
