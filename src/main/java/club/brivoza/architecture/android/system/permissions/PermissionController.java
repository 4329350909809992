/*
 * Checks and requests Android runtime permissions for a controller, keeping a persisted
 * per-permission flag in RequestedPermissions that records whether a request was ever made. Below
 * API 23 (M) every check passes and requests do nothing, since permissions are granted at install
 * there. Check methods use the app context, while request methods need getUIContext to return a
 * non-null Activity.
 */
package club.brivoza.architecture.android.system.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Asserts;

public class PermissionController extends Controller<Void> {

    private RequestedPermissions requested = RequestedPermissions.obtain();

    public PermissionController(Controller parent){
        super(parent, null);
    }

    public boolean checkPermission(String permission){
        Asserts.notEmpty(permission);

        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PackageManager.PERMISSION_GRANTED == getAppContext().checkSelfPermission(permission);
    }

    public boolean checkPermissions(String[] permissions){
        Asserts.notEmpty(permissions);

        for(String permission : permissions){
            if(!checkPermission(permission)){
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false only on API 23+ when the permission is denied, no rationale is asked for, and
     * a request was already made; the stored flag separates that case from a first-time request,
     * where the rationale call also returns false.
     */
    public boolean canRequestPermission(String permission){
        Asserts.notEmpty(permission);
        Activity context = getUIContext();
        Asserts.notNull(context);

        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            checkPermission(permission) ||
            context.shouldShowRequestPermissionRationale(permission) ||
            !requested.isRequested(permission);
    }

    public boolean canRequestPermissions(String[] permissions){
        Asserts.notEmpty(permissions);

        for(String permission : permissions){
            if(!canRequestPermission(permission)){
                return false;
            }
        }

        return true;
    }

    public void requestPermission(String permission, int requestCode){
        requestPermissions(new String[]{permission}, requestCode);
    }

    public void requestPermissions(String[] permissions, int requestCode){
        Activity context = getUIContext();

        Asserts.notNull(context);

        // Flags are written before the system call, so they stay set even if requestPermissions
        // throws and the error is only reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            for(String permission : permissions){
                requested.markRequested(permission);
            }

            try{
                context.requestPermissions(permissions, requestCode);
            }catch(Exception ex){
                Debugger.reportError(ex, permissions, requestCode);
            }
        }
    }

}
