/*
 * Shows the password-reset popup, with one email field and a reset button, and dispatches the
 * trimmed email to the controller, as action 1 when the field is completed and action 2 when the
 * button is tapped. onDisplayContent carries out the controller's commands: it prefills and
 * focuses the email, or swaps the form for the waiting view while the reset request runs.
 */
package club.soltetro.wordex.units.content.auth.providers.email.signin.reset;

import android.os.Bundle;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.views.system.CustButton;
import club.soltetro.wordex.views.system.CustEditText;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class PasswordResetActivity extends BasePopup {

   private CustEditText emailField;
   private CustButton resetButton;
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
            // 1: email input completed
            final Action action = new Action(1);
            // The data is the bare trimmed String, which PasswordResetController casts directly,
            // and it treats both actions the same.
            action.setData(null, email);
            PasswordResetActivity.this.dispatchAction(action);
         }
      };

   private final Callback<View> resetClickCallback = new Callback<View>(null, 1000) {
      @Override
      protected void handle(final View input) {
         onResetClick(input);
      }

      protected void onResetClick(final View button) {
         final String email = getEmail();
         // 2: reset button pressed
         final ActionClick action = new ActionClick(2);
         action.setData(null, email);
         PasswordResetActivity.this.dispatchAction(action);
      }
   };

   @Override
   protected void onCreate(final Bundle bundle) {
      super.onCreate(bundle);

      // The layout must be set before the view lookups below, which would otherwise return null.
      setContentView(R.layout.activity_auth_pwd_reset);

      contentView = findViewById(R.id.auth_pwd_reset_content);
      waitingView = findViewById(R.id.auth_pwd_reset_waiting);

      emailField = findViewById(R.id.auth_pwd_reset_email);
      emailField.setOnCompleteListener(emailCompleteCallback);

      resetButton = findViewById(R.id.auth_pwd_reset_button);
      resetButton.setOnClickListener(resetClickCallback);
   }

   @Override
   public void onDisplayContent(final int param, final Object content) {
      super.onDisplayContent(param, content);

      switch (param) {
         case 1: // prefilled email
            // Content must be a String, and the controller sends this only for a non-empty email.
            emailField.setText((String) content);
            emailField.requestFocus();
            break;
         case 2: // waiting state
            // Content must be a non-null Boolean for unboxing. Unlike the sign-in popup, no focus
            // is restored when waiting ends.
            final boolean waiting = (boolean) content;
            contentView.setVisibility(waiting ? View.INVISIBLE : View.VISIBLE);
            waitingView.setVisibility(waiting ? View.VISIBLE : View.INVISIBLE);
            break;
      }
   }

   private String getEmail() {
      // Trimmed so surrounding spaces never reach the reset request, and an all-blank field
      // becomes empty, which the controller ignores.
      return emailField.getString().trim();
   }
}
