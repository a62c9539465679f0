/*
 * Maps every SaveActionResult to LOCATION_SELECTED without reading its flags, so even a result
 * with nothing saved, or null, yields that value.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Function;

final class SaveResultToLocationSelected<T, R> implements Function<SaveActionResult, SettingsLocationResult> {
    public static final SaveResultToLocationSelected INSTANCE = new SaveResultToLocationSelected();

    @Override
    public final SettingsLocationResult apply(SaveActionResult it) {
        return SettingsLocationResult.LOCATION_SELECTED;
    }
}
