package club.soltetro.wordex.units.content.embedded.groups.create;

import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * Controller which handles the creation of a group.
 */
public class GroupCreateController extends MainController<GroupCreateActivity, Unit> {
	/**
	 * Dictionary to attach new group to.
	 */
	private Course dictionary;

	/**
	 * Initializes the controller which creates a group.
	 *
	 * @param parent Parent controller.
	 * @param dictionary Dictionary to attach new group to.
	 * @param callback Callback for completed group creation.
	 */
	public GroupCreateController(final Controller parent, final Course dictionary, final Callback<Unit> callback) {
		//Uses super constructor
		super(parent, callback);

		//Saves parameter
		this.dictionary = dictionary;
	}

	@Override
	protected void onUserAction(final Action action) {
		super.onUserAction(action);

		// Id 1 carries the raw text from GroupCreateActivity.submitName. Id 1004 closes the popup
		// without a result.
		switch (action.getId()) {
			case 1:
				//Retrieves name
				final String name = (String) action.getData(null);
				// A null or blank name, after trimming, is ignored and the popup stays open so the
				// user can correct it.
				if (name != null) {
					final String finalName = name.trim();
					if (!finalName.isEmpty()) {
						//Creates the group in the dictionary
						final Unit group = DictionaryFacade.getDictionaries().addSection(this.dictionary, finalName);
						Logs.logEvent(new AnalyticsEvents.GroupCreatedEvent());

						//Completes creation
						finish(group);
					}
				}
				break;
			// The callback receives null when the popup closes without creating a group.
			case 1004:
				//Closes without result
				finish(null);
				break;
		}
	}
}
