package club.soltetro.wordex.units.content.embedded.groups.menu.rename;

import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

/**
 * Controller which lets the user rename groups.
 */
public class GroupRenameController extends MainController<GroupRenameActivity, Boolean> {
	/**
	 * Group to rename.
	 */
	private final Unit group;

	/**
	 * Initializes the controller which edits a group.
	 *
	 * @param parent Parent controller.
	 * @param group Group to rename.
	 * @param callback Callback for completed renaming.
	 */
	public GroupRenameController(final Controller parent, final Unit group, final Callback<Boolean> callback) {
		//Uses super constructor
		super(parent, callback);

		//Asserts group
		Asserts.notNull(group);
		// The group must be non-null because the constructor displays it and each submit mutates
		// it.
		this.group = group;

		//Displays the group name
		display(1, this.group);
	}

	@Override
	protected void onUserAction(final Action action) {
		super.onUserAction(action);

		switch (action.getId()) {
			case 1:
				//Retrieves name
				final String name = (String) action.getData(null);
				if (name != null) {
					final String finalName = name.trim();
					// A blank name, after trimming, is ignored. The title stays unchanged and the
					// popup stays open.
					if (!finalName.isEmpty()) {
						//Updates group
						this.group.setTitle(finalName);
						DictionaryFacade.getDictionaries().renameSection(this.group);
						Logs.logEvent(new AnalyticsEvents.GroupRenamedEvent());

						//Completes changing
						finish(true);
					}
				}
				break;
			// A false result keeps the group context menu open.
			case 1004:
				//Closes without changes
				finish(false);
				break;
		}
	}
}
