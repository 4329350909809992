/*
 * Adds a user-action listener to the holder and keeps it on the attached view, whether the
 * listener or the view comes first.
 */
package club.brivoza.architecture.core.units.presenter;

import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

abstract class ActionViewHolder extends StateViewHolder {
	
	private Callback<Action> actionListener;
	
	@Override
	void setView(ViewInterface view) {
		Asserts.notNull(view);
		super.setView(view);
		
		// The listener is expected before the view; a view attached without one gets no listener
		// and an error report.
		if (actionListener != null) {
			view.setActionListener(actionListener);
		} else {
			Debugger.reportError("Unexpected", view);
		}
	}
	
	void setActionListener(Callback<Action> callback) {
		this.actionListener = callback;
		
		ViewInterface view = getView();
		if (view != null) {
			view.setActionListener(callback);
		}
	}
}
