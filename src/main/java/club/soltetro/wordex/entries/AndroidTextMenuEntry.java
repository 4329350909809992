/*
 * Handles text picked from the system text-selection menu. On API 23 and later it reads
 * EXTRA_PROCESS_TEXT, trims it, and applies the same empty and 250-character checks as the share
 * entry. Valid text goes to AppNavigator as a dictionary /add request. Rejected, missing or
 * older-platform launches end in finish().
 */
package club.soltetro.wordex.entries;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import club.soltetro.wordex.AppNavigator;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.request.DeepLinkRequest;
import club.soltetro.wordex.units.services.logging.Logs;

public class AndroidTextMenuEntry extends Activity {

	@Override
	protected final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		// EXTRA_PROCESS_TEXT only exists from API 23. An older device reaching this activity is
		// logged with its intent and closed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			final Intent intent = getIntent();
			if (intent != null) {
				final CharSequence value = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
				if (null != value) {
					final String str = value.toString().trim();
					if (str.length() == 0) {
						Toast.makeText(this, R.string.sense_add_error_empty, Toast.LENGTH_LONG).show();
					} else if (str.length() > 250) {
						Toast.makeText(this, R.string.sense_add_error_too_long, Toast.LENGTH_LONG).show();
					} else {
						final DeepLinkRequest request = new DeepLinkRequest();
						request.setScheme("dictionary");
						request.setAuthority("club.soltetro.wordex");
						request.setPath("/add");
						request.setText(str);
						AppNavigator.open(this, request);
						return;
					}
				}
			}
		} else {
			Logs.logThrown("Unexpected", getIntent());
		}
		finish();
	}

}
