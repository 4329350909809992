// Stand-in for com.google.firebase.database.FirebaseDatabase: one in-memory tree of nested maps, with its listeners.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private final HashMap<String, Object> root = new HashMap<>();
    private final ArrayList<Query> lasting = new ArrayList<>();
    private final ArrayList<ValueEventListener> lastingListeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /**
     * Ignored: values live only in memory, whereas Firebase keeps them on disk when persistence is
     * enabled.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    static String[] split(String path) {
        ArrayList<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) keys.add(key);
        }
        return keys.toArray(new String[0]);
    }

    // a copy, so that later writes leave a delivered value alone
    synchronized Object read(String path) {
        Object node = root;
        for (String key : split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return store(node);
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        path = normalize(path);
        ArrayList<Query> fired = new ArrayList<>();
        ArrayList<ValueEventListener> listeners = new ArrayList<>();
        synchronized (this) {
            String[] keys = split(path);
            Map<String, Object> node = root;
            for (int i = 0; i < keys.length - 1; i++) {
                Object next = node.get(keys[i]);
                if (!(next instanceof Map)) {
                    next = new HashMap<String, Object>();
                    node.put(keys[i], next);
                }
                node = (Map<String, Object>) next;
            }
            Object stored = store(value);
            if (stored == null) {
                node.remove(keys[keys.length - 1]);
            } else {
                node.put(keys[keys.length - 1], stored);
            }
            for (int i = 0; i < lasting.size(); i++) {
                String other = lasting.get(i).path;
                if ((other + "/").startsWith(path + "/") || (path + "/").startsWith(other + "/")) {
                    fired.add(lasting.get(i));
                    listeners.add(lastingListeners.get(i));
                }
            }
        }
        for (int i = 0; i < fired.size(); i++) {
            // Listeners run on the writing thread before setValue returns, while Firebase delivers
            // events on the Android main thread.
            listeners.get(i).onDataChange(fired.get(i).snapshot());
        }
    }

    // numbers are kept as Long (whole) or Double, ServerValue.TIMESTAMP becomes the time now
    private static Object store(Object value) {
        if (value == ServerValue.TIMESTAMP) {
            // The local clock at the write, whereas Firebase substitutes the server's time.
            return System.currentTimeMillis();
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        } else if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) ? (Object) (long) number : (Object) number;
        } else if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = store(entry.getValue());
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        return value;
    }

    synchronized void listen(Query query, ValueEventListener listener) {
        lasting.add(query);
        lastingListeners.add(listener);
    }

    synchronized void stopListening(ValueEventListener listener) {
        int index = lastingListeners.indexOf(listener);
        if (index >= 0) {
            lasting.remove(index);
            lastingListeners.remove(index);
        }
    }

    static String normalize(String path) {
        return "/" + String.join("/", Arrays.asList(split(path)));
    }
}
