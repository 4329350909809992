/*
 * Controller side of a context menu. It collects MenuItem entries and pushes them, plus a title,
 * to a ContextMenuPopup view. It turns that view's user actions into onItemSelected or onClose
 * calls for subclasses.
 */
package club.soltetro.wordex.units.base.popup.context_menu;

import club.soltetro.wordex.units.base.controller.MainController;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public abstract class ContextMenuBase extends MainController<ContextMenuPopup, Boolean>
{
    /**
     * Accumulated menu rows. Each addItem sends this whole list again under display id 1, so the
     * popup receives every item added so far, not just the new one.
     */
    private final ArrayList<MenuItem> items = new ArrayList<>();

    public ContextMenuBase(Controller controller, Callback<Boolean> callback)
    {
        super(controller, callback);
    }

    @Override
    protected final void onUserAction(Action action)
    {
        super.onUserAction(action);
        // super runs first, so the base controller sees every action; ids other than 1 and 1004
        // are ignored here.
        switch (action.getId())
        {
            case 1:
                // The data is what ContextMenuPopup attaches to action 1, which is the chosen
                // MenuItem's actionId. So the int given to onItemSelected is that id rather than a
                // row index.
                this.onItemSelected((Integer) action.getData(null));
                break;
            case 1004:
                onClose();
                break;
        }
    }

    protected abstract void onItemSelected(int position);
    protected abstract void onClose();


    protected void addItem(MenuItem item)
    {
        Asserts.notNull(item);
        items.add(item);
        display(1, items);
    }

    protected void setTitleRes(int titleRes)
    {
        display(2, titleRes);
    }
}
