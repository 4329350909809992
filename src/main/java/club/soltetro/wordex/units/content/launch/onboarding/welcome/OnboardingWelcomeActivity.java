/*
 * Welcome screen with a single continue button. Pressing it sends a click action with id 1 to its
 * controller. onDisplayContent adds nothing to the base handling, so the screen takes no content
 * keys of its own.
 */
package club.soltetro.wordex.units.content.launch.onboarding.welcome;

import android.os.Bundle;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.views.system.CustButton;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class OnboardingWelcomeActivity extends ActionbarActivity {

    private CustButton continueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_welcome);

        continueButton = (CustButton) findViewById(R.id.welcome_continue_button);
        continueButton.setOnClickListener(continueClick);
    }

    /**
     * This override only passes through to the base class. New content keys would go in a switch
     * after the super call, as in the other screens.
     */
    @Override
    public void onDisplayContent(int key, Object value) {
        super.onDisplayContent(key, value);
    }

    private final Callback<View> continueClick = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View button) {
            ActionClick action = new ActionClick(1);
            OnboardingWelcomeActivity.this.dispatchAction(action);
        }
    };
}
