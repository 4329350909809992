/*
 * Base activity for what's-new pages. onCreate inflates a shared template with a title, an OK
 * button and a store link. Subclasses add their own body by calling setContentView, which this
 * class overrides to inflate into the template's ViewStub instead of replacing the whole view. The
 * two click callbacks dispatch ActionClick id 1 for OK and id 2 for store, and
 * WhatsNewTemplateController handles both.
 */
package club.soltetro.wordex.units.content.about.whats_new.template;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.units.services.logging.Logs;
import club.soltetro.wordex.views.system.CustButton;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public abstract class WhatsNewTemplateActivity
		extends ActionbarActivity {

	private CustTextView titleView;
	private CustButton okButton;
	private CustTextView storeLinkView;

	//----------------------------------------------//
	//	Handlers
	//----------------------------------------------//

	private final Callback<View> okClick = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(final View view) {
			handleClick(view);
		}

		protected void handleClick(final View view) {
			// The controller treats id 1 the same as 1004: both finish it.
			final ActionClick action = new ActionClick(1);
			dispatchAction(action);
		}
	};

	private final Callback<View> storeClick = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(final View view) {
			handleClick(view);
		}

		protected void handleClick(final View view) {
			final ActionClick action = new ActionClick(2);
			dispatchAction(action);
		}
	};

	//----------------------------------------------//
	//	Lifecycle
	//----------------------------------------------//

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// super.setContentView is needed here, because the overridden version looks for the stub,
		// which does not exist until this template is set.
		super.setContentView(R.layout.activity_whats_new_template);

		// Title shows the version without the build number
		String appVersion;
		try {
			String versionFull = "2.7.0 (5933)";
			// indexOf(" (") on "2.7.0 (5933)" returns 5, so the substring is "2.7.0". If the
			// marker were absent, indexOf would return -1 and substring would throw, which lands
			// in the catch.
			appVersion = versionFull.substring(0, versionFull.indexOf(" ("));
		} catch (Exception ex) {
			Logs.logThrown(ex, "2.7.0 (5933)");
			// A fallback word for the title when the version cannot be cut.
			appVersion = "New";
		}

		titleView = findViewById(R.id.whats_new_title);
		// The cut version is formatted into the title mask string resource.
		String title = Strings.get(this, R.string.whats_new_title_mask, appVersion);
		titleView.setText(title);

		okButton = findViewById(R.id.whats_new_ok_button);
		okButton.setOnClickListener(okClick);

		storeLinkView = findViewById(R.id.whats_new_store_link);
		storeLinkView.setOnClickListener(storeClick);
	}

	// Subclass layouts are inflated into the template's stub
	@Override
	public void setContentView(int layoutResourceID) {
		// A ViewStub can be inflated only once and leaves the hierarchy afterwards. A subclass may
		// therefore call this just once, and only after onCreate has set the template.
		ViewStub stub = findViewById(R.id.whats_new_content);
		stub.setLayoutResource(layoutResourceID);
		stub.inflate();
	}
}
