/*
 * Popup screen that shows a permission prompt, with a title, a message and one button, all set by
 * display ids from its controller. Ids 1 and 2 set the title and message from string resource ids.
 * Ids 3 and 4 switch the button label and grantMode between requesting directly and opening
 * settings. A click dispatches a click action whose id depends on grantMode. The system's
 * permission result is forwarded as action 2 carrying the grant results.
 */
package club.soltetro.wordex.units.common.permission;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.views.system.CustButton;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class PermissionRequestActivity extends BasePopup {

    /**
     * Set to true by display id 3 and to false by id 4; it stays false until one of them arrives,
     * so an earlier click dispatches id 3.
     */
    private boolean grantMode;

    private CustTextView titleView;

    private TextView messageView;

    private CustButton button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission_request);

        titleView = (CustTextView) findViewById(R.id.permission_title);
        messageView = (TextView) findViewById(R.id.permission_message);
        button = (CustButton) findViewById(R.id.permission_button);

        button.setOnClickListener(clickCallback);
    }

    @Override
    public void onDisplayContent(int id, @Nullable Object data) {
        super.onDisplayContent(id, data);

        switch (id) {
            // title
            case 1:
                // data must be an Integer string resource id; a null or non-Integer value throws
                // here on the cast or unboxing.
                final int titleId = (Integer) data;
                titleView.setText(titleId);
                break;

            // message
            case 2:
                final int messageId = (Integer) data;
                messageView.setText(messageId);
                break;

            // permissions can be requested directly
            case 3:
                button.setText(R.string.permission_grand_button);
                grantMode = true;
                break;

            // permissions have to be granted in the settings
            case 4:
                button.setText(R.string.permission_settings_button);
                grantMode = false;
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the grantResults array is passed on as action 2; requestCode and the permission
        // names are dropped.
        final Action permissionAction = new Action(2);
        permissionAction.setData(null, grantResults);
        dispatchAction(permissionAction);
    }

    private final Callback<View> clickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View data) {
            dispatchClick(data);
        }

        protected void dispatchClick(View data) {
            // In grant mode the click becomes action 1 and the controller requests the
            // permissions; otherwise it becomes action 3 and the controller opens the app
            // settings.
            final Action action = new ActionClick(grantMode ? 1 : 3);
            dispatchAction(action);
        }
    };
}
