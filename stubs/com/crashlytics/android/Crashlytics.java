// Stand-in for com.crashlytics.android.Crashlytics: breadcrumbs and reports go to the log only.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    /** log(message) */
    public static void a(String message) {
        Log.i("Crashlytics", message);
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", throwable);
    }
}
