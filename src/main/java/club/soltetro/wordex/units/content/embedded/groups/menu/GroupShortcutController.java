package club.soltetro.wordex.units.content.embedded.groups.menu;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.units.base.popup.context_menu.ContextMenuBase;
import club.soltetro.wordex.units.base.popup.context_menu.MenuItem;
import club.soltetro.wordex.units.links.shortcut.ShortcutController;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;

/**
 * Controller which displays the context menu to create a dictionary shortcut.
 */
public class GroupShortcutController extends ContextMenuBase {
	/**
	 * Dictionary to create shortcut for.
	 */
	private final Course dictionary;

	/**
	 * Initializes the controller which displays the context menu.
	 *
	 * @param parent Parent controller.
	 */
	public GroupShortcutController(final Controller parent, final Course dictionary) {
		//Uses super constructor
		super(parent, null);

		//Asserts input
		Asserts.notNull(dictionary);
		// The dictionary is asserted non-null because the selection handler passes it straight to
		// createDictionaryShortcut.
		this.dictionary = dictionary;

		//Adds menu items
		addItem(new MenuItem(1, R.drawable.vector_icon_pin, R.string.menu_context_shortcut));
	}

	@Override
	protected void onItemSelected(final int id) {
		//Handles selection
		switch (id) {
			// Unlike the group menu, this popup finishes after any selection, including an unknown
			// id.
			case 1:
				//Create shortcut
				new ShortcutController(this).createDictionaryShortcut(this.dictionary);
				break;
		}

		//Close popup
		finish(null);
	}

	@Override
	protected void onClose() {
		finish(null);
	}
}
