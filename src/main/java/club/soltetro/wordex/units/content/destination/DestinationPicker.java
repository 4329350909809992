/*
 * Guides the user through a chain of pickers that decides where a piece of text is saved as a new
 * word: first a dictionary, then a group in it, then word creation. The constructor starts the
 * chain at once, and each callback picks the next step. A null result from a later step goes back
 * one step: group back to dictionary, word creation back to group. Cancelling the dictionary step
 * ends the flow. The flow finishes with null either on that cancel or after a word is created,
 * which also logs an analytics event.
 */
package club.soltetro.wordex.units.content.destination;

import club.soltetro.wordex.R;
import club.soltetro.wordex.text.TextResource;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.services.logging.Logs;
import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.units.content.embedded.dictionaries.select.DictionarySelectUnit;
import club.soltetro.wordex.units.content.embedded.groups.select.GroupSelectUnit;
import club.soltetro.wordex.units.content.embedded.words.create.SenseCreateController;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public class DestinationPicker extends BaseController<Void> {

/**
 * Holds the chosen dictionary between steps; it scopes the group picker.
 */
private Course selectedDestination;
private final String text;

public DestinationPicker(Controller parent, String text, Callback<Void> callback)
	{
	super(parent, callback);
	// The text is later handed to SenseCreateController, so it is rejected here rather than deep
	// in the flow.
	Asserts.notNull(text);
	this.text = text;
	// The dictionary picker opens as soon as this controller is built, so callers need no separate
	// start call.
	selectDictionary();
	}

private void selectDictionary()
	{
	new DictionarySelectUnit(this, new TextResource(R.string.sense_ext_add_destination_dictionary), Level.MY_DICTIONARY, onDictionarySelected);
	}

private void selectGroup()
	{
	// selectedDestination is non-null here, because this runs only after a non-null dictionary was
	// stored, including when the flow returns from word creation.
	new GroupSelectUnit(mController, new TextResource(R.string.sense_ext_add_destination_group), selectedDestination, onGroupSelected);
	}

private final Callback<Course> onDictionarySelected = new Callback<Course>(this)
	{
	@Override protected void handle(Course selection)
		{
		// The selection is stored before the null check, so a cancel also clears the previous
		// choice.
		selectedDestination = selection;
		if ( selectedDestination != null )
			selectGroup();
		else
			finish(null);
		}
	};
private final Callback<Unit> onGroupSelected = new Callback<Unit>(this)
	{
	@Override protected void handle( Unit unit )
		{
		if ( unit != null )
			new SenseCreateController(mController, unit, text, true, onWordsCreated);
		else
			selectDictionary();
		}
	};

private final Callback<Word> onWordsCreated = new Callback<Word>(this)
	{
	@Override protected void handle ( Word last )
		{
		// A null word means creation was backed out of, so the user picks a group again within the
		// same dictionary.
		if ( last != null )
			{
			Logs.logEvent(new AnalyticsEvents.SenseExtWordAdded());
			finish(null);
			}
		else
			selectGroup();
		}
	};

}
