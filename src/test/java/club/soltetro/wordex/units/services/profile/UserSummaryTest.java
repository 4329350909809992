/*
 * Follows the user summary from signed out, through sign-up, to a profile that holds invites,
 * checking the free-training limit it reports at each stage. Writes reach the profile through the
 * database service. The main looper is idled after each change so the summary sees it before the
 * limit is read.
 */
package club.soltetro.wordex.units.services.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.soltetro.wordex.data.jni.NativeBridgeHolder;
import club.soltetro.wordex.units.services.backend.BackendAccess;
import club.soltetro.wordex.units.services.backend.BackendServices;
import club.soltetro.wordex.units.services.database.cache.DatabaseService;
import club.soltetro.wordex.units.services.database.cache.Snapshot;
import club.soltetro.wordex.units.services.dictionary.DictionaryController;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;

import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The free-training limit: 10, plus 2 when invited, plus 2 per invite sent, from the signed-in user's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSummaryTest {
    @BeforeClass
    public static void loadLibrary() {
        System.loadLibrary("bridge");
    }

    @Test
    public void limitGrowsWithInvitesInTheProfile() {
        Application app = RuntimeEnvironment.getApplication();
        NativeBridgeHolder.init(app);
        ServiceController.create(app, BackendServices.class);
        ServiceController.create(app, DictionaryController.class);
        // Lets work posted by the started services run before the summary is taken.
        shadowOf(Looper.getMainLooper()).idle();
        UserSummary user = DictionaryFacade.getIndex();
        assertFalse(user.isSignedIn());
        // Signed out and with no invites, the limit is the base 10.
        assertEquals(10, user.getScore());

        final ArrayList<Object> results = new ArrayList<>();
        // Sign-up goes through the auth service, and the summary learns of it once the main looper
        // is idled below.
        BackendAccess.auth().signUp("ann@example.com", "secret", new Callback<FirebaseUser>(null) {
            @Override
            protected void handle(FirebaseUser signedIn) {
                results.add(signedIn);
            }
        }, new Callback<Exception>(null) {
            @Override
            protected void handle(Exception error) {
                results.add(error);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(user.isSignedIn());
        // Sending an invite leaves a pending entry with a date, which is read back at the end.
        user.sendInvite("carl");

        DatabaseService database = BackendAccess.database();
        // Every invite path below sits under this user's profile node, keyed by the summary's user
        // id.
        String profile = "/users/profiles/" + user.getUserId();
        database.writeValue(profile + "/invites/received/bob/sender", "bob", null, null);
        database.writeValue(profile + "/invites/sent/carl/receiver", "carl", null, null);
        database.writeValue(profile + "/invites/sent/dora/receiver", "dora", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Traced: 10 base, 2 for the invite received from bob, and 2 each for the two sent to carl
        // and dora, 16 in all.
        assertEquals(10 + 2 + 2 * 2, user.getScore());

        ArrayList<Long> dates = new ArrayList<>();
        database.readValue(profile + "/invites/pending/carl/date", new Callback<Snapshot>(null) {
            @Override
            protected void handle(Snapshot snapshot) {
                // The date is read as a long through longValue(0).
                dates.add(snapshot.longValue(0));
            }
        }, null);
        assertTrue(dates.get(0) > 0);                               // the server's time of the invite
    }
}
