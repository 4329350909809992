/*
 * Adds invite bookkeeping on top of profile loading. Each time a profile snapshot arrives, the
 * lists of sent and received invite keys are rebuilt from it. Sending an invite writes a server
 * timestamp under the user's pending invites path. The score code builds on sentCount and
 * isInvited.
 */
package club.soltetro.wordex.units.services.profile;

import static club.soltetro.wordex.units.services.backend.BackendAccess.database;
import static club.soltetro.wordex.units.services.logging.Logs.logThrown;

import club.soltetro.wordex.units.services.database.cache.Snapshot;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.firebase.database.ServerValue;

import java.util.ArrayList;

abstract class InviteTracker extends ProfileLoader {

	private ArrayList<String> sentInvites = new ArrayList<>();
	private ArrayList<String> receivedInvites = new ArrayList<>();

	@Override
	protected void onProfile(final Snapshot dataSnapshot) {
		// The parent hook runs first. The lists are then cleared, so a null snapshot, as when
		// signed out, leaves both lists empty.
		super.onProfile(dataSnapshot);
		sentInvites.clear();
		receivedInvites.clear();
		if (dataSnapshot != null) {
			for (Snapshot invite : dataSnapshot.child("/invites/sent").children()) {
				String receiver = invite.stringAt("receiver");
				// Only entries that have a receiver field count. The stored value is the invite's
				// key, not the receiver.
				if (receiver != null) {
					sentInvites.add(invite.getKey());
				}
			}
			for (Snapshot invite : dataSnapshot.child("/invites/received").children()) {
				String sender = invite.stringAt("sender");
				if (sender != null) {
					receivedInvites.add(invite.getKey());
				}
			}
			// More than one received invite is logged as unexpected, but all of them are kept, and
			// isInvited stays true.
			if (receivedInvites.size() > 1) {
				logThrown("Unexpected", this);
			}
		}
	}

	public int sentCount() {
		return sentInvites.size();
	}

	public void sendInvite(final String receiverId) {
		Asserts.notEmpty(receiverId);
		Asserts.isFalse(isInvited());
		// For a profile path "/users/profiles/u1" and receiver "u2", this builds
		// "/users/profiles/u1/invites/pending/u2/date". sentCount only changes once an entry
		// appears under "/invites/sent" in a later snapshot.
		final String path = getProfilePath() + String.format("%s/%s/%s", "/invites/pending", receiverId, "date");
		database().writeValue(path, ServerValue.TIMESTAMP, null, null);
	}

	public boolean isInvited() {
		return receivedInvites.size() > 0;
	}

	@Override
	public String toString() {
		return super.toString() + ", invited=" + isInvited();
	}
}
