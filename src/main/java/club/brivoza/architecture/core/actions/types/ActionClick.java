/*
 * Action subtype marking a click; it adds nothing beyond the id.
 */
package club.brivoza.architecture.core.actions.types;

import club.brivoza.architecture.core.actions.Action;

public class ActionClick extends Action {

  public ActionClick(int id) {
    super(id);
  }
}
