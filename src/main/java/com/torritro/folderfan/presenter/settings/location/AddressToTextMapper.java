/*
 * Maps a LocationAddress to its name so it can be shown as text; a null address throws
 * NullPointerException.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Function;

final class AddressToTextMapper<T, R> implements Function<LocationAddress, String> {
    public static final AddressToTextMapper INSTANCE = new AddressToTextMapper();

    @Override
    public final String apply(LocationAddress it) {
        return it.getName();
    }
}
