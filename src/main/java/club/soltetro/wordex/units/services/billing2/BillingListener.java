/*
 * Passes billing results to four abstract callbacks by wrapping each one in a Runnable and handing
 * it to Controller.execute, so the callback runs wherever the controller runs it rather than
 * directly on the caller's stack. BillingManager calls the package-private post methods from
 * Billing Library callbacks, and subclasses implement only the on methods. Arguments are captured
 * as final values, so the maps the subclass receives are the same instances the caller built.
 */
package club.soltetro.wordex.units.services.billing2;

import android.support.annotation.NonNull;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.HashMap;

public abstract class BillingListener {

    @NonNull
    private final Controller controller;

    /**
     * A null controller is rejected here, so every later post has an executor to use.
     */
    public BillingListener(@NonNull final Controller controller) {
        Asserts.notNull(controller);
        this.controller = controller;
    }

    void postSetupFinished() {
        controller.execute(new Runnable() {
            @Override
            public void run() {
                onSetupFinished();
            }
        });
    }

    /**
     * skuType tells the subclass which query the map answers, because BillingManager posts INAPP
     * and SUBS results in separate calls.
     */
    void postSkuDetails(@NonNull final String skuType, @NonNull final HashMap<String, ProductDetails> skuDetails) {
        controller.execute(new Runnable() {
            @Override
            public void run() {
                onSkuDetails(skuType, skuDetails);
            }
        });
    }

    /**
     * status is the Billing Library response code, passed through unchanged; purchases can be
     * empty, for example when the update carried a null list.
     */
    void postPurchases(final int status, @NonNull final HashMap<String, Purchase> purchases) {
        controller.execute(new Runnable() {
            @Override
            public void run() {
                onPurchases(status, purchases);
            }
        });
    }

    /**
     * error is a Billing Library response code, either returned by a launch or the generic ERROR
     * used for exceptions.
     */
    void postError(final int error) {
        controller.execute(new Runnable() {
            @Override
            public void run() {
                onError(error);
            }
        });
    }

    protected abstract void onSetupFinished();

    protected abstract void onSkuDetails(@NonNull String skuType, @NonNull HashMap<String, ProductDetails> skuDetails);

    protected abstract void onPurchases(int status, @NonNull HashMap<String, Purchase> purchases);

    protected abstract void onError(int error);
}
