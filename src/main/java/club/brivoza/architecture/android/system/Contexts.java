/*
 * Narrows a Context to its Application or Activity, returning null rather than throwing when the
 * context is null or not of that type.
 */
package club.brivoza.architecture.android.system;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import club.brivoza.architecture.java.utils.core.Classes;

public final class Contexts {

    public static Application getApplication(Context context){
        if (context != null) {
            // When the application context is not an Application, getApplication falls through and
            // returns null.
            Context application = context.getApplicationContext();
            if(Classes.isAssignable(Application.class, application)){
                return (Application) application;
            }
        }
        return null;
    }

    public static Activity getActivity(Context context) {
        if(context != null && Classes.isAssignable(Activity.class, context)){
            return (Activity) context;
        }else{
            return null;
        }
    }

}
