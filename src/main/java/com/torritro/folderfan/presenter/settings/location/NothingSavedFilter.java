/*
 * Passes a SaveActionResult only when neither the address nor the language was saved; its test is
 * the exact complement of SaveResultFilter's.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Predicate;

final class NothingSavedFilter<T> implements Predicate<SaveActionResult> {
    public static final NothingSavedFilter<Object> INSTANCE = new NothingSavedFilter<>();

    @Override
    public final boolean test(SaveActionResult it) {
        boolean addressSaved = it.isAddressSaved();
        boolean languageSaved = it.isLanguageSaved();
        return !addressSaved && !languageSaved;
    }
}
