// Stand-in for com.android.billingclient.api.BillingClient (Play Billing 1.x): answers unpaid.
// Setup succeeds, nothing is purchased, SKU details only for the prices a test sets, a purchase flow is cancelled
// unless a test sets its result.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillingClient {

    public interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    /** Test settings: price in micros per SKU (none by default) and its currency. */
    public static final HashMap<String, Long> prices = new HashMap<>();
    public static String currency = "USD";

    /** Test settings: what the next purchase flow reports (cancelled by default). */
    public static int purchaseResponse = BillingResponse.USER_CANCELED;
    public static List<Purchase> purchaseResult = null;

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public int isFeatureSupported(String feature) {
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<Purchase>());
    }

    /** Answers on the main thread, as Play does. */
    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<SkuDetails> details = new ArrayList<>();
                for (String sku : params.skus) {
                    if (prices.containsKey(sku)) {
                        details.add(new SkuDetails(sku, prices.get(sku), currency));
                    }
                }
                responseListener.onSkuDetailsResponse(BillingResponse.OK, details);
            }
        });
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        listener.onPurchasesUpdated(purchaseResponse, purchaseResult);
        return BillingResponse.OK;
    }
}
