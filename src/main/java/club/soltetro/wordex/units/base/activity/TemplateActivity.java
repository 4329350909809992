/*
 * Inflates a shared template layout holding the action bar, attention view, scroll view and
 * keyboard, and exposes them to subclasses as fields. Subclass layouts go into a stub inside that
 * template instead of replacing the window content. An optional floating-button layout goes into a
 * second stub.
 */
package club.soltetro.wordex.units.base.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.ViewStub;
import android.widget.FrameLayout;

import club.soltetro.wordex.R;
import club.soltetro.wordex.views.ActionbarView;
import club.soltetro.wordex.views.AttentionView;
import club.soltetro.wordex.views.keyboard.KeyboardView;
import club.brivoza.architecture.android.storage.resources.Dimens;
import club.brivoza.architecture.java.utils.Asserts;

public abstract class TemplateActivity extends LifecycleActivity {

    protected FrameLayout rootLayout;
    protected ActionbarView actionbar;
    protected AttentionView attentionView;
    protected NestedScrollView scrollView;
    protected KeyboardView keyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView is needed because this class overrides setContentView to fill the
        // stub, which does not exist until this template is set.
        super.setContentView(R.layout.activity_template);

        rootLayout = (FrameLayout) findViewById(R.id.activity_root);
        actionbar = (ActionbarView) findViewById(R.id.activity_actionbar);
        attentionView = (AttentionView) findViewById(R.id.activity_attention_view);
        scrollView = (NestedScrollView) findViewById(R.id.activity_scroll);
        keyboard = (KeyboardView) findViewById(R.id.activity_keyboard);
    }

    @Override
    public void setContentView(int res) {
        // The stub is replaced in the hierarchy on inflate, so this works once per activity;
        // afterwards findViewById no longer finds it.
        final ViewStub stub = (ViewStub) findViewById(R.id.activity_content);
        stub.setLayoutResource(res);
        stub.inflate();
    }

    public void addFabButtons(int res) {
        Asserts.isTrue(res > 0);

        final ViewStub stub = (ViewStub) findViewById(R.id.activity_fab_buttons);
        stub.setLayoutResource(res);
        stub.inflate();

        final FrameLayout contentLayout = (FrameLayout) findViewById(R.id.activity_content_container);
        // Bottom padding equal to the floating button area keeps the last content clear of the
        // buttons.
        final int padding = Dimens.getOffset(this, R.dimen.floating_button_area);
        contentLayout.setPadding(0, 0, 0, padding);
    }
}
