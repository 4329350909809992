/*
 * A one-button popup that asks the user to update. Pressing the button opens the app's store page
 * and finishes the dialog, while closing it any other way just finishes. openStore tries the store
 * app's market URI first, then falls back to the web page, and logs if neither opens.
 */
package club.soltetro.wordex.units.content.update.dialog;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.units.Controller;

public class UpdateDialog extends OneButtonBase {

public UpdateDialog ( Controller parent )
	{
	super(parent, null);
	setTitleRes(R.string.update_title);
	setMessageRes(R.string.update_message);
	setButtonTextRes(R.string.update_button);
	}

private void openStore()
	{
	boolean showed = Launcher.viewURL(getAppContext(), "market://details?id=club.soltetro.wordex");
	if ( !showed )
		showed = Launcher.viewURL(getAppContext(), "https://play.google.com/store/apps/details?id=club.soltetro.wordex");
	if ( !showed )
		Logs.logThrown("Can't launch Google Play");
	}

@Override protected void onClose()
	{
	finish(null);
	}

@Override protected void onButtonClick ()
	{
	openStore();
	// The dialog finishes whether or not a store page was launched.
	finish(null);
	}
}
