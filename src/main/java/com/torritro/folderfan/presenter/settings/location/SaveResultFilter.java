/*
 * Passes a SaveActionResult when at least one of the address or language flags is set; (false,
 * false) is the only case it drops.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Predicate;

final class SaveResultFilter<T> implements Predicate<SaveActionResult> {
    public static final SaveResultFilter INSTANCE = new SaveResultFilter();

    @Override
    public final boolean test(SaveActionResult it) {
        boolean addressSaved = it.isAddressSaved();
        boolean languageSaved = it.isLanguageSaved();
        return addressSaved || languageSaved;
    }
}
