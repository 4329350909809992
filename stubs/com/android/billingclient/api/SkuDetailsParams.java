// Stand-in for com.android.billingclient.api.SkuDetailsParams (Play Billing 1.x).
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    final List<String> skus;

    private SkuDetailsParams(List<String> skus) {
        this.skus = skus;
    }

    public static final class Builder {
        private List<String> skus;

        public Builder setType(String type) {
            // Drops the type, which Play Billing's params keep for the query.
            return this;
        }

        public Builder setSkusList(List<String> skus) {
            this.skus = skus;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skus);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
