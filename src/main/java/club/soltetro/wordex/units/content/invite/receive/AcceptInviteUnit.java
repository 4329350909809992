/*
 * Handles an invite deep link for a new user. The constructor checks the token, then opens
 * ReceiveSigninPopup only if the user is not signed in and owns no dictionary words; if any check
 * fails, the unit finishes at once. After the popup closes, loginCallback reads the sign-in state
 * again. If the user is now signed in, it logs the event, sends the token through the user summary
 * and opens ReceiveCompletePopup, whose skipCallback logs completion and finishes. Otherwise it
 * logs a failure and finishes.
 */
package club.soltetro.wordex.units.content.invite.receive;

import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.content.invite.receivecomplete.ReceiveCompletePopup;
import club.soltetro.wordex.units.content.invite.receivesignin.ReceiveSigninPopup;
import club.soltetro.wordex.units.request.DeepLinkRequest;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.profile.UserSummary;
import club.soltetro.wordex.units.services.logging.Logs;
import club.soltetro.wordex.vocabulary.Level;
import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public class AcceptInviteUnit extends BaseController<Void>
{
    /**
     * Kept from the request so that loginCallback can send it after the sign-in popup closes.
     */
    private String inviteToken;

    public AcceptInviteUnit(Controller parent, DeepLinkRequest request)
    {
        super(parent, null);
        Asserts.notNull(request);
        inviteToken = request.getInviteId();
        // A null token and an empty token are both rejected, and the request is logged through
        // logThrown.
        if(inviteToken == null || inviteToken.length() <= 0){
            Logs.logThrown("Unexpected", request);
            finish(null);
        }else{
            // Invites are only accepted by users who are not signed in and have no words yet
            final UserSummary userSummary = DictionaryFacade.getIndex();
            if(userSummary.isSignedIn()){
                L.w("Not a new user");
                finish(null);
            }else{
                // Counts the items owned at Level.MY_DICTIONARY. Even one such word makes the user
                // count as not new.
                final int wordsCount = DictionaryFacade.getDictionaries().getItemsByOwner(Level.MY_DICTIONARY).size();
                if(wordsCount > 0){
                    L.w("Not a new user");
                    finish(null);
                }else{
                    new ReceiveSigninPopup(mController, loginCallback);
                }
            }
        }
    }

    private final Callback<Boolean> loginCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean result)
        {
            onLogin(result);
        }

        protected void onLogin(Boolean result)
        {
            final UserSummary userSummary = DictionaryFacade.getIndex();
            // The popup's Boolean is not used here. Sign-in state is read again from
            // DictionaryFacade.
            if(userSummary.isSignedIn()){
                Logs.logEvent(new AnalyticsEvents.InviteSignedIn());
                userSummary.sendInvite(inviteToken);
                new ReceiveCompletePopup(mController, skipCallback);
            }else{
                Logs.logEvent(new AnalyticsEvents.InviteSigninFailed());
                finish(null);
            }
        }
    };

    private final Callback<Boolean> skipCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean result)
        {
            onSkip(result);
        }

        // Whatever the popup reports, completion is logged and the unit finishes.
        protected void onSkip(Boolean result)
        {
            Logs.logEvent(new AnalyticsEvents.InviteCompleted());
            finish(null);
        }
    };
}
