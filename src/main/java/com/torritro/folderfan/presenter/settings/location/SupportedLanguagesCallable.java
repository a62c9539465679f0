/*
 * A Callable that asks LanguageManager for its supported languages each time it is called, for use
 * as a deferred source.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.common.tracking.Language;
import com.torritro.folderfan.common.tracking.LanguageManager;

import java.util.List;
import java.util.concurrent.Callable;

final class SupportedLanguagesCallable<V> implements Callable<List<? extends Language>> {
    final LanguageManager languageHelper;

    SupportedLanguagesCallable(LanguageManager languageHelper) {
        this.languageHelper = languageHelper;
    }

    @Override
    public final List<? extends Language> call() {
        // The list is returned as the manager gives it; no copy is made here.
        return this.languageHelper.supportedLanguages();
    }
}
