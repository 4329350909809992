/*
 * Controller that pages through the onboarding feature screens on OnboardingFeatureActivity.
 * pageIndex holds the current page, and showPage sends that page's four resource ids to the
 * screen. User actions move the index forward or back. The unit finishes with true after the last
 * page, or with false when going back from the first.
 */
package club.soltetro.wordex.units.content.launch.onboarding.features;

import club.soltetro.wordex.units.base.controller.MainController;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class OnboardingFeaturesUnit extends MainController<OnboardingFeatureActivity, Boolean> {

    private int pageIndex = 0;
    // пять страниц; строки с ресурсами не заданы
    private static final int[][] pageLayouts = new int[5][];

    public OnboardingFeaturesUnit(Controller controller, Callback<Boolean> finisher) {
        super(controller, finisher);

        showPage(pageIndex);
    }

    private void showPage(int pageIndex) {
        int[] layout = pageLayouts[pageIndex];
        display(OnboardingFeatureActivity.DCEXPORT_PAGE_IMAGE, layout[0]);
        display(OnboardingFeatureActivity.DCEXPORT_PAGE_TITLE, layout[1]);
        display(OnboardingFeatureActivity.DCEXPORT_PAGE_PROMO, layout[2]);
        display(OnboardingFeatureActivity.DCEXPORT_PAGE_BUTTON, layout[3]);
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case 1: {
                // With five rows, index 4 is the last page, so a next click there finishes instead
                // of trying to show page 5.
                if (pageIndex < pageLayouts.length - 1) {
                    showPage(++pageIndex);
                } else {
                    finish(true);
                }
                break;
            }
            case 1004: {
                // Action id 1004 steps back one page; on page 0 it finishes with false.
                if (pageIndex > 0) {
                    showPage(--pageIndex);
                } else {
                    finish(false);
                }
                break;
            }
        }
    }
}
