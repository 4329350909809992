/*
 * Shows the email sign-up form as a popup-style activity and turns user input into numbered
 * actions for its controlling unit. Each field's complete listener and each click listener reads
 * all three fields, packs email, password and repeat password into a Trio, and dispatches it with
 * its own id. The unit answers through onDisplayContent, which moves focus, shows the keyboard,
 * fills in the email or switches between the form and a waiting view. Both paths share
 * focusedField, so the last active field can be focused again once waiting ends.
 */
package club.soltetro.wordex.units.content.auth.providers.email.signup;

import android.os.Bundle;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.views.system.CustButton;
import club.soltetro.wordex.views.system.CustEditText;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.android.utils.Keyboards;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.structures.Trio;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class EmailSignUpActivity
        extends BasePopup {

    /**
     * Field that last took focus, set either by a complete listener or by onDisplayContent. It is
     * null until one of those runs, and it is focused again when the waiting view is hidden.
     */
    private CustEditText focusedField;
    private CustEditText emailField;
    private CustEditText passwordField;
    private CustEditText repeatPasswordField;
    private CustButton signUpButton;
    private CustTextView signInLink;
    private View signupContent;
    private View waitingView;

    /**
     * Runs when the email field reports completion. It dispatches action 1 with all three current
     * values and records the email field as focused, so that field can be restored after waiting.
     */
    private final Callback<CustEditText> emailCompleteCallback =
            new Callback<>(null) {

                @Override
                protected void handle(CustEditText field) {
                    final String email = getEmail();
                    final String password = getPassword();
                    final String repeatPassword = getRepeatPassword();
                    focusedField = emailField;
                    final Action action = new Action(1);
                    action.setData(null, new Trio<>(email, password, repeatPassword));
                    dispatchAction(action);
                }
            };

    /**
     * Same pattern as the email callback, but for the password field, and it dispatches action 2.
     */
    private final Callback<CustEditText> passwordCompleteCallback =
            new Callback<>(null) {

                @Override
                protected void handle(CustEditText field) {
                    final String email = getEmail();
                    final String password = getPassword();
                    final String repeatPassword = getRepeatPassword();
                    focusedField = passwordField;
                    final Action action = new Action(2);
                    action.setData(null, new Trio<>(email, password, repeatPassword));
                    dispatchAction(action);
                }
            };

    /**
     * Completion on the repeat field dispatches action 3, which the unit treats as a sign-up
     * attempt once the passwords and the email pass their checks.
     */
    private final Callback<CustEditText> repeatCompleteCallback =
            new Callback<>(null) {

                @Override
                protected void handle(CustEditText field) {
                    final String email = getEmail();
                    final String password = getPassword();
                    final String repeatPassword = getRepeatPassword();
                    focusedField = repeatPasswordField;
                    final Action action = new Action(3);
                    action.setData(null, new Trio<>(email, password, repeatPassword));
                    dispatchAction(action);
                }
            };

    /**
     * Sign-up button that dispatches click action 5 with the three values. Unlike the field
     * callbacks, it leaves focusedField unchanged, so whichever field was active before is focused
     * again if the request fails.
     */
    private final Callback<View> signUpClickCallback =
            new Callback<>(null, 1000L) {

                @Override
                protected void handle(View v) {
                    final String email = getEmail();
                    final String password = getPassword();
                    final String repeatPassword = getRepeatPassword();
                    final ActionClick action = new ActionClick(5);
                    action.setData(null, new Trio<>(email, password, repeatPassword));
                    dispatchAction(action);
                }
            };

    /**
     * Sign-in link that dispatches click action 4. The unit reads only the email from the Trio
     * when it finishes toward sign-in.
     */
    private final Callback<View> signInClickCallback =
            new Callback<>(null, 1000L) {

                @Override
                protected void handle(View v) {
                    final String email = getEmail();
                    final String password = getPassword();
                    final String repeatPassword = getRepeatPassword();
                    final ActionClick action = new ActionClick(4);
                    action.setData(null, new Trio<>(email, password, repeatPassword));
                    dispatchAction(action);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first; before it, the lookups
        // return null.
        setContentView(R.layout.activity_auth_email_signup);

        // Content.
        signupContent = findViewById(R.id.auth_signup_content);
        waitingView = findViewById(R.id.auth_signup_waiting);

        // Email.
        emailField = findViewById(R.id.auth_email);
        emailField.setOnCompleteListener(emailCompleteCallback);

        // Password.
        passwordField = findViewById(R.id.auth_password);
        passwordField.setOnCompleteListener(passwordCompleteCallback);

        // Repeat password.
        repeatPasswordField = findViewById(R.id.auth_password_repeat);
        repeatPasswordField.setOnCompleteListener(repeatCompleteCallback);

        // Buttons.
        signUpButton = findViewById(R.id.auth_email_signup_button);
        signUpButton.setOnClickListener(signUpClickCallback);
        signInLink = findViewById(R.id.auth_email_signin_link);
        signInLink.setOnClickListener(signInClickCallback);
    }

    /**
     * Overridden with an empty body, so calling dismiss on this activity does nothing.
     */
    @Override
    protected void dismiss() {
    }

    /**
     * Applies the unit's display commands by id: 1 fills and focuses the email, 2 and 3 focus
     * email or password and show the keyboard, 4 focuses and selects the repeat field, and 5
     * toggles waiting. Any other id does nothing beyond the base call.
     */
    @Override
    public void onDisplayContent(int id,
                                 Object data) {

        super.onDisplayContent(id, data);
        switch (id) {
            case 1 -> {
                // Id 1 carries the email passed to the unit's constructor, and the unit sends it
                // only when that email is non-null.
                final String email = (String) data;
                emailField.setText(email);

                // Focus.
                emailField.requestFocus();
                focusedField = emailField;
            }
            case 2 -> {

                // Focus.
                emailField.requestFocus();
                focusedField = emailField;

                // Keyboard.
                Keyboards.showWithDelay(emailField, 100);
            }
            case 3 -> {

                // Focus.
                passwordField.requestFocus();
                focusedField = passwordField;

                // Keyboard.
                Keyboards.showWithDelay(passwordField, 100);
            }
            case 5 -> {
                // Data is a boolean: true when the sign-up request starts, false when the error
                // callback brings the form back.
                final boolean waiting = (boolean) data;

                /// Content.
                if (waiting) {
                    // Only entering the waiting state hides the keyboard; leaving it does not
                    // reopen the keyboard here.
                    Keyboards.hide(this, 0);
                }
                // INVISIBLE rather than GONE keeps the form's space in the layout. The form and
                // the waiting view are always set to opposite visibility.
                signupContent.setVisibility(waiting ? View.INVISIBLE : View.VISIBLE);
                waitingView.setVisibility(waiting ? View.VISIBLE : View.INVISIBLE);

                // Example: the user completes the password field and then presses sign-up, so
                // focusedField is still the password field, and a failed request returns focus
                // there.
                if (!waiting && focusedField != null) {
                    focusedField.requestFocus();
                }
            }
            case 4 -> {

                // Focus.
                repeatPasswordField.requestFocus();
                // Selecting the whole repeat value lets new typing replace it. Id 4 arrives after
                // the mismatch popup closes, or when an accepted password moves the user on to the
                // repeat field.
                repeatPasswordField.selectAll();
                focusedField = repeatPasswordField;

                // Keyboard.
                Keyboards.showWithDelay(repeatPasswordField, 100);
            }
        }
    }

    ///#################### HELPERS ######################

    private String getEmail() {
        return emailField.getString().trim();
    }

    private String getPassword() {
        return passwordField.getString();
    }

    private String getRepeatPassword() {
        return repeatPasswordField.getString();
    }
}
