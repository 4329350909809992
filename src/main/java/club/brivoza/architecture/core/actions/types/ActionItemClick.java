/*
 * Click on an item: adds the item's index to the id and appends it to the parent's toString
 * output.
 */
package club.brivoza.architecture.core.actions.types;

public class ActionItemClick extends ActionClick {

  private final int index;

  public ActionItemClick(int id, int index) {
    super(id);
    this.index = index;
  }

  public int getIndex() {
    return index;
  }

  @Override
  public String toString() {
    return String.format("%s, index=%s", super.toString(), index);
  }
}
