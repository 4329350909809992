/*
 * Root of the profile chain, reading the user ID and sign-in state from AuthService's current
 * Firebase user on every call.
 */
package club.soltetro.wordex.units.services.profile;

import static club.soltetro.wordex.units.services.backend.BackendAccess.auth;

import club.brivoza.architecture.java.utils.core.Classes;

import com.google.firebase.auth.FirebaseUser;

abstract class UserBase {

	public String getUserId() {
		FirebaseUser user = auth().currentUser();
		// Null when signed out. ProfileLoader treats null as "no profile to load".
		return user != null ? user.getUid() : null;
	}

	public boolean isSignedIn() {
		return auth().currentUser() != null;
	}

	@Override
	public String toString() {
		// When signed out, the text ends in "#null".
		return Classes.getSignature(this) + " #" + getUserId();
	}
}
