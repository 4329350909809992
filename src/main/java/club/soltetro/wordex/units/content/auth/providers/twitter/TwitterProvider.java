/*
 * Signs the user in through Twitter and then Firebase, finishing with true on success and false on
 * a cancel or any reported error. When the host view reaches the created state, the Twitter client
 * opens its authorization flow. The activity result comes back as action 1 from
 * BaseProviderActivity and is handed to that client, which then calls loginCallback. A Twitter
 * session becomes a Firebase credential for signInWithCredential, whose callbacks either finish
 * with true or pass the exception to handleError, which ends quietly or shows a popup that
 * finishes with false.
 */
package club.soltetro.wordex.units.content.auth.providers.twitter;

import android.content.Intent;

import club.soltetro.wordex.units.content.auth.providers.base.BaseProviderActivity;
import club.soltetro.wordex.units.content.auth.providers.base.FirebaseProviderBase;
import club.soltetro.wordex.units.content.auth.providers.base.errors.OfflinePopup;
import club.soltetro.wordex.units.content.auth.providers.base.errors.SignUpCollisionPopup;
import club.soltetro.wordex.units.content.auth.providers.base.errors.UnknownErrorPopup;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.TwitterAuthProvider;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.FirebaseNetworkException;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**********************************************************************************************************************
 * Provider for Twitter account authorization
 *********************************************************************************************************************/
public class TwitterProvider extends FirebaseProviderBase<BaseProviderActivity, Boolean> {

    /**
     * This is a Twitter SDK callback, not the framework Callback used below, so it is built
     * without an owner.
     */
    private final com.twitter.sdk.android.core.Callback<TwitterSession> loginCallback = new com.twitter.sdk.android.core.Callback<TwitterSession>() {
        @Override
        public void success(Result<TwitterSession> result) {
            // build firebase credential from twitter session token
            TwitterAuthToken authToken = result.data.getAuthToken();
            // Firebase's Twitter credential needs both the session token and its secret.
            AuthCredential credential = TwitterAuthProvider.getCredential(authToken.token, authToken.secret);
            signInWithCredential(credential, successCallback, failureCallback);
        }

        @Override
        public void failure(TwitterException exception) {
            // Twitter failures, cancellation included, go through the same handleError as Firebase
            // failures.
            handleError(exception);
        }
    };
    private final Callback<FirebaseUser> successCallback = new Callback<FirebaseUser>(this) {
        @Override
        protected void handle(FirebaseUser result) {
            // The FirebaseUser is ignored; only success is reported, as true.
            finish(true);
        }
    };
    private final Callback<Exception> failureCallback = new Callback<Exception>(this) {
        @Override
        protected void handle(Exception error) {
            handleError(error);
        }
    };
    /**
     * Assigned in the constructor after Twitter.initialize, so the SDK is set up before the client
     * is built.
     */
    private final TwitterAuthClient authClient;
    private final Callback<Boolean> dismissCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean result) {
            // Every error popup ends the provider with false, whatever value the popup passes.
            finish(false);
        }
    };


    public TwitterProvider(Controller parent, Callback<Boolean> finishCallback) {
        super(parent, finishCallback);
        Twitter.initialize(getAppContext());
        authClient = new TwitterAuthClient();
    }



    ///////////////////////
    // Reacting to Actions
    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case 1:
                // activity result forwarded by BaseProviderActivity
                Object[] data = (Object[]) action.getData(null);
                // The array order is fixed by BaseProviderActivity: request code, result code,
                // then the Intent. Changing that order there breaks these casts.
                int requestCode = (int) data[0];
                int resultCode = (int) data[1];
                Intent intent = (Intent) data[2];
                // Hands the result of the Twitter login screen back to the client, which then
                // calls loginCallback.
                authClient.onActivityResult(requestCode, resultCode, intent);
                break;
            case 1004:
                // Action 1004 ends the provider with false, the same result as a cancel.
                finish(false);
                break;
        }
    }



    ///////////////////////
    // UI
    @Override
    protected void onViewStateChanged(int state) {
        super.onViewStateChanged(state);
        switch (state) {
            case Activities.STATE_CREATED:
                // Authorization starts once the host view reports STATE_CREATED, since it needs
                // the UI context.
                authClient.authorize(getUIContext(), loginCallback);
                break;
        }
    }



    ////////////////////////
    // Errors
    private void handleError(Exception error) {
        // Starts empty so the contains checks below never see null, even for an exception with no
        // message.
        String exceptionMessage = "";
        if (error != null && error.getMessage() != null)
            exceptionMessage = error.getMessage();
        // Matching uses case-sensitive message text. A TwitterAuthException saying "canceled" or
        // "bundle incomplete" ends with false and no popup, while a collision or network error
        // shows its popup. Anything else is logged and reported as unknown, and that includes a
        // null error, since every branch tests for null.
        if (error != null && error instanceof TwitterAuthException && exceptionMessage.contains("canceled")) {
            // user canceled
            finish(false);
        } else if (error != null && error instanceof TwitterAuthException && exceptionMessage.contains("bundle incomplete")) {
            // incomplete authorization data
            finish(false);
        } else if (error != null && error instanceof FirebaseAuthUserCollisionException) {
            // sign up collision
            new SignUpCollisionPopup(this, dismissCallback);
        } else if (error != null && error instanceof FirebaseNetworkException) {
            // no internet connection
            new OfflinePopup(mController, dismissCallback);
        } else {
            // unknown error
            Logs.logThrown("Unknown error", error);
            new UnknownErrorPopup(this, dismissCallback);
        }
    }

}
