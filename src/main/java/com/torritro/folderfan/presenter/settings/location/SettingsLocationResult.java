/*
 * Two outcomes with fixed int codes, 101 for LOCATION_SELECTED and 102 for LOCATION_EMPTY.
 */
package com.torritro.folderfan.presenter.settings.location;

public enum SettingsLocationResult {
    LOCATION_SELECTED(101),
    LOCATION_EMPTY(102);

    private final int code;

    SettingsLocationResult(int code) { this.code = code; }

    public final int getCode() { return this.code; }
}
