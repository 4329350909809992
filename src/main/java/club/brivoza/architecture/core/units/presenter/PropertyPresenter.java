/*
 * Reads a named property from the view of a holder, returning null when the holder or its view is
 * missing.
 */
package club.brivoza.architecture.core.units.presenter;

import club.brivoza.architecture.core.views.ViewInterface;

abstract class PropertyPresenter extends ActivityPresenter {
	
	public final Object getProperty(int identifier, String name) {
		ViewHolder viewHolder = getViewHolder(identifier);
		if (viewHolder != null) {
			ViewInterface viewInstance = viewHolder.getView();
			if (viewInstance != null) {
				return viewInstance.getProperty(name);
			}
		}
		return null;
	}
}
