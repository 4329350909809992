/*
 * Wraps a Firebase DataSnapshot with typed accessors. child and children return new wrappers over
 * nested nodes. longValue, intValue and stringValue give a default or null for a missing value,
 * but throw ClassCastException naming the key when the stored value has another type. Each
 * children() call yields a fresh iterator over the wrapped node's children.
 */
package club.soltetro.wordex.units.services.database.cache;

import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.firebase.database.DataSnapshot;

import java.util.Iterator;

public class Snapshot {
    private DataSnapshot snapshot;

    public Snapshot(DataSnapshot snapshot) {
        // A null snapshot fails the assertion. Firebase child returns an empty snapshot for a
        // missing path, so chained child calls keep working.
        Asserts.notNull(snapshot);
        this.snapshot = snapshot;
    }

    public Snapshot child(String key) {
        DataSnapshot dataSnapshot = snapshot.child(key);
        return new Snapshot(dataSnapshot);
    }

    public Iterable<Snapshot> children() {
        return new SnapshotIterable();
    }

    public String getKey() {
        return snapshot.getKey();
    }

    public Object getValue() {
        return snapshot.getValue();
    }

    /**
     * Narrows with a plain cast. Example: 4294967297 becomes 1, because only the low 32 bits are
     * kept.
     */
    public int intValue(int defaultValue) throws ClassCastException {
        long value = longValue(defaultValue);
        return (int) value;
    }

    /**
     * Firebase returns whole numbers as Long. A stored 3.5 arrives as Double and throws instead of
     * being rounded.
     */
    public long longValue(long defaultValue) throws ClassCastException {
        long value = defaultValue;
        Object obj = getValue();
        if (obj != null) {
            if (obj instanceof Long) {
                value = (long) obj;
            } else {
                String message = StringFormatter.format("key=%s, value=%s", getKey(), obj);
                throw new ClassCastException(message);
            }
        }
        return value;
    }

    /**
     * Returns null for a missing value. A number or map stored at the key throws.
     */
    public String stringValue() {
        String value = null;
        Object obj = getValue();
        if (obj != null) {
            if (obj instanceof String) {
                value = (String) obj;
            } else {
                String message = StringFormatter.format("key=%s, value=%s", getKey(), obj);
                throw new ClassCastException(message);
            }
        }
        return value;
    }

    /**
     * Returns null when the child is absent.
     */
    public String stringAt(String key) {
        return child(key).stringValue();
    }

    @Override
    public String toString() {
        return snapshot.toString();
    }

    private class SnapshotIterable implements Iterable<Snapshot> {
        @Override
        public Iterator<Snapshot> iterator() {
            return new SnapshotIterator();
        }

        private class SnapshotIterator implements Iterator<Snapshot> {
            /**
             * Taken from the wrapped snapshot when the iterator is created, so each children()
             * loop starts from the first child.
             */
            private final Iterator<DataSnapshot> childIterator = Snapshot.this.snapshot.getChildren().iterator();

            @Override
            public boolean hasNext() {
                return childIterator.hasNext();
            }

            @Override
            public Snapshot next() {
                return nextSnapshot();
            }

            public Snapshot nextSnapshot() {
                DataSnapshot dataSnapshot = childIterator.next();
                return new Snapshot(dataSnapshot);
            }

            @Override
            public void remove() {
                childIterator.remove();
            }
        }
    }
}
