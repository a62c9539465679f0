/*
 * Holds a table indexed by LocationError ordinal that numbers LOCATION_NOT_FOUND as 1,
 * CHOOSE_LOCATION_FIRST as 2 and CANNOT_GET_LOCATION as 3, so a switch can branch on small
 * numbers; any other ordinal stays 0.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.LocationError;

public final class LocationErrorSwitchMap {
    public static final int[] $SwitchMap$com$torritro$folderfan$common$LocationError = new int[LocationError.values().length];

    static {
        $SwitchMap$com$torritro$folderfan$common$LocationError[LocationError.LOCATION_NOT_FOUND.ordinal()] = 1;
        $SwitchMap$com$torritro$folderfan$common$LocationError[LocationError.CHOOSE_LOCATION_FIRST.ordinal()] = 2;
        $SwitchMap$com$torritro$folderfan$common$LocationError[LocationError.CANNOT_GET_LOCATION.ordinal()] = 3;
    }
}
