/*
 * Turns call(data) into a task given to execute, which runs handle with the data.
 */
package club.brivoza.architecture.java.tools.codeflow.callback;

import java.util.concurrent.Executor;

abstract class HandlingCallback<T> extends ThrottledCallback {
    /*** CONSTRUCTORS ***/
    HandlingCallback(Executor executor) {
        super(executor);
    }

    HandlingCallback(Executor executor, long minInterval) {
        super(executor, minInterval);
    }


    /*** METHODS ***/
    public final void call(final T data) {
        if (isActive()) {
            execute(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the task so a callback deactivated or throttled while
                    // queued skips handle; markCalled runs first, starting the throttle interval.
                    if (isActive()) {
                        markCalled();
                        handle(data);
                    }
                }
            });
        }
    }

    protected abstract void handle(T data);
}
