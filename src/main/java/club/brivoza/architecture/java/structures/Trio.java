/*
 * Immutable holder of three nullable values. A Trio is equal to any Trio-assignable object whose
 * three components match under Objects.equal, and toString joins the components with hyphens.
 */
package club.brivoza.architecture.java.structures;

import club.brivoza.architecture.java.utils.core.Classes;
import club.brivoza.architecture.java.utils.core.Objects;

public class Trio<F, S, T> {

    public final F first;
    public final S second;
    public final T third;

    public Trio() {
        first = null;
        second = null;
        third = null;
    }

    public Trio(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj != null) {
            if (this == obj) {
                equal = true;
            } else if (Classes.isAssignable(Trio.class, obj)) {
                Trio trio = (Trio) obj;
                if (Objects.equal(first, trio.first) && Objects.equal(second, trio.second) && Objects.equal(third, trio.third)) {
                    equal = true;
                }
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Computes ((h1 + 31) * 31 + h2) * 31 + h3, treating null as 0 and letting overflow wrap.
        // All three null gives 961 * 31 = 29791, and unlike a XOR the order of the components
        // matters.
        int firstHash = (first == null ? 0 : first.hashCode()) + 31;
        int firstTwoHash = ((second == null ? 0 : second.hashCode()) + (firstHash * 31)) * 31;
        return firstTwoHash + (third == null ? 0 : third.hashCode());
    }

    @Override
    public String toString() {
        return first + "-" + second + "-" + third;
    }
}
