/*
 * Carries a failed database request's key, Firebase error and extra context values. toString
 * formats them with the error's message as the template, or null when there is no error, followed
 * by the key and those values.
 */
package club.soltetro.wordex.units.services.database.cache;

import club.brivoza.architecture.java.tools.formatter.StringFormatter;

import com.google.firebase.database.DatabaseError;

public class RequestError {
    private String key;
    private DatabaseError error;
    private Object[] args;

    RequestError(String key, DatabaseError error, Object... args) {
        this.key = key;
        this.error = error;
        this.args = args;
    }

    @Override
    public String toString() {
        return StringFormatter.format((error != null ? error.getMessage() : null), key, args);
    }
}
