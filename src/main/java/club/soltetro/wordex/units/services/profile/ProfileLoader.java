/*
 * Keeps a live database listener on the signed-in user's profile, moving it to another path
 * whenever the sign-in state may have changed. Refreshes are triggered by syncTrigger, by
 * reloadTrigger, and by one refresh posted to a Handler at construction. Every snapshot, or null
 * when signed out, is passed to the onProfile hook, and clearTrigger is fired after it.
 */
package club.soltetro.wordex.units.services.profile;

import static club.soltetro.wordex.data.triggers.Triggers.clearTrigger;
import static club.soltetro.wordex.data.triggers.Triggers.reloadTrigger;
import static club.soltetro.wordex.data.triggers.Triggers.syncTrigger;
import static club.soltetro.wordex.units.services.backend.BackendAccess.database;
import static club.soltetro.wordex.units.services.logging.Logs.logThrown;

import android.os.Handler;

import club.soltetro.wordex.units.services.database.cache.Snapshot;
import club.soltetro.wordex.units.services.database.cache.RequestError;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

abstract class ProfileLoader extends UserBase {

	private String profilePath;

	/**
	 * A single shared callback instance is registered on both triggers, so a sync and a reload
	 * each lead to one refreshProfile call.
	 */
	private final Callback<Void> authCallback = new Callback<Void>(null) {
		@Override
		protected void handle(final Void nothing) {
			refreshProfile();
		}
	};

	ProfileLoader() {
		syncTrigger.registerCallback(authCallback);
		reloadTrigger.registerCallback(authCallback);
		// The first refresh is posted instead of called directly, so it runs on the constructing
		// thread's Looper after the constructor, and subclass constructors, have returned.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				refreshProfile();
			}
		});
	}

	String getProfilePath() {
		return profilePath;
	}

	private void refreshProfile() {
		// The old listener is stopped before a new one starts, so switching accounts never leaves
		// two profiles feeding onProfile.
		if (profilePath != null) {
			database().stopListening(profilePath);
			profilePath = null;
		}
		final String userId = getUserId();
		if (userId != null) {
			profilePath = String.format("/users/profiles/%s", userId);
			Callback<Snapshot> onSuccess = new Callback<Snapshot>(null) {
				@Override
				protected void handle(final Snapshot dataSnapshot) {
					applyProfile(dataSnapshot);
				}
			};
			Callback<RequestError> onFailure = new Callback<RequestError>(null) {
				@Override
				protected void handle(final RequestError databaseError) {
					logThrown(databaseError, this);
				}
			};
			database().listenValue(profilePath, onSuccess, onFailure);
		}else {
			// When signed out there is no path to listen on. Subclasses receive null and reset
			// their state.
			applyProfile(null);
		}
	}

	private void applyProfile(final Snapshot dataSnapshot) {
		onProfile(dataSnapshot);
		// Fired after the subclass has applied the snapshot, so listeners see the updated state.
		clearTrigger.fire(null);
	}

	void onProfile(final Snapshot dataSnapshot) {

	}

}
