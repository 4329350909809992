/*
 * Shows an OK popup with the fixed import-error title and a message resource chosen by the caller.
 * Closing the popup and pressing its button both finish it with a null result.
 */
package club.soltetro.wordex.units.content.importing.popup;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.ok.OkPopup;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class ImportErrorPopup extends OkPopup {

    public ImportErrorPopup(Controller parent, int errorTextRes, Callback<Boolean> callback) {
        super(parent, callback);
        setTitleRes(R.string.import_error_title);
        setMessageRes(errorTextRes);
    }

    @Override
    protected void onClose() {
        finish(null);
    }

    @Override
    protected void onButtonClick() {
        finish(null);
    }

}
