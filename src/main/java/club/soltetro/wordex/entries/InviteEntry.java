package club.soltetro.wordex.entries;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import club.soltetro.wordex.AppNavigator;
import club.soltetro.wordex.units.request.DeepLinkRequest;
import club.soltetro.wordex.units.services.backend.BackendAccess;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import com.google.firebase.a.a_2;
import com.google.firebase.b.b_2;

public class InviteEntry extends Activity {

	private final Callback<b_2> callback = new Callback<b_2>(null) {

		@Override
		protected void handle(final b_2 data) {
			DeepLinkRequest request = null;
			if (data != null) {
				final Uri uri = data.b();
				if (uri != null && "invite".equals(uri.getScheme()) && "club.soltetro.wordex".equals(uri.getAuthority())) {
					final a_2 invite = a_2.a(data);
					if (invite != null) {
						final String inviteId = invite.a();
						request = new DeepLinkRequest();
						request.setScheme("invite");
						request.setAuthority("club.soltetro.wordex");
						request.setInviteId(inviteId);
					}
				}
			}
			if (null == request) {
				Logs.logThrown(InviteEntry.this.getIntent(), data, null != data ? data.b() : null);
			}
			AppNavigator.open(InviteEntry.this, request);
		}

	};

	@Override
	protected final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		BackendAccess.storage().resolveDynamicLink(getIntent(), callback);
	}

}
