/*
 * Shows a context menu for one dictionary, offering rename (id 1) and remove (id 0). Picking an
 * item opens the matching child unit with this menu as its parent, and each child reports back a
 * Boolean. The menu closes only on true, so a cancelled rename or a declined removal leaves it
 * showing. Closing the menu itself finishes with null.
 */
package club.soltetro.wordex.units.content.embedded.dictionaries.menu;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.units.base.popup.context_menu.ContextMenuBase;
import club.soltetro.wordex.units.base.popup.context_menu.MenuItem;
import club.soltetro.wordex.units.content.embedded.dictionaries.menu.remove.DictionaryRemoveConfirm;
import club.soltetro.wordex.units.content.embedded.dictionaries.menu.rename.DictionaryRenameUnit;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class DictionaryContextMenu extends ContextMenuBase
{
    private final Course dictionary;

    public DictionaryContextMenu(Controller controller, Course dictionary)
    {
        super(controller, null);

        this.dictionary = dictionary;

        // The ids given to these items are the values onItemSelected switches on, so they must
        // stay in step.
        addItem(new MenuItem(1, R.drawable.vector_icon_edit, R.string.menu_context_rename_dic));

        addItem(new MenuItem(0, R.drawable.vector_icon_delete, R.string.menu_context_remove));
    }

    @Override
    protected void onItemSelected(int id)
    {

        switch (id)
        {
            case 0:
                // No reference to the popup is kept; its answer arrives only through
                // removeCallback.
                new DictionaryRemoveConfirm(this, dictionary, removeCallback);
                break;
            case 1:
                new DictionaryRenameUnit(this, dictionary, renameCallback);
                break;

        }
    }

    //=========================================================
    //  Callbacks
    //=========================================================

    private final Callback<Boolean> renameCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean data) {
            handleResult(data);
        }

        // Runs when the rename unit finishes. True means the new title was saved, so the menu
        // finishes too, while false keeps it open for another choice.
        protected void handleResult(Boolean succ)
        {
            if (succ) DictionaryContextMenu.this.finish(null);
        }
    };

    private final Callback<Boolean> removeCallback = new Callback<Boolean>(this) {
        @Override
        protected void handle(Boolean data) {
            handleResult(data);
        }

        protected void handleResult(Boolean result)
        {
            // True comes only from a confirmed removal, after which the dictionary this menu was
            // opened for is gone, so the menu closes.
            if (result) DictionaryContextMenu.this.finish(null);
        }
    };

    @Override
    protected void onClose() {
        finish(null);
    }
}
