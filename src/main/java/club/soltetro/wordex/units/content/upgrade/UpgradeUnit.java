/*
 * Drives the upgrade screen. On construction it looks up the three subscription products and sends
 * their price texts to UpgradeActivity, plus a discount percent when the yearly plan costs less
 * than twelve monthly payments. Actions from that screen start purchases, open the redeem or help
 * page, or finish the unit. Purchase outcomes arrive at purchaseListener, which opens a success or
 * error dialog. The success dialog receives finishCallback, which closes this unit.
 */
package club.soltetro.wordex.units.content.upgrade;

import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.content.upgrade.popups.errors.BillingUnavailableDialog;
import club.soltetro.wordex.units.content.upgrade.popups.errors.NetworkErrorDialog;
import club.soltetro.wordex.units.content.upgrade.popups.success.PurchaseSuccessDialog;
import club.soltetro.wordex.units.services.billing.BillingService;
import club.soltetro.wordex.units.services.billing.BillingService.PurchaseListener;
import club.soltetro.wordex.units.services.billing2.ProductDetails;
import club.soltetro.wordex.units.services.billing2.Purchase;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Maths;

public class UpgradeUnit extends MainController<UpgradeActivity, Void> {

    /**
     * All three purchase launches share this one listener, so results here cannot be told apart by
     * plan.
     */
    private final PurchaseListener purchaseListener = new PurchaseListener() {
        @Override
        public void onPurchase(Purchase result) {
            // purchase successful
            new PurchaseSuccessDialog(mController, finishCallback);
        }

        @Override
        public void onPurchaseFailed(int result, Purchase purchase) {
            // Code -1 and any unlisted code show the billing-unavailable dialog, and 1 is ignored.
            // Codes 2 and 3 show the network error dialog. Codes 3 and 7 and any unlisted code are
            // also logged with the purchase.
            switch (result) {
                case -1:
                    new BillingUnavailableDialog(mController);
                    break;

                case 1:
                    // nothing to do
                    break;

                case 2:
                    new NetworkErrorDialog(mController);
                    break;

                case 3:
                    new NetworkErrorDialog(mController);
                    Logs.logThrown(result, purchase);
                    break;

                case 7:
                    Logs.logThrown(result, purchase);
                    break;

                default:
                    new BillingUnavailableDialog(mController);
                    Logs.logThrown(result, purchase);
                    break;
            }
        }
    };

    /**
     * This callback is handed to PurchaseSuccessDialog; when called, it finishes this unit and
     * ignores the Boolean it receives.
     */
    private final Callback<Boolean> finishCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean result) {
            onFinished(result);
        }

        protected void onFinished(Boolean result) {
            UpgradeUnit.this.finish(null);
        }
    };

    public UpgradeUnit(Controller controller, Callback<Void> finishCallback) {
        super(controller, finishCallback);

        BillingService billing = BillingService.shared();

        // One try covers every lookup, so a throw from findSkuDetails skips the remaining prices
        // and the discount. showPrice catches its own errors, so those do not stop later steps.
        try {
            ProductDetails sub1 = billing.findSkuDetails(BillingService.skuSecondary);
            showPrice(1, sub1, 1);

            ProductDetails sub3 = billing.findSkuDetails(BillingService.skuTertiary);
            showPrice(2, sub3, 3);

            ProductDetails sub12 = billing.findSkuDetails(BillingService.skuQuaternary);
            showPrice(3, sub12, 12);

            // The discount compares the yearly price with twelve monthly payments. For example, 10
            // a month and 96 a year gives 1 - 96/120 = 0.2, which is 20 before rounding. The
            // three-month product is not used in the calculation and only appears in the log.
            if (sub1 != null && sub12 != null) {
                double monthPrice = sub1.getPrice();
                double yearPrice = sub12.getPrice();
                double discount = 1 - yearPrice / (12 * monthPrice);
                int percent = (int) Maths.round((float) (discount * 100), 5);
                // A percent below 0 or at 50 or above is logged and not shown. Exactly 0 is
                // dropped silently, so the label stays as laid out.
                if (percent < 0 || percent >= 50) {
                    Logs.logThrown("Unexpected", percent, sub1, sub3, sub12);
                } else if (percent > 0) {
                    display(4, percent);
                    Logs.logEvent(new AnalyticsEvents.PriceDiscountEvent(percent));
                }
            }

        } catch (Exception e) {
            Logs.logException(e);
        }
    }

    /**
     * The id picks the button in UpgradeActivity.onDisplayContent, and months goes to
     * getPricePerUnit to get the per-month text. A missing product is logged, and that button
     * keeps its text.
     */
    private void showPrice(int id, ProductDetails product, int months) {
        try {
            if (product != null) {
                String perMonth = product.getPricePerUnit(months);
                String total = product.getPriceText();
                Pair<String, String> res = new Pair<>(perMonth, total);
                display(id, res);
            } else {
                Logs.logThrown("SKU not loaded");
            }
        } catch (Exception e) {
            Logs.logThrown(product, e);
        }
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);

        // These ids match the ActionClick ids created in UpgradeActivity. The analytics event
        // carries the plan length in months, not the action id.
        switch (action.getId()) {
            case 1:
                Logs.logEvent(new AnalyticsEvents.PurchaseStartEvent(1));
                launchPurchase(BillingService.skuSecondary, "inapp");
                break;

            case 2:
                Logs.logEvent(new AnalyticsEvents.PurchaseStartEvent(3));
                launchPurchase(BillingService.skuTertiary, "inapp");
                break;

            case 3:
                Logs.logEvent(new AnalyticsEvents.PurchaseStartEvent(12));
                launchPurchase(BillingService.skuQuaternary, "inapp");
                break;

            case 5: {
                // The promo code is read back with the same null key it was stored under. The unit
                // finishes whether or not the page could be opened.
                String code = (String) action.getData(null);
                if (!Launcher.viewURL(getAppContext(), "https://play.google.com/redeem?code=" + code)) {
                    Logs.logThrown("Can't redeem", code);
                }
                finish(null);
                break;
            }

            case 4: {
                String url = "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid";
                Launcher.viewURL(getUIContext(), url);
                break;
            }

            case 1004:
                finish(null);
                break;
        }
    }

    /**
     * Every plan goes through the shared BillingService with the UI context and the same
     * purchaseListener.
     */
    private void launchPurchase(String sku, String itemType) {
        BillingService.shared().purchase(getUIContext(), sku, itemType, purchaseListener);
    }
}
