/*
 * Gives empty defaults for the three ViewInterface methods: content display is ignored, every
 * property is null and the action listener is discarded. Subclasses override only what they use.
 */
package club.soltetro.wordex.units.base.activity;

import android.support.v7.app.AppCompatActivity;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public abstract class ViewActivity extends AppCompatActivity implements ViewInterface {

    @Override
    public void onDisplayContent(int id, Object data) {
    }

    @Override
    public Object getProperty(String id) {
        return null;
    }

    @Override
    public void setActionListener(Callback<Action> listener) {
    }
}
