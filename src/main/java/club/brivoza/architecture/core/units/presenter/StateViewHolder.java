/*
 * Stores the holder's lifecycle state and reports each change to an optional listener.
 */
package club.brivoza.architecture.core.units.presenter;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

abstract class StateViewHolder extends ViewReferenceHolder {
	
	private int state;
	private Callback<Integer> stateListener;
	
	int getState() {
		return state;
	}
	
	void setState(int state) {
		this.state = state;
		if (stateListener != null) {
			// The listener hears every set call, including a repeat of the current state.
			stateListener.call(state);
		}
	}
	
	void setStateListener(Callback<Integer> stateListener) {
		this.stateListener = stateListener;
	}
}
