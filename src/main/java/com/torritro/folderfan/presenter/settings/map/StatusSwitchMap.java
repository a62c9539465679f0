package com.torritro.folderfan.presenter.settings.map;

import com.torritro.folderfan.common.LocationError;

/**
 * Maps each LocationError ordinal to a branch number. Only two statuses get one; every other status
 * keeps the default 0.
 */
public final class StatusSwitchMap {
	public static final int[] WhenMappings = new int[LocationError.values().length];

	static {
		WhenMappings[LocationError.MANUAL_INTERVENTION_REQUIRED.ordinal()] = 1;
		WhenMappings[LocationError.EMPTY.ordinal()] = 2;
	}
}
