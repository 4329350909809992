/*
 * Drives PermissionRequestActivity to obtain a set of runtime permissions and reports the result
 * as a Boolean through the callback. The check runs on each focus gain, not in response to the
 * request result. If everything is granted it finishes with true. If the permissions can still be
 * requested it shows the rationale and the grant button; otherwise it shows the settings message
 * and the settings button. Button actions map back to a direct request or to opening the app
 * settings, and action 1004 finishes with false.
 */
package club.soltetro.wordex.units.common.permission;

import club.soltetro.wordex.units.base.controller.MainController;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.android.system.permissions.PermissionController;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public class PermissionRequestController extends MainController<PermissionRequestActivity, Boolean> {

    private PermissionController permissionController;

    private final String[] permissions;

    private final int rationaleMessageId;

    private final int settingsMessageId;

    public PermissionRequestController(Controller parent, String[] permissions, int titleId, int rationaleMessageId, int settingsMessageId, Callback<Boolean> callback) {
        super(parent, callback);

        // The permission array must be non-empty; the assertion enforces this before it is stored.
        Asserts.notEmpty(permissions);
        this.permissions = permissions;

        this.rationaleMessageId = rationaleMessageId;
        this.settingsMessageId = settingsMessageId;

        // Only the title is fixed up front; the message and button depend on the current grant
        // state, so they wait for displayPermissionState.
        display(1, titleId);

        permissionController = new PermissionController(this);
    }

    @Override
    protected void onViewStateChanged(int state) {
        super.onViewStateChanged(state);

        switch (state) {
            case Activities.STATE_FOCUS_GAIN:
                displayPermissionState();
                break;
        }
    }

    private void displayPermissionState() {
        // The granted check comes first, so an already-granted set finishes at once and never
        // shows the prompt.
        if (hasPermissions()) {
            finish(true);
        } else if (canRequestPermissions()) {
            display(2, rationaleMessageId);
            display(3, null);
        } else {
            display(2, settingsMessageId);
            display(4, null);
        }
    }

    private boolean hasPermissions() {
        return permissionController.checkPermissions(permissions);
    }

    private boolean canRequestPermissions() {
        return permissionController.canRequestPermissions(permissions);
    }

    private void requestPermissions() {
        // The request code is always 0. The system result arrives in the activity's
        // onRequestPermissionsResult.
        permissionController.requestPermissions(permissions, 0);
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);

        switch (action.getId()) {
            case 1:
                requestPermissions();
                break;

            case 3:
                Launcher.openAppSettings(getUIContext());
                break;

            case 1004:
                finish(false);
                break;
        }
    }
}
