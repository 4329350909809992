/*
 * Lets a controller push content to its view by content id through PresenterService.
 */
package club.brivoza.architecture.core.units.controllers.activity;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

abstract class ViewDisplayController<T extends ViewInterface, R> extends PresenterActivityController<T, R> {
	
	ViewDisplayController(Controller parent, Callback<R> finishCallback) {
		super(parent, finishCallback);
	}
	
	/**
	 * The value is stored in the holder and replayed on the first start after creation, so it may
	 * be sent before the Activity exists.
	 */
	protected void display(int contentId, Object value) {
		getPresenterService().displayViewContent(getHolderId(), contentId, value);
	}
}
