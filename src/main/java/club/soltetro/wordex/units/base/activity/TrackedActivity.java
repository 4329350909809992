/*
 * Logs the launching intent on create, sends a screen analytics event named after the class on
 * every resume, and logs again on finish. simpleName is set in LifecycleActivity.onCreate, which
 * runs before the first resume.
 */
package club.soltetro.wordex.units.base.activity;

import android.os.Bundle;

import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.units.services.logging.Logs;

public abstract class TrackedActivity extends ClosableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logs.logMessage(this, getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logs.logEvent(new AnalyticsEvents.ScreenEvent(simpleName));
        Logs.logMessage(this);
    }

    @Override public void finish() {
        super.finish();
        Logs.logMessage(this);
    }

}
