/*
 * Unchecked exception that carries only a caller-supplied message.
 */
package club.brivoza.architecture.java.structures.exceptions;

public class ConstructorNotFoundException extends RuntimeException {
    public ConstructorNotFoundException(String message) {
        super(message);
    }
}
