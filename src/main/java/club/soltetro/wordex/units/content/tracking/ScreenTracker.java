/*
 * Counts screen openings and some user actions for known controller classes. The constructor looks
 * up the owning controller's exact runtime class in two static maps and keeps the ids it finds, or
 * 0 when a class is absent. It then fires the opening counters right away. The owner is expected
 * to pass user actions to handleAction, which fires counters only for the three classes in the
 * action map. Because lookup is by exact class, a subclass of a listed controller is not counted.
 */
package club.soltetro.wordex.units.content.tracking;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.content.embedded.dictionaries.DictionariesUnit;
import club.soltetro.wordex.units.content.embedded.dictionaries.create.DictionaryCreateUnit;
import club.soltetro.wordex.units.content.embedded.groups.GroupsPresenter;
import club.soltetro.wordex.units.content.embedded.groups.create.GroupCreateController;
import club.soltetro.wordex.units.content.embedded.levels.LevelsUnit;
import club.soltetro.wordex.units.content.embedded.words.SensesUnit;
import club.soltetro.wordex.units.content.embedded.words.create.SenseCreateController;
import club.soltetro.wordex.units.content.importing.preview.ImportPreviewUnit;
import club.soltetro.wordex.units.content.destination.DestinationPicker;
import club.soltetro.wordex.units.content.profile.ProfileUnit;
import club.soltetro.wordex.units.content.settings.SettingsUnit;
import club.soltetro.wordex.units.content.tests.screens.listening.ListeningTrainingController;
import club.soltetro.wordex.units.content.tests.screens.reading.ReadingTrainingController;
import club.soltetro.wordex.units.content.tests.screens.writing.WritingTrainingController;
import club.soltetro.wordex.units.services.counters.EventCounters;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.HashMap;

/**
 * Reports screen openings and selected user actions of known controllers to the event counters.
 */
public class ScreenTracker
		extends BaseController<Void> {

	//----------------------------------------------//
	//	Instances
	//----------------------------------------------//

	// Controllers whose opening is counted
	private static final HashMap<Class<? extends Controller>, Integer> controllerIds;
	// Controllers whose user actions are counted
	private static final HashMap<Class<? extends Controller>, Integer> actionControllerIds;

	static {
		// The ids only select a case in triggerScreenOpen, so adding a controller needs both a put
		// here and a matching case there.
		controllerIds = new HashMap<>();
		controllerIds.put(LevelsUnit.class, 1);
		controllerIds.put(DictionariesUnit.class, 2);
		controllerIds.put(DictionaryCreateUnit.class, 3);
		controllerIds.put(GroupsPresenter.class, 4);
		controllerIds.put(GroupCreateController.class, 5);
		controllerIds.put(SensesUnit.class, 6);
		controllerIds.put(SenseCreateController.class, 7);
		controllerIds.put(DestinationPicker.class, 8);
		controllerIds.put(ImportPreviewUnit.class, 9);
		controllerIds.put(ReadingTrainingController.class, 10);
		controllerIds.put(WritingTrainingController.class, 11);
		controllerIds.put(ListeningTrainingController.class, 12);
		controllerIds.put(ProfileUnit.class, 13);
		controllerIds.put(SettingsUnit.class, 14);

		// Each id here reuses the class's screen id and must match a case in handleAction's
		// switch.
		actionControllerIds = new HashMap<>();
		actionControllerIds.put(SensesUnit.class, 6);
		actionControllerIds.put(ReadingTrainingController.class, 10);
		actionControllerIds.put(ProfileUnit.class, 13);
	}

	private final int screenId;
	private final int actionScreenId;

	//----------------------------------------------//
	//	Constructor
	//----------------------------------------------//

	public ScreenTracker(final Controller mainController) {
		super(mainController, null);

		// getClass gives the runtime class, so only an exact match is found; HashMap.get returns
		// null for unlisted classes, and that null becomes 0 below.
		final Class<? extends Controller> controllerClass = mainController.getClass();

		Integer screenIdValue = controllerIds.get(controllerClass);
		// Example: for a ProfileUnit owner, screenId and actionScreenId are both 13; for a
		// DictionariesUnit owner they are 2 and 0.
		screenId = (screenIdValue != null) ? screenIdValue : 0;

		Integer actionScreenIdValue = actionControllerIds.get(controllerClass);
		actionScreenId = (actionScreenIdValue != null) ? actionScreenIdValue : 0;

		// Called only after both ids are assigned, because it reads screenId.
		triggerScreenOpen(mainController);
	}

	private void triggerScreenOpen(final Controller mainController) {
		// Unlisted controllers, with id 0, return before the asserts, so they need not extend
		// MainController.
		if (screenId <= 0)
			return;

		Asserts.notNull(mainController);
		// Each listed controller is asserted to extend MainController.
		Asserts.assignable(MainController.class, mainController.getClass());

		switch (screenId) {
			case 1:
				EventCounters.trigger("levelsList");
				break;
			case 2:
				EventCounters.trigger("dictionariesList");
				break;
			case 3:
				EventCounters.trigger("newDictionary");
				break;
			case 4:
				EventCounters.trigger("groupsList");
				break;
			case 5:
				EventCounters.trigger("newGroup");
				break;
			case 6:
				EventCounters.trigger("wordsList");
				break;
			case 7:
				EventCounters.trigger("newWord");
				break;
			case 8:
				EventCounters.trigger("newWordExt");
				break;
			case 9:
				EventCounters.trigger("importPreview");
				break;
			case 10:
				// Each training screen fires the shared trainingStart counter plus its own, so
				// trainingStart counts all three kinds together.
				EventCounters.trigger("trainingStart");
				EventCounters.trigger("trainReadingStart");
				break;
			case 11:
				EventCounters.trigger("trainingStart");
				EventCounters.trigger("trainWritingStart");
				break;
			case 12:
				EventCounters.trigger("trainingStart");
				EventCounters.trigger("trainListeningStart");
				break;
			case 13:
				EventCounters.trigger("profileOpen");
				break;
			case 14:
				EventCounters.trigger("settingsOpen");
				break;
		}
	}

	//----------------------------------------------//
	//	Methods
	//----------------------------------------------//

	public void handleAction(final Action action) {
		// Owners without an action id return at once, so passing every action here has no effect
		// for them.
		if (actionScreenId <= 0)
			return;

		Asserts.notNull(action);
		final int id = action.getId();

		switch (actionScreenId) {
			// Within a case, the action id picks the counter, and ids with no branch are ignored;
			// for example, id 2 on the words list fires nothing.
			case 6:
				if (id == 1)
					EventCounters.trigger("wordsListShuffle");
				break;
			case 10:
				if (id == 1)
					EventCounters.trigger("trainReadingDirectionSwitch");
				break;
			// The profile screen maps action ids 1 to 4 to four separate counters.
			case 13:
				if (id == 1)
					EventCounters.trigger("profileReadingVocabulary");
				else if (id == 2)
					EventCounters.trigger("profileReadingRepeat");
				else if (id == 3)
					EventCounters.trigger("profileWritingVocabulary");
				else if (id == 4)
					EventCounters.trigger("profileWritingRepeat");

				break;
		}
	}

}
