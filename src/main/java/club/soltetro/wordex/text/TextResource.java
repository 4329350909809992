/*
 * Holds a positive Android string resource id and turns it into text through a Context's
 * getString. When no literal text is set, toString gives "res-" followed by the id, e.g. "res-42".
 */
package club.soltetro.wordex.text;

import android.content.Context;

import club.brivoza.architecture.java.utils.Asserts;

public final class TextResource {
	private final int resId;
	private final String text;

	public TextResource(final int aResId) {
		Asserts.isTrue(aResId > 0);
		resId = aResId;
		text = null;
	}

	public String resolve(final Context aContext) {
		Asserts.notNull(aContext);
		if (text != null) {
			return text;
		}
		return aContext.getString(resId);
	}

	@Override
	public String toString() {
		if (text != null) {
			return text;
		}
		return "res-" + resId;
	}
}
