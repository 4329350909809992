/*
 * Concrete holder combining the reference, state, action, content and property handling of its
 * superclasses.
 */
package club.brivoza.architecture.core.units.presenter;

class ViewHolder extends PropertyViewHolder {
	// NOP
}
