package club.brivoza.architecture.java.tools.codeflow.callback;

import club.brivoza.architecture.java.utils.core.Classes;

/**
 * Base state for the callback classes: the initializer makes each instance start active, and
 * deactivate can only switch it off, with no way back in this class.
 */
abstract class Activatable {
    /*** FIELDS ***/
    private boolean active;


    /*** INITIALIZATION ***/
    {
        active = true;
    }


    /*** METHODS OF BASE CLASSES ***/
    @Override
    public String toString() {
        return Classes.getSignature(this) + ((active) ? ", active" : ", inactive");
    }


    /*** METHODS ***/
    boolean isActive() {
        return active;
    }

    void deactivate() {
        active = false;
    }
}
