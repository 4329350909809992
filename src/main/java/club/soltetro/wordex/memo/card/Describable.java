/*
 * Describable is the root of the card hierarchy. Its toString gives Classes.getSignature(this),
 * and each subclass's toString adds its own fields after it.
 */
package club.soltetro.wordex.memo.card;

import club.brivoza.architecture.java.utils.core.Classes;

/**
 * Базовая сущность.
 */
/*package*/ abstract class Describable {

    /***************************************************************************
     * Общие методы.
     **************************************************************************/

    @Override
    public String toString() {
        return Classes.getSignature(this);
    }
    
}
