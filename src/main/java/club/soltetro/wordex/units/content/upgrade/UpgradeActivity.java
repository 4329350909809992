/*
 * Shows the subscription upgrade screen, with three plan buttons, a help link, a promo-code field
 * and redeem button, and a discount label. Each click becomes an ActionClick. Its id (1 one month,
 * 2 three months, 3 twelve months, 4 help, 5 redeem) matches a case in UpgradeUnit.onUserAction.
 * Prices and the discount come back through onDisplayContent as content types 1 to 4, which are
 * the same ids UpgradeUnit passes to display. The activity keeps only view references and does not
 * start purchases itself.
 */
package club.soltetro.wordex.units.content.upgrade;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.units.services.logging.Logs;
import club.soltetro.wordex.views.system.CustButton;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.android.utils.Keyboards;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Strings;

public class UpgradeActivity extends ActionbarActivity {

    /**
     * The plan buttons are kept as fields because onDisplayContent later replaces their layout
     * text with prices.
     */
    private CustButton oneMonthButton;
    private CustButton threeMonthsButton;
    private CustButton twelveMonthsButton;
    /**
     * The label keeps its layout state until content type 4 arrives with a positive percent, which
     * sets its text and makes it visible.
     */
    private CustTextView discountLabel;
    private EditText promoCodeBox;
    private CustButton redeemButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);

        oneMonthButton = findViewById(R.id.upgrade_1month_button);
        oneMonthButton.setOnClickListener(oneMonthCallback);

        threeMonthsButton = findViewById(R.id.upgrade_3months_button);
        threeMonthsButton.setOnClickListener(threeMonthsCallback);

        twelveMonthsButton = findViewById(R.id.upgrade_12months_button);
        twelveMonthsButton.setOnClickListener(twelveMonthsCallback);

        discountLabel = findViewById(R.id.upgrade_12months_discount);

        promoCodeBox = findViewById(R.id.upgrade_promocode_editbox);
        redeemButton = findViewById(R.id.upgrade_redeem_button);
        redeemButton.setOnClickListener(redeemCallback);

        ((CustTextView) findViewById(R.id.upgrade_sub_help)).setOnClickListener(helpCallback);

        // Posting to the root layout defers the call until after onCreate returns, rather than
        // running it while the views are still being set up.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                CustTextView.showShortTexts(self,
                        R.id.upgrade_1month_title,
                        R.id.upgrade_sub_3mo_title,
                        R.id.upgrade_sub_12mo_title
                );
            }
        });
    }

    /////   Click Callbacks   //////////////////////////////////////////////

    private final Callback<View> oneMonthCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            handleOneMonthClick(view);
        }

        // UpgradeUnit handles action id 1 as the one-month purchase; the clicked view is not sent
        // along.
        protected void handleOneMonthClick(View view) {
            ActionClick action = new ActionClick(1);
            dispatchAction(action);
        }
    };

    private final Callback<View> threeMonthsCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            handleThreeMonthsClick(view);
        }

        // UpgradeUnit handles action id 2 as the three-month purchase.
        protected void handleThreeMonthsClick(View view) {
            ActionClick action = new ActionClick(2);
            dispatchAction(action);
        }
    };

    private final Callback<View> twelveMonthsCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            handleTwelveMonthsClick(view);
        }

        // UpgradeUnit handles action id 3 as the twelve-month purchase.
        protected void handleTwelveMonthsClick(View view) {
            ActionClick action = new ActionClick(3);
            dispatchAction(action);
        }
    };

    private final Callback<View> helpCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            handleHelpClick(view);
        }

        // UpgradeUnit handles action id 4 by opening a help page.
        protected void handleHelpClick(View view) {
            ActionClick action = new ActionClick(4);
            dispatchAction(action);
        }
    };

    private final Callback<View> redeemCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View view) {
            handleRedeemClick(view);
        }

        // Trimming first means a code of only spaces counts as empty. A non-empty code is stored
        // as the action's data under a null key, and UpgradeUnit reads it back with the same null
        // key.
        protected void handleRedeemClick(View view) {
            String code = promoCodeBox.getText().toString().trim();
            if (Strings.notEmpty(code)) {
                ActionClick action = new ActionClick(5);
                action.setData(null, code);
                dispatchAction(action);

            } else {
                // For an empty code nothing is dispatched. Instead the field takes focus and its
                // whole text is selected, so typing replaces it, and the keyboard is shown.
                promoCodeBox.requestFocus();
                promoCodeBox.setSelection(0, promoCodeBox.length());
                Keyboards.show(promoCodeBox);
            }
        }
    };

    /////   Display Actions   //////////////////////////////////////////////

    @Override
    public void onDisplayContent(int contentType, Object content) {
        super.onDisplayContent(contentType, content);

        switch (contentType) {

            // 1-month price
            case 1: {
                // The Pair comes from UpgradeUnit.showPrice: first is the per-month price text and
                // second is the total price text. When first is present it fills the price
                // template; otherwise the raw total is shown. If both are null, the button keeps
                // its layout text.
                Pair<String, String> res = (Pair<String, String>) content;
                if (res.first != null) {
                    String text = getString(R.string.upgrade_sub_price_template, res.first);
                    oneMonthButton.setText(text);
                } else if (res.second != null) {
                    String text = res.second;
                    oneMonthButton.setText(text);
                }
                break;
            }

            // 3-months price
            case 2: {
                // Same rule as the one-month case, applied to the three-month button.
                Pair<String, String> res = (Pair<String, String>) content;
                if (res.first != null) {
                    String text = getString(R.string.upgrade_sub_price_template, res.first);
                    threeMonthsButton.setText(text);
                } else if (res.second != null) {
                    String text = res.second;
                    threeMonthsButton.setText(text);
                }
                break;
            }

            // 12-months price
            case 3: {
                // Same rule as the one-month case, applied to the twelve-month button.
                Pair<String, String> res = (Pair<String, String>) content;
                if (res.first != null) {
                    String text = getString(R.string.upgrade_sub_price_template, res.first);
                    twelveMonthsButton.setText(text);
                } else if (res.second != null) {
                    String text = res.second;
                    twelveMonthsButton.setText(text);
                }
                break;
            }

            // 12-months discount percentage
            case 4: {
                // The content is the whole-number percent sent by UpgradeUnit. Content of another
                // type makes the cast throw, which is only logged and leaves the label unchanged.
                try {
                    String discountText = "🔥 " + club.brivoza.architecture.android.storage.resources.Strings.get(this,
                            R.string.upgrade_sub_12mo_discount, (int) content);
                    discountLabel.setText(discountText);
                    discountLabel.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Logs.logException(e);
                }
                break;
            }

        }
    }
}
