/*
 * Stores doubles in SharedPreferences, which has no double type, as their raw 64-bit IEEE patterns
 * under a long key.
 */
package com.torritro.folderfan.common.extensions;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesExtensionsKt {
    public static final double getDouble(SharedPreferences $this$getDouble, String key, double defaultValue) {
        Intrinsics.checkParameterIsNotNull($this$getDouble, "$this$getDouble");
        Intrinsics.checkParameterIsNotNull(key, "key");
        // The default is converted the same way, so a missing key returns defaultValue unchanged,
        // and reading back a stored value reproduces its exact bits.
        return Double.longBitsToDouble($this$getDouble.getLong(key, Double.doubleToRawLongBits(defaultValue)));
    }

    public static final SharedPreferences.Editor putDouble(SharedPreferences.Editor $this$putDouble, String key, double value) {
        Intrinsics.checkParameterIsNotNull($this$putDouble, "$this$putDouble");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences.Editor putLong = $this$putDouble.putLong(key, Double.doubleToRawLongBits(value));
        return putLong;
    }
}
