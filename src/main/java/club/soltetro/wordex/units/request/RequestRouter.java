/*
 * Decides which screens to open for a DeepLinkRequest. The constructor switches on scheme, then
 * path. It opens the levels screen, a destination picker for added text, a level, dictionary or
 * group view, an invite screen, or an importer for file and content URIs. Every unit it creates
 * gets the shared finishCallback, so whichever completes ends the router with finish(null). A null
 * request, a missing scheme, or an unknown scheme or path falls back to the levels screen.
 */
package club.soltetro.wordex.units.request;

import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.content.destination.DestinationPicker;
import club.soltetro.wordex.units.content.embedded.dictionaries.DictionariesUnit;
import club.soltetro.wordex.units.content.embedded.groups.GroupsPresenter;
import club.soltetro.wordex.units.content.embedded.levels.LevelsUnit;
import club.soltetro.wordex.units.content.embedded.words.SensesUnit;
import club.soltetro.wordex.units.content.importing.DictionaryImportUnit;
import club.soltetro.wordex.units.content.invite.receive.AcceptInviteUnit;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.hierarchy.UnitTree;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class RequestRouter extends BaseController<Void> {

	/**
	 * One shared callback, so completion of any child unit finishes this controller.
	 */
	private final Callback<Void> finishCallback = new Callback<Void>(this) {

		@Override
		protected void handle(final Void data) {
			RequestRouter.this.finish(null);
		}

	};

	public RequestRouter(final Controller parent, final DeepLinkRequest request, final Callback<Void> callback) {
		super(parent, callback);
		// Covers the null request that the entry activities pass on when a link could not be read.
		if (request == null || request.getScheme() == null) {
			new LevelsUnit(this, finishCallback);
			return;
		}
		switch (request.getScheme()) {
			case "vocabulary":
			case "dictionary":
				// String.valueOf turns a null path into "null" instead of throwing in the switch,
				// so a request with no path reaches the default branch.
				switch (String.valueOf(request.getPath())) {
					case "/add":
						addText(request);
						break;
					case "/view":
						openDictionaryEntry(request);
						break;
					default:
						Logs.logThrown("Unexpected", request);
						new LevelsUnit(this, finishCallback);
						break;
				}
				break;
			case "invite":
				handleInvite(request);
				break;
			case "file":
			case "content":
				importContent(request);
				break;
			default:
				Logs.logThrown("Unexpected", request);
				new LevelsUnit(this, finishCallback);
				break;
		}
	}

	/**
	 * Picks the deepest valid item and derives its ancestors, then opens screens from levels down
	 * to that item.
	 */
	private void openDictionaryEntry(final DeepLinkRequest request) {
		final UnitTree dictionaries = DictionaryFacade.getDictionaries();

		Level level = null;
		Course dictionary = null;
		Unit group = null;

		// Resolve from the most specific item: group, then dictionary, then level
		group = request.getGroup();
		if (group != null) {
			// The group's getLevel() is used as the id of its parent course in the same tree. From
			// that course the level is derived.
			dictionary = (Course) dictionaries.getItem(group.getLevel());
			if (dictionary != null) {
				level = dictionary.toLevel();
			}
		}
		// Reached when there is no group, or when the group's parent course could not be found. In
		// that case the dictionary parameter is used, and any group is dropped.
		if (dictionary == null) {
			dictionary = request.getDictionary();
			if (dictionary != null) {
				level = dictionary.toLevel();
				group = null;
			}
		}
		// With no level found through a group or dictionary, only the level parameter is honoured
		// and the deeper items are discarded. For example, a request with only level=3 opens
		// levels and then dictionaries for that level.
		if (level == null) {
			level = request.getLevel();
			group = null;
			dictionary = null;
		}

		new LevelsUnit(mController, finishCallback);

		// Each deeper screen is opened only when its parent item was resolved, so a group is never
		// shown without its dictionary and level.
		if (level != null) {
			new DictionariesUnit(this, level);
			if (dictionary != null) {
				new GroupsPresenter(this, dictionary);
				if (group != null) {
					new SensesUnit(this, group.getTitle(), group, group.getChildren());
				}
			}
		}
	}

	private void addText(final DeepLinkRequest request) {
		final String text = request.getText();
		// The text may be null if the "text" parameter was missing or failed to decode.
		new DestinationPicker(this, text, finishCallback);
	}

	private void importContent(final DeepLinkRequest request) {
		new LevelsUnit(mController, finishCallback);
		// The importer gets the request rebuilt as a URI, so the original file or content scheme
		// and path reach it.
		new DictionaryImportUnit(this, request.toUri());
	}

	private void handleInvite(final DeepLinkRequest request) {
		new LevelsUnit(mController, finishCallback);
		// The whole request is passed on, so AcceptInviteUnit reads the invite id itself.
		new AcceptInviteUnit(this, request);
	}

}
