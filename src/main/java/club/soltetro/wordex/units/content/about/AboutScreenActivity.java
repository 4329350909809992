/*
 * A popup for the about page. onCreate inflates the layout, keeps the version text view and wires
 * four click views to callbacks. Each callback dispatches an ActionClick with a fixed id: 1 for
 * store, 2 for email, 3 for forum and 4 for privacy policy, and the controller acts on it. The
 * controller pushes data back through onDisplayContent, where id 1 fills the version text.
 * onCreate must therefore run before any display call.
 */
package club.soltetro.wordex.units.content.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.views.system.CustLinearLayout;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class AboutScreenActivity
		extends BasePopup {

	/**
	 * Set in onCreate and written only by onDisplayContent for id 1.
	 */
	private TextView versionText;
	private CustLinearLayout appStoreButton;
	private CustLinearLayout emailButton;
	private CustLinearLayout forumButton;

	//----------------------------------------------//
	//	Handlers
	//----------------------------------------------//

	private final Callback<View> appStoreClick = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(final View view) {
			handleClick(view);
		}

		protected void handleClick(final View view) {
			// This id must match case 1 in AboutController.onUserAction; changing it reroutes the
			// click.
			final ActionClick action = new ActionClick(1);
			dispatchAction(action);
		}
	};

	private final Callback<View> emailClick = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(final View view) {
			handleClick(view);
		}

		protected void handleClick(final View view) {
			// Same pattern as the store callback, but id 2 routes to the support mail composer in
			// the controller.
			final ActionClick action = new ActionClick(2);
			dispatchAction(action);
		}
	};

	private final Callback<View> forumClick = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(final View view) {
			handleClick(view);
		}

		protected void handleClick(final View view) {
			final ActionClick action = new ActionClick(3);
			dispatchAction(action);
		}
	};

	private final Callback<View> privacyPolicyClick = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(final View view) {
			handleClick(view);
		}

		protected void handleClick(final View view) {
			// Id 4 is bound to a text view rather than a button layout, and unlike the other three
			// that view is not kept in a field.
			final ActionClick action = new ActionClick(4);
			dispatchAction(action);
		}
	};

	//----------------------------------------------//
	//	Lifecycle
	//----------------------------------------------//

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below, because they search the
		// views it creates.
		setContentView(R.layout.activity_about);

		versionText = findViewById(R.id.app_version);

		appStoreButton = findViewById(R.id.appstore_button);
		appStoreButton.setOnClickListener(appStoreClick);

		emailButton = findViewById(R.id.email_button);
		emailButton.setOnClickListener(emailClick);

		forumButton = findViewById(R.id.forum_button);
		forumButton.setOnClickListener(forumClick);

		CustTextView privacyPolicy = findViewById(R.id.about_privacy_policy);
		privacyPolicy.setOnClickListener(privacyPolicyClick);

	}

	@Override
	public void onDisplayContent(final int id, final Object data) {
		// Parent handling runs first; any id other than 1 is ignored here.
		super.onDisplayContent(id, data);

		switch (id) {
			case 1:
				// The cast assumes the controller sends a String for id 1; any other type throws
				// ClassCastException.
				String version = (String) data;
				versionText.setText(version);
				break;
		}
	}
}
