/*
 * Implemented by components that report their actions to a single callback.
 */
package club.brivoza.architecture.core.actions;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public interface ActionSource {

  void setActionListener(Callback<Action> actionListener);
}
