package club.soltetro.wordex.units.content.embedded.groups.menu;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.base.popup.context_menu.ContextMenuBase;
import club.soltetro.wordex.units.base.popup.context_menu.MenuItem;
import club.soltetro.wordex.units.content.embedded.groups.menu.move.GroupMoveController;
import club.soltetro.wordex.units.content.embedded.groups.menu.remove.GroupRemoveController;
import club.soltetro.wordex.units.content.embedded.groups.menu.rename.GroupRenameController;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * Controller which displays the context menu for groups.
 */
public class GroupMenuController extends ContextMenuBase {
	/**
	 * Callback invoked by rename controller.
	 */
	private final Callback<Boolean> renameCallback = new Callback<Boolean>(this) {
		@Override
		protected void handle(final Boolean result) {
			// A false result means the sub-popup was discarded, so the menu stays open for another
			// choice. The result must be non-null, because unboxing null here throws.
			if (result) {
				//Close menu after editing
				GroupMenuController.this.finish(null);
			}
		}
	};

	/**
	 * Callback invoked by move controller.
	 */
	private final Callback<Boolean> moveCallback = new Callback<Boolean>(this) {
		@Override
		protected void handle(final Boolean result) {
			if (result) {
				//Close menu after moving
				GroupMenuController.this.finish(null);
			}
		}
	};

	/**
	 * Callback invoked by delete controller.
	 */
	private final Callback<Boolean> removeCallback = new Callback<Boolean>(this) {
		@Override
		protected void handle(final Boolean result) {
			if (result) {
				//Close menu after deletion
				GroupMenuController.this.finish(null);
			}
		}
	};

	/**
	 * Dictionary the group resides in.
	 */
	private final Course dictionary;

	/**
	 * Group for which menu is displayed.
	 */
	private final Unit wordGroup;


	/**
	 * Initializes the controller which displays the context menu.
	 *
	 * @param parent Parent controller.
	 */
	public GroupMenuController(final Controller parent, final Course dictionary, final Unit group) {
		//Uses super constructor
		super(parent, null);

		//Saves fields
		this.dictionary = dictionary;
		// The ids 1 to 3 given to the items below must match the cases in onItemSelected.
		this.wordGroup = group;

		//Adds menu items
		addItem(new MenuItem(1, R.drawable.vector_icon_edit, R.string.menu_context_rename_group));
		addItem(new MenuItem(2, R.drawable.vector_icon_move, R.string.menu_context_move));
		addItem(new MenuItem(3, R.drawable.vector_icon_delete, R.string.menu_context_remove));
	}

	@Override
	protected void onItemSelected(final int id) {
		//Handles selection
		switch (id) {
			// Each sub-controller gets this menu as its parent. The menu closes only when that
			// sub-controller's callback reports true.
			case 1:
				//Open rename popup
				new GroupRenameController(this, this.wordGroup, this.renameCallback);
				break;
			case 2:
				//Open move popup
				new GroupMoveController(this, this.dictionary, this.wordGroup, this.moveCallback);
				break;
			case 3:
				//Open remove popup
				new GroupRemoveController(this, this.dictionary, this.wordGroup, this.removeCallback);
				break;
		}
	}

	@Override
	protected void onClose() {
		// The menu was created with a null callback, so finishing only closes it and hands no
		// result to anyone.
		finish(null);
	}
}
