// Stand-in for com.google.firebase.database.DataSnapshot: the value of one path of the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String path;
    private final Object value;

    DataSnapshot(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    /** String, Boolean, Long, Double, or a Map of the children; null when absent */
    public Object getValue() {
        return value;
    }

    public DataSnapshot child(String key) {
        Object node = value;
        for (String part : FirebaseDatabase.split(key)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(FirebaseDatabase.normalize(path + "/" + key), node);
    }

    public String getKey() {
        String[] keys = FirebaseDatabase.split(path);
        return keys.length > 0 ? keys[keys.length - 1] : null;
    }

    public Iterable<DataSnapshot> getChildren() {
        ArrayList<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            // Keys sort as plain strings here, so "10" precedes "2"; Firebase orders integer-like
            // keys numerically.
            for (Object key : new TreeMap<>((Map<?, ?>) value).keySet()) {
                children.add(child((String) key));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
