/*
 * Long-click variant of an item click, keeping both the id and the index.
 */
package club.brivoza.architecture.core.actions.types;

public class ActionItemLongClick extends ActionItemClick {

  public ActionItemLongClick(int id, int index) {
    super(id, index);
  }
}
