// Stand-in for com.google.firebase.database.DatabaseReference: a location of the in-memory tree.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path + "/" + key);
    }

    /** delivers the value now and on every change below or above this path */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        listener.onDataChange(snapshot());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.stopListening(listener);
    }

    public void setValue(Object value, CompletionListener listener) {
        database.write(path, value);
        // Completes synchronously and never with an error; the library completes asynchronously.
        listener.onComplete(null, this);
    }

    @Override
    public String toString() {
        return path;
    }
}
