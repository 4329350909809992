/*
 * Help popup for training modes, showing a limit message and two tappable elements. The premium
 * text sends action 1 and the bottom button sends action 2, and neither callback changes the
 * screen itself. The controller decides what each action does.
 */
package club.soltetro.wordex.units.content.help.training_modes;

import android.os.Bundle;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.views.system.CustButton;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class TrainingModesHelpPopup extends BasePopup {


    private final Callback<View> premiumCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View v) {

            ActionClick clickAction = new ActionClick(1);
            dispatchAction(clickAction);
        }
    };

    private final Callback<View> closeCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View v) {

            ActionClick clickAction = new ActionClick(2);
            dispatchAction(clickAction);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_help_training_modes);

        // The limit 10 is a constant in this code and is formatted into the help string before it
        // is shown.
        int limit = 10;
        String limitMessage = Strings.get(this, R.string.help_training_mode_message_2, limit);
        ((CustTextView) findViewById(R.id.help_training_modes_limit))
                .setText(limitMessage);

        ((CustTextView) findViewById(R.id.help_training_modes_premium))
                .setOnClickListener(premiumCallback);

        ((CustButton) findViewById(R.id.help_training_modes_button))
                .setOnClickListener(closeCallback);
    }
}
