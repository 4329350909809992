/*
 * Follows an invite link on a fresh start. The popup asks for sign-in; a cancelled account pick
 * leaves the user signed out, and an accepted one signs in and shows the welcome popup. The
 * pending invite is then read back from the backend database. host.answer delivers an activity
 * result to the sign-in screen, and the database read is answered only when the main looper runs.
 */
package club.soltetro.wordex.units.content.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.services.backend.BackendAccess;
import club.soltetro.wordex.units.services.database.cache.Snapshot;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.profile.UserSummary;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An invite link on a fresh install: sign in with Google, the invite is recorded as pending, the welcome popup shows. */
@RunWith(RobolectricTestRunner.class)
public class AcceptInviteTest {

    @Test
    public void inviteIsAcceptedAfterGoogleSignIn() throws Exception {
        Host host = Host.launch(Uri.parse("invite://club.soltetro.wordex?invite_id=a1"));
        assertEquals("[You are invited, Sign in to accept the invite., Sign in]", host.texts().toString());

        // the Google account picker is cancelled: nothing happens, the invite stays offered
        host.press(R.id.popup_one_button_button);
        // The popup button starts the provider screen, and answer returns a result to it in place
        // of the account picker.
        assertEquals("BaseProviderActivity", host.top().getClass().getSimpleName());
        host.answer(Activity.RESULT_CANCELED, null);
        // The same summary object is checked after both results, so its sign-in state is read as
        // it changes.
        UserSummary user = DictionaryFacade.getIndex();
        assertFalse(user.isSignedIn());

        host.press(R.id.popup_one_button_button);
        // An empty OK intent is enough to complete the sign-in here.
        host.answer(Activity.RESULT_OK, new Intent());
        assertTrue(user.isSignedIn());
        assertEquals("[Invite accepted, Welcome to Wordex!, OK]", host.texts().toString());

        ArrayList<Long> dates = new ArrayList<>();
        // The path combines the signed-in user's id with the invite id a1 from the link; the
        // callback keeps the long value it receives.
        BackendAccess.database().readValue("/users/profiles/" + user.getUserId() + "/invites/pending/a1/date", new Callback<Snapshot>(null) {
            @Override
            protected void handle(Snapshot snapshot) {
                dates.add(snapshot.longValue(0));
            }
        }, null);
        // The read is answered through the main looper. Without idling it, dates would still be
        // empty and get(0) would throw.
        shadowOf(Looper.getMainLooper()).idle();
        // A positive value shows that a date was written for the pending invite.
        assertTrue(dates.get(0) > 0);
    }
}
