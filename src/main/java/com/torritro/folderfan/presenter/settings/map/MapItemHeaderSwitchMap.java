/*
 * Maps each ShopHeaderType ordinal to a branch number: NONE is 1, SELECTED is 2 and CLOSEST is 3,
 * so no entry stays 0.
 */
package com.torritro.folderfan.presenter.settings.map;

public final class MapItemHeaderSwitchMap {
	public static final int[] WhenMappings;

	static {
		int[] mapping = new int[ShopHeaderType.values().length];
		mapping[ShopHeaderType.NONE.ordinal()] = 1;
		mapping[ShopHeaderType.SELECTED.ordinal()] = 2;
		mapping[ShopHeaderType.CLOSEST.ordinal()] = 3;
		WhenMappings = mapping;
	}
}
