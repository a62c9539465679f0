package com.torritro.folderfan.presenter.settings.map;

import com.torritro.folderfan.common.ResultStatus;

/**
 * Maps each ResultStatus ordinal to a branch number. Only two statuses get one; every other status
 * keeps the default 0.
 */
public final class StatusSwitchMap {
	public static final int[] WhenMappings = new int[ResultStatus.values().length];

	static {
		WhenMappings[ResultStatus.MANUAL_INTERVENTION_REQUIRED.ordinal()] = 1;
		WhenMappings[ResultStatus.EMPTY.ordinal()] = 2;
	}
}
