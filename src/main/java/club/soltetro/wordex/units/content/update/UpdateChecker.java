package club.soltetro.wordex.units.content.update;

import android.os.Build;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.services.backend.BackendAccess;
import club.soltetro.wordex.units.services.database.cache.DataSnapshot;
import club.soltetro.wordex.units.services.database.cache.DatabaseError;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class UpdateChecker extends BaseController<Void> {

private static boolean updateAvailable;

public UpdateChecker ( Controller parent )
	{
	super ( parent, null );
	BackendAccess.getInstance().read("/application/meta/release", onMetaLoaded, onMetaError);
	}

private final Callback<DataSnapshot> onMetaLoaded = new Callback<DataSnapshot>(this)
{
@Override protected void handle ( DataSnapshot snapshot )
	{
	updateAvailable = false;
	try
		{
		int minApi = snapshot.child("min_android_api").intValue(0);
		int versionNumber = snapshot.child("version_number").intValue(0);
		snapshot.child("version_name").stringValue();
		if ( minApi <= Build.VERSION.SDK_INT && versionNumber > 0 && versionNumber > 5933 )
			updateAvailable = true;
		}
	catch ( Exception e ) { Logs.logThrown(e, snapshot); }
	}
};

private final Callback<DatabaseError> onMetaError = new Callback<DatabaseError>(this)
{
@Override protected void handle ( DatabaseError error )
	{
	Logs.logFailure("/application/meta/release", error);
	}
};

public static boolean isUpdateAvailable ()
	{
	return updateAvailable;
	}
}
