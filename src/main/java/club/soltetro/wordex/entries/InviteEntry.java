/*
 * Resolves the dynamic link in the launch intent through BackendAccess and turns an app invite
 * into an invite request. The callback accepts only a link whose scheme is "invite" and whose
 * authority is "club.soltetro.wordex", and only when FirebaseAppInvite yields an invitation. In
 * every case the result, possibly null, is passed to AppNavigator.
 */
package club.soltetro.wordex.entries;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import club.soltetro.wordex.AppNavigator;
import club.soltetro.wordex.units.request.DeepLinkRequest;
import club.soltetro.wordex.units.services.backend.BackendAccess;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import com.google.firebase.appinvite.FirebaseAppInvite;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class InviteEntry extends Activity {

	/**
	 * Runs when the dynamic-link lookup completes. The request stays null unless every check on
	 * the link passes.
	 */
	private final Callback<PendingDynamicLinkData> callback = new Callback<PendingDynamicLinkData>(null) {

		@Override
		protected void handle(final PendingDynamicLinkData data) {
			DeepLinkRequest request = null;
			if (data != null) {
				final Uri uri = data.getLink();
				if (uri != null && "invite".equals(uri.getScheme()) && "club.soltetro.wordex".equals(uri.getAuthority())) {
					final FirebaseAppInvite invite = FirebaseAppInvite.getInvitation(data);
					if (invite != null) {
						final String inviteId = invite.getInvitationId();
						request = new DeepLinkRequest();
						request.setScheme("invite");
						request.setAuthority("club.soltetro.wordex");
						request.setInviteId(inviteId);
					}
				}
			}
			// A failure is logged with the intent, the link data and its link, but navigation
			// still goes ahead with a null request.
			if (null == request) {
				Logs.logThrown(InviteEntry.this.getIntent(), data, null != data ? data.getLink() : null);
			}
			AppNavigator.open(InviteEntry.this, request);
		}

	};

	@Override
	protected final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		BackendAccess.dynamicLinks().resolveDynamicLink(getIntent(), callback);
	}

}
