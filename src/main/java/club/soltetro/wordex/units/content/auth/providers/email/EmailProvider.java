/*
 * Lets the user register or sign in with email and password, and reports one Boolean: true once
 * either form signs in, false when one is closed. Each form answers with an action code and an
 * email; code 3 opens the other form with that email. Because the two callbacks point at each
 * other, the switch can repeat any number of times.
 */
package club.soltetro.wordex.units.content.auth.providers.email;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.content.auth.providers.email.signin.EmailSignInController;
import club.soltetro.wordex.units.content.auth.providers.email.signup.EmailSignUpUnit;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**********************************************************************************************************************
 * Provides possibility to sign in or sign up with email and password
 *********************************************************************************************************************/
public class EmailProvider extends BaseController<Boolean> {

    // result codes: 1 - signed in, 2 - closed without signing in, 3 - switch to the other form
    private final Callback<Pair<Integer, String>> signInCallback = new Callback<Pair<Integer, String>>(this) {
        @Override
        protected void handle(Pair<Integer, String> result) {
            // Codes other than 1, 2 and 3 fall through the switch, so the provider neither
            // finishes nor opens another form.
            int action = result.first;
            String email = result.second;
            switch (action) {
                case 1:
                    finish(true);
                    break;
                case 2:
                    finish(false);
                    break;
                case 3:
                    // The email typed in the sign-in form is handed to the new sign-up unit.
                    // signUpCallback is read only here, after construction, so the field declared
                    // below is already set when it is used.
                    new EmailSignUpUnit(mController, email, signUpCallback);
                    break;
            }
        }
    };
    private final Callback<Pair<Integer, String>> signUpCallback = new Callback<Pair<Integer, String>>(this) {
        @Override
        protected void handle(Pair<Integer, String> result) {
            int action = result.first;
            String email = result.second;
            switch (action) {
                case 1:
                    finish(true);
                    break;
                case 2:
                    finish(false);
                    break;
                case 3:
                    new EmailSignInController(mController, email, signInCallback);
                    break;
            }
        }
    };

    public EmailProvider(Controller parent, Callback<Boolean> finishCallback) {
        super(parent, finishCallback);
        // The sign-up form opens first, with no email; sign-in is reached only through action 3.
        new EmailSignUpUnit(this, null, signUpCallback);
    }

}
