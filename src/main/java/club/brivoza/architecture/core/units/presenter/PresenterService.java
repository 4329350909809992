/*
 * Public facade that controllers use to reach their view holders by identifier.
 */
package club.brivoza.architecture.core.units.presenter;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public final class PresenterService extends PropertyPresenter {
	
	/**
	 * Obtains the shared service instance through the inherited getInstance, passing normal thread
	 * priority.
	 */
	public static PresenterService getInstance() {
		return getInstance(PresenterService.class, Thread.NORM_PRIORITY);
	}
	
	public ViewInterface getView(int identifier) {
		ViewHolder viewHolder = getViewHolder(identifier);
		// Unlike getProperty, an unknown identifier fails the assertion instead of yielding null.
		Asserts.notNull(viewHolder);
		return viewHolder.getView();
	}
	
	public void setViewStateListener(int identifier, Callback<Integer> stateListener) {
		ViewHolder viewHolder = getViewHolder(identifier);
		Asserts.notNull(viewHolder);
		// Passing null detaches the listener, as the controller does when finishing.
		viewHolder.setStateListener(stateListener);
	}
	
	public void setUserActionListener(int identifier, Callback<Action> actionListener) {
		ViewHolder viewHolder = getViewHolder(identifier);
		Asserts.notNull(viewHolder);
		viewHolder.setActionListener(actionListener);
	}
	
	public final void displayViewContent(int identifier, int contentId, Object value) {
		ViewHolder viewHolder = getViewHolder(identifier);
		Asserts.notNull(viewHolder);
		// Content is stored even without a view and reaches the view when posted or replayed.
		viewHolder.putContent(contentId, value);
	}
}
