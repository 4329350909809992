/*
 * Round-trips a DeepLinkRequest: setters build a Uri, a VIEW intent carrying that Uri is parsed
 * back, and the getters must return the values that were set. A second test feeds a malformed link
 * and an intent with no data, and expects null from the getters rather than an exception.
 */
package club.soltetro.wordex.units.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import club.brivoza.architecture.core.units.ServiceController;
import club.soltetro.wordex.units.services.logging.LoggingController;
import club.soltetro.wordex.vocabulary.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkRequestTest {

    @Test
    public void buildsAndParsesLinks() {
        DeepLinkRequest built = new DeepLinkRequest();
        built.setScheme("dictionary");
        built.setAuthority("club.soltetro.wordex");
        built.setPath("/add");
        // A space, an ampersand, a question mark and Cyrillic letters must survive encoding into
        // the Uri and come back unchanged when parsed.
        built.setText("дом & house?");
        built.setLevel(Level.ELEMENTARY);
        Uri uri = built.toUri();
        assertEquals("dictionary", uri.getScheme());
        assertEquals("club.soltetro.wordex", uri.getAuthority());
        assertEquals("/add", uri.getPath());

        DeepLinkRequest parsed = new DeepLinkRequest(new Intent(Intent.ACTION_VIEW, uri));
        assertEquals("dictionary", parsed.getScheme());
        assertEquals("/add", parsed.getPath());
        assertEquals("дом & house?", parsed.getText());
        // The parsed level resolves to the very same Level constant.
        assertSame(Level.ELEMENTARY, parsed.getLevel());

        // An invite link has no path, only an invite_id query.
        DeepLinkRequest invite = new DeepLinkRequest(new Intent(Intent.ACTION_VIEW, Uri.parse("invite://club.soltetro.wordex?invite_id=a1")));
        assertEquals("invite", invite.getScheme());
        assertEquals("a1", invite.getInviteId());
    }

    @Test
    public void badOrMissingValuesGiveNull() {
        // The logging service is created before the bad link is parsed; the first test creates
        // none.
        ServiceController.create(RuntimeEnvironment.getApplication(), LoggingController.class);
        // This link has no authority. "x" is not a level, so getLevel gives null, and getText also
        // gives null for this link even though the query has text=a.
        DeepLinkRequest request = new DeepLinkRequest(new Intent(Intent.ACTION_VIEW, Uri.parse("dictionary:/view?level=x&text=a")));
        assertNull(request.getLevel());
        assertNull(request.getText());
        // An intent with no data gives a null scheme.
        assertNull(new DeepLinkRequest(new Intent()).getScheme());
    }
}
