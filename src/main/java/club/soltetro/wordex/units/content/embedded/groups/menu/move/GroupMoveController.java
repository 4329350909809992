package club.soltetro.wordex.units.content.embedded.groups.menu.move;

import club.soltetro.wordex.AppNavigator;
import club.soltetro.wordex.R;
import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.text.TextResource;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.content.embedded.dictionaries.select.DictionarySelectUnit;
import club.soltetro.wordex.units.request.DeepLinkRequest;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * Controller for the move group popup.
 */
public class GroupMoveController extends BaseController<Boolean> {
	/**
	 * Dictionary selection callback.
	 */
	private final Callback<Course> dictionaryCallback = new Callback<Course>(this) {
		@Override
		protected void handle(final Course result) {
			// The result is null when the selection popup is dismissed without a choice.
			onDictionaryChosen(result);
		}
	};

	/**
	 * Dictionary to be moved from.
	 */
	private final Course dictionary;

	/**
	 * Group to move.
	 */
	private final Unit group;


	/**
	 * Initializes the controller which moves a group from a dictionary into another.
	 *
	 * @param parent Parent controller.
	 * @param callback Callback to notify when the popup closes. True if the group was moved, false if the popup was discarded.
	 */
	public GroupMoveController(final Controller parent, final Course dictionary, final Unit group, final Callback<Boolean> callback) {
		//Uses super constructor
		super(parent, callback);

		//Saves fields
		this.dictionary = dictionary;
		// The selection popup opens right away. This controller completes only through
		// dictionaryCallback.
		this.group = group;

		//Opens dictionary selection popup
		new DictionarySelectUnit(this, new TextResource(R.string.group_move_to), Level.MY_DICTIONARY, dictionaryCallback);
	}

	/**
	 * Updates changes when a target dictionary was chosen.
	 *
	 * @param chosen Target dictionary, or null if none was chosen.
	 */
	private void onDictionaryChosen(final Course chosen) {
		//Completes without changes when no dictionary was chosen
		if (chosen == null) {
			// A false result keeps the group context menu open.
			finish(false);
			return;
		}

		//Moves only when the target differs from the current dictionary
		if (chosen != this.dictionary) {
			//Updates data
			DictionaryFacade.getDictionaries().moveSection(chosen, this.dictionary, this.group);
			// Section and stats move together, and both are skipped when the target is the same
			// object as the source. The check compares references, so a distinct but equal Course
			// instance counts as a different target.
			DictionaryFacade.getWords().moveSectionStats(this.group, chosen);
		}

		//Begins transition to target
		final DeepLinkRequest request = new DeepLinkRequest();
		request.setScheme("dictionary");
		request.setAuthority("club.soltetro.wordex");
		request.setPath("/view");
		request.setDictionary(chosen);

		final AppNavigator navigator = getShared(AppNavigator.class);
		navigator.navigate(request);

		//Completes successfully
		Logs.logEvent(new AnalyticsEvents.GroupMovedEvent());
		// The event is logged and true is reported even when the target was the current
		// dictionary.
		finish(true);
	}
}
