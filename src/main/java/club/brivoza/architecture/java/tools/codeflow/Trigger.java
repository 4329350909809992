/*
 * Keeps a list of callbacks and, on fire, passes one data value to each of them. Depending on the
 * priority fixed at construction, this happens at once on the calling thread or later through an
 * Android Handler. Every access to the list is synchronized on the list itself, so registering and
 * firing can happen on different threads.
 */
package club.brivoza.architecture.java.tools.codeflow;

import android.os.Handler;
import android.os.Looper;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import java.util.ArrayList;

public class Trigger<T> {
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;

    private final int priority;
    private final ArrayList<Callback<T>> callbacks;

    public Trigger(int priority) {
        Asserts.isTrue(priority == PRIORITY_HIGH || priority == PRIORITY_LOW, priority);

        this.priority = priority;
        this.callbacks = new ArrayList<>();
    }


    /**
     * An empty list returns before any task is built. For low priority the list is read again when
     * the posted task runs, so callbacks registered in the meantime still receive the data.
     */
    public void fire(final T data) {
        synchronized (callbacks) {
            if (callbacks.size() == 0) {
                return;
            }
        }

        Runnable fireTask = new Runnable() {
            @Override
            public void run() {
                synchronized (callbacks) {
                    // Iterating a copy lets a callback register or unregister on this same thread
                    // during the loop, since the lock is reentrant, without disturbing the
                    // iteration.
                    for (Callback<T> callback : new ArrayList<>(callbacks)) {
                        callback.call(data);
                    }
                }
            }
        };
        if (priority == PRIORITY_HIGH) {
            fireTask.run();
        } else if (priority == PRIORITY_LOW) {
            // Posts to the calling thread's looper if it has one, otherwise to the main looper.
            new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()).post(fireTask);
        } else {
            Asserts.fail("Unexpected", this, callbacks);
        }
    }

    /**
     * Null callbacks and duplicates, as judged by contains, fail through Asserts;
     * unregisterCallback in turn requires the callback to be present.
     */
    public void registerCallback(Callback<T> callback) {
        synchronized (callbacks) {
            Asserts.notNull(callback, "TODO: add error description");
            Asserts.isFalse(callbacks.contains(callback), "TODO: add error description");

            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback<T> callback) {
        synchronized (callbacks) {
            Asserts.notNull(callback, "TODO: add error description");
            Asserts.isTrue(callbacks.contains(callback), "TODO: add error description");

            callbacks.remove(callback);
        }
    }

    @Override
    public String toString() {
        return String.format("%s, P%s, callbacks=%s", Classes.getSignature(this), priority, callbacks.size());
    }
}
