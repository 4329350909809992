/*
 * Adds a minimum gap between handled calls to the active check. isActive also fails while less
 * than minInterval has passed since the last markCalled, so calls in that window are dropped, not
 * delayed.
 */
package club.brivoza.architecture.java.tools.codeflow.callback;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;

import java.util.concurrent.Executor;

abstract class ThrottledCallback extends ExecutingCallback {
    /*** FIELDS ***/
    private long minInterval;
    private long lastCall;


    /*** CONSTRUCTORS ***/
    ThrottledCallback(Executor executor) {
        super(executor);
    }

    ThrottledCallback(Executor executor, long minIntervalMs) {
        super(executor);

        this.minInterval = minIntervalMs;
    }


    /*** METHODS OF BASE CLASSES ***/
    @Override
    boolean isActive() {
        return super.isActive() && isIntervalElapsed();
    }


    /*** METHODS ***/
    private boolean isIntervalElapsed() {
        boolean result = false;

        // A zero or negative interval disables throttling, and lastCall stays 0 until the first
        // handled call, so that call always passes. Example: minInterval 500, lastCall 1000 and
        // current 1300 give 300, below 500, so the call is refused.
        if (minInterval <= 0 || lastCall <= 0) {
            result = true;
        } else {
            long interval = Times.current() - lastCall;
            Asserts.isTrue(interval >= 0, "TODO: add error description", Times.current(), lastCall);
            if (interval >= minInterval) {
                result = true;
            }
        }

        return result;
    }

    final void markCalled() {
        lastCall = Times.current();
    }

    @Override
    public String toString() {
        String result = super.toString();

        result += ", min=" + minInterval;

        if (lastCall > 0) {
            result += ", last=" + (Times.current() - lastCall);
        }

        return result;
    }
}
