/*
 * Checks Twitter and Facebook sign-in by answering the provider's screen with an activity result.
 * A canceled result reports false to the callback and an OK result reports true. Each provider is
 * started twice, and all four outcomes go into one list, so their order is asserted. The user id
 * after the Twitter sign-in is kept to show that the Facebook sign-in replaces it.
 */
package club.soltetro.wordex.units.content.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.soltetro.wordex.AppNavigator;
import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.content.auth.providers.facebook.FacebookAuthUnit;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Twitter and Facebook sign-in: the SDK's screen answers cancel, error or success (Google: AcceptInviteTest). */
@RunWith(RobolectricTestRunner.class)
public class ProviderAuthTest {

    /**
     * Outcomes from both providers, in order: cancel, success, error, success.
     */
    private final ArrayList<Boolean> results = new ArrayList<>();

    private final Callback<Boolean> result = new Callback<Boolean>(null) {
        @Override
        protected void handle(Boolean signedIn) {
            results.add(signedIn);
        }
    };

    @Test
    public void twitterAndFacebookSignInOrCancel() throws Exception {
        Host host = Host.launch();
        AppNavigator navigator = ServiceController.create(RuntimeEnvironment.getApplication(), AppNavigator.class, 5);

        navigator.execute(() -> new AuthUnit(navigator, "Twitter", result));
        host.settle();
        assertEquals("BaseProviderActivity", host.top().getClass().getSimpleName());
        // host.answer delivers the result to the provider screen on top; a canceled result with no
        // data is a plain cancel that opens no popup.
        host.answer(Activity.RESULT_CANCELED, null);
        // The unit finished after the cancel, so it is started again before the successful answer.
        navigator.execute(() -> new AuthUnit(navigator, "Twitter", result));
        host.settle();
        host.answer(Activity.RESULT_OK, new Intent());
        assertEquals(List.of(false, true), results);
        // Read right after the Twitter success so it can be compared with the id after Facebook.
        String twitterUser = DictionaryFacade.getIndex().getUserId();

        navigator.execute(() -> new FacebookAuthUnit(navigator, result));
        host.settle();
        // A canceled result that carries an "error" extra shows the connection popup and still
        // reports false, which is the third list entry.
        host.answer(Activity.RESULT_CANCELED, new Intent().putExtra("error", "CONNECTION_FAILURE: timeout"));
        assertEquals("[No connection, Check the internet connection and try again., OK]", host.texts().toString());
        // The popup is closed before the unit is started again, so the next answer reaches the
        // provider screen.
        host.press(R.id.popup_one_button_button);
        navigator.execute(() -> new FacebookAuthUnit(navigator, result));
        host.settle();
        host.answer(Activity.RESULT_OK, new Intent());
        assertEquals(List.of(false, true, false, true), results);
        assertNotEquals(twitterUser, DictionaryFacade.getIndex().getUserId());
    }
}
