/*
 * Turns the back key into a click action with id 1004, dispatched like any other action. super is
 * skipped, so back alone never closes the screen.
 */
package club.soltetro.wordex.units.base.activity;

import android.os.Bundle;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;

public abstract class ClosableActivity extends ActionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Dont call super here
        final Action action = new ActionClick(1004);
        dispatchAction(action);
    }

}
