// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing 1.x).
package com.android.billingclient.api;

import java.util.Currency;
import java.util.Locale;

public class SkuDetails {
    private final String sku;
    private final long priceMicros;
    private final String currency;

    SkuDetails(String sku, long priceMicros, String currency) {
        this.sku = sku;
        this.priceMicros = priceMicros;
        this.currency = currency;
    }

    /** getSku() */
    public String a() {
        return sku;
    }

    /** getPrice(): the formatted price */
    public String b() {
        // Formats here in US style; Play Billing returns the store's own formatted price.
        return String.format(Locale.US, "%s%.2f", Currency.getInstance(currency).getSymbol(Locale.US), priceMicros / 1000000.0);
    }

    /** getPriceAmountMicros() */
    public long c() {
        return priceMicros;
    }

    /** getPriceCurrencyCode() */
    public String d() {
        return currency;
    }
}
