/*
 * Gives each unit its own list of shared objects plus a chain of scopes made of its own list and
 * the lists of every ancestor. Objects added with addShared become visible to the unit and to its
 * descendants, and findShared looks them up by type.
 */
package club.brivoza.architecture.core.units.unit;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import java.util.ArrayList;

abstract class SharedUnit extends ParentedUnit {

    private final ArrayList<Object> localObjects = new ArrayList<>();
    private final ArrayList<ArrayList<Object>> scopes = new ArrayList<>();

    SharedUnit(SharedUnit parent) {
        super(parent);
        if (parent != null) {
            synchronized (parent.scopes) {
                // The parent's lists are copied by reference, so objects the parent shares later
                // are still seen here, while this unit's own additions never reach the parent.
                scopes.addAll(parent.scopes);
            }
        }
        scopes.add(localObjects);
    }

    final void addShared(Object object) {
        Asserts.notNull(object, "TODO: add error description", this);
        synchronized (localObjects) {
            // Duplicates, judged by equals, are ignored.
            if (!localObjects.contains(object)) {
                localObjects.add(object);
            }
        }
    }

    // Searches from the own scope up to the root, newest objects first
    final <T> T findShared(Class<T> type) {
        Asserts.notNull(type, "TODO: add error description", this);
        synchronized (scopes) {
            synchronized (localObjects) {
                // Example: with scopes [root, parent, own], if own holds nothing of the type and
                // parent holds A then B, both matching, B is returned.
                for (int i = scopes.size() - 1; i >= 0; i--) {
                    ArrayList<Object> objects = scopes.get(i);
                    synchronized (objects) {
                        for (int j = objects.size() - 1; j >= 0; j--) {
                            Object obj = objects.get(j);
                            if (Classes.isAssignable(type, obj)) {
                                return (T) obj;
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

    final void removeShared(Object object) {
        Asserts.notNull(object, "TODO: add error description", this);
        synchronized (localObjects) {
            localObjects.remove(object);
            Asserts.isFalse(localObjects.contains(object));
        }
    }

    @Override
    void beginDestroy() {
        super.beginDestroy();
    }
}
