/*
 * Adds a destroy phase nested inside finishing: completing a finish first begins and completes
 * destruction, which disposes the handler, and only then marks the unit finished. Assertions
 * require begin before complete and forbid repeating either step.
 */
package club.brivoza.architecture.core.units.unit;

import club.brivoza.architecture.java.utils.Asserts;

abstract class DestroyableUnit extends FinishableUnit {

    private boolean destroying;
    private boolean destroyed;

    @Override
    void completeFinish() {
        beginDestroy();
        completeDestroy();
        super.completeFinish();
    }

    void beginDestroy() {
        Asserts.isFalse(destroying);
        Asserts.isFalse(destroyed);
        destroying = true;
    }

    void completeDestroy() {
        Asserts.isTrue(destroying);
        Asserts.isFalse(destroyed);
        destroying = false;
        destroyed = true;
        dispose();
    }

    final boolean isDestroying() {
        return destroying;
    }

    final boolean isDestroyed() {
        return destroyed;
    }
}
