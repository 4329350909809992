/*
 * Wraps one Billing Library purchase and returns its order ID, SKU, token, original JSON and
 * signature through getters that call straight into the wrapped object. Validity is left to
 * SignatureVerifier.
 */
package club.soltetro.wordex.units.services.billing2;

import android.support.annotation.NonNull;

import club.brivoza.architecture.java.utils.Asserts;

/**
 * Represents an in-app billing purchase.
 */
public final class Purchase {
    private final com.android.billingclient.api.Purchase purchaseData;

    // Create a new Purchase based on data returned on Android Billing Library.
    public Purchase(@NonNull final com.android.billingclient.api.Purchase purchaseData) {
        Asserts.notNull(purchaseData);
        this.purchaseData = purchaseData;
    }

    /**
     * Runs a full verification on each call, rebuilding the public key every time; PurchaseHistory
     * calls it once per record.
     */
    public boolean isSignatureValid() {
        return SignatureVerifier.isPurchaseValid(this);
    }

    @NonNull
    public String getOrderId() {
        return purchaseData.b();
    }

    @NonNull
    public String getSku() {
        return purchaseData.getSku();
    }

    @NonNull
    public String getToken() {
        return purchaseData.a();
    }

    @NonNull
    public String getOriginalJson() {
        return purchaseData.d();
    }

    @NonNull
    public String getSignature() {
        return purchaseData.e();
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("#%s,  %s, %s, %s", getOrderId(), getToken(), getSignature(), purchaseData.d());
    }
}
