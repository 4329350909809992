/*
 * Controller for the training modes help popup. Action 1 opens the upgrade flow as a child while
 * the help stays open, and action 2 or 1004 closes it with a null result.
 */
package club.soltetro.wordex.units.content.help.training_modes;

import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.content.upgrade.UpgradeUnit;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class TrainingModesHelpUnit extends MainController<TrainingModesHelpPopup, Void> {

    public TrainingModesHelpUnit(Controller parent, Callback<Void> callback) {
        super(parent, callback);
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);

        switch (action.getId()) {
            case 1: {
                new UpgradeUnit(this, null);
            } break;

            // Action 1004 and the close button end the same way, so the caller cannot tell them
            // apart.
            case 1004:
            case 2: {
                finish(null);
            } break;

        }
    }
}
