/*
 * Package-private base between Controller and the activity controllers that only forwards the
 * parent and finish callback upward.
 */
package club.brivoza.architecture.core.units.controllers.activity;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

abstract class ControllerBase<R> extends Controller<R> {
	public ControllerBase(Controller parent, Callback<R> finishCallback) {
		super(parent, finishCallback);
	}
}
