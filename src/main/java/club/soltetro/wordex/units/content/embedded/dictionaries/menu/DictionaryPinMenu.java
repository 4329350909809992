/*
 * Shows a one-item menu that creates a shortcut for the given level through ShortcutController.
 * The menu finishes with null after any selection, whether or not the id matched.
 */
package club.soltetro.wordex.units.content.embedded.dictionaries.menu;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.units.base.popup.context_menu.ContextMenuBase;
import club.soltetro.wordex.units.base.popup.context_menu.MenuItem;
import club.soltetro.wordex.units.links.shortcut.ShortcutController;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;

public class DictionaryPinMenu extends ContextMenuBase
{
    private final Level dictionary;

    public DictionaryPinMenu(Controller controller, Level dictionary)
    {
        super(controller, null);

        // The level is checked at construction because onItemSelected hands it straight to
        // createLevelShortcut.
        Asserts.notNull(dictionary);
        this.dictionary = dictionary;

        addItem(new MenuItem(1, R.drawable.vector_icon_pin, R.string.menu_context_shortcut));
    }

    @Override
    protected void onItemSelected(int id)
    {
        switch (id)
        {
            case 1:
                ShortcutController shortcuts = new ShortcutController(this);
                shortcuts.createLevelShortcut(dictionary);
                break;
        }
        // This call sits after the switch, so the menu closes even for an id it does not handle.
        finish(null);
    }




    @Override
    protected void onClose() {
        finish(null);
    }
}
