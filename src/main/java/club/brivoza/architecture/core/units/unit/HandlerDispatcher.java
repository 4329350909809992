/*
 * Runs work on the looper thread captured at construction: dispatch executes the runnable inline
 * when already on that thread and otherwise posts it through a lazily created Handler. A private
 * lock guards the handler; dispose cancels queued work, drops the handler and sets a flag, after
 * which dispatch silently ignores every runnable.
 */
package club.brivoza.architecture.core.units.unit;

import android.os.Handler;

import club.brivoza.architecture.java.utils.Asserts;

abstract class HandlerDispatcher extends LooperBound {

    private boolean disposed;
    private Handler handler;
    private final Object lock = new Object();

    HandlerDispatcher() {
    }

    final void dispatch(Runnable runnable) {
        if (!disposed) {
            Asserts.notNull(runnable);
            if (isOnLooperThread()) {
                runnable.run();
            } else {
                postRunnable(runnable);
            }
        }
    }

    private void postRunnable(Runnable runnable) {
        Asserts.notNull(runnable, "TODO: add error description", this);
        synchronized (lock) {
            getHandler().post(runnable);
        }
    }

    private Handler getHandler() {
        synchronized (lock) {
            if (handler == null) {
                handler = new Handler(getLooper());
            }
            return handler;
        }
    }

    final void cancelPending() {
        synchronized (lock) {
            if (handler != null) {
                // Passing null removes every pending callback and message queued on this handler,
                // not just those for one token.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    final void dispose() {
        synchronized (lock) {
            if (handler != null) {
                cancelPending();
                handler = null;
            }
            this.disposed = true;
        }
    }
}
