/*
 * Holds a read-only copy of a Bundle's entries as a string-keyed MixedMap; put, putAll, replace,
 * remove and clear are overridden to call Asserts.fail rather than change the map.
 */
package club.brivoza.architecture.android.structures;

import android.os.Bundle;

import club.brivoza.architecture.java.structures.MixedMap;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.Map;

public class BundleMap extends MixedMap<String>{

    public BundleMap(){}

    public BundleMap(Bundle bundle){
        set(bundle);
    }

    /**
     * Requires a non-null bundle and an empty map, so entries are loaded at most once per
     * instance.
     */
    public void set(Bundle bundle){
        Asserts.notNull(bundle);
        Asserts.isTrue(size() == 0);

        // unwrap
        for (String key : bundle.keySet()) {
            // The parent's put is called directly because this class's own put override rejects
            // every call.
            super.put(key, bundle.get(key));
        }
    }

    @Override
    public Object put(String key, Object value) {
        Asserts.fail("Forbidden operation", key, value);
        return null;
    }

    @Override
    public void putAll(Map<? extends String, ?> map) {
        Asserts.fail("Forbidden operation", map);
    }

    @Override
    public boolean replace(String key, Object oldValue, Object newValue) {
        Asserts.fail("Forbidden operation", key, oldValue, newValue);
        return false;
    }

    @Override
    public Object remove(Object key) {
        Asserts.fail("Forbidden operation", key);
        return null;
    }

    @Override
    public void clear() {
        Asserts.fail("Forbidden operation");
    }
}
