/*
 * Ties a controller to one Activity run by the shared PresenterService. The constructor creates a
 * view holder, attaches state and action callbacks to it, and then launches the Activity whose
 * class comes from the generic view type. Lifecycle states and user actions come back through the
 * two callbacks to the onViewStateChanged and onUserAction hooks. onFinish detaches both callbacks
 * and finishes the Activity.
 */
package club.brivoza.architecture.core.units.controllers.activity;

import android.app.Activity;
import android.content.Context;

import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.core.units.presenter.PresenterService;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

abstract class PresenterActivityController<T extends ViewInterface, R> extends ControllerBase<R> {
	
	/**
	 * Key of this controller's view holder inside PresenterService; every later service call uses
	 * it.
	 */
	private final int holderId;
	
	private final Callback<Integer> viewStateCallback = new Callback<Integer>(this) {
		
		@Override
		protected void handle(Integer state) {
			handleViewState(state);
		}
		
		protected void handleViewState(Integer state) {
			// states range from 1 (created) to 6 (destroyed)
			Asserts.isTrue(state >= Activities.STATE_CREATED);
			Asserts.isTrue(state <= Activities.STATE_DESTROYED);
			switch (state) {
				case Activities.STATE_CREATED: {
					// At creation the holder already carries the Activity, because
					// ActivityPresenter sets the view before the state, so it can be fetched here
					// and passed to share.
					PresenterService presenterService = getPresenterService();
					Activity view = (Activity) presenterService.getView(holderId);
					share(view);
					break;
				}
			}
			onViewStateChanged(state);
		}
	};
	
	private final Callback<Action> userActionCallback = new Callback<Action>(this) {
		@Override
		protected void handle(Action action) {
			handleUserAction(action);
		}
		
		protected void handleUserAction(Action action) {
			Asserts.notNull(action, this);
			onUserAction(action);
		}
	};
	
	PresenterActivityController(Controller parent, Callback<R> finishCallback) {
		super(parent, finishCallback);
		
		Class viewClass = Classes.getGenericType(this);
		
		PresenterService presenterService = getPresenterService();
		holderId = presenterService.createActivityHolder();
		// Listeners are attached before the launch so the holder has them when the Activity
		// attaches; ActionViewHolder reports an error if a view arrives before its action
		// listener.
		presenterService.setViewStateListener(holderId, viewStateCallback);
		presenterService.setUserActionListener(holderId, userActionCallback);
		
		Context context = getContext();
		presenterService.startActivity(context, viewClass, holderId);
	}
	
	protected void onViewStateChanged(int state) {
		// NOP
	}
	
	protected void onUserAction(Action action) {
		// NOP
	}
	
	PresenterService getPresenterService() {
		return PresenterService.getInstance();
	}
	
	int getHolderId() {
		return holderId;
	}
	
	@Override
	protected void onFinish() {
		super.onFinish();
		
		PresenterService presenterService = getPresenterService();
		// Listeners are cleared before finishActivity because that call removes the holder, and
		// these setters assert that the holder still exists.
		presenterService.setViewStateListener(holderId, null);
		presenterService.setUserActionListener(holderId, null);
		
		presenterService.finishActivity(holderId);
	}
}
