/*
 * Turns a list position into the header type shown above that shop row.
 */
package com.torritro.folderfan.presenter.settings.map;

import kotlin.jvm.internal.Intrinsics;

public final class MapItemHeaderKt {
	public static final ShopHeaderType fromIndex(ShopHeaderType.Companion $this$fromIndex, int index) {
		Intrinsics.checkParameterIsNotNull($this$fromIndex, "$this$fromIndex");
		ShopHeaderType header;
		// Index 0 gives SELECTED and 1 gives CLOSEST; any other value, negative ones included,
		// gives NONE.
		switch(index) {
		case 0:
			header = ShopHeaderType.SELECTED;
			break;
		case 1:
			header = ShopHeaderType.CLOSEST;
			break;
		default:
			header = ShopHeaderType.NONE;
		}

		return header;
	}
}
