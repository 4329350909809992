/*
 * Formats a unit as its hash in eight hex digits, for example 255 gives "Unit@000000ff".
 */
package club.brivoza.architecture.core.units.unit;

abstract class UnitBase {

    @Override
    public String toString() {
        return String.format("Unit@%08x", hashCode());
    }
}
