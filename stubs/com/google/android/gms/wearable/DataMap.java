/*
 * Keeps values in one map; a getter that meets another type throws ClassCastException, where the
 * library's returns the default.
 */
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Set;

/**
 * Stand-in for Play Services' data map: typed values under string keys.
 */
public class DataMap {
    private final HashMap<String, Object> values = new HashMap<>();

    public Set<String> keySet() {
        return values.keySet();
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putAsset(String key, Asset value) {
        values.put(key, value);
    }

    public void putDataMap(String key, DataMap value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return (String) values.get(key);
    }

    /** 0 when the key is missing. */
    public long getLong(String key) {
        Object value = values.get(key);
        return value == null ? 0L : (Long) value;
    }

    public Asset getAsset(String key) {
        return (Asset) values.get(key);
    }

    public DataMap getDataMap(String key) {
        return (DataMap) values.get(key);
    }
}
