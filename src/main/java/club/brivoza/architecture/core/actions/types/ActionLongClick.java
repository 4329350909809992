/*
 * Long-click variant of a plain click, carrying only the id.
 */
package club.brivoza.architecture.core.actions.types;

public class ActionLongClick extends ActionClick {

  public ActionLongClick(int id) {
    super(id);
  }
}
