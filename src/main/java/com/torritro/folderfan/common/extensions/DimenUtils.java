/*
 * Integer helpers for screen sizes and paging counts.
 */
package com.torritro.folderfan.common.extensions;

import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

public final class DimenUtils {
    public static final int dpToPx(int $this$dpToPx) {
        // Uses the system-wide display metrics rather than a specific Context's, and truncates the
        // pixel value toward zero.
        Resources system = Resources.getSystem();
        Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
        return (int) ViewExtensionsKt.dpToPx(system, $this$dpToPx);
    }

    /**
     * Ceiling division for positive operands: 7 and 3 give (7+3-1)/3 = 9/3 = 3.
     */
    public static final int divideRoundUp(int $this$divideRoundUp, int divisor) {
        return (($this$divideRoundUp + divisor) - 1) / divisor;
    }
}
