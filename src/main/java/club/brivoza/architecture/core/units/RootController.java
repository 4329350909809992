/*
 * Top-level controller with no parent and no result callback, started by attach. Attach shares the
 * context, plus its Application and Activity when they are found, then calls onStart. Finally it
 * marks itself started and wakes the threads blocked in waitUntilStarted.
 */
package club.brivoza.architecture.core.units;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import club.brivoza.architecture.android.system.Contexts;
import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;

/** Base controller to work with. */
public abstract class RootController extends Controller<Void> {

  private final Object lock = new Object();
  /**
   * Volatile, so isStarted and the unlocked check in waitUntilStarted see the write made on the
   * attaching thread.
   */
  private volatile boolean started;

  protected RootController() {
    super(null, null);
  }

  /** Called when controller attached to system. */
  protected abstract void onStart();

  /** Internal API. Attaches controller to start work. */
  void attach(Context context) {
    Asserts.notNull(context);

    share(context);
    Application application = Contexts.getApplication(context);
    if (application != null) {
      share(application);
    }
    Activity activity = Contexts.getActivity(context);
    if (activity != null) {
      share(activity);
    }

    onStart();
    // Set only after onStart returns, so started means the startup work is complete.
    started = true;

    synchronized (lock) {
      lock.notifyAll();
    }
  }

  /** Returns true when controller attached to context, started and available. */
  public boolean isStarted() {
    return started;
  }

  /** Blocks current thread until controller is started. */
  public void waitUntilStarted() {
    if (!started) {
      synchronized (lock) {
        long start = Times.current();
        //noinspection LoopConditionNotUpdatedInsideLoop
        while (!started) {
          try {
            // The timed wait rechecks the flag at least every 500 ms instead of relying only on
            // notifyAll.
            lock.wait(500);
          } catch (InterruptedException error) {
            Debugger.reportError(error);
          }
        }
        long duration = Times.current() - start;
        String message =
            StringFormatter.format(
                "Blocked %s for %s ms at %s", Threads.getCurrentThreadName(), duration, this);
        // Long blocks are reported as errors: more than 3000 ms on any thread, or more than 300 ms
        // on the UI thread. For example, 400 ms on the UI thread is reported, while 400 ms
        // elsewhere is only logged verbosely.
        if (duration > 3000 || (duration > 300 && Threads.isUIThread())) {
          Debugger.reportError(message);
        } else {
          L.v(message);
        }
      }
    }
  }

}
