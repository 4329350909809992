/*
 * Connects to a billing manager when the service starts, loads the user's existing purchases,
 * decides whether premium is unlocked and pushes that flag into the dictionary index. onStart
 * creates the manager with billingCallbacks and starts the connection. When setup finishes, the
 * callbacks fill purchaseMap and request subscription details, which later feed findSkuDetails.
 * purchase() stores a weak listener and launches the purchase flow. Purchase updates are then
 * merged into purchaseMap, reported to that listener, and the premium flag is recomputed. onStart
 * must run before the other calls, and onFinish undoes both its steps.
 */
package club.soltetro.wordex.units.services.billing;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import club.soltetro.wordex.data.jni.NativeBridgeHolder;
import club.soltetro.wordex.units.services.billing2.BillingListener;
import club.soltetro.wordex.units.services.billing2.BillingManager;
import club.soltetro.wordex.units.services.billing2.ProductDetails;
import club.soltetro.wordex.units.services.billing2.Purchase;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BillingService extends ServiceController {

    /**
     * onPurchase fires only for error code 0; any other code goes to onPurchaseFailed, whose
     * purchase is null when the failure came without one, as from onError or an empty update.
     */
    public interface PurchaseListener {
        void onPurchaseFailed(int errorCode, Purchase purchase);

        void onPurchase(Purchase purchase);
    }

    /**
     * The SKU identifiers are produced at class load by NativeBridgeHolder.transform. skuPrimary
     * and skuQuinary only count toward premium, while the three public ones are also queried for
     * subscription details.
     */
    private static final String skuPrimary = NativeBridgeHolder.transform("D7L8ZQDUDHJaMOK6JzQHGg==");

    public static final String skuSecondary = NativeBridgeHolder.transform("wIw7dwQztBv0frLa/xGrUpRz7OCn4+/d");
    public static final String skuTertiary = NativeBridgeHolder.transform("wIw7dwQztBsjxTaqdBXTyXElhvNYJ6bj");
    public static final String skuQuaternary = NativeBridgeHolder.transform("wIw7dwQztBviwKD8s8x1uPi2gyGor1be");

    private static final String skuQuinary = NativeBridgeHolder.transform("QDsG2deiwlGGsJZmBNlCnHvP6ZM5q+cB");

    /**
     * Looks up the shared controller of this class through ServiceController.getInstance, passing
     * the constant 3 through unchanged.
     */
    public static BillingService shared() {
        return getInstance(BillingService.class, 3);
    }

    // Variables

    private boolean premiumActive;
    /**
     * Created in onStart. purchase, the setup callback and onFinish all use it without a null
     * check, so they depend on onStart having run.
     */
    private BillingManager billingClient;
    /**
     * Stays null until subscription details arrive, so findSkuDetails returns null before that.
     */
    private HashMap<String, ProductDetails> skuDetailsMap;
    /**
     * Keyed by SKU. Setup replaces it with the queried purchases, and later updates overwrite
     * entries with the same SKU.
     */
    private HashMap<String, Purchase> purchaseMap;
    /**
     * Holds only the listener from the most recent purchase call. Held weakly, so a collected
     * listener simply receives nothing.
     */
    private WeakReference<PurchaseListener> listenerRef;

    // Impl

    @Override
    protected void onStart() {
        Application application = getAppContext();

        // The callbacks are passed before startConnection so that setup completion can reach them.
        billingClient = new BillingManager(application, billingCallbacks);
        billingClient.startConnection();

        // Each broadcast with this action makes the receiver re-run the premium check.
        IntentFilter purchaseIntent = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        application.registerReceiver(purchaseReceiver, purchaseIntent);
    }

    /**
     * An empty sku fails the assertion. An unknown SKU, or any SKU before details have loaded,
     * gives null.
     */
    public ProductDetails findSkuDetails(String sku) {
        Asserts.notEmpty(sku);
        if (skuDetailsMap != null) {
            return skuDetailsMap.get(sku);
        } else {
            return null;
        }
    }

    public void purchase(Activity activity, final String sku, String instanceId,
                         final PurchaseListener listener) {
        Asserts.notNull(listener);
        // Replaces any earlier listener, so an older pending purchase reports to the new one.
        listenerRef = new WeakReference<>(listener);
        billingClient.launchPurchaseFlow(activity, sku, instanceId);
    }

    /**
     * Drops the notification when no listener was set or it has been collected. Example: errorCode
     * 0 calls onPurchase, and errorCode 7 calls onPurchaseFailed(7, purchase).
     */
    private void notifyPurchase(int errorCode, Purchase purchase) {
        if (listenerRef != null) {
            PurchaseListener listener = listenerRef.get();
            if (listener != null) {
                if (errorCode == 0) {
                    listener.onPurchase(purchase);
                } else {
                    listener.onPurchaseFailed(errorCode, purchase);
                }
            }
        }
    }

    // Once any known product has a validly signed purchase, premium stays active
    boolean hasPremium() {
        // Checks the SKUs in order: primary, quinary, secondary, tertiary, quaternary. The first
        // purchase with a valid signature latches premiumActive. Before setup has filled
        // purchaseMap, the result is false.
        boolean premium = false;
        if (premiumActive) {
            premium = true;
        } else {
            if (purchaseMap != null) {
                Purchase primaryPurchase = purchaseMap.get(skuPrimary);
                // A purchase that is present but fails signature validation does not count.
                if (primaryPurchase != null && primaryPurchase.isSignatureValid()) {
                    premiumActive = true;
                    return true;
                }

                Purchase quinaryPurchase = purchaseMap.get(skuQuinary);
                if (quinaryPurchase != null && quinaryPurchase.isSignatureValid()) {
                    premiumActive = true;
                    return true;
                }

                Purchase secondaryPurchase = purchaseMap.get(skuSecondary);
                if (secondaryPurchase != null && secondaryPurchase.isSignatureValid()) {
                    premiumActive = true;
                    return true;
                }

                Purchase tertiaryPurchase = purchaseMap.get(skuTertiary);
                if (tertiaryPurchase != null && tertiaryPurchase.isSignatureValid()) {
                    premiumActive = true;
                    return true;
                }

                Purchase quaternaryPurchase = purchaseMap.get(skuQuaternary);
                if (quaternaryPurchase != null && quaternaryPurchase.isSignatureValid()) {
                    premiumActive = true;
                    return true;
                }
            }
        }
        return premium;
    }

    // Manager callbacks

    private final BillingListener billingCallbacks = new BillingListener(this) {
        @Override
        protected void onSetupFinished() {
            // Replaces the map wholesale, so it starts from the manager's current purchase list.
            purchaseMap = billingClient.queryPurchases();

            // Publishes premium status to the dictionary index as soon as purchases are known.
            DictionaryFacade.getIndex().setPremium(hasPremium());

            // Only the three public SKUs are queried, as "subs". skuPrimary and skuQuinary get no
            // details.
            ArrayList<String> skuList = Arrays.create(skuSecondary, skuTertiary, skuQuaternary);
            billingClient.querySkuDetails("subs", skuList);
        }

        @Override
        protected void onSkuDetails(String type, HashMap<String, ProductDetails> skuDetailsMap) {
            // Details of any other type are ignored, leaving the stored map unchanged.
            if (type.equals("subs")) {
                BillingService.this.skuDetailsMap = skuDetailsMap;
            }
        }

        @Override
        protected void onPurchases(int errorCode, HashMap<String, Purchase> purchaseMap) {
            // The listener is notified once per entry, so an update with two SKUs calls it twice.
            // Null entries are not stored but are still reported.
            for (String sku : purchaseMap.keySet()) {
                Purchase purchase = purchaseMap.get(sku);
                if (purchase != null) {
                    BillingService.this.purchaseMap.put(sku, purchase);
                }
                notifyPurchase(errorCode, purchase);
            }
            // An empty update still reaches the listener once. Example: code 1 with no purchases
            // gives onPurchaseFailed(1, null).
            if (purchaseMap.isEmpty()) {
                notifyPurchase(errorCode, null);
            }

            // Recomputed after merging, so a new valid purchase flips the index flag in the same
            // callback.
            DictionaryFacade.getIndex().setPremium(hasPremium());
        }

        @Override
        protected void onError(int errorCode) {
            // Connection or query errors reach the purchase listener as a failure with no
            // purchase.
            notifyPurchase(errorCode, null);
        }
    };

    private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logs.logThrown("Debug: yes, it's called", premiumActive, purchaseMap, hasPremium());
            // The result is discarded. The call only matters for latching premiumActive, and the
            // index is not updated here.
            hasPremium();
        }
    };

    @Override
    protected void onFinish() {
        // Reverses onStart: ends the billing connection, then unregisters the receiver registered
        // there.
        super.onFinish();
        billingClient.endConnection();
        Application application = getAppContext();
        application.unregisterReceiver(purchaseReceiver);
    }
}
