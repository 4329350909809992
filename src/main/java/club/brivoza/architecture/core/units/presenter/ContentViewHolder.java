/*
 * Keeps every content value sent to a view and delivers it on the UI thread. New values are
 * batched in pendingContent and flushed by a single posted task. redisplayContent replays the full
 * map in order of last update.
 */
package club.brivoza.architecture.core.units.presenter;

import android.util.SparseArray;

import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.core.views.ViewInterface;

import java.util.ArrayList;

abstract class ContentViewHolder extends ActionViewHolder {
	
	private final SparseArray<Object> contentById = new SparseArray<>();
	/**
	 * Ids in order of last update; putting id 1, then 2, then 1 again leaves [2, 1].
	 */
	private final ArrayList<Integer> orderedIds = new ArrayList<>();
	private final SparseArray<Object> pendingContent = new SparseArray<>();
	
	final void putContent(int contentId, Object value) {
		synchronized (orderedIds) {
			synchronized (contentById) {
				contentById.put(contentId, value);
				
				orderedIds.remove(Integer.valueOf(contentId));
				orderedIds.add(Integer.valueOf(contentId));
			}
		}
		
		synchronized (pendingContent) {
			// Only an empty batch posts a task, and later values join the batch that the posted
			// task will flush. With no view attached nothing is posted, and values wait until
			// redisplayContent clears them.
			if (pendingContent.size() == 0) {
				pendingContent.put(contentId, value);
				
				ViewInterface currentView = getView();
				if (currentView != null) {
					Threads.runOnUiThread(
							new Runnable() {
								@Override
								public void run() {
									synchronized (pendingContent) {
										ViewInterface currentView = getView();
										if (currentView != null) {
											for (int index = 0; index < pendingContent.size(); index++) {
												int pendingId = pendingContent.keyAt(index);
												Object pendingValue = pendingContent.get(pendingId);
												currentView.onDisplayContent(pendingId, pendingValue);
											}
											pendingContent.clear();
										}
									}
								}
							}
					);
				}
			} else {
				pendingContent.put(contentId, value);
			}
		}
	}
	
	final void redisplayContent() {
		Threads.runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						synchronized (orderedIds) {
							synchronized (contentById) {
								synchronized (pendingContent) {
									// Pending values are dropped because the full replay below
									// already contains them.
									pendingContent.clear();
								}
								
								ViewInterface currentView = getView();
								if (currentView != null) {
									for (int contentId : orderedIds) {
										Object value = contentById.get(contentId);
										currentView.onDisplayContent(contentId, value);
									}
								}
							}
						}
					}
				}
		);
	}
}
