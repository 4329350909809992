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

    public void set(Bundle bundle){
        Asserts.notNull(bundle);
        Asserts.isTrue(size() == 0);

        // unwrap
        for (String key : bundle.keySet()) {
            super.put(key, bundle.get(key));
        }
    }

    @Override
    public Object put(String s, Object o) {
        Asserts.fail("Forbidden operation", s, o);
        return null;
    }

    @Override
    public void putAll(Map<? extends String, ?> map) {
        Asserts.fail("Forbidden operation", map);
    }

    @Override
    public boolean replace(String s, Object o, Object o2) {
        Asserts.fail("Forbidden operation", s, o, o2);
        return false;
    }

    @Override
    public Object remove(Object o) {
        Asserts.fail("Forbidden operation", o);
        return null;
    }

    @Override
    public void clear() {
        Asserts.fail("Forbidden operation");
    }
}
