/*
 * Starts a local rating server, stores its URL in the settings before the network service is
 * created, and fetches two ratings whose replies are collected in call order. The server is
 * stopped after both calls, and both results are expected to have arrived by then.
 */
package club.soltetro.wordex.units.services.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.soltetro.wordex.units.services.settings.SettingsService;

import example.ratings.RatingServer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rating comes from the rating server at the URL in the settings (here the local one). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkServiceTest {

    @Test
    public void ratingFetchedFromTheRatingServer() throws Exception {
        RatingServer server = new RatingServer();
        Application app = RuntimeEnvironment.getApplication();
        ServiceController.create(app, SettingsService.class);
        // start returns the address that the settings then hold as the rating URL.
        SettingsService.shared().setRatingUrl(server.start(0));
        ServiceController.create(app, NetworkService.class);

        final ArrayList<NetworkService.RatingResult> results = new ArrayList<>();
        Callback<NetworkService.RatingResult> callback = new Callback<NetworkService.RatingResult>(null) {
            @Override
            protected void handle(NetworkService.RatingResult result) {
                results.add(result);
            }
        };
        // The two calls differ in id and in one rating value, 7.5 against 3.0, and their replies
        // are told apart by the line each contains.
        RatingRequests.fetchRating(callback, 101, 0, 0.0f, 7.5f, 2.0f, 0, "1.0.0");
        RatingRequests.fetchRating(callback, 202, 0, 0.0f, 3.0f, 2.0f, 0, "1.0.0");
        server.stop();

        assertEquals(2, results.size());
        assertEquals(200, results.get(1).code);
        assertTrue(results.get(1).valid);
        // The raw reply is the assertion message, so a failure shows what the server sent.
        assertTrue(results.get(0).raw, results.get(0).raw.contains("\n1;2;1\n"));   // position;rating;marker
        assertTrue(results.get(1).raw, results.get(1).raw.contains("\n2;3;1\n"));
    }
}
