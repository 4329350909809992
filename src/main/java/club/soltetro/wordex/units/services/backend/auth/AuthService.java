/*
 * Email/password and credential sign-in, sign-up and password reset on top of FirebaseAuth, each
 * reporting back through a success and an error callback. Every method asserts its arguments
 * before calling Firebase. Completion arrives asynchronously in an OnCompleteListener. A
 * successful sign-in or sign-up fires syncTrigger after the success callback; ProfileLoader
 * listens on that trigger and reloads the signed-in user's profile.
 */
package club.soltetro.wordex.units.services.backend.auth;

import static club.soltetro.wordex.data.triggers.Triggers.syncTrigger;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class AuthService extends BaseController<Void> {

	private final FirebaseAuth firebaseAuth;

	public AuthService(final Controller parent) {
		super(parent, null);
		firebaseAuth = FirebaseAuth.getInstance();
		// Firebase sends its auth emails, such as the password reset, in the device's app
		// language.
		firebaseAuth.useAppLanguage();
	}

	public FirebaseUser currentUser() {
		// Returns null while nobody is signed in. UserBase relies on this to report a null user
		// ID.
		return firebaseAuth.getCurrentUser();
	}

	public void signIn(
			final String email, final String password, final Callback<FirebaseUser> onSuccess, final Callback<Exception> onError) {
		Asserts.notEmpty(email);
		Asserts.notEmpty(password);
		Asserts.notNull(onSuccess);
		Asserts.notNull(onError);
		firebaseAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this, new OnCompleteListener<Object>() {
			@Override
			public void onComplete(Task<Object> task) {
				if (task.isSuccessful()) {
					// The user is read back from FirebaseAuth rather than from the task result, so
					// it reflects whoever is signed in once the task completes.
					FirebaseUser user = currentUser();
					onSuccess.call(user);
					// Fired after onSuccess, so the caller sees the user before profile listeners
					// start reloading.
					syncTrigger.fire(null);
				}else {
					// A failed task normally carries the cause, which is passed to onError
					// unchanged.
					Exception error = task.getException();
					onError.call(error);
				}
			}
		});
	}

	public void signUp(
			final String email, final String password, final Callback<FirebaseUser> onSuccess, final Callback<Exception> onError) {
		Asserts.notEmpty(email);
		Asserts.notEmpty(password);
		Asserts.notNull(onSuccess);
		Asserts.notNull(onError);
		firebaseAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(this, new OnCompleteListener<Object>() {
			@Override
			public void onComplete(Task<Object> task) {
				if (task.isSuccessful()) {
					FirebaseUser user = currentUser();
					onSuccess.call(user);
					// Same order as in signIn: the caller is notified first, then syncTrigger
					// makes the profile code reload for the new account.
					syncTrigger.fire(null);
				}else {
					Exception error = task.getException();
					onError.call(error);
				}
			}
		});
	}

	public void signInWithCredential(
			final AuthCredential credential, final Callback<FirebaseUser> onSuccess, final Callback<Exception> onError) {
		Asserts.notNull(credential);
		Asserts.notNull(onSuccess);
		Asserts.notNull(onError);
		firebaseAuth.signInWithCredential(credential).addOnCompleteListener(mController, new OnCompleteListener<Object>() {
			@Override
			public void onComplete(final Task<Object> task) {
				if (task.isSuccessful()) {
					FirebaseUser user = currentUser();
					onSuccess.call(user);
					// Credential sign-in also fires syncTrigger, so every successful sign-in path
					// refreshes the profile the same way.
					syncTrigger.fire(null);
				}else {
					onError.call(task.getException());
				}
			}
		});
	}

	public void sendPasswordReset(final String email, final Callback<Void> onSuccess, final Callback<Exception> onError) {
		Asserts.notEmpty(email);
		Asserts.notNull(onSuccess);
		Asserts.notNull(onError);
		// Unlike the sign-in methods, the listener is added without a scope argument. Success
		// fires no trigger, because no user is signed in by a reset.
		firebaseAuth.sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(final Task<Void> task) {
				if (task.isSuccessful()) {
					onSuccess.call(null);
				}else {
					onError.call(task.getException());
				}
			}
		});
	}

}
