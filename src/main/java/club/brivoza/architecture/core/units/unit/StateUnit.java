/*
 * Adds a readable lifecycle state to the string form. Later stages are checked first, so destroyed
 * wins over destroying and finished wins over finishing; a unit in no stage reads "working".
 */
package club.brivoza.architecture.core.units.unit;

abstract class StateUnit extends SharedUnit {

    StateUnit(StateUnit parent) {
        super(parent);
    }

    @Override
    public String toString() {
        String state;
        if (isDestroyed()) {
            state = "destroyed";
        } else if (isDestroying()) {
            state = "destroying";
        } else if (isFinished()) {
            state = "finished";
        } else if (isFinishing()) {
            state = "finishing";
        } else {
            state = "working";
        }
        return String.format("%s, state=%s", super.toString(), state);
    }
}
