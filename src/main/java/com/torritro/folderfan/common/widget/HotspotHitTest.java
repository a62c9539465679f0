/*
 * Tests whether a point lies within a rectangle grown by slop pixels on every side, edges
 * inclusive; e.g. slop 8 accepts x equal to left minus 8.
 */
package com.torritro.folderfan.common.widget;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

public final class HotspotHitTest {

	public static final boolean isPointNear(Rect $this$contains, float x, float y, int slop) {
		Intrinsics.checkParameterIsNotNull($this$contains, "$this$contains");
		return x >= (float) ($this$contains.left - slop) && x <= (float) ($this$contains.right + slop) && y >= (float) ($this$contains.top - slop) && y <= (float) ($this$contains.bottom + slop);
	}
}
