/*
 * Drives sign-up, sign-in, credential sign-in and password reset through the auth service taken
 * from BackendAccess after the backend services are created. Success and failure callbacks all
 * append to one list, so each step checks whatever its call reported last, a user or an exception.
 * This relies on every call delivering its result before it returns.
 */
package club.soltetro.wordex.units.services.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.soltetro.wordex.units.services.backend.auth.AuthService;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthServiceTest {
    /**
     * Shared by every callback that record makes, in the order results arrive.
     */
    private final ArrayList<Object> results = new ArrayList<>();

    /**
     * The same helper fills both the success and the failure slot of a call, typed by the caller.
     */
    private <T> Callback<T> record() {
        return new Callback<T>(null) {
            @Override
            protected void handle(T value) {
                results.add(value);
            }
        };
    }

    /**
     * Throws when nothing has been recorded yet, since size() - 1 is then -1.
     */
    private Object last() {
        return results.get(results.size() - 1);
    }

    @Test
    public void signUpSignInCredentialAndReset() {
        ServiceController.create(RuntimeEnvironment.getApplication(), BackendServices.class);
        AuthService auth = BackendAccess.auth();

        auth.signUp("ann@example.com", "secret", this.<FirebaseUser>record(), this.<Exception>record());
        // Sign-up leaves the new user signed in, and that user is the one delivered to the success
        // callback.
        FirebaseUser ann = auth.currentUser();
        assertEquals(ann, last());
        auth.signUp("ann@example.com", "other", this.<FirebaseUser>record(), this.<Exception>record());
        assertTrue(last() instanceof FirebaseAuthUserCollisionException);                                   // e-mail taken
        auth.signIn("ann@example.com", "wrong", this.<FirebaseUser>record(), this.<Exception>record());
        // A wrong password only has to fail with some exception; its type is not checked.
        assertTrue(last() instanceof Exception);
        auth.signIn("bob@example.com", "secret", this.<FirebaseUser>record(), this.<Exception>record());
        assertTrue(last() instanceof FirebaseAuthInvalidUserException);                                   // no such user
        auth.signIn("ann@example.com", "secret", this.<FirebaseUser>record(), this.<Exception>record());
        // Signing in again with the right password returns to the same account, judged by uid.
        assertEquals(ann.getUid(), auth.currentUser().getUid());

        auth.signInWithCredential(new AuthCredential("google.com", "token"), this.<FirebaseUser>record(), this.<Exception>record());
        assertNotEquals(ann.getUid(), auth.currentUser().getUid());                  // a new user for the credential

        auth.sendPasswordReset("ann@example.com", this.<Void>record(), this.<Exception>record());
        // A known address delivers a null Void to the success callback, so the last result is
        // null.
        assertEquals(null, last());
        auth.sendPasswordReset("bob@example.com", this.<Void>record(), this.<Exception>record());
        assertTrue(last() instanceof FirebaseAuthInvalidUserException);
    }
}
