/*
 * Holds the Firebase sign-in steps shared by provider controllers. Each helper checks its
 * arguments with Asserts and then hands the request to BackendAccess.auth(), passing the caller's
 * success and crash callbacks through unchanged. Results never come back as return values, only
 * through those callbacks, and subclasses fix the activity type T and the result type R.
 */
package club.soltetro.wordex.units.content.auth.providers.base;

import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.services.backend.BackendAccess;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;

/**********************************************************************************************************************
 * Base class for every provider implementation that is using firebase to create session
 *********************************************************************************************************************/
public abstract class FirebaseProviderBase<T extends ActionbarActivity, R> extends MainController<T, R> {

    public FirebaseProviderBase(Controller parent, Callback<R> finishCallback) {
        super(parent, finishCallback);
    }



    ///////////////////////////
    // helpers
    protected void signInWithCredential(AuthCredential credentials, Callback<FirebaseUser> successCallback, Callback<Exception> crashCallback) {
        // Only the credential is checked; the two callbacks go on to the backend as given.
        Asserts.notNull(credentials);
        BackendAccess.auth().signInWithCredential(credentials, successCallback, crashCallback);
    }

    protected void createAccountWithEmail(String login, String password, Callback<FirebaseUser> successCallback, Callback<Exception> crashCallback) {
        // Login and password must both be non-empty before an account is created with signUp.
        Asserts.notEmpty(login);
        Asserts.notEmpty(password);
        BackendAccess.auth().signUp(login, password, successCallback, crashCallback);
    }

    protected void signInWithEmail(String login, String password, Callback<FirebaseUser> successCallback, Callback<Exception> crashCallback) {
        // Same checks as createAccountWithEmail, but calls signIn for an existing account.
        Asserts.notEmpty(login);
        Asserts.notEmpty(password);
        BackendAccess.auth().signIn(login, password, successCallback, crashCallback);
    }

}
