/*
 * Links units into a tree: the constructor registers each unit with its parent in a weak list, and
 * destroying a parent finishes its still-reachable children.
 */
package club.brivoza.architecture.core.units.unit;

import club.brivoza.architecture.java.structures.WeakList;
import club.brivoza.architecture.java.utils.Asserts;

abstract class ParentedUnit extends DestroyableUnit {

    private final WeakList<ParentedUnit> children = new WeakList<>();

    /**
     * Registration happens during construction; a null parent makes a root unit.
     */
    ParentedUnit(ParentedUnit parent) {
        if (parent != null) {
            parent.addChild(this);
        }
    }

    private void addChild(ParentedUnit child) {
        Asserts.notNull(child);
        synchronized (children) {
            Asserts.isFalse(children.contains(child));
            children.add(child);
        }
    }

    private ParentedUnit getChild(int index) {
        ParentedUnit childUnit;
        Asserts.isTrue(index >= 0);
        synchronized (children) {
            Asserts.isTrue(index < children.size());
            childUnit = children.get(index);
        }
        return childUnit;
    }

    private int childCount() {
        int size;
        synchronized (children) {
            size = children.size();
        }
        return size;
    }

    @Override
    void completeDestroy() {
        super.completeDestroy();
        synchronized (children) {
            // Runs after dispose and walks from the newest child back to the first. Cleared
            // references read as null and are skipped, and finishOnce ignores children that are
            // already finished, so the finish cascades down the tree.
            for (int i = childCount() - 1; i >= 0; i--) {
                ParentedUnit child = getChild(i);
                if (child != null) {
                    child.finishOnce();
                }
            }
        }
    }
}
