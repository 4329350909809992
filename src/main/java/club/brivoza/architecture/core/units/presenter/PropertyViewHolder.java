/*
 * Reads a named property from the attached view, or returns null when no view is attached.
 */
package club.brivoza.architecture.core.units.presenter;

import club.brivoza.architecture.core.views.ViewInterface;

abstract class PropertyViewHolder extends ContentViewHolder {
	
	final Object getViewProperty(String name) {
		ViewInterface viewInstance = getView();
		return (viewInstance != null) ? viewInstance.getProperty(name) : null;	
	}
}
