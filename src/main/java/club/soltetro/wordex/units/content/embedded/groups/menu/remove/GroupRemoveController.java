package club.soltetro.wordex.units.content.embedded.groups.menu.remove;

import club.soltetro.wordex.R;
import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.base.popup.yes_no.YesNoPopup;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * This is a yes/no confirmation popup for deleting a group. The callback receives true only after
 * the deletion has run.
 */
public class GroupRemoveController extends YesNoPopup {
	/**
	 * Dictionary to remove from.
	 */
	private final Course dictionary;

	/**
	 * Group to delete.
	 */
	private final Unit group;

	/**
	 * Initializes the controller which deletes a group.
	 *
	 * @param parent Parent controller.
	 * @param dictionary Dictionary to remove group from.
	 * @param group Group to remove.
	 */
	public GroupRemoveController(final Controller parent, final Course dictionary, final Unit group, final Callback<Boolean> callback) {
		//Uses super constructor
		super(parent, callback);

		//Saves parameters
		this.dictionary = dictionary;
		this.group = group;

		//Sets content
		setTitleRes(R.string.group_remove_title);
		setMessageRes(R.string.group_remove_question);
	}

	@Override
	protected void onYes() {
		//Tells repository to delete
		DictionaryFacade.getDictionaries().removeSection(this.dictionary, this.group);
		// The word stats tied to the group are cleared together with the section, so removing the
		// group leaves neither behind.
		DictionaryFacade.getWords().deleteStatsForUnit(this.group);

		//Completes successful
		Logs.logEvent(new AnalyticsEvents.GroupRemovedEvent());
		finish(true);
	}

	/**
	 * Both answering no and cancelling report false, so the group context menu stays open.
	 */
	@Override
	protected void onNo() {
		//Completes, because user clicked no
		finish(false);
	}

	@Override
	protected void onCancel() {
		//Completes, because user canceled
		finish(false);
	}
}
