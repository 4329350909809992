/*
 * Maps identifiers to view holders under a lock, and every lookup rejects INVALID_ID by assertion.
 */
package club.brivoza.architecture.core.units.presenter;

import android.util.SparseArray;

import club.brivoza.architecture.java.utils.Asserts;

abstract class ViewHolderRegistry extends ViewIdentifierBase {
	
	private final SparseArray<ViewHolder> viewHolders = new SparseArray<>();
	
	/*
	 CLASS INTERFACE
	 */
	
	protected ViewHolder addViewHolder(int identifier) {
		Asserts.nonEqual(INVALID_ID, identifier);
		
		synchronized (viewHolders) {
			int existingIndex = viewHolders.indexOfKey(identifier);
			// A duplicate id fails the assertion instead of replacing the existing holder.
			Asserts.isTrue(existingIndex < 0, identifier, this);
			
			ViewHolder holder = new ViewHolder();
			viewHolders.put(identifier, holder);
			
			return holder;
		}
	}
	
	/**
	 * Returns null for an id never added or already removed.
	 */
	protected ViewHolder getViewHolder(int identifier) {
		Asserts.nonEqual(INVALID_ID, identifier);
		
		synchronized (viewHolders) {
			return viewHolders.get(identifier);
		}
	}
	
	protected void removeViewHolder(int identifier) {
		Asserts.nonEqual(INVALID_ID, identifier);
		
		synchronized (viewHolders) {
			ViewHolder holder = viewHolders.get(identifier);
			// Removing an unknown id fails the assertion.
			Asserts.notNull(holder, identifier, viewHolders);
			
			viewHolders.remove(identifier);
		}
	}
}
