/*
 * Keeps one action listener and forwards actions raised by subclasses to it. finish() clears the
 * listener, so nothing is delivered after the screen closes.
 */
package club.soltetro.wordex.units.base.activity;

import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public abstract class ActionActivity extends AnimatedActivity {

    private Callback<Action> actionListener;

    @Override
    public void setActionListener(Callback<Action> listener) {
        this.actionListener = listener;
    }

    protected void dispatchAction(Action action) {
        Asserts.notNull(action);
        // Actions raised while finishing are dropped silently. Otherwise, a missing listener is
        // logged, not thrown.
        if (!isFinishing()) {
            if (actionListener != null) {
                actionListener.call(action);
            } else {
                Logs.logThrown("Unexpected", this);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        actionListener = null;
    }
}
