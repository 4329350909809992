package club.soltetro.wordex.units.content.auth.providers.base;

import android.content.Intent;
import android.os.Bundle;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.brivoza.architecture.core.actions.Action;

/**********************************************************************************************************************
 * Base activity for other activities that are implementing behavior for login from particular provider
 *********************************************************************************************************************/
public class BaseProviderActivity extends ActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every provider activity uses the same host layout.
        setContentView(R.layout.activity_auth_host);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forwards the activity result to the controller as action 1
        Action action = new Action(1);
        // Values are packed as requestCode, resultCode, data; TwitterProvider reads them back by
        // index 0, 1 and 2, so this order must not change.
        action.setData(null, new Object[]{requestCode, resultCode, data});
        dispatchAction(action);
    }
}
