// Stand-in for com.crashlytics.android.Crashlytics: breadcrumbs and reports go to the log only.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void log(String message) {
        Log.i("Crashlytics", message);
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", throwable);
    }
}
