/*
 * Holds one analytics property that cannot be changed: a string key and an untyped value, with
 * equality and hashing based on both.
 */
package com.torritro.folderfan.common.analytics2;

import kotlin.jvm.internal.Intrinsics;

/** Analytics property with a string key and a value */
public final class KeyValue {
    private final String key;
    private final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return this.key;
    }

    public final Object getValue() {
        return this.value;
    }

    public boolean equals(Object other) {
        // The same instance is equal at once; any other object must be a KeyValue whose key and
        // value both match, and two nulls count as equal.
        if (this != other) {
            if (other instanceof KeyValue) {
                KeyValue that = (KeyValue)other;
                if (Intrinsics.areEqual(this.key, that.key) && Intrinsics.areEqual(this.value, that.value)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String key = this.key;
        // The hash is the key hash times 31 plus the value hash, using 0 for null; key "a" (hash
        // 97) with a null value gives 3007.
        int result = (key != null ? key.hashCode() : 0) * 31;
        Object value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "KeyValue(key=" + this.key + ", value=" + this.value + ")";
    }

}
