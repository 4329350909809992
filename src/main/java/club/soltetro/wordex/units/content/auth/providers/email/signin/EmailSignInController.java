/*
 * Drives the email sign-in popup: it validates what the popup reports, starts sign-in through the
 * base provider, and closes with a result Pair. The Pair's first value is 1 when signed in, 2 when
 * the popup is closed, or 3, with the typed email, when the user goes to sign-up. A validation
 * failure either opens an error popup, whose callback then sends focus back to the bad field, or
 * sends focus there directly. Password reset runs as a child PasswordResetController, and a
 * successful reset moves focus to the password field. While a sign-in request is in flight the
 * popup shows its waiting view, which is cleared again if sign-in fails.
 */
package club.soltetro.wordex.units.content.auth.providers.email.signin;

import android.util.Patterns;

import club.soltetro.wordex.units.content.auth.providers.base.FirebaseProviderBase;
import club.soltetro.wordex.units.content.auth.providers.base.errors.OfflinePopup;
import club.soltetro.wordex.units.content.auth.providers.base.errors.SignUpCollisionPopup;
import club.soltetro.wordex.units.content.auth.providers.email.errors.EmailFormatPopup;
import club.soltetro.wordex.units.content.auth.providers.email.errors.PasswordLengthPopup;
import club.soltetro.wordex.units.content.auth.providers.email.errors.SignInUnknownErrorPopup;
import club.soltetro.wordex.units.content.auth.providers.email.signin.reset.PasswordResetController;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.FirebaseNetworkException;

public class EmailSignInController extends FirebaseProviderBase<EmailSignInActivity, Pair<Integer, String>> {

   public EmailSignInController(final Controller parent, final String email,
                                final Callback<Pair<Integer, String>> closeCallback) {
      super(parent, closeCallback);
      // Prefill is skipped only for null; an empty string is still displayed.
      if (email != null) display(1, email);
   }

   @Override
   protected void onUserAction(final Action action) {
      super.onUserAction(action);
      // Action data comes from EmailSignInActivity: a Pair of email and password for ids 1, 2, 4
      // and 5, and a bare String for id 3.
      switch (action.getId()) {
         case 5: // sign-up link: result 3 with the entered email
            final Pair<String, String> signUpData = (Pair<String, String>) action.getData(null);
            final String email = signUpData.first;
            final Pair<Integer, String> pair = new Pair<>(3, email);
            finish(pair);
            break;
         case 1: // email input completed
            final Pair<String, String> emailData = (Pair<String, String>) action.getData(null);
            final String completedEmail = emailData.first;
            // Short-circuiting keeps an empty email away from isValidEmail. A blank field or a
            // valid address moves focus to the password field, while a malformed one opens the
            // format popup instead.
            if (completedEmail.isEmpty() || isValidEmail(completedEmail)) {
               display(3, null);
            }
            break;
         case 2: // password input completed
            final Pair<String, String> passwordData = (Pair<String, String>) action.getData(null);
            final String signInEmail = passwordData.first;
            final String signInPassword = passwordData.second;
            // An empty password fails silently here, so nothing happens, while a short one opens
            // the length popup. The email is checked only after the password passes.
            if (isValidPassword(signInPassword)) {
               if (isValidEmail(signInEmail)) {
                  // signIn repeats both checks with the same values, so they pass again with no
                  // popups.
                  signIn(signInEmail, signInPassword);
               } else {
                  // Reached for an empty email, with no popup, and also after isValidEmail has
                  // already opened the format popup for a malformed one.
                  display(2, null);
               }
            }
            break;
         case 3: // password reset
            final String resetEmail = (String) action.getData(null);
            // The child controller owns the reset popup, and its Boolean result comes back through
            // resetResultCallback.
            new PasswordResetController(this, resetEmail, resetResultCallback);
            break;
         case 4: // sign-in button
            final Pair<String, String> signInData = (Pair<String, String>) action.getData(null);
            // The button skips the per-field checks above and relies on signIn to validate both
            // values.
            signIn(signInData.first, signInData.second);
            break;
         case 1004: // closed: result 2
            finish(new Pair<>(2, null));
            break;
      }
   }

   /**
    * Returns true only for a non-empty address that matches the platform email pattern. Empty
    * input returns false with no popup, leaving the caller to react; a malformed one such as
    * "user.at.mail" returns false after opening EmailFormatPopup.
    */
   private boolean isValidEmail(final String email) {
      boolean valid = false;
      Asserts.notNull(email);
      if (!email.isEmpty()) {
         if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            new EmailFormatPopup(this, invalidEmailCallback);
         } else {
            valid = true;
         }
      }
      return valid;
   }

   /**
    * Same shape as isValidEmail with a minimum length of 6. "abc12" (5 characters) opens
    * PasswordLengthPopup and returns false, "abc123" returns true, and an empty password returns
    * false silently.
    */
   private boolean isValidPassword(final String password) {
      boolean valid = false;
      Asserts.notNull(password);
      if (!password.isEmpty()) {
         if (password.length() < 6) {
            new PasswordLengthPopup(this, shortPasswordCallback);
         } else {
            valid = true;
         }
      }
      return valid;
   }

   /**
    * The email is checked before the password, so at most one field is reported per attempt. When
    * both pass, the waiting view replaces the form before the request starts.
    */
   private void signIn(final String email, final String password) {
      Asserts.notNull(email);
      Asserts.notNull(password);
      if (isValidEmail(email)) {
         if (isValidPassword(password)) {
            display(4, true);
            signInWithEmail(email, password, signInSuccessCallback, signInErrorCallback);
         } else {
            // Only an empty password reaches this with no popup; a short one has already shown
            // PasswordLengthPopup.
            display(3, null);
         }
      } else {
         display(2, null);
      }
   }

   /**
    * A null exception matches neither instanceof test, so it is logged and reported as an unknown
    * error. The offline popup is parented to mController, while the other two popups are parented
    * to this controller.
    */
   private void handleError(final Exception e) {
      if (e != null && e instanceof FirebaseAuthUserCollisionException) {
         new SignUpCollisionPopup(this, null);
      } else if (e != null && e instanceof FirebaseNetworkException) {
         new OfflinePopup(this.mController, null);
      } else {
         Logs.logThrown("Unknown error", e);
         new SignInUnknownErrorPopup(this);
      }
   }

   private final Callback<FirebaseUser> signInSuccessCallback = new Callback<FirebaseUser>(this) {
      @Override
      protected void handle(final FirebaseUser obj) {
         onSignInSuccess(obj);
      }

      protected void onSignInSuccess(final FirebaseUser object) {
         // result 1: signed in
         finish(new Pair<>(1, null));
      }
   };

   private final Callback<Exception> signInErrorCallback = new Callback<Exception>(this) {
      @Override
      protected void handle(final Exception error) {
         onSignInError(error);
      }

      // The error popup opens first, then display(4, false) restores the form, which gives focus
      // back to whichever field the popup last recorded.
      protected void onSignInError(final Exception exception) {
         handleError(exception);
         display(4, false);
      }
   };

   private final Callback<Boolean> invalidEmailCallback = new Callback<Boolean>(this) {
      @Override
      protected void handle(final Boolean result) {
         onInvalidEmail(result);
      }

      // The popup's Boolean is ignored, and focus always returns to the email field with the
      // keyboard.
      protected void onInvalidEmail(final Boolean result) {
         display(2, null);
      }
   };

   private final Callback<Boolean> shortPasswordCallback = new Callback<Boolean>(this) {
      @Override
      protected void handle(final Boolean result) {
         onShortPassword(result);
      }

      // As for the email popup, the result is ignored and focus goes to the password field.
      protected void onShortPassword(final Boolean result) {
         display(3, null);
      }
   };

   private final Callback<Boolean> resetResultCallback = new Callback<Boolean>(this) {
      @Override
      protected void handle(final Boolean reset) {
         onResetResult(reset);
      }

      // reset is unboxed, so a null result would throw. The child sends false when its popup is
      // closed and true after the success popup, and only true moves focus to the password field
      // for the next attempt.
      protected void onResetResult(final Boolean reset) {
         if (reset) {
            display(3, null);
         }
      }
   };
}
