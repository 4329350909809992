/*
 * Immutable holder of two nullable values with value equality. Two pairs are equal when both
 * components match under Objects.equal, and any object assignable to Pair is compared, including
 * subclasses.
 */
package club.brivoza.architecture.java.structures;

import club.brivoza.architecture.java.utils.core.Classes;
import club.brivoza.architecture.java.utils.core.Objects;

public class Pair<F, S> {

    public final F first;
    public final S second;

    public Pair() {
        first = null;
        second = null;
    }

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj != null) {
            if (this == obj) {
                equal = true;
            } else if (Classes.isAssignable(Pair.class, obj)) {
                Pair pair = (Pair) obj;
                if (Objects.equal(first, pair.first) && Objects.equal(second, pair.second)) {
                    equal = true;
                }
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // XOR of the component hashes, so equal components cancel out: Pair(x, x) hashes to 0, and
        // Pair(a, b) and Pair(b, a) hash alike.
        int hashCode = first == null ? 0 : first.hashCode();
        return hashCode ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return first + "-" + second;
    }
}
