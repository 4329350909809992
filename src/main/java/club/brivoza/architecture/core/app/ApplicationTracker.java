/*
 * Derives app-level events from the activity counters: the first created activity means start, the
 * first started one foreground, the last stopped one background, and the last destroyed one
 * finish. A random session id is written into every saved state, so a restored first activity can
 * tell that its state came from an earlier process. It also installs itself as the default
 * uncaught exception handler, logs the cause chain and passes the error on.
 */
package club.brivoza.architecture.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.tools.codeflow.Trigger;
import club.brivoza.architecture.java.utils.Randoms;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;

/** Tracks application lifecycle (foreground, background, finish) */
public final class ApplicationTracker
    extends ActivityTracker
    implements UncaughtExceptionHandler {

  public static final Trigger<Activity> APP_START = new Trigger<>(Trigger.PRIORITY_HIGH);
  public static final Trigger<Activity> APP_FOREGROUND = new Trigger<>(Trigger.PRIORITY_HIGH);
  public static final Trigger<Activity> APP_BACKGROUND = new Trigger<>(Trigger.PRIORITY_HIGH);
  public static final Trigger<Void> APP_FINISH = new Trigger<>(Trigger.PRIORITY_HIGH);
  public static final Trigger<Activity> APP_LMK_RESTART = new Trigger<>(Trigger.PRIORITY_HIGH);

  /**
   * Chosen once per class load, so it stays fixed within one process and normally differs in the
   * next.
   */
  private static final long sessionId = Randoms.get(Long.MAX_VALUE);
  /**
   * Captured at field initialisation, before the constructor replaces the default handler, so
   * crashes still reach the earlier handler.
   */
  private UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

  public ApplicationTracker(Application application) {
    super(application);
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    super.onActivityCreated(activity, savedInstanceState);
    if (getCreatedCount() == 1) {
      if (savedInstanceState != null) {
        long savedSessionId = savedInstanceState.getLong("brivoza_app_session_id");
        // Bundle.getLong yields 0 for a missing key, so a bundle without the id falls through to
        // APP_START; only a different saved id signals a recreated process and fires
        // APP_LMK_RESTART instead.
        if (savedSessionId > 0 && savedSessionId != sessionId) {
          APP_LMK_RESTART.fire(activity);
          return;
        }
      }
      APP_START.fire(activity);
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    super.onActivityStarted(activity);
    if (getStartedCount() == 1) {
      APP_FOREGROUND.fire(activity);
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    super.onActivityStopped(activity);
    if (getStartedCount() == 0) {
      APP_BACKGROUND.fire(activity);
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    super.onActivitySaveInstanceState(activity, outState);
    outState.putLong("brivoza_app_session_id", sessionId);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    super.onActivityDestroyed(activity);
    if (getCreatedCount() == 0) {
      APP_FINISH.fire(null);
    }
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    ArrayList<Throwable> chain = new ArrayList<>();
    // Walks the causes and inserts each at the front, so A caused by B caused by C is logged as C,
    // B, A.
    for (Throwable tail = throwable; tail != null; tail = tail.getCause()) {
      chain.add(0, tail);
    }
    for (Throwable error : chain) {
      L.e(error);
    }
    previousHandler.uncaughtException(thread, throwable);
  }
}
