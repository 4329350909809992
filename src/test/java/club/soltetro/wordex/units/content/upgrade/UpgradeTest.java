package club.soltetro.wordex.units.content.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonPopup;
import club.soltetro.wordex.units.content.profile.ProfileScreenActivity;
import club.soltetro.wordex.units.services.billing.BillingService;
import club.soltetro.wordex.units.services.billing.BillingUtils;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upgrade offer: prices and the 12-month discount from billing, an unpaid purchase, the help and promo-code links. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Test
    public void upgradeShowsPricesStaysUnpaidAndOpensTheLinks() {
        // Play's prices, known before Play answers the billing service (on the main thread)
        BillingClient.prices.put(BillingService.skuSecondary, 2990000L);
        BillingClient.prices.put(BillingService.skuTertiary, 7990000L);
        BillingClient.prices.put(BillingService.skuQuaternary, 24990000L);
        Host host = Host.launch();
        host.follow();
        host.tap(R.id.actionbar_avatar);
        UpgradeActivity upgrade = (UpgradeActivity) host.tap(R.id.profile_upgrade_button);

        // per-month price on each button; 24.99 a year against 2.99 a month saves 30%
        ArrayList<String> buttonTexts = new ArrayList<>();
        for (int id : new int[] {R.id.upgrade_1month_button, R.id.upgrade_3months_button, R.id.upgrade_12months_button}) {
            buttonTexts.add(((TextView) upgrade.findViewById(id).findViewById(R.id.button_text)).getText().toString());
        }
        // The one-month price, 2.99, is shown per month.
        assertTrue(buttonTexts.toString(), buttonTexts.get(0).contains("99") && buttonTexts.get(0).endsWith("/ month"));
        // 24.99 / 12 = 2.0825, so the 12-month button shows about $2 a month.
        assertTrue(buttonTexts.toString(), buttonTexts.get(2).contains("$2") && buttonTexts.get(2).endsWith("/ month"));
        TextView discount = upgrade.findViewById(R.id.upgrade_12months_discount);
        assertEquals(View.VISIBLE, discount.getVisibility());
        // 12 × 2.99 = 35.88, and 24.99 / 35.88 ≈ 0.70, so the saving shows as 30%.
        assertTrue(discount.getText().toString(), discount.getText().toString().endsWith("Save 30%"));

        // a cancelled purchase changes nothing; billing unavailable is reported
        assertTrue(host.tap(R.id.upgrade_1month_button) instanceof UpgradeActivity);
        // A disconnected billing service makes the next purchase report that purchases are
        // unavailable.
        BillingClient.purchaseResponse = BillingClient.BillingResponse.SERVICE_DISCONNECTED;
        assertTrue(host.tap(R.id.upgrade_12months_button) instanceof OneButtonPopup);
        assertTrue(host.texts().contains("Purchases unavailable"));
        host.tap(R.id.popup_one_button_button);
        assertFalse(BillingUtils.isPremium());

        // the subscription help, then a promo code redeemed on Google Play, which closes the offer
        host.tap(R.id.upgrade_sub_help);
        // external records the intents sent outside the app, in order: the help link first, then
        // the redeem link.
        assertTrue(host.external.get(0).getDataString().startsWith("https://support.google.com/googleplay/answer/7018481"));
        ((EditText) upgrade.findViewById(R.id.upgrade_promocode_editbox)).setText("GIFT42");
        assertTrue(host.tap(R.id.upgrade_redeem_button) instanceof ProfileScreenActivity);
        // The typed code is passed unchanged as the code parameter.
        assertEquals("https://play.google.com/redeem?code=GIFT42", host.external.get(1).getDataString());
    }
}
