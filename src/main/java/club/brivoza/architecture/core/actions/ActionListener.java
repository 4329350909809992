/*
 * Base for action receivers: callers use notify, which rejects a null action through Asserts
 * before handing it to the subclass's onAction.
 */
package club.brivoza.architecture.core.actions;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

public abstract class ActionListener {

  public abstract void onAction(Action action);

  public final void notify(Action action) {
    Asserts.notNull(action);
    onAction(action);
  }

  @Override
  public String toString() {
    return Classes.getSignature(this);
  }
}
