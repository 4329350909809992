/*
 * Turns a Facebook login into a Firebase sign-in. When the view reaches STATE_CREATED, it
 * registers facebookCallback with the shared LoginManager and starts a login that asks for
 * public_profile and email. The activity's result comes back as user action 1 and is handed to
 * facebookManager, which calls facebookCallback. On success, the Facebook token becomes a Firebase
 * credential for signInWithCredential, which ends in loginCallback (true) or errorCallback. A
 * cancelled login and action 1004 finish with false, and each error popup is given cancelCallback,
 * which also finishes false.
 */
package club.soltetro.wordex.units.content.auth.providers.facebook;

import android.app.Activity;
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
import club.brivoza.architecture.java.utils.Asserts;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.FirebaseNetworkException;

import java.util.Arrays;
import java.util.List;

public class FacebookAuthUnit extends FirebaseProviderBase<BaseProviderActivity, Boolean> {
   private final static List<String> permissions = Arrays.asList("public_profile", "email");

   public FacebookAuthUnit(Controller parent, Callback<Boolean> callback) {
      super(parent, callback);
   }

   @Override
   protected void onViewStateChanged(int state) {
      super.onViewStateChanged(state);

      switch (state) {
         case Activities.STATE_CREATED: {
            Activity ui = getUIContext();
            // The callback is registered before the login starts, so the result that
            // facebookManager later processes has somewhere to go.
            LoginManager.getInstance().registerCallback(facebookManager, facebookCallback);
            LoginManager.getInstance().logInWithReadPermissions(ui, permissions);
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
         case 1: {
            // The payload must be a three-element array in exactly this order; any other shape
            // fails with a cast or index exception.
            Object[] request = (Object[]) action.getData(null);
            int requestCode = (int) request[0];
            int resultCode = (int) request[1];
            Intent data = (Intent) request[2];
            // facebookManager routes the result to the facebookCallback registered in
            // onViewStateChanged.
            facebookManager.onActivityResult(requestCode, resultCode, data);
            break;
         }
      }
   }
   
   private void handleError(Exception e) {
      // A null exception or null message becomes an empty string, so the contains check cannot
      // throw; an empty message then falls through to the type checks.
      String msg = e != null && e.getMessage() != null ? e.getMessage() : "";
      // The message check runs first, so an error whose text contains CONNECTION_FAILURE shows the
      // offline popup whatever its type.
      if (msg.contains("CONNECTION_FAILURE")) {
         new OfflinePopup(mController, cancelCallback);

      } else if(e != null && e instanceof FirebaseAuthUserCollisionException) {
         new SignUpCollisionPopup(this, cancelCallback);

      } else if (e != null && e instanceof FirebaseNetworkException) {
         new OfflinePopup(mController, cancelCallback);

      } else {
         // Anything unmatched, including a null exception, is logged and gets the generic error
         // popup.
         Logs.logThrown("Unknown error", e);
         new UnknownErrorPopup(FacebookAuthUnit.this, cancelCallback);
      }
   }

   private final Callback<Boolean> cancelCallback = new Callback<Boolean>(this) {
      @Override
      protected void handle(Boolean finished) {
         finish(false);
      }
   };

   private final FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
      @Override
      public void onSuccess(LoginResult result) {
         Asserts.notNull(result);

         AccessToken token = result.getAccessToken();
         // Only the token string is needed to build the Firebase credential.
         AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
         signInWithCredential(credential, loginCallback, errorCallback);
      }

      @Override
      public void onCancel() {
         finish(false);
      }

      @Override
      public void onError(FacebookException e) {
         handleError(e);
      }
   };

   private final Callback<FirebaseUser> loginCallback = new Callback<FirebaseUser>(this) {
      @Override
      protected void handle(FirebaseUser result) {
         finish(true);
      }
   };

   private final Callback<Exception> errorCallback = new Callback<Exception>(this) {
      @Override
      protected void handle(Exception e) {
         handleError(e);
      }
   };

   /**
    * Kept as a single field so that the instance registered in onViewStateChanged is the same one
    * that receives activity results in onUserAction.
    */
   private final CallbackManager facebookManager = CallbackManager.Factory.create();
}
