/*
 * Runs the email and password sign-up flow: it receives numbered user actions from
 * EmailSignUpActivity, validates the values, and tells the activity which field to focus or
 * whether to show the waiting view. Invalid input opens an error popup whose close callback sends
 * the matching focus command back. Valid input starts account creation through the Firebase base
 * class. Success finishes the unit, while failure shows an error popup and restores the form.
 * Results are a Pair of a code and an optional email: 1 after account creation, 2 for action 1004,
 * and 3 with the email to switch to sign-in.
 */
package club.soltetro.wordex.units.content.auth.providers.email.signup;

import android.util.Patterns;

import club.soltetro.wordex.units.content.auth.providers.base.FirebaseProviderBase;
import club.soltetro.wordex.units.content.auth.providers.base.errors.OfflinePopup;
import club.soltetro.wordex.units.content.auth.providers.base.errors.SignUpCollisionPopup;
import club.soltetro.wordex.units.content.auth.providers.email.errors.EmailFormatPopup;
import club.soltetro.wordex.units.content.auth.providers.email.errors.PasswordLengthPopup;
import club.soltetro.wordex.units.content.auth.providers.email.errors.PasswordRepeatPopup;
import club.soltetro.wordex.units.content.auth.providers.email.errors.SignUpUnknownErrorPopup;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.structures.Trio;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.FirebaseNetworkException;

public class EmailSignUpUnit
        extends FirebaseProviderBase<EmailSignUpActivity, Pair<Integer, String>> {

    /**
     * Email read from the latest action; each handled case overwrites it before use.
     */
    private String email;
    /**
     * Success path of account creation: the created user is not used, and the unit simply finishes
     * with code 1.
     */
    private final Callback<FirebaseUser> signInCallback =
            new Callback<>(this) {

                @Override
                protected void handle(FirebaseUser firebaseAuthResult) {
                    finish(new Pair<>(1, null));
                }
            };
    /**
     * Failure path: shows a popup chosen by exception type, then ends waiting so the activity
     * shows the form again and focuses the last field.
     */
    private final Callback<Exception> signInErrorCallback =
            new Callback<>(this) {

                @Override
                protected void handle(Exception error) {
                    handleError(error);
                    display(5, false);
                }
            };
    /**
     * The popups' close callbacks send the matching focus command again: the email-format popup
     * sends 2, the short-password popup 3, and the mismatch popup 4.
     */
    private final Callback<Boolean> emailErrorCallback =
            new Callback<>(this) {

                @Override
                protected void handle(Boolean result) {
                    display(2, null);
                }
            };
    private final Callback<Boolean> shortPasswordCallback =
            new Callback<>(this) {

                @Override
                protected void handle(Boolean result) {
                    display(3, null);
                }
            };
    private final Callback<Boolean> passwordMismatchCallback =
            new Callback<>(this) {

                @Override
                protected void handle(Boolean result) {
                    display(4, null);
                }
            };

    /**
     * USE: Email/Password sign-up activity.
     */
    public EmailSignUpUnit(Controller controller,
                           String email,
                           Callback<Pair<Integer, String>> resultCallback) {

        super(controller, resultCallback);

        // A non-null email pre-fills the email field through display id 1.
        if (email != null) {
            display(1, email);
        }
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        final Trio<String, String, String> data;
        switch (action.getId()) {
            case 1 -> {
                data = (Trio<String, String, String>) action.getData(null);
                email = data.first;

                if (email.isEmpty() || isValidEmail(email)) {
                    display(3, null);
                }
            }
            case 2 -> {
                data = (Trio<String, String, String>) action.getData(null);
                email = data.first;
                final String password = data.second;

                // Only a password of six or more characters moves focus to the repeat field. An
                // empty password passes silently with no move, and a shorter one opens the length
                // popup.
                if (isValidPassword(password)) {
                    display(4, null);
                }
            }
            case 3 -> {
                data = (Trio<String, String, String>) action.getData(null);
                email = data.first;
                final String password = data.second;
                final String repeatPassword = data.third;

                // Sign-up is attempted only if the passwords pass and the email is valid; a bad
                // email sends focus back to the email field. signUp then runs all three checks
                // again.
                if (validatePasswords(password, repeatPassword)) {
                    if (isValidEmail(email)) {
                        signUp(email, password, repeatPassword);
                    } else {
                        display(2, null);
                    }
                }
            }
            case 5 -> {
                data = (Trio<String, String, String>) action.getData(null);
                email = data.first;
                final String password = data.second;
                final String repeatPassword = data.third;

                // The button skips the per-field checks here because signUp runs them in order and
                // stops at the first failure.
                signUp(email, password, repeatPassword);
            }
            case 4 -> {
                data = (Trio<String, String, String>) action.getData(null);
                email = data.first;

                // Exit for sign-in.
                finish(new Pair<>(3, email));
            }
            case 1004 -> finish(new Pair<>(2, null));
        }
    }

    ///#################### VALIDATION ######################

    private boolean isValidEmail(String email) {
        Asserts.notNull(email);

        // Empty input returns false without a popup, and Patterns.EMAIL_ADDRESS must match the
        // whole string for a true result.
        if (!email.isEmpty()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                new EmailFormatPopup(this, emailErrorCallback);

                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean isValidPassword(String password) {
        Asserts.notNull(password);

        if (!password.isEmpty()) {
            // Minimum length is six characters: "12345" opens the length popup, while "123456"
            // passes.
            if (password.length() < 6) {
                new PasswordLengthPopup(this, shortPasswordCallback);

                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Repeats the length check, then requires an exact, case-sensitive match, so "Secret1" against
     * "secret1" opens the mismatch popup. An empty password returns false silently, whatever the
     * repeat field holds.
     */
    private boolean validatePasswords(String password, String repeatPassword) {
        Asserts.notNull(password);
        Asserts.notNull(repeatPassword);

        if (!password.isEmpty()) {
            if (password.length() < 6) {
                new PasswordLengthPopup(this, shortPasswordCallback);

                return false;
            } else {
                if (!repeatPassword.equals(password)) {
                    new PasswordRepeatPopup(this, passwordMismatchCallback);

                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    ///#################### SIGNUP ######################

    private void signUp(String email, String password, String repeatPassword) {
        Asserts.notNull(email);
        Asserts.notNull(password);

        // Checks run in order: email, then password, then the match. Each failure also sends its
        // own focus command, so an empty field that raised no popup still gets focused.
        if (isValidEmail(email)) {
            if (isValidPassword(password)) {
                if (validatePasswords(password, repeatPassword)) {
                    // The waiting view stays until the error callback sends 5 with false or
                    // success finishes the unit.
                    display(5, true);

                    // Short pause before starting the request.
                    Threads.sleepCurrentThread(700);

                    createAccountWithEmail(email, password, signInCallback, signInErrorCallback);
                } else {
                    display(4, null);
                }
            } else {
                display(3, null);
            }
        } else {
            display(2, null);
        }
    }

    private void handleError(Exception error) {
        // Collision and network errors get their own popups. Anything else, including a null
        // error, is logged and shown as unknown. The offline popup is built on mController rather
        // than on this unit.
        if (error != null && error instanceof FirebaseAuthUserCollisionException) {
            new SignUpCollisionPopup(this, null);
        }
        else if (error != null && error instanceof FirebaseNetworkException) {
            new OfflinePopup(mController, null);
        }
        // Unknown error.
        else {
            Logs.logThrown("Unknown error", error);
            new SignUpUnknownErrorPopup(this);
        }
    }
}
