/*
 * Starts the backend, dictionary and billing services in that order and lets the queued work on
 * all loopers run. It then checks premium state and prices before trying a purchase that ends
 * cancelled. The listener's outcome goes into a one-element array that the assertion reads right
 * after purchase returns.
 */
package club.soltetro.wordex.units.services.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import club.brivoza.architecture.core.units.ServiceController;
import club.soltetro.wordex.data.jni.NativeBridgeHolder;
import club.soltetro.wordex.units.services.backend.BackendServices;
import club.soltetro.wordex.units.services.billing2.Purchase;
import club.soltetro.wordex.units.services.dictionary.DictionaryController;

import com.android.billingclient.api.BillingClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Unpaid: no purchases means no premium; a cancelled purchase reaches the screen's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingServiceTest {
    @BeforeClass
    public static void loadLibrary() {
        // Runs once before any test of the class, so the native library is loaded before
        // NativeBridgeHolder.init is called.
        System.loadLibrary("bridge");
    }

    @Test
    public void unpaidIsNotPremiumAndCancelIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        NativeBridgeHolder.init(app);
        // The price goes in before BillingService is created, so it is there when the service
        // reads prices; the assertion below reads 2990000 as $2.99, that is, millionths of the
        // currency unit.
        BillingClient.prices.put(BillingService.skuSecondary, 2990000L);
        ServiceController.create(app, BackendServices.class);
        ServiceController.create(app, DictionaryController.class);
        ServiceController.create(app, BillingService.class);
        shadowOf(Looper.getMainLooper()).idle();   // Play's answer, then the service's handling of it
        // Idling every looper, not only the main one, lets work posted to other loopers finish as
        // well.
        for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();

        assertFalse(BillingUtils.isPremium());
        assertEquals("$2.99", BillingService.shared().findSkuDetails(BillingService.skuSecondary).getPriceText());
        // The tertiary SKU has no price entry, so no details are found for it.
        assertNull(BillingService.shared().findSkuDetails(BillingService.skuTertiary));

        // An array so the anonymous listener can write to it: 0 means no callback came, -100 an
        // unexpected success, anything else the failure code.
        final int[] failure = {0};
        BillingService.PurchaseListener listener = new BillingService.PurchaseListener() {
            @Override
            public void onPurchaseFailed(int errorCode, Purchase purchase) {
                failure[0] = errorCode;
            }

            @Override
            public void onPurchase(Purchase purchase) {
                failure[0] = -100;
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingService.shared().purchase(activity, BillingService.skuSecondary, "subs", listener);
        assertEquals(BillingClient.BillingResponse.USER_CANCELED, failure[0]);
        // The cancelled purchase leaves premium off.
        assertFalse(BillingUtils.isPremium());
    }
}
