/*
 * Public entry point of the activity controller chain; it adds nothing to
 * PropertyActivityController, so subclasses get presenter wiring, content display and property
 * reads.
 */
package club.brivoza.architecture.core.units.controllers.activity;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public abstract class ActivityController<T extends ViewInterface, R> extends PropertyActivityController<T, R> {
	public ActivityController(Controller parent, Callback<R> finishCallback) {
		super(parent, finishCallback);
	}
}
