/*
 * Drives e-mail sign-up, sign-in and password reset on the Robolectric host and records every
 * sign-in outcome the callback receives. The helpers fill fields on whichever screen is on top,
 * press a button, and return the texts of any one-button popup that opens. The single test must
 * run in this order, because each step starts from the screen the previous step left on top. The
 * results list is checked twice, so every callback call counts toward the asserted lists.
 */
package club.soltetro.wordex.units.content.auth;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.soltetro.wordex.AppNavigator;
import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.content.auth.providers.email.EmailProvider;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E-mail sign-up, sign-in and password reset: each check and each failure shows its popup; the right data signs in. */
@RunWith(RobolectricTestRunner.class)
public class EmailAuthTest {

    /**
     * Every value the callback receives, in arrival order; it must be exactly [true] after the
     * first good sign-up and [true, true] after the final sign-in.
     */
    private final ArrayList<Boolean> results = new ArrayList<>();

    /**
     * Held in a field so the helpers can reach the screen on top without the test passing it
     * along.
     */
    private Host host;

    /**
     * Passed to both AuthUnit and EmailProvider, so the outcomes of both flows land in the same
     * list.
     */
    private final Callback<Boolean> result = new Callback<Boolean>(null) {
        @Override
        protected void handle(Boolean signedIn) {
            results.add(signedIn);
        }
    };

    @Test
    public void signUpSignInAndResetWithTheirChecks() throws Exception {
        host = Host.launch();
        AppNavigator navigator = ServiceController.create(RuntimeEnvironment.getApplication(), AppNavigator.class, 5);
        navigator.execute(() -> new AuthUnit(navigator, "Email", result));
        // Each execute is followed by settle, so the opened form is on top before the helpers type
        // into it.
        host.settle();

        assertEquals("[Wrong e-mail, Enter a valid e-mail address., OK]", signUp("ann", "secret1", "secret1"));
        assertEquals("[Short password, The password needs at least 6 characters., OK]", signUp("ann@example.com", "12345", "12345"));
        assertEquals("[Passwords differ, The repeated password does not match., OK]", signUp("ann@example.com", "secret1", "secret2"));
        // The return value of the valid sign-up is ignored; the signed-in flag and the results
        // list below confirm it instead.
        signUp("ann@example.com", "secret1", "secret1");
        assertEquals(true, DictionaryFacade.getIndex().isSignedIn());
        assertEquals(java.util.List.of(true), results);

        // the same e-mail again, then the sign-in form: wrong password, password reset, right password
        navigator.execute(() -> new EmailProvider(navigator, result));
        host.settle();
        assertEquals("[Account exists, An account with this e-mail already exists., OK]", signUp("ann@example.com", "secret1", "secret1"));
        // The following form call types into this sign-in screen, not into the sign-up form.
        host.press(R.id.auth_email_signin_link);
        assertEquals("EmailSignInActivity", host.top().getClass().getSimpleName());
        assertEquals("[Sign-in failed, Check the e-mail and password., OK]", form(R.id.auth_email_signin_button, "ann@example.com", "wrong12"));

        // The reset form's e-mail field is set explicitly before each press, so whatever it starts
        // with does not affect the checks.
        type(R.id.auth_email, "bob@example.com");
        host.press(R.id.auth_email_reset_button);
        type(R.id.auth_pwd_reset_email, "");
        assertEquals("", press(R.id.auth_pwd_reset_button));            // no e-mail: nothing sent, the form stays
        // The reset content is still visible, which shows the empty submission neither closed nor
        // replaced the form.
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.auth_pwd_reset_content).getVisibility());
        type(R.id.auth_pwd_reset_email, "bob@example.com");
        assertEquals("[Unknown e-mail, No account uses this e-mail., OK]", press(R.id.auth_pwd_reset_button));
        type(R.id.auth_pwd_reset_email, "ann@example.com");
        assertEquals("[E-mail sent, Follow the link in the e-mail to set a new password., OK]", press(R.id.auth_pwd_reset_button));
        // After the mail is sent the sign-in screen is on top again, so the final form call fills
        // in that screen.
        assertEquals("EmailSignInActivity", host.top().getClass().getSimpleName());

        form(R.id.auth_email_signin_button, "ann@example.com", "secret1");
        // Sign-up and sign-in each report true once; the failed attempts added nothing to the
        // list.
        assertEquals(java.util.List.of(true, true), results);
    }

    /**
     * Fills the repeat field first because form only sets e-mail and password; all three fields
     * must be on the top screen.
     */
    private String signUp(String email, String password, String repeat) throws Exception {
        type(R.id.auth_password_repeat, repeat);
        return form(R.id.auth_email_signup_button, email, password);
    }

    /** Fills the form, presses its button and returns the popup's texts (then closes the popup); "" when none opened. */
    private String form(int button, String email, String password) throws Exception {
        type(R.id.auth_email, email);
        type(R.id.auth_password, password);
        return press(button);
    }

    /**
     * The popup texts are read before its button is pressed, because pressing it closes the popup
     * and leaves the form on top for the next step. When the top screen is not a OneButtonPopup,
     * the method returns "" without pressing anything.
     */
    private String press(int button) throws Exception {
        host.press(button);
        if (!host.top().getClass().getSimpleName().equals("OneButtonPopup")) return "";
        String texts = host.texts().toString();
        host.press(R.id.popup_one_button_button);
        return texts;
    }

    /**
     * A field id that is missing on the top screen gives a NullPointerException, and a
     * non-EditText view gives a ClassCastException.
     */
    private void type(int field, String text) {
        ((EditText) host.top().findViewById(field)).setText(text);
    }
}
