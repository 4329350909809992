/*
 * Converts one synchronous PurchasesResult into a map from SKU to Purchase, keeping only records
 * whose signature verifies. The work is done once in the constructor. isSuccess reports whether
 * the response code was OK, and getPurchases asserts that before returning the map, so callers
 * check isSuccess first, as queryPurchases does.
 */
package club.soltetro.wordex.units.services.billing2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import club.brivoza.architecture.android.tools.logger.L;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.java.utils.Asserts;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase.PurchasesResult;

import java.util.HashMap;
import java.util.List;

final class PurchaseHistory {

    @NonNull
    private final HashMap<String, Purchase> purchases = new HashMap<>();

    @Nullable
    private final PurchasesResult result;

    PurchaseHistory(@Nullable final PurchasesResult result) {
        this.result = result;
        // A null result leaves the map empty and isSuccess false. Records that fail verification
        // are dropped without a log here, a later record with the same SKU replaces an earlier
        // one, and an exception keeps the records added before it.
        if (result != null)
            try {
                final List<com.android.billingclient.api.Purchase> records = result.getPurchasesList();
                if (records != null)
                    for (final com.android.billingclient.api.Purchase record : records)
                        if (record != null) {
                            final Purchase purchase = new Purchase(record);
                            L.v(purchase);

                            if (purchase.isSignatureValid())
                                purchases.put(purchase.getSku(), purchase);
                        }
            } catch (final Exception exception) {
                Logs.logThrown(result, exception);
            }
    }

    boolean isSuccess() {
        return result != null && result.getResponseCode() == BillingClient.BillingResponse.OK;
    }

    @NonNull
    HashMap<String, Purchase> getPurchases() {
        // A failed history still holds a map, but asking for it breaks the assertion.
        Asserts.isTrue(isSuccess(), this);
        return purchases;
    }

    @Override
    public String toString() {
        return result != null ? String.format("%s, %s", result.getResponseCode(), purchases) : "null";
    }
}
