/*
 * Tracks a two-step finish with a finishing flag and a finished flag. finishOnce is synchronized
 * and guarded, so repeat calls do nothing; subclasses hook in by overriding beginFinish or
 * completeFinish and calling super.
 */
package club.brivoza.architecture.core.units.unit;

import club.brivoza.architecture.java.utils.Asserts;

abstract class FinishableUnit extends HandlerDispatcher {

    private boolean finishing;
    private boolean finished;

    FinishableUnit() {
    }

    final synchronized void finishOnce() {
        if (!finishing && !finished) {
            beginFinish();
            completeFinish();
        }
    }

    void beginFinish() {
        Asserts.isFalse(finishing);
        Asserts.isFalse(finished);
        finishing = true;
    }

    void completeFinish() {
        Asserts.isTrue(finishing);
        Asserts.isFalse(finished);
        finishing = false;
        finished = true;
    }

    final boolean isFinishing() {
        return finishing;
    }

    final boolean isFinished() {
        return finished;
    }
}
