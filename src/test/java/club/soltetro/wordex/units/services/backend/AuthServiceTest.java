package club.soltetro.wordex.units.services.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.soltetro.wordex.units.services.backend.auth.AuthService;

import com.google.firebase.auth.b_2;
import com.google.firebase.auth.j;
import com.google.firebase.auth.l;
import com.google.firebase.auth.n;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthServiceTest {
    private final ArrayList<Object> results = new ArrayList<>();

    private <T> Callback<T> record() {
        return new Callback<T>(null) {
            @Override
            protected void handle(T value) {
                results.add(value);
            }
        };
    }

    private Object last() {
        return results.get(results.size() - 1);
    }

    @Test
    public void signUpSignInCredentialAndReset() {
        ServiceController.create(RuntimeEnvironment.getApplication(), BackendServices.class);
        AuthService auth = BackendAccess.auth();

        auth.signUp("ann@example.com", "secret", this.<n>record(), this.<Exception>record());
        n ann = auth.currentUser();
        assertEquals(ann, last());
        auth.signUp("ann@example.com", "other", this.<n>record(), this.<Exception>record());
        assertTrue(last() instanceof l);                                   // e-mail taken
        auth.signIn("ann@example.com", "wrong", this.<n>record(), this.<Exception>record());
        assertTrue(last() instanceof Exception);
        auth.signIn("bob@example.com", "secret", this.<n>record(), this.<Exception>record());
        assertTrue(last() instanceof j);                                   // no such user
        auth.signIn("ann@example.com", "secret", this.<n>record(), this.<Exception>record());
        assertEquals(ann.a(), auth.currentUser().a());

        auth.signInWithCredential(new b_2("google.com", "token"), this.<n>record(), this.<Exception>record());
        assertNotEquals(ann.a(), auth.currentUser().a());                  // a new user for the credential

        auth.sendPasswordReset("ann@example.com", this.<Void>record(), this.<Exception>record());
        assertEquals(null, last());
        auth.sendPasswordReset("bob@example.com", this.<Void>record(), this.<Exception>record());
        assertTrue(last() instanceof j);
    }
}
