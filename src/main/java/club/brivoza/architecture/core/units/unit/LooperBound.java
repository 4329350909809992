/*
 * Captures the constructing thread's Looper, so later code can tell whether it runs on that thread
 * and can build handlers for it.
 */
package club.brivoza.architecture.core.units.unit;

import android.os.Looper;

import club.brivoza.architecture.java.utils.Asserts;

abstract class LooperBound extends UnitBase {

    private Looper looper;

    LooperBound() {
        // Looper.myLooper() is null on a thread without a prepared looper, and getLooper then
        // fails its assertion.
        this.looper = Looper.myLooper();
    }

    final Looper getLooper() {
        Asserts.notNull(looper, "TODO: add error description", this);
        return looper;
    }

    final boolean isOnLooperThread() {
        return Looper.myLooper() == looper;
    }

    @Override
    public String toString() {
        String threadInfo = "unknown";
        if (looper != null) {
            Thread thread = looper.getThread();
            // For example, a thread named main at priority 5 gives "main (P5)".
            threadInfo = String.format("%s (P%s)", thread.getName(), thread.getPriority());
        }
        return String.format("%s, thread=%s", super.toString(), threadInfo);
    }
}
