/*
 * Turns a Google sign-in into a Firebase sign-in. At STATE_CREATED it builds sign-in options that
 * request an ID token for the app's web client id and the email, then launches the Google sign-in
 * intent with RC_SIGN_IN. The activity result returns as user action 1. A matching result yields
 * the account, whose ID token becomes a Firebase credential for signInWithCredential, which ends
 * in signInCallback (true) or signInErrorCallback. Action 1004 and a cancelled sign-in finish
 * false, and each error popup is given signInCancelCallback, which does the same.
 */
package club.soltetro.wordex.units.content.auth.providers.google;

import android.content.Intent;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.content.auth.providers.base.BaseProviderActivity;
import club.soltetro.wordex.units.content.auth.providers.base.FirebaseProviderBase;
import club.soltetro.wordex.units.content.auth.providers.base.errors.OfflinePopup;
import club.soltetro.wordex.units.content.auth.providers.base.errors.SignUpCollisionPopup;
import club.soltetro.wordex.units.content.auth.providers.base.errors.UnknownErrorPopup;
import club.soltetro.wordex.units.content.auth.providers.playservices.PlayServicesVersionPopup;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.FirebaseNetworkException;

public class GoogleAuthUnit extends FirebaseProviderBase<BaseProviderActivity, Boolean> {
	public GoogleAuthUnit(Controller parent, Callback<Boolean> callback) {
		super(parent, callback);
	}

	@Override
	protected void onViewStateChanged(int state) {
		super.onViewStateChanged(state);

		switch (state) {
			case Activities.STATE_CREATED: {
				// acct.getIdToken() only carries a token when requestIdToken is called here with
				// this web client id.
				String webId = Strings.get(getAppContext(), R.string.default_web_client_id);
				GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
						.requestIdToken(webId)
						.requestEmail()
						.build();

				Intent signInIntent = GoogleSignIn.getClient(getAppContext(), gso).getSignInIntent();
				Launcher.startActivityForResult(getUIContext(), signInIntent, RC_SIGN_IN);
				break;
			}
		}
	}

	@Override
	protected void onUserAction(Action action) {
		super.onUserAction(action);

		switch(action.getId()) {
			case 1004:
				finish(false);
				break;

			// activity result forwarded as {requestCode, resultCode, data}
			case 1:
				// The payload must be a three-element array in exactly this order; any other shape
				// fails with a cast or index exception.
				Object[] request = (Object[]) action.getData(null);
				int requestCode = (int) request[0];
				int resultCode = (int) request[1];
				Intent data = (Intent) request[2];
				handleActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	private void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with any other request code is only logged and leaves the unit running.
		if (requestCode == RC_SIGN_IN) {
			try {
				// getResult(ApiException.class) rethrows a failed or cancelled sign-in as
				// ApiException, so handleError receives its status code.
				GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
				firebaseAuthWithGoogle(account);
			} catch (ApiException e) {
				handleError(e);
			}
		} else
			Logs.logThrown("Unexpected", requestCode, resultCode, data);
	}

	private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
		Asserts.notNull(acct);

		// The second argument is the access token, which is not passed; the credential is built
		// from the ID token alone.
		AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
		signInWithCredential(credential, signInCallback, signInErrorCallback);
	}

	/**
	 * Checks run in order: status codes first, then collision, network, and finally everything
	 * else, including null, which is logged with the generic popup. For example, an ApiException
	 * with status 12500 shows PlayServicesVersionPopup, and its signInCancelCallback later
	 * finishes false.
	 */
	private void handleError(Exception e) {
		// 12501: sign-in cancelled
		if (e != null && e instanceof ApiException && ((ApiException)e).getStatusCode() == 12501)
			finish(false);

		// 12500: sign-in failed
		else if (e != null && e instanceof ApiException && ((ApiException)e).getStatusCode() == 12500)
		 	new PlayServicesVersionPopup(GoogleAuthUnit.this, signInCancelCallback);

		else if(e != null && e instanceof FirebaseAuthUserCollisionException) {
			new SignUpCollisionPopup(this, signInCancelCallback);

		} else if (e != null && e instanceof FirebaseNetworkException) {
			new OfflinePopup(mController, signInCancelCallback);

		} else {
			Logs.logThrown("Unknown error", e);
			new UnknownErrorPopup(GoogleAuthUnit.this, signInCancelCallback);
		}
	}

	private final Callback<FirebaseUser> signInCallback = new Callback<FirebaseUser>(this) {
		@Override
		protected void handle(FirebaseUser user) {
			finish(true);
		}
	};

	private final Callback<Exception> signInErrorCallback = new Callback<Exception>(this) {
		@Override
		protected void handle(Exception error) {
			handleError(error);
		}
	};

	private final Callback<Boolean> signInCancelCallback = new Callback<Boolean>(this) {
		@Override
		protected void handle(Boolean finished) {
			finish(false);
		}
	};

	/**
	 * Tags the sign-in intent; handleActivityResult acts only on results that carry this code.
	 */
	private final static int RC_SIGN_IN = 23049;
}
