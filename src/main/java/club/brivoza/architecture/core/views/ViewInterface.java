/*
 * Declares a view's content callback, keyed by an int type with an argument, and a property lookup
 * by name.
 */
package club.brivoza.architecture.core.views;

import club.brivoza.architecture.core.actions.ActionSource;

public interface ViewInterface extends ActionSource {

    void onDisplayContent(int type, Object arg);

    Object getProperty(String action);
}
