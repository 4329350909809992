/*
 * One-button popup with the invite-received-complete title, message and button text. Pressing the
 * button and closing the popup both finish with false, so the finisher callback gets the same
 * result either way.
 */
package club.soltetro.wordex.units.content.invite.receivecomplete;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class ReceiveCompletePopup extends OneButtonBase {
    public ReceiveCompletePopup(Controller controller, Callback<Boolean> finisher) {
        super(controller, finisher);

        setTitleRes(R.string.invite_receive_complete_title);
        setMessageRes(R.string.invite_receive_complete_message);
        setButtonTextRes(R.string.invite_receive_complete_button);
    }

    @Override
    protected void onButtonClick() {
        finish(false);
    }

    @Override
    protected void onClose() {
        finish(false);
    }
}
