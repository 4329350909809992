/*
 * Wraps one BillingClient to connect to billing, read owned purchases, query SKU details and
 * launch purchase flows. Each result is reported to a BillingListener. queryPurchases returns its
 * map directly. Setup completion, SKU details, launch errors and purchase updates come back
 * through client callbacks, which turn the library types into this package's Purchase and
 * ProductDetails and post them to the listener. Failures are logged through Logs and not thrown.
 * onSetupFinished is posted only after startConnection reports OK.
 */
package club.soltetro.wordex.units.services.billing2;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;

import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.utils.Asserts;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase.PurchasesResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.HashMap;
import java.util.List;

public final class BillingManager {

    @NonNull
    private final BillingClient billingClient;

    @NonNull
    private final BillingListener listener;

    /**
     * purchaseListener is a field initializer, so it already exists when the builder registers it
     * below.
     */
    public BillingManager(@NonNull final Application application, @NonNull final BillingListener listener) {
        Asserts.notNull(listener);
        this.listener = listener;

        Asserts.notNull(application);
        billingClient = BillingClient
                .newBuilder(application)
                .setListener(purchaseListener)
                .build();
    }

    //<editor-fold desc="Service connection">

    /**
     * Starts in-app billing service connection
     */
    public void startConnection() {
        // Returns at once; the setup result arrives later in stateListener.
        billingClient.startConnection(stateListener);
    }

    /**
     * Ends in-app billing service connection
     */
    public void endConnection() {
        billingClient.endConnection();
    }

    private final BillingClientStateListener stateListener = new BillingClientStateListener() {

        @Override
        public void onBillingSetupFinished(final int result) {
            L.v("onBillingSetupFinished", result);

            // Only an OK result reaches the listener. Any other code is logged together with
            // readiness and subscription support, and the listener gets no callback for it.
            if (result == BillingClient.BillingResponse.OK)
                listener.postSetupFinished();
            else
                Logs.logThrown(
                        result,
                        billingClient.isReady(),
                        billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS));
        }

        @Override
        public void onBillingServiceDisconnected() {
            // A disconnect is only logged; nothing here reconnects.
            L.v("onBillingServiceDisconnected");
        }
    };

    //</editor-fold>

    //<editor-fold desc="Purchase history and details">

    /**
     * Queries in-app purchases and subscriptions
     *
     * @return map of SKUs to purchases
     */
    @NonNull
    public HashMap<String, Purchase> queryPurchases() {
        // Both queries merge into this one map keyed by SKU, so an SKU returned by both keeps the
        // SUBS entry, which is merged second.
        final HashMap<String, Purchase> purchases = new HashMap<>();
        try {
            final PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            final PurchaseHistory history = new PurchaseHistory(result);
            // isSuccess is checked first because getPurchases asserts success. A failed INAPP
            // query is logged and the SUBS query still runs.
            if (history.isSuccess())
                purchases.putAll(history.getPurchases());
            else
                Logs.logThrown(history);

            final PurchasesResult result2 = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
            final PurchaseHistory history2 = new PurchaseHistory(result2);
            if (history2.isSuccess())
                purchases.putAll(history2.getPurchases());
            else
                Logs.logThrown(history2);
        } catch (final Exception exception) {
            // On an exception the map is returned with whatever was merged before it, for example
            // only the INAPP purchases if the SUBS query throws.
            Logs.logThrown(purchases, exception);
        }
        return purchases;
    }

    /**
     * Queries details of provided SKUs
     *
     * @param skuType type of SKU (inapp or subs)
     * @param skuIds  list of SKU IDs
     */
    public void querySkuDetails(@NonNull final String skuType, @NonNull final List<String> skuIds) {
        try {
            final SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setType(skuType)
                    .setSkusList(skuIds)
                    .build();
            // A type other than INAPP or SUBS builds the params but starts no query, so no
            // callback ever follows.
            if (skuType.equals(BillingClient.SkuType.INAPP)) {
                billingClient.querySkuDetailsAsync(params, inAppListener);
            } else if (skuType.equals(BillingClient.SkuType.SUBS)) {
                billingClient.querySkuDetailsAsync(params, subsListener);
            }
        } catch (final Exception exception) {
            Logs.logThrown(skuType, skuIds, exception);
        }
    }

    @NonNull
    private final SkuDetailsResponseListener inAppListener = new SkuDetailsResponseListener() {

        @Override
        public void onSkuDetailsResponse(int result, List<SkuDetails> skuList) {
            // SkuResult converts the list even on failure; isSuccess decides whether it is posted.
            final SkuResult details = new SkuResult(result, skuList);
            L.v("mOnIapSkuLoaded", details);

            try {
                if (details.isSuccess())
                    listener.postSkuDetails(BillingClient.SkuType.INAPP, details.getSkuDetails());
                else
                    Logs.logThrown(
                            details,
                            billingClient.isReady());
            } catch (final Exception exception) {
                Logs.logThrown(details, exception);
            }
        }
    };

    @NonNull
    private final SkuDetailsResponseListener subsListener = new SkuDetailsResponseListener() {

        @Override
        public void onSkuDetailsResponse(int result, List<SkuDetails> skuList) {
            final SkuResult details = new SkuResult(result, skuList);
            L.v("mOnSubscriptionSkuLoaded", details);

            try {
                // A failed SUBS response whose code is plain ERROR is neither posted nor logged.
                // Other failure codes are logged with subscription support.
                if (details.isSuccess())
                    listener.postSkuDetails(BillingClient.SkuType.SUBS, details.getSkuDetails());
                else if (details.getResponseCode() != BillingClient.BillingResponse.ERROR)
                    Logs.logThrown(
                            details,
                            billingClient.isReady(),
                            billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS));
            } catch (final Exception exception) {
                Logs.logThrown(details, exception);
            }
        }
    };

    //</editor-fold>

    //<editor-fold desc="Purchase flow and its callback">

    /**
     * Launch a purchase flow for the given SKU, to be started from given activity.
     *
     * @param activity activity to display purchase flow UI
     * @param skuId    SKU ID
     */
    public void launchPurchaseFlow(@NonNull final Activity activity, @NonNull final String skuId, @NonNull final String oldSkuId) {
        Asserts.notNull(activity);
        Asserts.notEmpty(skuId);
        Asserts.notEmpty(oldSkuId);

        try {
            final BillingFlowParams params = BillingFlowParams.newBuilder()
                    .b(oldSkuId)
                    .a(skuId)
                    .build();
            final int responseCode = billingClient.launchBillingFlow(activity, params);
            // Only a launch that fails immediately is posted as an error; the purchase itself is
            // reported later through purchaseListener.
            if (responseCode != BillingClient.BillingResponse.OK)
                listener.postError(responseCode);
        } catch (final Exception exception) {
            Logs.logThrown(skuId, oldSkuId, activity, exception);
            // Exceptions are turned into the generic ERROR code so the listener still hears of the
            // failure.
            listener.postError(BillingClient.BillingResponse.ERROR);
        }
    }

    /**
     * Callback for POSTED purchases
     */
    @NonNull
    private final PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(final int responseCode, final List<com.android.billingclient.api.Purchase> purchases) {
            // Null lists and null entries are skipped, so an update without purchases posts an
            // empty map along with its response code. Two purchases with the same SKU keep only
            // the later one.
            final HashMap<String, Purchase> postedPurchases = new HashMap<>();
            try {
                if (purchases != null)
                    for (final com.android.billingclient.api.Purchase details : purchases)
                        if (details != null) {
                            final Purchase purchase = new Purchase(details);
                            postedPurchases.put(purchase.getSku(), purchase);
                        }
                L.v("mOnPurchaseUpdate", responseCode, purchases);
                listener.postPurchases(responseCode, postedPurchases);
            } catch (final Exception exception) {
                Logs.logThrown(responseCode, purchases, postedPurchases, exception);
            }
        }
    };

    //</editor-fold>
}
