// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing 1.x).
package com.android.billingclient.api;

public class BillingFlowParams {

    public static final class Builder {
        /** setType(type) */
        public Builder b(String type) {
            return this;
        }

        /** setSku(sku) */
        public Builder a(String sku) {
            return this;
        }

        public BillingFlowParams build() {
            // These params hold no SKU or type, unlike Play Billing's.
            return new BillingFlowParams();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
