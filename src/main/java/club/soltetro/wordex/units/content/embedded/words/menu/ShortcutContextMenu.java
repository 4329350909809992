/*
 * Context menu for a group with a single item that creates a shortcut to that group; selecting an
 * item and closing the menu both end it with a null result.
 */
package club.soltetro.wordex.units.content.embedded.words.menu;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.base.popup.context_menu.ContextMenuBase;
import club.soltetro.wordex.units.base.popup.context_menu.MenuItem;
import club.soltetro.wordex.units.links.shortcut.ShortcutController;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;

public class ShortcutContextMenu extends ContextMenuBase {

    /**
     * The group the shortcut points to, checked non-null in the constructor.
     */
    private final Unit group;

    public ShortcutContextMenu(final Controller parent, final Unit group) {

        super(parent, null);

        Asserts.notNull(group);

        this.group = group;

        // 1: create shortcut
        addItem(new MenuItem(1, R.drawable.vector_icon_pin, R.string.menu_context_shortcut));
    }

    @Override
    protected void onItemSelected(final int item) {

        switch (item) {

            case 1: {

                // The shortcut controller is parented to this menu.
                new ShortcutController(this).createGroupShortcut(group);
                break;
            }
        }

        // Runs for every item id, including ones not handled above, so the menu always closes
        // after a selection.
        finish(null);
    }

    @Override
    protected void onClose() {

        finish(null);
    }
}
