// Stand-in for com.android.billingclient.api.Purchase (Play Billing 1.x): what a store purchase reports.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final String orderId;
    private final String sku;
    private final String token;

    /**
     * Takes each field ready-made and parses nothing, unlike the library's Purchase, whose
     * constructor reads them from the JSON string and signature.
     */
    public Purchase(String orderId, String sku, String token, String originalJson, String signature) {
        this.orderId = orderId;
        this.sku = sku;
        this.token = token;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    /** getPurchaseToken() */
    public String a() {
        return token;
    }

    /** getOrderId() */
    public String b() {
        return orderId;
    }

    /** getOriginalJson() */
    public String d() {
        return originalJson;
    }

    /** getSignature() */
    public String e() {
        return signature;
    }

    public String getSku() {
        return sku;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
