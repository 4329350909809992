/*
 * Writes one value to a Realtime Database path and routes the completion. Success calls onSuccess
 * with the written reference, when one is given. A failure is wrapped in a RequestError that also
 * carries the value, then sent to onError or logged.
 */
package club.soltetro.wordex.units.services.database.cache;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

class ValueWriter extends BaseController<Void> {
    ValueWriter(Controller root) {
        super(root, null);
    }

    void setValue(final String key, final Object value, final Callback<DatabaseReference> onSuccess, final Callback<RequestError> onError) {
        // An empty or null key fails the assertion before any write.
        Asserts.notEmpty(key);

        // setValue replaces the whole node at the key, and a null value deletes it.
        FirebaseDatabase.getInstance().getReference().child(key).setValue(value, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference result) {
                // A null error means the write was committed. Both callbacks are optional.
                if (error == null) {
                    if (onSuccess != null) {
                        onSuccess.call(result);
                    }
                } else if (result == null) {
                    Logs.logThrown("Unexpected", key);
                } else {
                    // The value is attached as an extra argument so the error message shows what
                    // was being written.
                    RequestError databaseError = new RequestError(key, error, value);
                    if (onError != null) {
                        onError.call(databaseError);
                    } else {
                        Logs.logThrown(databaseError);
                    }
                }
            }
        });
    }
}
