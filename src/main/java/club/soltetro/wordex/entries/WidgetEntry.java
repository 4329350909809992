/*
 * Forwards a widget tap by building a request from the launch intent's data URI and opening it
 * through AppNavigator.
 */
package club.soltetro.wordex.entries;

import android.app.Activity;
import android.os.Bundle;

import club.soltetro.wordex.AppNavigator;
import club.soltetro.wordex.units.request.DeepLinkRequest;

public class WidgetEntry extends Activity {

	@Override
	protected final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		AppNavigator.open(this, new DeepLinkRequest(getIntent()));
	}

}
