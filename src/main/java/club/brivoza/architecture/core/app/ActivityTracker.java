/*
 * Registers itself with the Application on construction and turns each activity lifecycle callback
 * into a fire on the matching static trigger. Alongside, it keeps two counters: activities created
 * but not yet destroyed, and activities started but not yet stopped. Subclasses read these counts
 * inside their overrides, so the counts reflect the current callback only after super has run.
 */
package club.brivoza.architecture.core.app;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Bundle;

import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.Trigger;
import club.brivoza.architecture.java.utils.Asserts;

/** Tracks activities lifecycle (created, started, resumed, ...) */
class ActivityTracker implements ActivityLifecycleCallbacks {

  /**
   * The triggers are static, so listeners subscribe once whichever tracker instance fires them.
   */
  public static final Trigger<Activity> APP_ACTIVITY_CREATED = new Trigger<>(Trigger.PRIORITY_HIGH);
  public static final Trigger<Activity> APP_ACTIVITY_STARTED = new Trigger<>(Trigger.PRIORITY_HIGH);
  public static final Trigger<Activity> APP_ACTIVITY_RESUMED = new Trigger<>(Trigger.PRIORITY_HIGH);
  public static final Trigger<Activity> APP_ACTIVITY_PAUSED = new Trigger<>(Trigger.PRIORITY_HIGH);
  public static final Trigger<Activity> APP_ACTIVITY_STOPPED = new Trigger<>(Trigger.PRIORITY_HIGH);
  /**
   * Save-state passes the activity together with its outgoing Bundle, so listeners can write into
   * it.
   */
  public static final Trigger<Pair<Activity, Bundle>> APP_ACTIVITY_SAVE_STATE = new Trigger<>(Trigger.PRIORITY_HIGH);
  public static final Trigger<Activity> APP_ACTIVITY_DESTROYED = new Trigger<>(Trigger.PRIORITY_HIGH);

  /**
   * Incremented on create and decremented on destroy; for example, two live activities give 2.
   */
  private int createdCount;
  /**
   * Rises on start and falls on stop, so it counts the activities currently started.
   */
  private int startedCount;

  ActivityTracker(Application application) {
    Asserts.notNull(application);
    application.registerActivityLifecycleCallbacks(this);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    createdCount++;
    APP_ACTIVITY_CREATED.fire(activity);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    startedCount++;
    APP_ACTIVITY_STARTED.fire(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    APP_ACTIVITY_RESUMED.fire(activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    APP_ACTIVITY_PAUSED.fire(activity);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    startedCount--;
    APP_ACTIVITY_STOPPED.fire(activity);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    APP_ACTIVITY_SAVE_STATE.fire(new Pair<>(activity, outState));
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    createdCount--;
    APP_ACTIVITY_DESTROYED.fire(activity);
  }

  int getCreatedCount() {
    return createdCount;
  }

  int getStartedCount() {
    return startedCount;
  }
}
