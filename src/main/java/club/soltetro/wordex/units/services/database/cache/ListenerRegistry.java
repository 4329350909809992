/*
 * Attaches Realtime Database value listeners and adapts their results. attachFiltered performs
 * one-shot reads, optionally ordered by a child and matched to an equal value. attach keeps a
 * persistent listener per key in activeListeners so that detach can remove it later. Each
 * DataSnapshot is wrapped in Snapshot before reaching the value callback. Each DatabaseError
 * becomes a RequestError, which goes to the error callback or is logged when none is given.
 */
package club.soltetro.wordex.units.services.database.cache;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

class ListenerRegistry extends BaseController<Void> {
    /**
     * Needed because removeEventListener only removes the exact listener instance that was added.
     * Holds at most one listener per key.
     */
    private final HashMap<String, ValueEventListener> activeListeners = new HashMap<>();

    ListenerRegistry(Controller root) {
        super(root, null);
    }

    /**
     * With filterKey null the query is unfiltered, as readValue uses it. Otherwise filterValue
     * must be a Boolean, Integer or Double.
     */
    void attachFiltered(final String key, final String filterKey, final Object filterValue,
                        final Callback<Snapshot> valueCallback,
                        final Callback<RequestError> errorCallback) {
        Asserts.notNull(valueCallback);

        DatabaseQuery query = new DatabaseQuery(key);
        if (filterKey != null) {
            query.orderByChild(filterKey);
            query.filterEqualTo(filterValue);
        }

        // A single-value listener fires once and is then removed by Firebase, so it is not
        // recorded in activeListeners and needs no detach.
        query.getQuery().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot value) {
                if (value != null) {
                    Snapshot snapshot = new Snapshot(value);
                    valueCallback.call(snapshot);
                } else {
                    Logs.logThrown("Unexpected", key);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // The filter key and value go into the error as extra arguments, so the message
                // shows which filtered read failed.
                RequestError databaseError = new RequestError(key, error, filterKey, filterValue);
                if (errorCallback != null) {
                    errorCallback.call(databaseError);
                } else {
                    Logs.logThrown(databaseError);
                }
            }
        });
    }

    void attach(final String key, final Callback<Snapshot> valueCallback,
                final Callback<RequestError> errorCallback) {
        Asserts.notEmpty(key);
        Asserts.notNull(valueCallback);

        ValueEventListener listener = new ValueEventListener() {
            public void onDataChange(DataSnapshot value) {
                if (value != null) {
                    Snapshot snapshot = new Snapshot(value);
                    valueCallback.call(snapshot);
                } else {
                    Logs.logThrown("Unexpected", key);
                }
            }

            public void onCancelled(DatabaseError error) {
                RequestError databaseError = new RequestError(key, error);
                if (errorCallback != null) {
                    errorCallback.call(databaseError);
                } else {
                    Logs.logThrown(databaseError);
                }
            }
        };
        // Example: a second attach for the same key removes the first listener before adding the
        // new one, so only the newest callbacks receive changes.
        ValueEventListener previous = activeListeners.put(key, listener);
        if (previous != null) {
            FirebaseDatabase.getInstance().getReference().child(key).removeEventListener(previous);
        }
        FirebaseDatabase.getInstance().getReference().child(key).addValueEventListener(listener);
    }

    void detach(String key) {
        // Detaching an unknown or already-detached key is only logged. After removal, the key can
        // be attached again.
        ValueEventListener listener = activeListeners.get(key);
        if (listener != null) {
            FirebaseDatabase.getInstance().getReference().child(key).removeEventListener(listener);
            activeListeners.remove(key);
        } else {
            Logs.logThrown("Unexpected", key);
        }
    }
}
