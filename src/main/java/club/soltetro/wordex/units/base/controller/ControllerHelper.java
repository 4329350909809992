/*
 * Lets same-package code reach MainController's protected display method after a null check.
 */
package club.soltetro.wordex.units.base.controller;

import club.brivoza.architecture.java.utils.Asserts;

public class ControllerHelper {

    static protected void displayContent(MainController controller, int id, Object data) {
        Asserts.notNull(controller);
        controller.display(id, data);
    }

}
