/*
 * Runs the password reset for a given email and reports back a Boolean: true once a reset mail was
 * sent and the success popup closed, false when the user closes the reset popup. Submitting the
 * email from the popup shows the waiting view and sends the reset through the backend auth
 * service. The sent callback opens the success popup. The error callback shows a matching error
 * popup and then brings the form back.
 */
package club.soltetro.wordex.units.content.auth.providers.email.signin.reset;

import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.content.auth.providers.base.errors.OfflinePopup;
import club.soltetro.wordex.units.content.auth.providers.email.signin.reset.popups.ResetFailPopup;
import club.soltetro.wordex.units.content.auth.providers.email.signin.reset.popups.ResetImpossiblePopup;
import club.soltetro.wordex.units.content.auth.providers.email.signin.reset.popups.ResetSuccessPopup;
import club.soltetro.wordex.units.services.backend.BackendAccess;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.FirebaseNetworkException;

public class PasswordResetController extends MainController<PasswordResetActivity, Boolean> {

   public PasswordResetController(final Controller parent, final String email,
                                  final Callback<Boolean> closeCallback) {
      super(parent, closeCallback);
      Asserts.notNull(email);
      // An empty email is not displayed, so the user starts with a blank field.
      if (!email.isEmpty()) {
         display(1, email);
      }
   }

   @Override
   protected void onUserAction(final Action action) {
      super.onUserAction(action);
      switch (action.getId()) {
         case 1: // email input completed
         case 2: // reset button pressed
            final String email = (String) action.getData(null);
            // Completing the field and pressing the button lead to the same request, so each of
            // them starts its own send.
            sendResetEmail(email);
            break;
         case 1004: // closed
            finish(false);
            break;
      }
   }

   private void sendResetEmail(final String email) {
      Asserts.notNull(email);
      // Empty input is dropped with no feedback and no waiting state; for example, a field holding
      // only spaces arrives here empty after the popup's trim.
      if (email.isEmpty()) {
         return;
      }
      display(2, true);
      BackendAccess.auth().sendPasswordReset(email, resetSentCallback, resetErrorCallback);
   }

   private void handleError(final Exception e) {
      // Null matches neither instanceof check and falls through to logging and ResetFailPopup,
      // while an unknown user maps to ResetImpossiblePopup.
      if (e != null && e instanceof FirebaseAuthInvalidUserException) {
         new ResetImpossiblePopup(mController, null);
      } else if (e != null && e instanceof FirebaseNetworkException) {
         new OfflinePopup(this.mController, null);
      } else {
         Logs.logException(e);
         new ResetFailPopup(mController);
      }
   }

   private final Callback<Void> resetSentCallback = new Callback<Void>(this) {
      @Override
      protected void handle(final Void result) {
         onResetSent(result);
      }

      protected void onResetSent(final Void object) {
         // closeCallback here is this class's field, declared below, and it is read only when the
         // send succeeds, by which time it has been set. The controller finishes only after the
         // success popup closes, and the waiting view stays up until then.
         new ResetSuccessPopup(mController, closeCallback);
      }
   };

   private final Callback<Exception> resetErrorCallback = new Callback<Exception>(this) {
      @Override
      protected void handle(final Exception error) {
         onResetError(error);
      }

      protected void onResetError(final Exception exception) {
         handleError(exception);
         // The form is restored after the error popup opens, so the user can correct the email and
         // retry.
         display(2, false);
      }
   };

   private final Callback<Boolean> closeCallback = new Callback<Boolean>(this) {
      @Override
      protected void handle(final Boolean result) {
         onClose(result);
      }

      protected void onClose(final Boolean result) {
         // The popup's own Boolean is ignored, and the result is always true.
         finish(true);
      }
   };
}
