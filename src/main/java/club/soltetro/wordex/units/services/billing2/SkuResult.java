/*
 * Holds one SKU details response: its code, and a map of ProductDetails keyed by the value of a().
 * The map is built in the constructor, isSuccess checks for OK, and getSkuDetails asserts success
 * before returning the map. Both BillingManager SKU listeners create one per callback.
 */
package club.soltetro.wordex.units.services.billing2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.java.utils.Asserts;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.List;

final class SkuResult {

    @NonNull
    private final HashMap<String, ProductDetails> skuDetails = new HashMap<>();

    private final int responseCode;

    SkuResult(final int responseCode, @Nullable final List<SkuDetails> skuList) {
        this.responseCode = responseCode;

        // A null list leaves the map empty, null entries are skipped, and a repeated key keeps the
        // later entry. If an exception occurs, the entries added before it stay.
        if (skuList != null)
            try {
                for (final SkuDetails sku : skuList)
                    if (sku != null)
                        skuDetails.put(sku.a(), new ProductDetails(sku));
            } catch (final Exception exception) {
                Logs.logThrown(responseCode, skuList, exception);
            }
    }

    /**
     * Success depends only on the code; an OK response with a null list still counts as success,
     * with an empty map.
     */
    boolean isSuccess() {
        return responseCode == BillingClient.BillingResponse.OK;
    }

    int getResponseCode() {
        return responseCode;
    }

    @NonNull
    HashMap<String, ProductDetails> getSkuDetails() {
        Asserts.isTrue(isSuccess(), this);
        return skuDetails;
    }

    @Override
    public String toString() {
        return String.format("%s, %s", responseCode, skuDetails);
    }
}
