/*
 * One-button popup that asks the user to sign in, with a gift icon on its button. The button
 * starts an AuthUnit with the "Google" argument, and the popup finishes with true only when that
 * unit reports success. Closing the popup finishes with false.
 */
package club.soltetro.wordex.units.content.invite.receivesignin;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.soltetro.wordex.units.content.auth.AuthUnit;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class ReceiveSigninPopup extends OneButtonBase {
    public ReceiveSigninPopup(Controller controller, Callback<Boolean> finisher) {
        super(controller, finisher);

        setTitleRes(R.string.invite_receive_signin_title);
        setMessageRes(R.string.invite_receive_signin_message);
        setButtonTextRes(R.string.invite_receive_signin_button);
        setButtonIconRes(R.drawable.vector_icon_gift);
    }

    @Override
    protected void onButtonClick() {
        new AuthUnit(this, "Google", signinCallback);
    }

    @Override
    protected void onClose() {
        finish(false);
    }

    private final Callback<Boolean> signinCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean success) {
            // When success is false nothing happens, so the popup stays open and the user can
            // press the button again or close it.
            if (success) {
                ReceiveSigninPopup.this.finish(true);
            }
        }
    };
}
