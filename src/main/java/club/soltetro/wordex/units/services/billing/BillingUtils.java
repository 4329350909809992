/*
 * Static shortcut to the shared billing service's premium check.
 */
package club.soltetro.wordex.units.services.billing;

public final class BillingUtils {
    public static boolean isPremium() {
        return BillingService.shared().hasPremium();
    }
}
