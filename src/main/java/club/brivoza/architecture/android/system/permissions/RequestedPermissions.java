/*
 * Persists, in the shared preferences opened as "brivoza.lib", whether each permission was
 * requested, under the key "requested_" plus the permission name; unset keys read as false.
 */
package club.brivoza.architecture.android.system.permissions;

import club.brivoza.architecture.android.storage.settings.SharedPreferencesService;

final class RequestedPermissions extends SharedPreferencesService {

    public static RequestedPermissions obtain(){
        return getInstance(RequestedPermissions.class, Thread.NORM_PRIORITY);
    }

    @Override
    protected void onStart() {
        super.onStart();
        open("brivoza.lib");
    }

    boolean isRequested(String permission){
        return read("requested_" + permission, false);
    }

    void markRequested(String permission){
        write("requested_" + permission, true);
    }
}
