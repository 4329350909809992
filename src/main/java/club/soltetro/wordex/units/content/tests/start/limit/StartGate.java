/*
 * Decides whether a test may start and reports the answer as a Boolean. Premium users pass at
 * once. Others get ScoreResult's remaining count and pass if it is above zero; otherwise
 * LimitDialog is shown and a LimitReached event is logged. Accepting the dialog opens UpgradeUnit,
 * and when it returns premium status is checked again. On that path only premium status lets the
 * test start, and every other outcome reports false.
 */
package club.soltetro.wordex.units.content.tests.start.limit;

import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.content.upgrade.UpgradeUnit;
import club.soltetro.wordex.units.services.billing.BillingUtils;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * If the user isn't a premium user then it first checks if he can
 * take more tests. If he can, then the permission is granted,
 * otherwise - he may choose to upgrade his account to a premium.
 */
public class StartGate extends BaseController<Boolean> {
    public StartGate(Controller parent, Callback<Boolean> callback) {
        super(parent, callback);

        // The callback fields are initialised after super() returns and before this body runs, so
        // scoreCallback is already set when ScoreResult receives it.
        if (BillingUtils.isPremium())
            finish(true);
        else
            new ScoreResult(this, scoreCallback);
    }

    private final Callback<Integer> scoreCallback = new Callback<Integer>(this) {
        @Override
        protected void handle(Integer score) {
            onScore(score);
        }

        protected void onScore(Integer score) {
            // With a score of 10 and 10 words stamped today the result is 0, which counts as the
            // limit being reached.
            if (score > 0)
                finish(true);
            else {
                new LimitDialog(mController, limitCallback);
                Logs.logEvent(new AnalyticsEvents.LimitReached());
            }
        }
    };

    private final Callback<Boolean> limitCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean result) {
            onLimit(result);
        }

        protected void onLimit(Boolean result) {
            if (result)
                new UpgradeUnit(mController, premiumCallback);
            else
                finish(false);
        }
    };

    private final Callback<Void> premiumCallback = new Callback<Void>(this) {
        @Override
        protected void handle(Void arg) {
            onPremium(arg);
        }

        protected void onPremium(Void arg) {
            // UpgradeUnit returns no value, so success is read from billing state.
            if (BillingUtils.isPremium()) {
                Logs.logEvent(new AnalyticsEvents.PremiumUnlocked());
                finish(true);
            } else {
                finish(false);
            }
        }
    };

    private final Callback<Void> dismissCallback = new Callback<Void>(this) {
        @Override
        protected void handle(Void result) {
            onDismiss(result);
        }

        protected void onDismiss(Void ignored) {
            finish(false);
        }
    };
}
