/*
 * Checks that the dynamic link service resolves the link carried by a view intent and answers null
 * for an intent with no data. Both answers go through the same callback, whose list keeps them in
 * call order.
 */
package club.soltetro.wordex.units.services.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicLinkServiceTest {

    @Test
    public void resolvesTheLinkOfTheIntentOrNull() {
        ServiceController.create(RuntimeEnvironment.getApplication(), BackendServices.class);
        final ArrayList<PendingDynamicLinkData> links = new ArrayList<>();
        Callback<PendingDynamicLinkData> callback = new Callback<PendingDynamicLinkData>(null) {
            @Override
            protected void handle(PendingDynamicLinkData data) {
                links.add(data);
            }
        };
        Uri invite = Uri.parse("invite://club.soltetro.wordex?invite_id=42");
        BackendAccess.dynamicLinks().resolveDynamicLink(new Intent(Intent.ACTION_VIEW, invite), callback);
        // An intent with no data still calls back, with null, which is why the list ends up with
        // two entries.
        BackendAccess.dynamicLinks().resolveDynamicLink(new Intent(Intent.ACTION_VIEW), callback);

        // Index 0 belongs to the first call, so both answers must arrive in call order.
        assertEquals(invite, links.get(0).getLink());
        assertNull(links.get(1));
    }
}
