/*
 * Adds to the framework controller a shortcut to the shared settings service, so subclasses reach
 * user settings without holding their own reference.
 */
package club.soltetro.wordex.units.base.controller;

import club.soltetro.wordex.units.services.settings.SettingsService;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public abstract class BaseController<R> extends Controller<R> {

    public BaseController(Controller parent, Callback<R> callback) {
        super(parent, callback);
    }

    protected final SettingsService getSession() {
        return SettingsService.shared();
    }

}
