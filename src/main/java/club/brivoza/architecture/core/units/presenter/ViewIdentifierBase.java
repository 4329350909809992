/*
 * Defines the Intent extra key and the sentinel that link launched Activities to holder
 * identifiers.
 */
package club.brivoza.architecture.core.units.presenter;

import club.brivoza.architecture.java.utils.Randoms;

abstract class ViewIdentifierBase extends ServiceControllerBase {
	
	protected static final String ID_TAG = "brivoza_view_identifier";
	protected static final int INVALID_ID = -1;
	
	protected int generateViewId() {
		// A colliding random id fails addViewHolder's duplicate assertion.
		return Randoms.get(Integer.MAX_VALUE);
	}
}
