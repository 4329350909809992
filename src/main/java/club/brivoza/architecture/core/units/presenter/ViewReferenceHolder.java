/*
 * Holds the attached view only through a weak reference, so the holder alone does not keep it
 * alive.
 */
package club.brivoza.architecture.core.units.presenter;

import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import java.lang.ref.WeakReference;

abstract class ViewReferenceHolder {
	
	private WeakReference<ViewInterface> viewRef;
	
	void setView(ViewInterface view) {
		Asserts.notNull(view);
		this.viewRef = new WeakReference<>(view);
	}
	
	ViewInterface getView() {
		// Null both before setView and after the view has been collected.
		return this.viewRef != null ? viewRef.get() : null;
	}
	
	@Override
	public String toString() {
		StringBuffer nameBuffer = new StringBuffer();
		nameBuffer.append(Classes.getSignature(this));
		nameBuffer.append(", ");
		nameBuffer.append(this.getView());
		return nameBuffer.toString();
	}
}
