/*
 * Reads the release metadata record from the backend database when an instance is built. It
 * records in a static flag whether that release qualifies for this device, and isUpdateAvailable
 * reports the flag. Each successful read resets the flag to false. The flag becomes true only if
 * the record's minimum API is at most the device's SDK level and its version number is above 5933;
 * missing children default to 0 and keep it false. A read error only logs and leaves the flag
 * unchanged, while a parse exception logs and leaves it false.
 */
package club.soltetro.wordex.units.content.update;

import android.os.Build;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.services.backend.BackendAccess;
import club.soltetro.wordex.units.services.database.cache.RequestError;
import club.soltetro.wordex.units.services.database.cache.Snapshot;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class UpdateChecker extends BaseController<Void> {

/**
 * Static, so every instance shares one result; it stays false until a successful read sets it.
 */
private static boolean updateAvailable;

public UpdateChecker ( Controller parent )
	{
	super ( parent, null );
	BackendAccess.database().readValue("/application/meta/release", onMetaLoaded, onMetaError);
	}

private final Callback<Snapshot> onMetaLoaded = new Callback<Snapshot>(this)
{
@Override protected void handle ( Snapshot snapshot )
	{
	updateAvailable = false;
	try
		{
		int minApi = snapshot.child("min_android_api").intValue(0);
		int versionNumber = snapshot.child("version_number").intValue(0);
		snapshot.child("version_name").stringValue();
		// Worked example: min_android_api 21 on an SDK 26 device with version_number 6000 sets
		// true, while version_number 5933 leaves it false.
		if ( minApi <= Build.VERSION.SDK_INT && versionNumber > 0 && versionNumber > 5933 )
			updateAvailable = true;
		}
	catch ( Exception e ) { Logs.logThrown(e, snapshot); }
	}
};

private final Callback<RequestError> onMetaError = new Callback<RequestError>(this)
{
@Override protected void handle ( RequestError error )
	{
	Logs.logThrown("/application/meta/release", error);
	}
};

public static boolean isUpdateAvailable ()
	{
	return updateAvailable;
	}
}
