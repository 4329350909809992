/*
 * Shows the email sign-in popup, turns what the user does in it into numbered actions for its
 * controller, and carries out the numbered display commands the controller sends back. Completing
 * the email or password field, or tapping the reset link, sign-in button or sign-up link, reads
 * the current field values and dispatches an action. Email is always trimmed; the password is
 * passed as typed. onDisplayContent prefills the email, moves focus and the keyboard to a field
 * the controller rejected, or swaps the form for the waiting view. focusedField links the two
 * halves: completion callbacks and focus commands set it, and leaving the waiting state gives
 * focus back to it.
 */
package club.soltetro.wordex.units.content.auth.providers.email.signin;

import android.os.Bundle;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.views.system.CustButton;
import club.soltetro.wordex.views.system.CustEditText;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.android.utils.Keyboards;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class EmailSignInActivity extends BasePopup {

   /**
    * Last field given focus, either by a completion callback or by a display command. It stays
    * null until one of those runs, and while it is null, leaving the waiting state moves focus
    * nowhere.
    */
   private CustEditText focusedField;
   private CustEditText emailField;
   private CustEditText passwordField;
   private CustTextView resetLink;
   private CustTextView signUpLink;
   private CustButton signInButton;
   private View contentView;
   private View waitingView;

   private final Callback<CustEditText> emailCompleteCallback =
      new Callback<CustEditText>(null) {
         @Override
         protected void handle(final CustEditText input) {
            onEmailComplete(input);
         }

         protected void onEmailComplete(final CustEditText input) {
            final String email = getEmail();
            final String password = getPassword();
            // Recorded before dispatching so the waiting-state case in onDisplayContent knows
            // which field to give focus back to.
            focusedField = emailField;
            // 1: email input completed
            final Action action = new Action(1);
            // Both values travel as a Pair of email then password, and the controller reads first
            // and second in that order.
            action.setData(null, new Pair<>(email, password));
            EmailSignInActivity.this.dispatchAction(action);
         }
      };

   private final Callback<CustEditText> passwordCompleteCallback =
      new Callback<CustEditText>(null) {
         @Override
         protected void handle(final CustEditText input) {
            onPasswordComplete(input);
         }

         protected void onPasswordComplete(final CustEditText input) {
            final String email = getEmail();
            final String password = getPassword();
            // A password completion can start a sign-in, and when a failed attempt ends, this
            // field gets focus back.
            focusedField = passwordField;
            // 2: password input completed
            final Action action = new Action(2);
            action.setData(null, new Pair<>(email, password));
            EmailSignInActivity.this.dispatchAction(action);
         }
      };

   private final Callback<View> resetClickCallback = new Callback<View>(null, 1000) {
      @Override
      protected void handle(final View input) {
         onResetClick(input);
      }

      protected void onResetClick(final View button) {
         final String email = getEmail();
         // 3: password reset requested
         final ActionClick action = new ActionClick(3);
         // Only the trimmed email String is sent as data, not a Pair, and the controller casts it
         // straight to String for the reset flow.
         action.setData(null, email);
         EmailSignInActivity.this.dispatchAction(action);
      }
   };

   private final Callback<View> signInClickCallback = new Callback<View>(null, 1000) {
      @Override
      protected void handle(final View input) {
         onSignInClick(input);
      }

      protected void onSignInClick(final View button) {
         final String email = getEmail();
         final String password = getPassword();
         // 4: sign-in button pressed
         final ActionClick action = new ActionClick(4);
         action.setData(null, new Pair<>(email, password));
         EmailSignInActivity.this.dispatchAction(action);
      }
   };

   private final Callback<View> signUpClickCallback = new Callback<View>(null, 1000) {
      @Override
      protected void handle(final View input) {
         onSignUpClick(input);
      }

      protected void onSignUpClick(final View button) {
         final String email = getEmail();
         final String password = getPassword();
         // 5: sign-up link pressed
         final ActionClick action = new ActionClick(5);
         // The password is sent along too, though the controller's sign-up case reads only the
         // email from the Pair.
         action.setData(null, new Pair<>(email, password));
         EmailSignInActivity.this.dispatchAction(action);
      }
   };

   @Override
   protected void onCreate(final Bundle bundle) {
      super.onCreate(bundle);

      // The layout must be set before the findViewById calls below, or they would return null and
      // the listener calls would fail.
      setContentView(R.layout.activity_auth_email_signin);

      contentView = findViewById(R.id.auth_signin_content);
      waitingView = findViewById(R.id.auth_signin_waiting);

      emailField = findViewById(R.id.auth_email);
      emailField.setOnCompleteListener(emailCompleteCallback);

      passwordField = findViewById(R.id.auth_password);
      passwordField.setOnCompleteListener(passwordCompleteCallback);

      resetLink = findViewById(R.id.auth_email_reset_button);
      resetLink.setOnClickListener(resetClickCallback);

      signInButton = findViewById(R.id.auth_email_signin_button);
      signInButton.setOnClickListener(signInClickCallback);

      signUpLink = findViewById(R.id.auth_email_signup_link);
      signUpLink.setOnClickListener(signUpClickCallback);
   }

   /**
    * Empty override: calling dismiss() on this popup does nothing, because the base implementation
    * is not invoked.
    */
   @Override
   protected void dismiss() {
   }

   @Override
   public void onDisplayContent(final int param, final Object content) {
      // The base class handles the command first, and any param not listed below passes through
      // the switch with no change.
      super.onDisplayContent(param, content);

      switch (param) {
         case 1: // prefilled email
            // The controller sends this only from its constructor, and only with a non-null email.
            final String email = (String) content;
            emailField.setText(email);
            emailField.requestFocus();
            focusedField = emailField;
            break;
         case 2: // invalid email
            emailField.requestFocus();
            focusedField = emailField;
            // Focus is moved first so the delayed keyboard opens for this field.
            Keyboards.showWithDelay(emailField, 100);
            break;
         case 3: // short password
            passwordField.requestFocus();
            focusedField = passwordField;
            Keyboards.showWithDelay(passwordField, 100);
            break;
         case 4: // waiting state
            // Content must be a Boolean, since unboxing null here would throw. The controller
            // sends true before a sign-in request and false after it fails.
            final boolean waiting = (boolean) content;
            // The two views are set to opposite states, so exactly one of the form and the waiting
            // view is visible. INVISIBLE keeps the layout space of the hidden one.
            contentView.setVisibility(waiting ? View.INVISIBLE : View.VISIBLE);
            waitingView.setVisibility(waiting ? View.VISIBLE : View.INVISIBLE);
            // Focus is restored only when leaving the waiting state. For example, a failed sign-in
            // started from the password field sends false, and the password field gets focus back.
            if (!waiting && focusedField != null) focusedField.requestFocus();
            break;
      }
   }

   private String getEmail() {
      return emailField.getString().trim();
   }

   private String getPassword() {
      // Not trimmed: leading and trailing spaces are part of the password and count toward its
      // length.
      return passwordField.getString();
   }
}
