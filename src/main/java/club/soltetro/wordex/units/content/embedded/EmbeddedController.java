/*
 * Drives an EmbeddedActivity through its lifecycle. It redraws items and progress when the view is
 * created, and again when the view regains focus after losing it. Each time the view is shown, it
 * lets TrainingHelper decide whether the start menu is clickable. Subclasses fill in displayItems
 * and displayProgress. User action 101 opens the training-modes help, whose callback unwires the
 * menu click and opens the start menu; action 1004 finishes the controller.
 */
package club.soltetro.wordex.units.content.embedded;

import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.content.help.training_modes.TrainingModesHelpUnit;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class EmbeddedController<T extends EmbeddedActivity> extends MainController<T,Void> {

/**
 * Set on focus loss and cleared when used, so each regain of focus triggers at most one refresh.
 */
private boolean needsRefresh;

public EmbeddedController ( Controller parent, Callback<Void> callback )
	{
	super(parent, callback);
	}

@Override
protected void onViewStateChanged(int state)
	{
	super.onViewStateChanged(state);
	switch (state)
		{
		case Activities.STATE_CREATED:
			{
			refresh();
			break;
			}
		case Activities.STATE_SHOWN:
			{
			// Runs on every show, so the menu wiring follows the current training count.
			TrainingHelper.startTraining(this);
			break;
			}
		case Activities.STATE_FOCUS_GAIN:
			{
			if ( needsRefresh )
				{
				needsRefresh = false;
				refresh();
				}
			break;
			}
		case Activities.STATE_FOCUS_LOOSE:
			{
			needsRefresh = true;
			break;
			}
		}
	}

private void refresh()
	{
	displayItems();
	displayProgress();
	}

protected void displayItems()
	{
	}

protected void displayProgress()
	{
	}

@Override
protected void onUserAction( Action action )
	{
	super.onUserAction(action);
	switch (action.getId())
		{
		case 101:
			{
			new TrainingModesHelpUnit(this, onTrainingChanged);
			break;
			}
		case 1004:
			{
			finish(null);
			break;
			}
		}
	}

private final Callback<Void> onTrainingChanged = new Callback<Void>(this)
{
@Override protected void handle(Void updated)
	{
	// Sends 103 with false, detaching the start-menu click, then 104 to open the menu after its
	// delay.
	display(103, false);
	display(104, null);
	}
};
}
