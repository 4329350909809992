/*
 * Asks whether to leave the running test and reports true only for the yes button. The no button
 * and cancelling both report false.
 */
package club.soltetro.wordex.units.content.tests.leave;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.yes_no.YesNoPopup;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * 'Leave the test' confirmation popup.
 */
public class LeaveConfirmDialog extends YesNoPopup {
    public LeaveConfirmDialog(Controller parent, Callback<Boolean> callback) {
        super(parent, callback);

        setTitleRes(R.string.page_test_leave_title);
        setMessageRes(R.string.page_test_leave_question);
    }

    @Override
    protected void onYes() {
        finish(true);
    }

    @Override
    protected void onNo() {
        finish(false);
    }

    @Override
    protected void onCancel() {
        // Dismissing without a choice counts the same as no.
        finish(false);
    }
}
