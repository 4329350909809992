/*
 * Screen that shows the user's credit counters and an invite button. It holds no logic of its own.
 * A controller pushes values in through onDisplayContent, keyed by the DCEXPORT constants, and
 * user input goes back up as actions. The invite button sends a click action with id 1, and an
 * action with id 2 carries the result of any activity this screen started.
 */
package club.soltetro.wordex.units.content.invite.send.for_credits;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.views.system.CustButton;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.structures.Trio;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class InviteForCreditsActivity extends ActionbarActivity {

    /**
     * Keys for onDisplayContent. Each one expects an Integer value, because the switch unboxes
     * value with an (int) cast.
     */
    protected static final int DCEXPORT_TOTAL_CREDITS = 1;
    protected static final int DCEXPORT_BASE_CREDITS = 2;
    protected static final int DCEXPORT_RECEIVED_CREDITS = 3;
    protected static final int DCEXPORT_EARNED_CREDITS = 4;
    protected static final int DCEXPORT_OTHER_CREDITS = 5;

    private CustTextView totalCredits;
    private CustTextView baseCredits;
    private CustTextView receivedCredits;
    private CustTextView earnedCredits;
    private CustTextView otherCredits;
    private CustButton inviteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_for_credits);

        // Views are looked up once here, so onDisplayContent must not run before onCreate has set
        // the layout; until then the fields are still null.
        totalCredits = (CustTextView) findViewById(R.id.invite_total_credits);
        baseCredits = (CustTextView) findViewById(R.id.invite_base_credits);
        receivedCredits = (CustTextView) findViewById(R.id.invite_received_credits);
        earnedCredits = (CustTextView) findViewById(R.id.invite_earned_credits);
        otherCredits = (CustTextView) findViewById(R.id.invite_other_credits);
        inviteButton = (CustButton) findViewById(R.id.invite_button);
        inviteButton.setOnClickListener(inviteClick);
    }

    @Override
    public void onDisplayContent(int key, Object value) {
        super.onDisplayContent(key, value);

        String text;
        switch (key) {
            case DCEXPORT_TOTAL_CREDITS:
                // The total goes through a formatted string resource. The four parts below are
                // shown as a plus sign followed by the number, so 20 shows as "+20".
                text = Strings.get(this, R.string.invite_for_credits_total_counter, (int) value);
                totalCredits.setText(text);
                break;
            case DCEXPORT_BASE_CREDITS: {
                int baseCreditsValue = (int) value;
                baseCredits.setText("+" + baseCreditsValue);
                break;
            }
            case DCEXPORT_RECEIVED_CREDITS:{
                int receivedCreditsValue = (int) value;
                receivedCredits.setText("+" + receivedCreditsValue);
                break;
            }
            case DCEXPORT_EARNED_CREDITS: {
                int earnedCreditsValue = (int) value;
                earnedCredits.setText("+" + earnedCreditsValue);
                break;
            }
            case DCEXPORT_OTHER_CREDITS: {
                int otherCreditsValue = (int) value;
                otherCredits.setText("+" + otherCreditsValue);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the controller unchanged, as action id 2 with
        // requestCode, resultCode and data packed in a Trio. The controller then decides which
        // request the result belongs to.
        Action action = new Action(2);
        action.setData(null, new Trio<>(requestCode, resultCode, data));
        dispatchAction(action);
    }

    private final Callback<View> inviteClick = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View button) {
            ActionClick action = new ActionClick(1);
            InviteForCreditsActivity.this.dispatchAction(action);
        }
    };
}
