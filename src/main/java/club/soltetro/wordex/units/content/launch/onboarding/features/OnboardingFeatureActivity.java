/*
 * Screen for one onboarding feature page: an image, a title, a promo text and a next button. A
 * controller sets its content through onDisplayContent. Each press of the next button goes back as
 * a click action with id 1, which OnboardingFeaturesUnit uses to move to the next page.
 */
package club.soltetro.wordex.units.content.launch.onboarding.features;

import android.os.Bundle;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.views.system.CustButton;
import club.soltetro.wordex.views.system.CustImageView;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class OnboardingFeatureActivity extends ActionbarActivity {

    /**
     * Display keys. Each value must be an Integer resource id: a drawable for the image and
     * strings for the texts, since they are passed to setImageResource and setText(int).
     */
    protected static final int DCEXPORT_PAGE_IMAGE = 1;
    protected static final int DCEXPORT_PAGE_TITLE = 2;
    protected static final int DCEXPORT_PAGE_PROMO = 3;
    protected static final int DCEXPORT_PAGE_BUTTON = 4;

    private CustImageView featureImage;
    private CustTextView featureTitle;
    private CustTextView featurePromo;
    private CustButton nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_features);

        featureImage = (CustImageView) findViewById(R.id.onboarding_feature_img);
        featureTitle = (CustTextView) findViewById(R.id.onboarding_feature_title);
        featurePromo = (CustTextView) findViewById(R.id.onboarding_feature_promo);
        nextButton = (CustButton) findViewById(R.id.onboarding_feature_next_button);
        // The button text set by the layout is replaced for each page through
        // DCEXPORT_PAGE_BUTTON.
        nextButton.setOnClickListener(nextClick);
    }

    @Override
    public void onDisplayContent(int key, Object value) {
        super.onDisplayContent(key, value);
        switch (key) {
            case DCEXPORT_PAGE_IMAGE: {
                int imageRes = (int) value;
                featureImage.setImageResource(imageRes);
                break;
            }
            case DCEXPORT_PAGE_TITLE: {
                int titleRes = (int) value;
                // setText with an int treats it as a string resource id, so passing a plain number
                // here looks up a resource instead of showing the digits.
                featureTitle.setText(titleRes);
                break;
            }
            case DCEXPORT_PAGE_PROMO: {
                int promoRes = (int) value;
                featurePromo.setText(promoRes);
                break;
            }
            case DCEXPORT_PAGE_BUTTON: {
                int buttonTextRes = (int) value;
                nextButton.setText(buttonTextRes);
                break;
            }
        }
    }

    private final Callback<View> nextClick = new Callback<View>(null, 250L) {
        @Override
        protected void handle(View button) {
            ActionClick action = new ActionClick(1);
            OnboardingFeatureActivity.this.dispatchAction(action);
        }
    };
}
