// Stand-in for com.google.firebase.database.Query: a path of the in-memory tree, optionally ordered by a child and filtered.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderKey;
    private final Object equalValue;

    Query(FirebaseDatabase database, String path, String orderKey, Object equalValue) {
        this.database = database;
        this.path = FirebaseDatabase.normalize(path);
        this.orderKey = orderKey;
        this.equalValue = equalValue;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, null);
    }

    public Query equalTo(boolean value) {
        return new Query(database, path, orderKey, value);
    }

    public Query equalTo(double value) {
        return new Query(database, path, orderKey, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(snapshot());
    }

    DataSnapshot snapshot() {
        Object value = database.read(path);
        if (orderKey != null && value instanceof Map) {
            // Children are kept in a HashMap, so they lose the order Firebase gives them; with no
            // equalTo, matches rejects every child, while Firebase returns all of them.
            HashMap<String, Object> filtered = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get(orderKey) : null;
                if (matches(child)) filtered.put((String) entry.getKey(), entry.getValue());
            }
            value = filtered.isEmpty() ? null : filtered;
        }
        return new DataSnapshot(path, value);
    }

    private boolean matches(Object child) {
        if (child instanceof Number && equalValue instanceof Number) {
            return ((Number) child).doubleValue() == ((Number) equalValue).doubleValue();
        }
        return child != null && child.equals(equalValue);
    }
}
