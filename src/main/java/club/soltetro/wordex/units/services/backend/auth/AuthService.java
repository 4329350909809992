package club.soltetro.wordex.units.services.backend.auth;

import static club.soltetro.wordex.data.triggers.Triggers.syncTrigger;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.android.gms.b.a_2;
import com.google.android.gms.b.e_2;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.b_2;
import com.google.firebase.auth.n;

public class AuthService extends BaseController<Void> {

	private final FirebaseAuth firebaseAuth;

	public AuthService(final Controller parent) {
		super(parent, null);
		firebaseAuth = FirebaseAuth.getInstance();
		firebaseAuth.d();
	}

	public n currentUser() {
		return firebaseAuth.a();
	}

	public void signIn(
			final String email, final String password, final Callback<n> onSuccess, final Callback<Exception> onError) {
		Asserts.notEmpty(email);
		Asserts.notEmpty(password);
		Asserts.notNull(onSuccess);
		Asserts.notNull(onError);
		firebaseAuth.b(email, password).a(this, new a_2<Object>() {
			@Override
			public void a(e_2<Object> task) {
				if (task.b()) {
					n user = currentUser();
					onSuccess.call(user);
					syncTrigger.fire(null);
				}else {
					Exception error = task.d();
					onError.call(error);
				}
			}
		});
	}

	public void signUp(
			final String email, final String password, final Callback<n> onSuccess, final Callback<Exception> onError) {
		Asserts.notEmpty(email);
		Asserts.notEmpty(password);
		Asserts.notNull(onSuccess);
		Asserts.notNull(onError);
		firebaseAuth.a(email, password).a(this, new a_2<Object>() {
			@Override
			public void a(e_2<Object> task) {
				if (task.b()) {
					n user = currentUser();
					onSuccess.call(user);
					syncTrigger.fire(null);
				}else {
					Exception error = task.d();
					onError.call(error);
				}
			}
		});
	}

	public void signInWithCredential(
			final b_2 credential, final Callback<n> onSuccess, final Callback<Exception> onError) {
		Asserts.notNull(credential);
		Asserts.notNull(onSuccess);
		Asserts.notNull(onError);
		firebaseAuth.a(credential).a(mController, new a_2<Object>() {
			@Override
			public void a(final e_2<Object> task) {
				if (task.b()) {
					n user = currentUser();
					onSuccess.call(user);
					syncTrigger.fire(null);
				}else {
					onError.call(task.d());
				}
			}
		});
	}

	public void sendPasswordReset(final String email, final Callback<Void> onSuccess, final Callback<Exception> onError) {
		Asserts.notEmpty(email);
		Asserts.notNull(onSuccess);
		Asserts.notNull(onError);
		firebaseAuth.a(email).a(new a_2<Void>() {
			@Override
			public void a(final e_2<Void> task) {
				if (task.b()) {
					onSuccess.call(null);
				}else {
					onError.call(task.d());
				}
			}
		});
	}

}
