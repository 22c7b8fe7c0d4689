/*
 * Cache key compared by its text, so two keys built from equal strings find the same cache entry.
 */
package com.dalronix.vpn;

/** A cache key made of a string. */
public class StringKey implements CacheKey {
    public final String value;

    public StringKey(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringKey && value.equals(((StringKey) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
