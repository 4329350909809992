/*
 * Implements List over weak references, so the list never keeps its elements alive. Elements the
 * garbage collector has cleared stay as slots that read back as null: size, indexes and iteration
 * count them, actualSize counts only live ones, and cleanUp removes the empty slots. Null can't be
 * added, so a null read means a cleared element. Only cleanUp synchronizes, so callers that share
 * a list across threads need their own lock.
 */
package club.brivoza.architecture.java.structures;

import android.annotation.SuppressLint;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

@SuppressLint("DefaultLocale")
public class WeakList<T> implements List<T> {

    private final ArrayList<WeakReference<T>> refs = new ArrayList<>();

    public WeakList() {
    }

    @Override
    public void add(int i, T t) {
        assertNotNull(t);
        refs.add(i, new WeakReference<>(t));
    }

    @Override
    public boolean add(T t) {
        assertNotNull(t);
        refs.add(new WeakReference<>(t));
        return true;
    }

    @Override
    public boolean addAll(int i, Collection<? extends T> collection) {
        boolean changed = false;
        if (collection.size() > 0) {
            for (T t : collection) {
                assertNotNull(t);
                refs.add(i, new WeakReference<>(t));
                i++;
            }
            changed = true;
        }
        return changed;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        return addAll(size(), collection);
    }

    @Override
    public void clear() {
        refs.clear();
    }

    @Override
    public boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object obj : collection) {
            if (indexOf(obj) < 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public T get(int i) {
        return refs.get(i).get();
    }

    @Override
    public int indexOf(Object obj) {
        if (obj != null) {
            int size = refs.size();
            for (int i = 0; i < size; i++) {
                // Equality is checked on the given object, so cleared slots never match and null
                // is never found.
                if (obj.equals(refs.get(i).get())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object obj) {
        if (obj != null) {
            for (int i = refs.size() - 1; i >= 0; i--) {
                if (obj.equals(refs.get(i).get())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int size() {
        return refs.size();
    }

    /**
     * For example, three slots with one cleared give size 3 and actualSize 2.
     */
    public int actualSize() {
        int count = 0;
        int size = refs.size();
        for (int i = 0; i < size; i++) {
            count = refs.get(i).get() != null ? count + 1 : count;
        }
        return count;
    }

    @Override
    public boolean isEmpty() {
        // Counts slots, so a list whose elements were all collected is not empty until cleanUp
        // runs.
        return refs.size() == 0;
    }

    @Override
    public Iterator<T> iterator() {
        return new WeakListIterator();
    }

    @Override
    public ListIterator<T> listIterator() {
        return new WeakListIterator();
    }

    @Override
    public ListIterator<T> listIterator(int i) {
        return new WeakListIterator(i);
    }

    @Override
    public T remove(int i) {
        // Returns null if that slot's element was already collected.
        return refs.remove(i).get();
    }

    @Override
    public boolean remove(Object obj) {
        boolean removed = false;
        int index = indexOf(obj);
        if (index >= 0) {
            remove(index);
            removed = true;
        }
        return removed;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean changed = false;
        for (Object obj : collection) {
            changed |= remove(obj);
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean changed = false;
        int size = size();
        int i = 0;
        // Re-reads size() on each pass because a removal shifts later slots left; the i-- keeps
        // the index on the slot that moved in. Cleared slots are removed too, so changed can be
        // true even when every live element is kept.
        while (i < size()) {
            T t = get(i);
            if (t == null || !collection.contains(t)) {
                remove(i);
                i--;
            }
            i++;
        }
        if (size() != size) {
            changed = true;
        }
        return changed;
    }

    @Override
    public T set(int i, T t) {
        assertNotNull(t);
        return refs.set(i, new WeakReference<>(t)).get();
    }

    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException("UnsupportedOperation: subList()");
    }

    @Override
    public Object[] toArray() {
        // Cleared slots come out as null entries.
        int size = size();
        Object[] array = new Object[size];
        for (int i = 0; i < size; i++) {
            array[i] = get(i);
        }
        return array;
    }

    @Override
    public <T1> T1[] toArray(T1[] array) {
        int size = size();
        // An array that is too short is replaced with one of the same component type, sized to the
        // list. Every slot past the list's size in a larger array is set to null, not just the one
        // after the last element.
        if (array.length < size) {
            array = (T1[]) Array.newInstance(array.getClass().getComponentType(), refs.size());
        }
        for (int i = 0; i < array.length; i++) {
            if (i < size) {
                array[i] = (T1) refs.get(i).get();
            } else {
                array[i] = null;
            }
        }
        return array;
    }

    public void cleanUp() {
        synchronized (this) {
            int i = 0;
            // Uses the same shift-left walk as retainAll, while holding the list's own monitor.
            while (i < size()) {
                if (get(i) == null) {
                    remove(i);
                    i--;
                }
                i++;
            }
        }
    }

    private void assertNotNull(T t) {
        if (t == null) {
            // The message includes the current slot count.
            throw new IllegalArgumentException(String.format("IllegalArgumentException: null [%d]", refs.size()));
        }
    }

    /**
     * Wraps an iterator over the references, unwrapping on read and wrapping on write. Like get,
     * next and previous return null for cleared slots.
     */
    private class WeakListIterator implements ListIterator<T> {
        private ListIterator<WeakReference<T>> delegate;

        private WeakListIterator() {
            this.delegate = refs.listIterator();
        }

        private WeakListIterator(int i) {
            this.delegate = refs.listIterator(i);
        }

        @Override
        public void add(T t) {
            assertNotNull(t);
            delegate.add(new WeakReference<>(t));
        }

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public boolean hasPrevious() {
            return delegate.hasPrevious();
        }

        @Override
        public T next() {
            return delegate.next().get();
        }

        @Override
        public T previous() {
            return delegate.previous().get();
        }

        @Override
        public int nextIndex() {
            return delegate.nextIndex();
        }

        @Override
        public int previousIndex() {
            return delegate.previousIndex();
        }

        @Override
        public void remove() {
            delegate.remove();
        }

        @Override
        public void set(T t) {
            assertNotNull(t);
            delegate.set(new WeakReference<>(t));
        }
    }
}
