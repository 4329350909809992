/*
 * Builds a Realtime Database query in steps. A constructor starts at the root or at a child path,
 * then orderByChild and filterEqualTo each replace the held Query with a narrowed one. getQuery
 * returns whatever has been built so far. ListenerRegistry calls orderByChild before
 * filterEqualTo.
 */
package club.soltetro.wordex.units.services.database.cache;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

final class DatabaseQuery {
    private Query query;

    DatabaseQuery() {
        query = FirebaseDatabase.getInstance().getReference();
    }

    DatabaseQuery(String key) {
        Asserts.notNull(key);
        // A null key fails the assertion. The key may be a slash-separated path, as Firebase child
        // accepts.
        query = FirebaseDatabase.getInstance().getReference().child(key);
    }

    Query getQuery() {
        return query;
    }

    void orderByChild(String key) {
        Asserts.notNull(key);
        query = query.orderByChild(key);
    }

    /**
     * Only Boolean, Integer and Double values are handled. Any other type reaches Asserts.fail.
     */
    void filterEqualTo(Object object) {
        if (Classes.isAssignable(Boolean.class, object)) {
            final boolean booleanValue = (Boolean) object;
            query = query.equalTo(booleanValue);
        } else if (Classes.isAssignable(Integer.class, object)) {
            final int intValue = (Integer) object;
            // Query.equalTo has no int overload, so Java widens the int to double here.
            query = query.equalTo(intValue);
        } else if (Classes.isAssignable(Double.class, object)) {
            final double doubleValue = (Double) object;
            query = query.equalTo(doubleValue);
        } else {
            Asserts.fail("Not implemented");
        }
    }
}
