/*
 * Front end for the Realtime Database. The constructor turns on local persistence. One-shot reads
 * and persistent listeners go through ListenerRegistry, and writes go through ValueWriter; both
 * take this service as their root controller. incrementValue chains a one-shot read into a write.
 */
package club.soltetro.wordex.units.services.database.cache;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class DatabaseService extends BaseController<Void> {
    private final ListenerRegistry listeners;
    private final ValueWriter writer;

    public DatabaseService(Controller root) {
        super(root, null);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Firebase accepts setPersistenceEnabled only before the database instance is used for
        // anything else. This service therefore has to be constructed before other database code
        // runs.
        database.setPersistenceEnabled(true);
        listeners = new ListenerRegistry(this);
        writer = new ValueWriter(this);
    }

    public void readValue(String key, Callback<Snapshot> valueCallback,
                          Callback<RequestError> errorCallback) {
        // An unfiltered one-shot read: the value callback runs at most once.
        listeners.attachFiltered(key, null, null, valueCallback, errorCallback);
    }

    public void listenValue(String key, Callback<Snapshot> valueCallback,
                            Callback<RequestError> errorCallback) {
        // Keeps delivering every change until stopListening(key). Calling it again for the same
        // key replaces the earlier listener.
        listeners.attach(key, valueCallback, errorCallback);
    }

    public void stopListening(String key) {
        listeners.detach(key);
    }

    public void writeValue(String key, Object value, Callback<DatabaseReference> onSuccess,
                           Callback<RequestError> onError) {
        writer.setValue(key, value, onSuccess, onError);
    }

    public void incrementValue(final String key, final Callback<DatabaseReference> valueCallback,
                               final Callback<RequestError> errorCallback) {

        // Reads the current counter (0 when absent) and writes it back increased by one
        Callback<Snapshot> snapshotCallback = new Callback<Snapshot>(this) {
            @Override
            protected void handle(Snapshot snapshot) {
                // Example: a missing counter reads as 0 and is written as 1, and a stored 41
                // becomes 42. A value that is not a whole number makes longValue throw
                // ClassCastException.
                long value = snapshot.longValue(0);
                value += 1;
                writeValue(key, value, valueCallback, errorCallback);
            }
        };

        Callback<RequestError> databaseErrorCallback = new Callback<RequestError>(null) {
            @Override
            protected void handle(RequestError error) {
                // Read failures go to the caller's error callback, or are logged with the key when
                // there is none.
                if (errorCallback != null) {
                    errorCallback.call(error);
                } else {
                    Logs.logThrown(error, key, valueCallback);
                }
            }
        };

        readValue(key, snapshotCallback, databaseErrorCallback);
    }
}
