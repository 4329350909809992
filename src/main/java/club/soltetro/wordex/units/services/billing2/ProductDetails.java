/*
 * Wraps one SkuDetails and exposes its price as a double, its currency code and text, and a
 * per-unit price that PriceFormatter builds from these values.
 */
package club.soltetro.wordex.units.services.billing2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import club.brivoza.architecture.java.utils.Asserts;

import com.android.billingclient.api.SkuDetails;

public final class ProductDetails {

    @NonNull
    private final SkuDetails details;

    ProductDetails(@NonNull final SkuDetails details) {
        Asserts.notNull(details);
        this.details = details;
    }

    public double getPrice() {
        // The value from c() must be positive and is divided by one million, so 2990000 gives
        // 2.99.
        final long value = details.c();
        Asserts.isTrue(value > 0, value, this);
        return value / 1000000.0;
    }

    public String getCurrencyCode() {
        return details.d();
    }

    @Nullable
    public String getPriceText() {
        return details.b();
    }

    @Nullable
    public String getPricePerUnit(int count) {
        Asserts.isTrue(count > 0, count, this);

        // count must be positive. For example, 23.88 over 12 gives 1.99, shown for USD as $1 with
        // 99. The price text only goes along as the fallback that PriceFormatter records; a null
        // return is passed back as null.
        final double pricePerMonth = getPrice() / count;
        return PriceFormatter.formatPriceHtml(pricePerMonth, getCurrencyCode(), getPriceText());
    }

    @Override
    public String toString() {
        return details != null ? String.format("%s, %s(%s), %s, %s", details.a(), details.b(), details.c(), details.d(), details) : "null";
    }
}
