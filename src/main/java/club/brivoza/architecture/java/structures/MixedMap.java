/*
 * A HashMap from keys to values of mixed type, with typed getters. Each getter asserts that a
 * stored non-null value has exactly the requested class, so a mismatch such as an Integer read
 * with getFloat fails. Missing keys and null values give null, except in getInt, which has no null
 * to return. The overloads that take a default use it only when the key is absent.
 */
package club.brivoza.architecture.java.structures;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.HashMap;
import java.util.Map;

public class MixedMap<K> extends HashMap<K, Object> {

    public MixedMap() {
    }

    public MixedMap(int initialCapacity) {
        super(initialCapacity);
    }

    public MixedMap(Map<K, ?> map) {
        Asserts.notNull(map);
        // Copies entry by entry after asserting that the map is non-null.
        for (K key : map.keySet()) {
            put(key, map.get(key));
        }
    }

    public Boolean getBool(K key) {
        if (containsKey(key)) {
            Object value = get(key);
            if (value != null) {
                Asserts.equal(Boolean.class, value.getClass());
                return (Boolean) value;
            }
        }
        return null;
    }

    /**
     * A key mapped to null returns null here, not the default.
     */
    public Boolean get(K key, boolean defaultValue) {
        return containsKey(key) ? getBool(key) : Boolean.valueOf(defaultValue);
    }

    public int getInt(K key) {
        if (containsKey(key)) {
            Object object = get(key);
            if (object != null) {
                Asserts.equal(Integer.class, object.getClass());
                return (Integer) object;
            }
        }
        // Reached for a missing key or a null value. It reports the map and the key through
        // Asserts.fail and returns 0 if that call returns.
        Asserts.fail(this, key);
        return 0;
    }

    public int get(K key, int defaultValue) {
        return containsKey(key) ? getInt(key) : defaultValue;
    }

    public Float getFloat(K key) {
        if (containsKey(key)) {
            Object obj = get(key);
            if (obj != null) {
                Asserts.equal(Float.class, obj.getClass());
                return (Float) obj;
            }
        }
        return null;
    }

    public Float get(K key, float defaultValue) {
        return containsKey(key) ? getFloat(key) : Float.valueOf(defaultValue);
    }

    public Double getDouble(K key) {
        if (containsKey(key)) {
            Object obj = get(key);
            if (obj != null) {
                Asserts.equal(Double.class, obj.getClass());
                return (Double) obj;
            }
        }
        return null;
    }

    public Double get(K key, double defaultValue) {
        return containsKey(key) ? getDouble(key) : Double.valueOf(defaultValue);
    }

    public String getString(K key) {
        if (containsKey(key)) {
            Object obj = get(key);
            if (obj != null) {
                Asserts.equal(String.class, obj.getClass());
                return (String) obj;
            }
        }
        return null;
    }

    public String get(K key, String defaultValue) {
        return containsKey(key) ? getString(key) : defaultValue;
    }
}
