/*
 * Builds a RootController by reflection and attaches it to a context, either on a new thread
 * running its own Looper or on the UI thread. Both variants block the caller on a ResultHolder
 * until the instance exists, then return it. Attach may still be running at that point, so callers
 * that need onStart finished use waitUntilStarted.
 */
package club.brivoza.architecture.core.units;

import android.content.Context;
import android.os.Looper;

import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;
import club.brivoza.architecture.java.utils.core.Reflection;

/** Creates root controllers on a dedicated looper thread or on the UI thread. For easy access use {@link ServiceController}. */
@SuppressWarnings("WeakerAccess")
public class Root {

  private Root() {
    // no instance
  }

  public static <T extends RootController> T create(
      final Class<T> controllerClass, final Context context, int threadPriority) {

    Asserts.notNull(controllerClass);
    // The priority must lie between Thread.MIN_PRIORITY and Thread.MAX_PRIORITY, that is 1 to 10.
    Asserts.isTrue(
        threadPriority >= Thread.MIN_PRIORITY,
        "TODO: add error description",
        controllerClass,
        threadPriority,
        context);
    Asserts.isTrue(
        threadPriority <= Thread.MAX_PRIORITY,
        "TODO: add error description",
        controllerClass,
        threadPriority,
        context);
    Asserts.notNull(context);

    final ResultHolder<T> holder = new ResultHolder<>();
    // The caller holds the holder's monitor before starting the thread, so setResult cannot notify
    // until awaitResult is already waiting, and the notification is not lost.
    synchronized (holder) {
      Thread thread =
          new Thread(Classes.getSimpleName(controllerClass)) {
            @Override
            public void run() {
              // Looper.prepare comes before attach, so anything attach sets up on this thread has
              // a Looper; loop then blocks here for the life of the thread.
              Looper.prepare();
              T controller;
              synchronized (holder) {
                controller = Reflection.newInstance(controllerClass, true);
                Asserts.notNull(controller, controllerClass, context);
                holder.setResult(controller);
              }

              controller.attach(context);
              Looper.loop();
            }
          };
      thread.setPriority(threadPriority);
      thread.start();
      holder.awaitResult();
      return holder.getResult();
    }
  }

  public static <T extends RootController> T create(final Class<T> controllerClass, final Context context) {
    Asserts.notNull(controllerClass);
    Asserts.notNull(context);

    final ResultHolder<T> holder = new ResultHolder<>();
    synchronized (holder) {
      Threads.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          T controller;
          synchronized (holder) {
            controller = Reflection.newInstance(controllerClass, true);
            holder.setResult(controller);
          }

          controller.attach(context);
        }
      });

      if (holder.getResult() == null) {
        holder.awaitResult();
      }

      return holder.getResult();
    }
  }

  private static final class ResultHolder<T> {

    private T value;

    void awaitResult() {
      // Loops instead of waiting once, so a spurious wakeup or an interrupt, which is only
      // reported, never returns a null result.
      while (value == null) {
        try {
          wait();
        } catch (InterruptedException error) {
          Debugger.reportError(error);
        }
      }
    }

    T getResult() {
      return value;
    }

    void setResult(T value) {
      this.value = value;
      notify();
    }
  }

}
