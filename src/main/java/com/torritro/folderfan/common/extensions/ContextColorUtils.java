/*
 * Resolves a color resource id against a Context through ContextCompat.
 */
package com.torritro.folderfan.common.extensions;

import android.content.Context;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ContextColorUtils {
    public static final int getContextColor(Context $this$getContextColor, int colorId) {
        // A null context throws a NullPointerException here, before any lookup.
        if ($this$getContextColor == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return ContextCompat.getColor($this$getContextColor, colorId);
    }
}
