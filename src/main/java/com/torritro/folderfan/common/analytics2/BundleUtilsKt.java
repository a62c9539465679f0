/*
 * Copies KeyValue properties into an Android Bundle for Firebase logging, and picks the Bundle put
 * method from the runtime type of the value. putNonNullValue filters out null pairs and null
 * values, then hands the pair to putValue. with builds a KeyValue from a key and a value.
 */
package com.torritro.folderfan.common.analytics2;

import android.os.Bundle;

import com.torritro.folderfan.common.tracking.CrashReporter;

public final class BundleUtilsKt {
    public static final void putNonNullValue(Bundle $this$putNonNullValue, KeyValue keyValue) {
        if (keyValue != null && keyValue.getValue() != null) {
            putValue($this$putNonNullValue, keyValue);
        }
    }

    public static final void putValue(Bundle $this$putValue, KeyValue keyValue) {
        String key = keyValue.getKey();
        Object value = keyValue.getValue();
        // Long is checked first; Integer, Boolean and Float each map to their own put method, e.g.
        // 5 as an Integer goes through putInt.
        if (value instanceof Long) {
            $this$putValue.putLong(key, ((Number)value).longValue());
        } else if (value == null || value instanceof String) {
            $this$putValue.putString(key, (String)value);
        } else if (value instanceof Integer) {
            $this$putValue.putInt(key, ((Number)value).intValue());
        } else if (value instanceof Boolean) {
            $this$putValue.putBoolean(key, ((Boolean)value).booleanValue());
        } else if (value instanceof Float) {
            $this$putValue.putFloat(key, ((Number)value).floatValue());
        } else {
            // Values of any other type, such as Double, are not stored; the bundle gets no entry
            // and CrashReporter receives a non-fatal Throwable.
            CrashReporter.INSTANCE.recordNonFatalInDebug(new Throwable("KeyValue " + value + " is not a valid KeyValue type"));
        }

    }

    public static final KeyValue with(String $this$with, Object value) {
        return new KeyValue($this$with, value);
    }
}
