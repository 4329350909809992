/*
 * Maps web vocabulary pages to word groups in the app. The launch intent's dynamic link is
 * resolved through BackendAccess. The callback looks the link's path up in a fixed table of page
 * path to group id. A hit becomes a dictionary /view request for that group. Any unknown path,
 * missing link or missing data is logged, and AppNavigator is then called with a null request.
 */
package club.soltetro.wordex.entries;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import club.soltetro.wordex.AppNavigator;
import club.soltetro.wordex.units.request.DeepLinkRequest;
import club.soltetro.wordex.units.services.backend.BackendAccess;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.util.HashMap;

public class WebEng5Entry extends Activity {

	// Web page path -> id of the group opened for it
	private static final HashMap<String, Integer> vocabularyIds = new HashMap<>();

	static {
		// Keys must match uri.getPath() exactly. For example, "/useful/vocabulary/colors-2" gives
		// group 99, but "/useful/vocabulary/colors-2/" with a trailing slash, or any other casing,
		// finds nothing. The table is filled once when the class loads and is only read
		// afterwards.
		vocabularyIds.put("/useful/vocabulary/pronouns", 2);
		vocabularyIds.put("/useful/vocabulary/pronouns-2", 18);
		vocabularyIds.put("/useful/vocabulary/base_verbs", 168);
		vocabularyIds.put("/useful/vocabulary/time", 190);
		vocabularyIds.put("/useful/vocabulary/week", 212);
		vocabularyIds.put("/useful/vocabulary/months", 226);
		vocabularyIds.put("/useful/vocabulary/colors", 90);
		vocabularyIds.put("/useful/vocabulary/person", 385);
		vocabularyIds.put("/useful/vocabulary/senses", 510);
		vocabularyIds.put("/useful/vocabulary/emotions", 542);
		vocabularyIds.put("/useful/vocabulary/body", 424);
		vocabularyIds.put("/useful/vocabulary/prepositions", 239);
		vocabularyIds.put("/useful/vocabulary/directions", 265);
		vocabularyIds.put("/useful/vocabulary/numbers", 34);
		vocabularyIds.put("/useful/vocabulary/numbers_11_20", 55);
		vocabularyIds.put("/useful/vocabulary/day", 199);
		vocabularyIds.put("/useful/vocabulary/seasons", 220);
		vocabularyIds.put("/useful/vocabulary/home", 1405);
		vocabularyIds.put("/useful/vocabulary/people", 322);
		vocabularyIds.put("/useful/vocabulary/family", 337);
		vocabularyIds.put("/useful/vocabulary/question_words", 297);
		vocabularyIds.put("/useful/vocabulary/pronouns-3", 10);
		vocabularyIds.put("/useful/vocabulary/pronouns-4", 26);
		vocabularyIds.put("/useful/vocabulary/tens", 65);
		vocabularyIds.put("/useful/vocabulary/ordinal_numbers", 44);
		vocabularyIds.put("/useful/vocabulary/colors-2", 99);
		vocabularyIds.put("/useful/vocabulary/colors-3", 151);
		vocabularyIds.put("/useful/vocabulary/useful_verbs", 177);
		vocabularyIds.put("/useful/vocabulary/prepositions-2", 248);
		vocabularyIds.put("/useful/vocabulary/question_words-2", 305);
		vocabularyIds.put("/useful/vocabulary/person-2", 394);
		vocabularyIds.put("/useful/vocabulary/senses-2", 518);
		vocabularyIds.put("/useful/vocabulary/emotions-2", 551);
		vocabularyIds.put("/useful/vocabulary/brain", 591);
		vocabularyIds.put("/useful/vocabulary/house_parts", 1423);
		vocabularyIds.put("/useful/vocabulary/types_of_houses-2", 1491);
		vocabularyIds.put("/useful/vocabulary/kitchen_utensils-3", 1551);
		vocabularyIds.put("/useful/vocabulary/daily_routines", 1798);
		vocabularyIds.put("/useful/vocabulary/pets", 1814);
		vocabularyIds.put("/useful/vocabulary/question_words-3", 313);
		vocabularyIds.put("/useful/vocabulary/senses-3", 525);
		vocabularyIds.put("/useful/vocabulary/emotions-3", 560);
	}

	/**
	 * Called with the resolved link data, which may be null when the intent held no dynamic link.
	 */
	private final Callback<PendingDynamicLinkData> viewCallback = new Callback<PendingDynamicLinkData>(null) {

		@Override
		protected void handle(final PendingDynamicLinkData data) {
			DeepLinkRequest request = null;
			if (data != null) {
				final Uri uri = data.getLink();
				if (uri != null) {
					final String path = uri.getPath();
					// getPath() can return null. HashMap accepts a null key in get and simply
					// returns null, so that case falls into the unknown-path branch.
					final Integer id = vocabularyIds.get(path);
					if (id != null) {
						request = new DeepLinkRequest();
						request.setScheme("dictionary");
						request.setAuthority("club.soltetro.wordex");
						request.setPath("/view");
						request.setGroupId(id);
					} else {
						// An unmatched path is logged here and logged again below, because the
						// request is still null.
						Logs.logThrown("Unknown", path, uri);
					}
				}
			}
			if (null == request) {
				Logs.logThrown(WebEng5Entry.this.getIntent(), data, null != data ? data.getLink() : null);
			}
			// Navigation always happens, so the activity hands off even when the link could not be
			// mapped.
			AppNavigator.open(WebEng5Entry.this, request);
		}

	};

	@Override
	protected final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		BackendAccess.dynamicLinks().resolveDynamicLink(getIntent(), viewCallback);
	}

}
